/*
 * Forwards calls on a remote player object to the server that hosts it, through Java RMI's
 * RemoteRef. A static initializer runs once when the class loads: it sets the shared flag
 * useNewInvoke and, while that holds, fills the static Method fields used by the reflective path.
 * Each public method then takes one of two paths. It either passes the Method, its boxed arguments
 * and a per-method hash to ref.invoke, or it opens a RemoteCall by index into operations, writes
 * the arguments, invokes, reads any return value and calls done. Runtime and remote exceptions are
 * rethrown unchanged, and any other checked exception is wrapped in UnexpectedException.
 */
package tordaNix.Player;

import talvoVik.Player.jClientI;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteObject;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Client-side proxy for a remote player. Each tordaNixPlayerI and jClientI method is forwarded over
 * RMI through ref. The static block chooses once between the Method-based invoke and the older
 * operation-number call.
 */
public final class tordaNixPlayer_Stub
    extends RemoteStub
    implements tordaNixPlayerI, jClientI, Remote {
    /**
     * Each entry's position is the operation number the legacy path passes to newCall, so endGame
     * is 0 and usersChanged is 15. Reordering or inserting an entry shifts which remote method
     * every later index reaches.
     */
    private static final Operation[] operations = {
       new Operation("void endGame(java.lang.String)"),
       new Operation("int endPlay()"),
       new Operation("java.lang.String getName()"),
       new Operation("java.util.Vector getPlayerCards()"),
       new Operation("void initGame(java.lang.String[])"),
       new Operation("boolean isHumanPlayer()"),
       new Operation("void numCardsInStock(int)"),
       new Operation("java.util.Vector play()"),
       new Operation("void playStatus(int, java.lang.String)"),
       new Operation("void receiveAction(tordaNix.Player.Action)"),
       new Operation("void receiveCards(tordaNix.RabinoCards.Card[])"),
       new Operation("void receiveDiscardPile(tordaNix.RabinoCards.Card)"),
       new Operation("void receiveMessage(java.lang.String, java.lang.String)"),
       new Operation("void receivePartialScores(java.lang.String[], java.util.Vector)"),
       new Operation("void receiveTotalScores(java.lang.String[])"),
       new Operation("void usersChanged()")
    };
    
    /**
     * Sent with each legacy-path call alongside the operation number; the reflective path does not
     * use it.
     */
    private static final long interfaceHash = 5389063594252000040L;
    /**
     * Fixed identifier for serializing the stub itself, since RemoteObject is Serializable.
     */
    private static final long serialVersionUID = 2L;

    /**
     * Written only by the static initializer and read by every public method; false sends all
     * calls through operations and interfaceHash.
     */
    private static boolean useNewInvoke;
    /**
     * These Method fields are set only as far as the initializer gets; any left null are never
     * read, because the legacy path does not touch them.
     */
    private static java.lang.reflect.Method endGameMethod;
    private static java.lang.reflect.Method endPlayMethod;
    private static java.lang.reflect.Method getNameMethod;
    private static java.lang.reflect.Method getPlayerCardsMethod;
    private static java.lang.reflect.Method initGameMethod;
    private static java.lang.reflect.Method isHumanPlayerMethod;
    private static java.lang.reflect.Method numCardsInStockMethod;
    private static java.lang.reflect.Method playMethod;
    private static java.lang.reflect.Method playStatusMethod;
    private static java.lang.reflect.Method receiveActionMethod;
    private static java.lang.reflect.Method receiveCardsMethod;
    private static java.lang.reflect.Method receiveDiscardPileMethod;
    private static java.lang.reflect.Method receiveMessageMethod;
    private static java.lang.reflect.Method receivePartialScoresMethod;
    private static java.lang.reflect.Method receiveTotalScoresMethod;
    private static java.lang.reflect.Method usersChangedMethod;

    // Uses the method-based invoke when RemoteRef offers it, otherwise falls back to the operations table
    static {
	try {
	    // Classes are loaded by name, so a missing class surfaces as ClassNotFoundException in the
	    // last catch rather than at link time.
	    Class classRemoteRef = 
		(Class.forName("java.rmi.server.RemoteRef"));
	    Class classRemote = 
		(Class.forName("java.rmi.Remote"));
	    Class classMethod =
		(Class.forName("java.lang.reflect.Method"));
	    // The Object[] class is named by its JVM array descriptor, the form Class.forName takes
	    // for arrays.
	    Class objectArrayClass =
		(Class.forName("[Ljava.lang.Object;"));
	    // The result is discarded: the lookup is only a probe, and a NoSuchMethodException here
	    // skips every later assignment.
	    classRemoteRef.getMethod("invoke", 
		new Class[] { classRemote, classMethod, 
			      objectArrayClass, Long.TYPE });
	    // Set before the interface lookups, so a NoSuchMethodException from any later getMethod
	    // also reaches the catch below and turns the flag back to false, leaving the stub on the
	    // legacy path.
	    useNewInvoke = true;
	    Class classTordaNixPlayerI =
		(Class.forName("tordaNix.Player.tordaNixPlayerI"));
	    Class classString =
		(Class.forName("java.lang.String"));
	    endGameMethod =
		classTordaNixPlayerI.getMethod
		    ("endGame", new Class[] { classString });
	    endPlayMethod =
		classTordaNixPlayerI.getMethod
		    ("endPlay", new Class[] { });
	    Class classJClientI =
		(Class.forName("talvoVik.Player.jClientI"));
	    // getName is looked up on jClientI rather than tordaNixPlayerI. receiveMessage and
	    // usersChanged are likewise looked up on ChatClientI.
	    getNameMethod =
		classJClientI.getMethod
		    ("getName", new Class[] { });
	    getPlayerCardsMethod =
		classTordaNixPlayerI.getMethod
		    ("getPlayerCards", new Class[] { });
	    // Shared by the initGame, receivePartialScores and receiveTotalScores lookups.
	    Class stringArrayClass =
		(Class.forName("[Ljava.lang.String;"));
	    initGameMethod =
		classTordaNixPlayerI.getMethod
		    ("initGame", new Class[] { stringArrayClass });
	    isHumanPlayerMethod =
		classTordaNixPlayerI.getMethod
		    ("isHumanPlayer", new Class[] { });
	    // Integer.TYPE is the primitive int class, so this matches numCardsInStock(int), not a
	    // method taking Integer.
	    numCardsInStockMethod =
		classTordaNixPlayerI.getMethod
		    ("numCardsInStock", new Class[] { Integer.TYPE });
	    playMethod =
		classTordaNixPlayerI.getMethod
		    ("play", new Class[] { });
	    playStatusMethod =
		classTordaNixPlayerI.getMethod
		    ("playStatus", new Class[] { Integer.TYPE, classString });
	    Class classAction =
		(Class.forName("tordaNix.Player.Action"));
	    receiveActionMethod =
		classTordaNixPlayerI.getMethod
		    ("receiveAction", new Class[] { classAction });
	    Class cardArrayClass =
		(Class.forName("[LtordaNix.RabinoCards.Card;"));
	    receiveCardsMethod =
		classTordaNixPlayerI.getMethod
		    ("receiveCards", new Class[] { cardArrayClass });
	    Class classCard =
		(Class.forName("tordaNix.RabinoCards.Card"));
	    receiveDiscardPileMethod =
		classTordaNixPlayerI.getMethod
		    ("receiveDiscardPile", new Class[] { classCard });
	    Class classChatClientI =
		(Class.forName("jChat.Client.ChatClientI"));
	    receiveMessageMethod =
		classChatClientI.getMethod
		    ("receiveMessage", new Class[] { classString, classString });
	    Class classVector =
		(Class.forName("java.util.Vector"));
	    receivePartialScoresMethod =
		classTordaNixPlayerI.getMethod
		    ("receivePartialScores", new Class[] { stringArrayClass, classVector });
	    receiveTotalScoresMethod =
		classTordaNixPlayerI.getMethod
		    ("receiveTotalScores", new Class[] { stringArrayClass });
	    usersChangedMethod =
		classChatClientI.getMethod
		    ("usersChanged", new Class[] { });
	} catch (java.lang.NoSuchMethodException e) {
	    useNewInvoke = false;
	} catch (java.lang.ClassNotFoundException e) {
	    // Turns a missing class into an Error, so class initialization fails and the stub cannot
	    // be used at all, whereas a missing method only drops to the legacy path.
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
    
    /**
     * Builds a stub with no remote reference; RemoteObject restores ref when a serialized stub is
     * read back.
     */
    public tordaNixPlayer_Stub() {
	super();
    }
    
    /**
     * The given ref carries every call this stub makes to the remote object.
     */
    public tordaNixPlayer_Stub(RemoteRef ref) {
	super(ref);
    }
    
    public void endGame(java.lang.String message)
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		// The long is the method hash that the RMI runtime sends so the server can find endGame;
		// the array holds the parameters in declared order.
		ref.invoke(this, endGameMethod, new Object[] {
		    message}, 7842656224145131019L);
	    } else {
		// Operation number 0 selects operations[0], the endGame entry.
		RemoteCall call = ref.newCall((RemoteObject) this, 
						  operations, 0, 
						  interfaceHash);
		try {
		    // Arguments must be written before ref.invoke(call), which sends them and waits for
		    // the reply.
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(message);
		} catch (java.io.IOException e) {
		    // A write failure aborts before anything is sent; MarshalException is a
		    // RemoteException, so it passes through the catch below unchanged.
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		
		ref.invoke(call);
		// No reply needs reading for a void method, so the call is released right after invoke.
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    // Runtime exceptions from the remote method or the RMI layer pass through unwrapped.
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    // ref.invoke declares Exception, so any checked exception other than RemoteException is
	    // wrapped here, and the method still declares only RemoteException.
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
	
    }
    
    
    public int endPlay()
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		// A null argument array stands for no parameters; the int comes back boxed and is unboxed
		// before return.
		Object $result = ref.invoke(this, endPlayMethod, null, 4179497774758186582L);
		return ((Integer) $result).intValue();
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, 
						  operations, 1, 
						  interfaceHash);
		
		
		// With nothing to write, the call is sent straight after newCall.
		ref.invoke(call);
		
		try {
		    ObjectInput in = call.getInputStream();
		    // The legacy path reads a raw int, matching the primitive return type declared in
		    // operations[1].
		    return in.readInt();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    // finally ensures done runs even when reading the reply fails.
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
	
    }
    
    
    public java.lang.String getName()
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		// The reply is cast to String as it arrives; a null from the remote side is returned as
		// null.
		Object $result = ref.invoke(this, getNameMethod, null, 6317137956467216454L);
		return ((java.lang.String) $result);
	    } else {
		// Index 2 is the getName entry in operations.
		RemoteCall call = ref.newCall((RemoteObject) this, 
						  operations, 2, 
						  interfaceHash);
		
		
		ref.invoke(call);
		
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((java.lang.String) $result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
	
    }
    
    
    public java.util.Vector getPlayerCards()
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getPlayerCardsMethod, null, 2290552593619522593L);
		// The Vector is cast as received; its element types are not checked here.
		return ((java.util.Vector) $result);
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, 
						  operations, 3, 
						  interfaceHash);
		
		
		ref.invoke(call);
		
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((java.util.Vector) $result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
	
    }
    
    
    public void initGame(java.lang.String[] names)
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		// The String array is one element of the argument array, not spread across it.
		ref.invoke(this, initGameMethod, new Object[] {
		    names}, -5336365895023001015L);
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, 
						  operations, 4, 
						  interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    // The whole names array goes as a single object.
		    out.writeObject(names);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
	
    }
    
    
    public boolean isHumanPlayer()
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, isHumanPlayerMethod, null, -6930727175612048205L);
		// The reflective path returns a Boolean, which is unboxed before return.
		return ((Boolean) $result).booleanValue();
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, 
						  operations, 5, 
						  interfaceHash);
		
		
		ref.invoke(call);
		
		try {
		    ObjectInput in = call.getInputStream();
		    // The legacy path reads a primitive boolean, matching the declared return type.
		    return in.readBoolean();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
	
    }
    
    
    public void numCardsInStock(int count)
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		// count is boxed because the argument array holds objects, while the legacy path below
		// writes it as a primitive with writeInt.
		ref.invoke(this, numCardsInStockMethod, new Object[] {
		    new Integer(count)}, -4051922019841794363L);
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, 
						  operations, 6, 
						  interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeInt(count);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
	
    }
    
    
    public java.util.Vector play()
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		// Blocks until the remote play returns, then casts its reply to Vector.
		Object $result = ref.invoke(this, playMethod, null, 8467130972892521006L);
		return ((java.util.Vector) $result);
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, 
						  operations, 7, 
						  interfaceHash);
		
		
		ref.invoke(call);
		
		try {
		    ObjectInput in = call.getInputStream();
		    // readObject can fail with either IOException or ClassNotFoundException, and both are
		    // mapped to UnmarshalException below.
		    Object $result = in.readObject();
		    return ((java.util.Vector) $result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
	
    }
    
    
    public void playStatus(int status, java.lang.String message)
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		// The int status is boxed and sits before message, matching the parameter order of the
		// looked-up Method.
		ref.invoke(this, playStatusMethod, new Object[] {
		    new Integer(status),
		    message}, -4402858911310613219L);
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, 
						  operations, 8, 
						  interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    // Writes status before message; the remote side reads parameters in this same order,
		    // so swapping the writes would misread the call.
		    out.writeInt(status);
		    out.writeObject(message);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
	
    }
    
    
    public void receiveAction(tordaNix.Player.Action action)
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		// action must be serializable or remote for the runtime to marshal it; otherwise the call
		// fails with a marshalling error.
		ref.invoke(this, receiveActionMethod, new Object[] {
		    action}, -5321307510486801974L);
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, 
						  operations, 9, 
						  interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(action);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
	
    }
    
    
    public void receiveCards(tordaNix.RabinoCards.Card[] cards)
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		// The Card array is one element of the argument array, like the String array in initGame.
		ref.invoke(this, receiveCardsMethod, new Object[] {
		    cards}, -3022841413335020925L);
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, 
						  operations, 10, 
						  interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    // The whole Card array is written as a single object.
		    out.writeObject(cards);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
	
    }
    
    
    public void receiveDiscardPile(tordaNix.RabinoCards.Card card)
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		// The lookup used the single Card parameter type, so one card is sent, not an array.
		ref.invoke(this, receiveDiscardPileMethod, new Object[] {
		    card}, 7923716371601619036L);
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, 
						  operations, 11, 
						  interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    // A null card is written as a null reference and still sent.
		    out.writeObject(card);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
	
    }
    
    
    public void receiveMessage(java.lang.String from, java.lang.String text)
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		// Both strings go into the array in parameter order, from then text.
		ref.invoke(this, receiveMessageMethod, new Object[] {
		    from,
		    text}, -6260678195340262095L);
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, 
						  operations, 12, 
						  interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    // from is written first, then text, matching the parameter order in operations[12].
		    out.writeObject(from);
		    out.writeObject(text);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
	
    }
    
    
    public void receivePartialScores(java.lang.String[] names, java.util.Vector scores)
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		// names and scores travel as two separate elements, in declared order.
		ref.invoke(this, receivePartialScoresMethod, new Object[] {
		    names,
		    scores}, -5968508359138388154L);
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, 
						  operations, 13, 
						  interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    // Written in the same order as the parameters, names then scores.
		    out.writeObject(names);
		    out.writeObject(scores);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
	
    }
    
    
    public void receiveTotalScores(java.lang.String[] scores)
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		// The scores array is a single element of the argument array.
		ref.invoke(this, receiveTotalScoresMethod, new Object[] {
		    scores}, -2368644033043635724L);
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, 
						  operations, 14, 
						  interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    // The String array goes as one object, the same encoding used for names in initGame.
		    out.writeObject(scores);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
	
    }
    
    
    public void usersChanged()
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		// A method with no parameters passes null rather than an empty array as its arguments.
		ref.invoke(this, usersChangedMethod, null, 3784648587900758381L);
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, 
						  operations, 15, 
						  interfaceHash);
		
		
		// Nothing is written or read, so the call is only sent and then released.
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
	
    }
    
    

}
