/*
 * Serves remote calls on a tordaNixServer: dispatch reads each call's arguments from the call
 * stream, invokes the matching server method and writes any result back. A call is identified
 * either by a non-negative operation number checked against one interface hash, or by a negative
 * number plus a per-method hash that is mapped to that number. Every argument is read through
 * stringsOnly, so only String and String[] values are accepted. Each case releases the input
 * stream before invoking the server, then opens the result stream to report a normal return.
 */
package tordaNix.Server;

import tordaNix.RabinoCards.Card;

/**
 * Routes incoming remote calls to tordaNixServer. An operation number is the index of its entry in
 * operations, so the array order and the case numbers below must stay aligned.
 */
public final class tordaNixServer_Skel implements java.rmi.server.Skeleton {
    
    
    /**
     * Besides the game calls, it lists connect, disconnect, getUsers and three sendMessage
     * overloads, which differ only in parameter types and so get separate numbers.
     */
    private static final java.rmi.server.Operation[] operations = new java.rmi.server.Operation[] {
		new java.rmi.server.Operation("void connect(java.lang.String, java.lang.String)"),
		new java.rmi.server.Operation("void continuePlay()"),
		new java.rmi.server.Operation("void disconnect(java.lang.String)"),
		new java.rmi.server.Operation("int getMaxPoints()"),
		new java.rmi.server.Operation("tordaNix.RabinoCards.Card getPileCard()"),
		new java.rmi.server.Operation("int getScore(java.lang.String)"),
		new java.rmi.server.Operation("java.lang.String getUsers()[]"),
		new java.rmi.server.Operation("void sendMessage(java.lang.String, java.lang.String)"),
		new java.rmi.server.Operation("void sendMessage(java.lang.String, java.lang.String, java.lang.String)"),
		new java.rmi.server.Operation("void sendMessage(java.lang.String, java.lang.String[], java.lang.String)")
    };
    
    /**
     * Checked only when a non-negative operation number arrives; any other value makes dispatch
     * throw SkeletonMismatchException.
     */
    private static final long interfaceHash = 9011750368218742811L;
    
    
    public java.rmi.server.Operation[] getOperations() {
		// A copy is returned so callers cannot change the shared array and break the
		// number-to-method mapping.
		return (java.rmi.server.Operation[]) operations.clone();
    }
    
    /**
     * Installs a per-stream deserialization filter that allows only String and String[]; any other
     * class is rejected, which makes readObject throw and the case report an UnmarshalException. A
     * stream that is not an ObjectInputStream is returned without a filter.
     */
    private static java.io.ObjectInput stringsOnly(java.io.ObjectInput in) {
		if (in instanceof java.io.ObjectInputStream) {
			try {
				((java.io.ObjectInputStream) in).setObjectInputFilter(info -> {
					Class<?> cl = info.serialClass();
					// Filter checks that carry no class, such as depth or reference counts, are
					// left UNDECIDED rather than rejected.
					if (cl == null)
						return java.io.ObjectInputFilter.Status.UNDECIDED;
					return (cl == String.class || cl == String[].class)
							? java.io.ObjectInputFilter.Status.ALLOWED
							: java.io.ObjectInputFilter.Status.REJECTED;
				});
			} catch (IllegalStateException e) {
				// a filter is already in place for this call
			}
		}
		return in;
    }
    
