package com.novell.service.file.nw.calls;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.session.SessionException;
import com.novell.service.session.xplat.CallsService;

import java.rmi.RemoteException;

/**
 * An ObjectName that also carries an object id, -1 when unknown, and the services used to resolve
 * between names and ids.
 */
public class ObjectNameImpl extends ObjectName {
    private int objectId;
    private CallsService callsService;
    private NetService netService;
    private boolean sessionIsNDS;

    public ObjectNameImpl(int objectId, CallsService callsService, NetService netService, boolean sessionIsNDS) {
        this(null, objectId, callsService, netService, sessionIsNDS);
    }

    public ObjectNameImpl(CallsService callsService, NetService netService, boolean sessionIsNDS) {
        this(null, -1, callsService, netService, sessionIsNDS);
    }

    /**
     * Constructs an ObjectName, given its distinguished name as a String and its object id.
     *
     * @param name
     *            The distinguished name of this object (as a String for a bindery object).
     */
    public ObjectNameImpl(String name, int objectId, CallsService callsService, NetService netService,
            boolean sessionIsNDS) {
        super(name);
        this.objectId = objectId;
        this.callsService = callsService;
        this.netService = netService;
        this.sessionIsNDS = sessionIsNDS;
    }

    /**
     * Constructs an ObjectName, given its distinguished name as a String.
     *
     * @param name
     *            The distinguished name of this object (as a String for a bindery object).
     */
    public ObjectNameImpl(String name, CallsService callsService, NetService netService, boolean sessionIsNDS) {
        this(name, -1, callsService, netService, sessionIsNDS);
    }

    public int getObjectId() {
        return objectId;
    }

    /**
     * @param nameIn the name of the object to return the id of
     * @return int, representing the object id of the object
     * @throws NSIException
     */
    public static int nameToObjectId(ObjectName nameIn, CallsService callsService, NetService netService,
            boolean sessionIsNDS) throws NSIException {
        // Bindery names carry their own type, so they always resolve through the bindery lookup
        // whatever the session kind.
        if (nameIn instanceof BinderyName) {
            return BinderyNameImpl.nameToObjectId(nameIn.getName(), ((BinderyName) nameIn).getType(), callsService);
        }

        return ObjectNameImpl.nameToObjectId(nameIn.getName(), callsService, netService, sessionIsNDS);
    }

    public static int nameToObjectId(String bindery_name, CallsService callsService, NetService netService,
            boolean sessionIsNDS) throws NSIException {
        // On an NDS session the name is mapped through the directory first. If that fails and the
        // string parses as a bindery name, the lookup falls back to the bindery. Otherwise the
        // failure is rethrown, with non-NSI exceptions wrapped.
        try {
            if (sessionIsNDS == true) {
                com.novell.java.lang.IntegerBuffer sid = new com.novell.java.lang.IntegerBuffer();
                netService.mapNameToID(bindery_name, sid);
                return sid.intValue();
            }
        } catch (Exception e) {
            if (BinderyName.isNameType(bindery_name) == true) {
                return nameToObjectId(new BinderyName(bindery_name, true), callsService, netService, sessionIsNDS);
            } else if (e instanceof NSIException) {
                throw ((NSIException) e);
            } else {
                throw new NSIException("Check Root Cause", e);
            }
        }

        // not an NDS session: look the name up in the bindery
        return nameToObjectId(new BinderyName(bindery_name, true), callsService, netService, sessionIsNDS);
    }

    public static ObjectName objectIdToObjectName(int objectId, CallsService callsService, NetService netService,
            boolean sessionIsNDS) throws NSIException {
        // Id 0 is rejected before any lookup.
        if (objectId == 0) {
            throw new NSIException();
        }

        ObjectNameImpl name = null;
        if (sessionIsNDS == true) {
            // The directory lookup comes first. An NSIException here falls through to the bindery
            // lookup, while session and remote failures are rethrown wrapped.
            try {
                StringBuffer dn = new StringBuffer();
                netService.mapIDToName(objectId, dn);
                name = new ObjectNameImpl(dn.toString(), callsService, netService, sessionIsNDS);
                name.setObjectId(objectId);

                return name;
            } catch (NSIException e) {
                // well let's try bindery.....
            } catch (SessionException e) {
                throw new NSIException(e.getMessage(), 0, e);
            } catch (RemoteException e) {
                throw new NSIException(e.getMessage(), 0, e);
            }
        }

        try {
            return BinderyNameImpl.objectIdToBinderyName(objectId, callsService);
        } catch (NSIException e1) {
            // This completion code yields a plain ObjectName with an empty name, and no id,
            // instead of an error. Any other code is rethrown.
            if (e1.getCCode() == 0x89FC) {
                return new ObjectName("");
            }
            throw e1;
        }
    }

    /**
     * Sets the name of the object and looks up its object id.
     *
     * @param name
     *            The name of the object.
     */
    @Override
    public void setName(String name) {
        // Setting a non-null name also resolves its id, and a failed lookup leaves the id at -1. A
        // null name leaves the id unchanged.
        super.setName(name);
        if (name != null) {
            try {
                this.setObjectId(nameToObjectId(name, callsService, netService, sessionIsNDS));
            } catch (NSIException e) {
                // stay invalid
                this.setObjectId(-1);
            }
        }
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    /**
     * Reverses the byte order, so 0x12345678 becomes 0x78563412.
     */
    public static int swap32(int d) {
        int[] c = new int[4];
        for (int x = 3; x >= 0; x--) {
            c[x] = ((d >>> (8 * x)) & 0xff);
            if (c[x] < 0) {
                c[x] &= 0xff;
            }
        }
        return (c[0] << 24) + (c[1] << 16) + (c[2] << 8) + (c[3]);
    }
}
