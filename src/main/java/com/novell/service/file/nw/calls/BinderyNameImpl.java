/*
 * Adds server lookups to BinderyName: whenever the name or type changes, the object id is looked
 * up through the CallsService. If the lookup cannot run or fails, the id is set to -1. Static
 * helpers convert a name and type to an object id, and an object id back to a populated instance,
 * passing the type through BinderyUtil.byteswapID in both directions. getName is overridden to
 * return the combined name+type string, so code here reads the plain name through super.getName().
 */
package com.novell.service.file.nw.calls;

import com.novell.java.lang.IntegerBuffer;
import com.novell.service.bindery.BinderyUtil;
import com.novell.service.jncp.NSIException;
import com.novell.service.session.SessionException;
import com.novell.service.session.xplat.CallsService;

import java.rmi.RemoteException;

public class BinderyNameImpl extends BinderyName {
    /**
     * This is assigned only after the superclass constructor returns and may stay null; while it
     * is null, setName skips the lookup.
     */
    private CallsService callsService = null;

    public BinderyNameImpl(int type, CallsService callsService) {
        this(null, type, -1, callsService);
    }

    public BinderyNameImpl(CallsService callsService) {
        this(null, -1, -1, callsService);
    }

    public BinderyNameImpl(String name, int type, int objectId, CallsService callsService) {
        super(name, type, objectId);
        this.callsService = callsService;
    }

    public BinderyNameImpl(String name, int type, CallsService callsService) {
        this(name, type, -1, callsService);
    }

    public BinderyNameImpl(String name, CallsService callsService) {
        this(name, -1, -1, callsService);
    }

    /**
     * Returns null while the type is -1, even when a plain name is set.
     */
    public String getName() {
        return getNameType();
    }

    public static int nameToObjectId(String name, int type, CallsService callsService) throws NSIException {
        // Get objectId
        int objectId;
        int tmpType;

        // The caller's type goes through BinderyUtil.byteswapID before the lookup;
        // objectIdToBinderyName applies the same helper to the type it gets back.
        tmpType = BinderyUtil.byteswapID(type);
        IntegerBuffer tmpObjectId = new IntegerBuffer();
        try {
            callsService.getObjectID(name, tmpType, tmpObjectId);
            objectId = tmpObjectId.intValue();
        } catch (Exception e) {
            // Any failure, including one from a null service, becomes an NSIException with code 0.
            throw new NSIException(e.getMessage(), 0, e);
        }
        return objectId;
    }

    public static BinderyNameImpl objectIdToBinderyName(int objectId, CallsService callsService) throws NSIException {
        BinderyNameImpl name;
        int type;
        String nameBuf;
        IntegerBuffer objectTypeBuf = new IntegerBuffer();

        // Get name/objectType pair
        try {
            nameBuf = callsService.getObjectName(objectId, objectTypeBuf);
            // Create name object
            type = BinderyUtil.byteswapID(objectTypeBuf.intValue());
            name = new BinderyNameImpl(nameBuf.toString(), type, objectId, callsService);
        } catch (SessionException e1) {
            // Only session and remote failures are wrapped here; other exceptions pass through
            // unchanged.
            throw new NSIException(e1.getMessage(), 0, e1);
        } catch (RemoteException e) {
            throw new NSIException(e.getMessage(), 0, e);
        }
        return name;
    }

    public void setName(String name) {
        // BinderyName.setName rebuilds the name+type string first; the lookup then uses the plain
        // name argument and the current type.
        super.setName(name);
        if ((name == null) || //
                (getType() == -1) || //
                (callsService == null)) {
            setObjectId(-1);
        } else {
            try {
                setObjectId(nameToObjectId(name, getType(), callsService));
            } catch (NSIException e) {
                setObjectId(-1);
            }
        }
    }

    /**
     * There is no service null check here. A null service still ends at -1, because the resulting
     * exception is wrapped as NSIException and caught below. The plain name is what gets
     * looked up.
     */
    public void setType(int type) {
        super.setType(type);
        if (super.getName() == null) {
            setObjectId(-1);
        } else {
            try {
                setObjectId(nameToObjectId(super.getName(), type, callsService));
            } catch (NSIException e) {
                setObjectId(-1);
            }
        }
    }
}
