package jChat.Server;

import java.security.Permission;

/**
 * Política de seguridad del chat: permite los sockets a cualquier host y
 * el resto de lo que hace el programa (ficheros, ventanas).
 */
public class CustomRMISecurityManager extends SecurityManager {

   public void checkPermission(Permission perm) {
   }

   public void checkPermission(Permission perm, Object context) {
   }
}