    @SuppressWarnings("deprecation")
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash) 
		throws java.lang.Exception
    {
		// Negative opnum: the per-method hash picks the operation index, and an unknown hash is
		// refused before any argument is read.
		if (opnum < 0) {
			if (hash == -6314444987138103875L) {
				opnum = 0;
			} else if (hash == -6297731768505567407L) {
				opnum = 1;
			} else if (hash == 1113063878920970388L) {
				opnum = 2;
			} else if (hash == -88224608220398488L) {
				opnum = 3;
			} else if (hash == 6104353543110583650L) {
				opnum = 4;
			} else if (hash == 5260612732173874687L) {
				opnum = 5;
			} else if (hash == 3549044851388320877L) {
				opnum = 6;
			} else if (hash == 6986607928290535307L) {
				opnum = 7;
			} else if (hash == 6911717538157404890L) {
				opnum = 8;
			} else if (hash == -2809544915393212491L) {
				opnum = 9;
			} else {
				throw new java.rmi.UnmarshalException("invalid method hash");
			}
		} else {
			// Non-negative opnum: it is used as the index directly, once the interface hash
			// matches.
			if (hash != interfaceHash)
				throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
		}
	
		// obj must be the tordaNixServer this skeleton was created for.
		tordaNixServer server = (tordaNixServer) obj;
		switch (opnum) {
			case 0: // connect(String, String)
			{
				String $param_String_1;
				String $param_String_2;
				try {
					// Arguments are read in declaration order; the finally block releases the
					// input stream whether or not reading fails, and always before the server
					// method runs.
					java.io.ObjectInput in = stringsOnly(call.getInputStream());
					$param_String_1 = (String) in.readObject();
					$param_String_2 = (String) in.readObject();
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				} finally {
					call.releaseInputStream();
				}
				// A ChatException or RemoteException from connect leaves dispatch here, before any
				// result stream is opened.
				server.connect($param_String_1, $param_String_2);
				try {
					// For a void call, opening the result stream with true marks a normal return;
					// nothing is written.
					call.getResultStream(true);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
				break;
			}

			case 1: // continuePlay()
			{
				// There are no arguments, so the input stream is released at once.
				call.releaseInputStream();
				// Wakes the game thread blocked in waitNewPlay or paused in processTurnActions.
				server.continuePlay();
				try {
					call.getResultStream(true);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
				break;
			}

			case 2: // disconnect(String)
			{
				String $param_String_1;
				try {
					java.io.ObjectInput in = stringsOnly(call.getInputStream());
					$param_String_1 = (String) in.readObject();
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				} finally {
					call.releaseInputStream();
				}
				server.disconnect($param_String_1);
				try {
					call.getResultStream(true);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
				break;
			}

			case 3: // getMaxPoints()
			{
				call.releaseInputStream();
				// The int is written as a primitive with writeInt, matching the int return listed
				// in operations.
				int $result = server.getMaxPoints();
				try {
					java.io.ObjectOutput out = call.getResultStream(true);
					out.writeInt($result);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
				break;
			}

			case 4: // getPileCard()
			{
				call.releaseInputStream();
				// Draws a card from the server's current deck; the Card is written as an object,
				// so it must be serializable.
				Card $result = server.getPileCard();
				try {
					java.io.ObjectOutput out = call.getResultStream(true);
					out.writeObject($result);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
				break;
			}

			case 5: // getScore(String)
			{
				String $param_String_1;
				try {
					java.io.ObjectInput in = stringsOnly(call.getInputStream());
					$param_String_1 = (String) in.readObject();
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				} finally {
					call.releaseInputStream();
				}
				// The name passes through the same String-only filter as every other argument.
				int $result = server.getScore($param_String_1);
				try {
					java.io.ObjectOutput out = call.getResultStream(true);
					out.writeInt($result);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
				break;
			}

			case 6: // getUsers()
			{
				call.releaseInputStream();
				// The String[] is written whole, including null slots for missing human players.
				String[] $result = server.getUsers();
				try {
					java.io.ObjectOutput out = call.getResultStream(true);
					out.writeObject($result);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
				break;
			}

			case 7: // sendMessage(String, String)
			{
				String $param_String_1;
				String $param_String_2;
				try {
					java.io.ObjectInput in = stringsOnly(call.getInputStream());
					$param_String_1 = (String) in.readObject();
					$param_String_2 = (String) in.readObject();
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				} finally {
					call.releaseInputStream();
				}
				// Two-string overload; which sendMessage runs is fixed by opnum, not by the
				// argument values.
				server.sendMessage($param_String_1, $param_String_2);
				try {
					call.getResultStream(true);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
				break;
			}

			case 8: // sendMessage(String, String, String)
			{
				String $param_String_1;
				String $param_String_2;
				String $param_String_3;
				try {
					java.io.ObjectInput in = stringsOnly(call.getInputStream());
					$param_String_1 = (String) in.readObject();
					$param_String_2 = (String) in.readObject();
					$param_String_3 = (String) in.readObject();
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				} finally {
					call.releaseInputStream();
				}
				server.sendMessage($param_String_1, $param_String_2, $param_String_3);
				try {
					call.getResultStream(true);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
				break;
			}

			case 9: // sendMessage(String, String[], String)
			{
				String $param_String_1;
				String[] $param_arrayOf_String_2;
				String $param_String_3;
				try {
					java.io.ObjectInput in = stringsOnly(call.getInputStream());
					$param_String_1 = (String) in.readObject();
					// The middle argument is a String[], which stringsOnly also allows.
					$param_arrayOf_String_2 = (String[]) in.readObject();
					$param_String_3 = (String) in.readObject();
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				} finally {
					call.releaseInputStream();
				}
				server.sendMessage($param_String_1, $param_arrayOf_String_2, $param_String_3);
				try {
					call.getResultStream(true);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
				break;
			}

			default:
				// A non-negative number past the last case is refused here.
				throw new java.rmi.UnmarshalException("invalid method number");
		}
    }
}
