/*
 * Routes each incoming remote call on a jClient to getName, receiveMessage or usersChanged.
 * dispatch first resolves the requested operation to an index, then reads any String arguments,
 * calls the method on the exported object and opens the result stream, writing a value only for
 * getName.
 */
package talvoVik.Player;

import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class jClient_Skel
implements Skeleton
{
	/**
	 * The array order matches the opnum cases in dispatch: 0 is getName, 1 is receiveMessage and 2
	 * is usersChanged.
	 */
	private static final Operation[] operations = {
		new Operation("java.lang.String getName()"),
new Operation("void receiveMessage(java.lang.String, java.lang.String)"),
new Operation("void usersChanged()")
	};

	private static final long interfaceHash = -8759567367312215780L;

	public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
		throws Exception
	{
		// A negative opnum means the caller named the method by hash instead of by index; each
		// known hash maps to its case, and any other hash is rejected before arguments are read.
		if (opnum < 0) {
			if (hash == 6317137956467216454L) {
				opnum = 0;
			} else if (hash == -6260678195340262095L) {
				opnum = 1;
			} else if (hash == 3784648587900758381L) {
				opnum = 2;
			} else {
				throw new UnmarshalException("invalid method hash");
			}
		} else {
			// A non-negative index is only accepted when the caller's interface hash equals
			// interfaceHash.
			if (hash != interfaceHash)
				throw new SkeletonMismatchException("interface hash mismatch");

		}

		jClient server = (jClient) obj;
		switch (opnum) {
			case 0:
			{
				call.releaseInputStream();
				java.lang.String $result = server. getName();
				try {
					java.io.ObjectOutput out = call.getResultStream(true);
					out.writeObject($result);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling return", e);
				}
				break;
			}

			case 1:
			{
				java.lang.String $param_String_1;
				java.lang.String $param_String_2;
				// Arguments are read in declaration order; finally releases the input stream
				// before the method runs, even if reading failed.
				try {
					java.io.ObjectInput in = call.getInputStream();
					$param_String_1 = (java.lang.String) in.readObject();
					$param_String_2 = (java.lang.String) in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} finally {
					call.releaseInputStream();
				}
				server. receiveMessage($param_String_1, $param_String_2);
				try {
					// A void call still opens the result stream so the caller sees a normal
					// return, but nothing is written.
					java.io.ObjectOutput out = call.getResultStream(true);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling return", e);
				}
				break;
			}

			case 2:
			{
				call.releaseInputStream();
				server. usersChanged();
				try {
					java.io.ObjectOutput out = call.getResultStream(true);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling return", e);
				}
				break;
			}

			default:
				throw new UnmarshalException("invalid method number");
		}
	}

	public Operation[] getOperations() {
		// A clone is returned so callers cannot alter the shared static table.
		return (Operation[]) operations.clone();
	}
}
