/*
 * Server-side RMI dispatcher for ChatServer: it receives a remote call identified by an operation
 * number or a method hash, reads the arguments from the call stream, invokes the matching
 * ChatServer method and opens the reply. dispatch first turns a method hash into an index into
 * operations, or checks the interface hash when an index is given. Each case reads arguments in
 * the order the caller wrote them, releases the input stream, calls the server, and then opens the
 * result stream to signal success. Only getUsers writes a value into that stream. Exceptions
 * thrown by the server methods are not caught here and pass out of dispatch unchanged.
 */
package jChat.Server;

import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class ChatServer_Skel implements Skeleton {
    /**
     * Order matters: index i here is the opnum that the switch in dispatch handles, so reordering
     * entries would route calls to the wrong method.
     */
    private static final Operation[] operations = new Operation[]{
        new Operation("void connect(java.lang.String, java.lang.String)"),
        new Operation("void disconnect(java.lang.String)"),
        new Operation("java.lang.String getUsers()[]"),
        new Operation("void sendMessage(java.lang.String, java.lang.String)"),
        new Operation("void sendMessage(java.lang.String, java.lang.String, java.lang.String)"),
        new Operation("void sendMessage(java.lang.String, java.lang.String[], java.lang.String)")
    };

    /**
     * Compared with the hash sent by callers that pass an operation number; a mismatch rejects the
     * call with SkeletonMismatchException.
     */
    private static final long interfaceHash = 1759605529757994934L;

    public ChatServer_Skel() {
    }

    public Operation[] getOperations() {
        // Returns a copy, so callers cannot replace entries of the shared static array.
        return (Operation[]) operations.clone();
    }

    /**
     * obj must be a ChatServer, since it is cast below.
     */
    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
            throws Exception {
        // A negative opnum means the caller named the method by its own hash; each known hash maps
        // to the index that the operations array and the switch both use, and an unknown hash
        // fails with UnmarshalException.
        if (opnum < 0) {
            if (hash == -6314444987138103875L) {
                opnum = 0;
            } else if (hash == 1113063878920970388L) {
                opnum = 1;
            } else if (hash == 3549044851388320877L) {
                opnum = 2;
            } else if (hash == 6986607928290535307L) {
                opnum = 3;
            } else if (hash == 6911717538157404890L) {
                opnum = 4;
            } else if (hash == -2809544915393212491L) {
                opnum = 5;
            } else {
                throw new UnmarshalException("invalid method hash");
            }
        } else {
            // With a non-negative opnum, the index is used as given once the interface hash
            // matches.
            if (hash != interfaceHash)
                throw new SkeletonMismatchException("interface hash mismatch");
        }

        ChatServer server = (ChatServer) obj;
        switch (opnum) {
            case 0:
            {
                String $param_String_1;
                String $param_String_2;
                try {
                    // Arguments are read in declared order, host then name, matching the order
                    // that connect takes them.
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String) in.readObject();
                    $param_String_2 = (String) in.readObject();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    // Released in finally, so the stream is freed whether reading succeeded or
                    // failed, and before the server method runs.
                    call.releaseInputStream();
                }
                // A ChatException or RemoteException from connect propagates out of dispatch, so
                // no result stream is opened for a failed call.
                server.connect($param_String_1, $param_String_2);
                try {
                    // Opening the result stream with true marks a normal return; void methods
                    // write nothing after it.
                    call.getResultStream(true);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            case 1:
            {
                String $param_String_1;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String) in.readObject();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                server.disconnect($param_String_1);
                try {
                    call.getResultStream(true);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            case 2:
            {
                // getUsers takes no arguments, so the input stream is released without reading.
                call.releaseInputStream();
                String[] $result = server.getUsers();
                try {
                    // The array is written as the single return value; ChatServer returns null
                    // when nobody is connected.
                    call.getResultStream(true).writeObject($result);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            case 3:
            {
                String $param_String_1;
                String $param_String_2;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String) in.readObject();
                    $param_String_2 = (String) in.readObject();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // This two-argument overload is the broadcast form: ChatServer sends to every user
                // and logs a RemoteException from one client instead of stopping.
                server.sendMessage($param_String_1, $param_String_2);
                try {
                    call.getResultStream(true);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            case 4:
            {
                String $param_String_1;
                String $param_String_2;
                String $param_String_3;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String) in.readObject();
                    $param_String_2 = (String) in.readObject();
                    $param_String_3 = (String) in.readObject();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                server.sendMessage($param_String_1, $param_String_2, $param_String_3);
                try {
                    call.getResultStream(true);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            case 5:
            {
                String $param_String_1;
                String[] $param_arrayOf_String_2;
                String $param_String_3;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String) in.readObject();
                    // The middle argument arrives as a whole String array object, read in one
                    // readObject call.
                    $param_arrayOf_String_2 = (String[]) in.readObject();
                    $param_String_3 = (String) in.readObject();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // ChatServer stops at the first name that is not connected, throwing ChatException
                // after delivering to the names before it.
                server.sendMessage($param_String_1, $param_arrayOf_String_2, $param_String_3);
                try {
                    call.getResultStream(true);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            default:
                // Reached for a non-negative opnum above 5 that passed the interface hash check.
                throw new UnmarshalException("invalid method number");
        }
    }
}
