/*
 * Receives remote calls meant for an EboCacheCallback and runs them on it: dispatch picks an
 * operation, reads its arguments from the call's input stream in declared order, releases that
 * stream, invokes the callback, then opens the result stream to reply. An operation is picked
 * either by its method hash or by its position in the operations table.
 */
package com.syrorio.fw.cachemgr.notifier;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class EboCacheCallback_Skel implements Skeleton {
    /**
     * The position in this array is the operation number, so its order must match the case labels
     * in dispatch: 0 is single-key invalidate, 1 is array invalidate, 2 is isClientAlive.
     */
    private static final Operation[] operations = {
	new Operation("void invalidate(java.lang.String, java.lang.String, java.io.Serializable)"),
	new Operation("void invalidate(java.lang.String[], java.lang.String, java.io.Serializable)"),
	new Operation("boolean isClientAlive()")
    };
    
    private static final long interfaceHash = 1543994453721035305L;
    
    public Operation[] getOperations() {
	// Callers get a copy, so changing the returned array leaves the shared static table untouched.
	return operations.clone();
    }
    
    public void dispatch(Remote obj, RemoteCall call,
			 int opnum, long hash)
	throws Exception
    {
	int op;
	// A negative opnum means the caller names the method by hash instead of by position; a hash
	// not listed here is rejected.
	if (opnum < 0) {
	    if (hash == 4819934442608301943L) {
		op = 0;
	    } else if (hash == -4298471832016881348L) {
		op = 1;
	    } else if (hash == -3381136557567582723L) {
		op = 2;
	    } else {
		throw new UnmarshalException("invalid method hash");
	    }
	} else {
	    // Positions only mean the same methods when the caller's interface hash equals this one.
	    if (hash != interfaceHash)
		throw new SkeletonMismatchException("interface hash mismatch");
	    op = opnum;
	}
	EboCacheCallback callback = (EboCacheCallback) obj;
	switch (op) {
	case 0:
	{
	    String key;
	    String cacheHolderID;
	    Serializable refreshState;
	    try {
		ObjectInput in = call.getInputStream();
		// Reads must follow the order of the parameters in the signature, or values land in the
		// wrong variables.
		key = (String) in.readObject();
		cacheHolderID = (String) in.readObject();
		refreshState = (Serializable) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		// Runs even when unmarshalling fails, so the input stream is always released.
		call.releaseInputStream();
	    }
	    callback.invalidate(key, cacheHolderID, refreshState);
	    try {
		// A void method still opens the result stream with true to report a normal return,
		// carrying no value.
		call.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 1:
	{
	    String[] keys;
	    String cacheHolderID;
	    Serializable refreshState;
	    try {
		ObjectInput in = call.getInputStream();
		keys = (String[]) in.readObject();
		cacheHolderID = (String) in.readObject();
		refreshState = (Serializable) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    callback.invalidate(keys, cacheHolderID, refreshState);
	    try {
		call.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 2:
	{
	    call.releaseInputStream();
	    boolean clientAlive = callback.isClientAlive();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeBoolean(clientAlive);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	default:
	    // Reached for any position above 2 that arrives with a matching interface hash.
	    throw new UnmarshalException("invalid method number");
	}
    }
}
