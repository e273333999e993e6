/*
 * Receives remote calls for a ChatClient: it works out which method was called, reads that
 * method's arguments, invokes it on the target object and returns an empty result.
 */
package jChat.Client;

import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class ChatClient_Skel implements Skeleton {
    private static final Operation[] operations = {
	new Operation("void receiveMessage(java.lang.String, java.lang.String)"),
	new Operation("void usersChanged()")
    };
    
    private static final long interfaceHash = -9110368287814012263L;
    
    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
	    throws Exception
    {
	// A negative opnum means the caller named the method by its own hash. A non-negative opnum is
	// an index, valid only if the interface hash matches.
	if (opnum < 0) {
	    if (hash == -6260678195340262095L) {
		opnum = 0;
	    } else if (hash == 3784648587900758381L) {
		opnum = 1;
	    } else {
		throw new UnmarshalException("invalid method hash");
	    }
	} else {
	    if (hash != interfaceHash)
		throw new SkeletonMismatchException("interface hash mismatch");
	}
	
	// This cast throws ClassCastException if obj is not a ChatClient.
	jChat.Client.ChatClient server = (jChat.Client.ChatClient) obj;
	switch (opnum) {
	case 0:	// receiveMessage(java.lang.String, java.lang.String)
	{
	    String source;
	    String msg;
	    try {
		ObjectInput in = call.getInputStream();
		source = (String) in.readObject();
		msg = (String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		// Released in finally, so the stream is freed even when reading fails, and before the
		// method runs.
		call.releaseInputStream();
	    }
	    server.receiveMessage(source, msg);
	    try {
		// true marks a normal return, and a void method writes nothing more.
		call.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 1:	// usersChanged()
	{
	    // No arguments, so input is released at once.
	    call.releaseInputStream();
	    server.usersChanged();
	    try {
		call.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	default:
	    throw new UnmarshalException("invalid method number");
	}
    }
    
    public Operation[] getOperations() {
	// A copy is returned so callers cannot alter the shared static array.
	return (Operation[]) operations.clone();
    }
}
