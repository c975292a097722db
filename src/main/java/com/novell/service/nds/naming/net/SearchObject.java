package com.novell.service.nds.naming.net;

import com.novell.service.jncpv2r.net.NetBuffer;
import com.novell.service.jncpv2r.net.NetObjectInfo;
import com.novell.service.toolkit.jcl.NWInteger;

import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;

/**
 * 
 * <DL><DD><U>INTERNAL DOCUMENTATION</U></DL>
 * SearchObject is a helper class that holds an object's name along with a list
 * of its matching attributes. Once the list is complete it is sent back to the
 * 	NetDirContext which creates and returns an appropriately configured
 *  NetSearchResult to the caller.
 *  
 */

/* package */ class SearchObject {
    private String objectName;
    private NetObjectInfo ndsObjectInfo = new NetObjectInfo();
    private Vector attrIds = new Vector();
    private Attributes attrs;

    public SearchObject(NetBuffer buf, NetEnvironment environment) throws NamingException {
        StringBuffer objName = new StringBuffer();
        NWInteger attrCount = new NWInteger();

        // getObjectName fills the name, the attribute count and ndsObjectInfo together. The
        // attributes are then read from the same buffer, so this call must come first.
        buf.getObjectName(objName, attrCount, ndsObjectInfo);
        objectName = objName.toString();
        int count = attrCount.getValue();
        attrs = new BasicAttributes();
        // This runs exactly count times, and each NetAttribute reads its own entry from buf. A
        // count of zero or less leaves attrs empty.
        while(count-- > 0) {
            attrs.put(new NetAttribute(objectName, environment, buf));
        }
    }
    /**
     * Only the names are compared; attributes are ignored. Null or any other type gives false.
     */
    protected boolean equalsApproximate(Object obj) {
        if (obj == null) return false;
        if (obj instanceof SearchObject) {
            SearchObject comp = (SearchObject) obj;
            if (objectName.equals(comp.getName())) return true;
        }
        return false;
    }
    public Attributes getAttributes() {
        return attrs;
    }
    public String getName() {
        return objectName;
    }
    public NetObjectInfo getNdsObjectInfo() {
        return ndsObjectInfo;
    }
	public void mergeAttributes(Attributes in) throws NamingException {
		Attribute a;
		
		for (NamingEnumeration ne = in.getAll(); ne.hasMoreElements();) {
			a = (Attribute) ne.next();
			// attrs is a default BasicAttributes, so IDs match case-sensitively. An ID that
			// differs only in case is added as a separate attribute.
			Attribute attr = attrs.get(a.getID());
			if (attr == null) {
				// this is a new attribute for this object. just add it
				attrs.put(a);
			} else {
				// we found a matching attribute, so loop through the values and add
				// them to it
				for (NamingEnumeration ve = a.getAll(); ve.hasMoreElements();) {
					Object obj = ve.next();
					attr.add(obj);
				}
			}
		}
	}
}
