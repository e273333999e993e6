/*
 * Checked exception for chat failures that carries an int code; the code-taking constructors build
 * the message from the msg prefix for that code plus an optional detail.
 */
package jChat.Server;

//Excepciones del sistema
public class ChatException extends Exception
{
   public static final int DUPLICATE_USER_NAME=0;
   public static final int USER_NAME_NOT_REGISTERED=1;
   public static final int OTHER_ERROR=2;
   public static final int SERVER_CANNOT_CONNECT=3;
   public static final int USER_NOT_CONNECTED=4;
   
   protected static String msg[] = { "Usuario duplicado ", "Usuario no registrado ", "Error : ", "El servidor no admite conexiones ", "Usuario no conectado."};

   private int number;

   public ChatException()
   {
   }
   
   public ChatException(String msg)
   {
      super(msg);
   }
   
   public ChatException(int number, String aparam)
   {
      // The code indexes msg directly, so it must be 0 to 4; for example (1, "x") gives "Usuario
      // no registrado x".
      super(msg[number]+aparam);
      this.number=number;
   }
   
   public ChatException(int number)
   {
      super(msg[number]);
      this.number=number;
   }

   /** Solicita el codigo de error asociado a esta excepcion */
   public int getNumber() 
   {
      return number;
   }

}
