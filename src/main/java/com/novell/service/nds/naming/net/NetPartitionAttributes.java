/*
 * Builds the attribute set of a partition from its sync information, one NetPartitionAttribute per
 * recognised name. When specific names are requested, unknown ones are skipped and the sync info
 * is fetched at most once. Every recognised name needs that one sync-info record. When no names
 * are requested, all four attributes are built from a single fetch.
 */
package com.novell.service.nds.naming.net;

import com.novell.utility.naming.directory.NAttributes;

import java.util.Hashtable;

import javax.naming.NamingException;
import javax.naming.directory.AttributeInUseException;

public class NetPartitionAttributes extends NAttributes
{
    private static String [] attrNames = {"Name",  
        		"Server Read",
        		"Last Successful Sync Time",
            		"Last Attempted Sync Time"};

    /**
     * Lazily filled map from upper-cased attribute name to the information group it needs; static,
     * so it is shared by every instance.
     */
    private static Hashtable mapAttrset = null;

    private PartitionFunctions pf;

    public NetPartitionAttributes(String objectName, 
		      NetEnvironment environment,
                      String[] requestedAttrNames) 
    	throws AttributeInUseException, NamingException
    {
        if (mapAttrset == null) {
            mapAttrset = new Hashtable();
            mapAttrset.put(attrNames[0].toUpperCase(), "Sync Info");
            mapAttrset.put(attrNames[1].toUpperCase(), "Sync Info");
            mapAttrset.put(attrNames[2].toUpperCase(), "Sync Info");
            mapAttrset.put(attrNames[3].toUpperCase(), "Sync Info");
        }
        String mappedAttr = null;
        int i;
	NetPartitionAttribute pa;

	NetPartitionSyncInfo psi = null;

	pf = new PartitionFunctions(environment);

        if (requestedAttrNames != null) {
            int len = requestedAttrNames.length;
            for (i=0; i < len; i++) {
                // Lookup is by upper-cased name, so "last attempted sync time" matches. A name
                // such as "Foo" maps to null and is skipped without error.
                mappedAttr = (String)(mapAttrset.get(requestedAttrNames[i].toUpperCase()));
                if (mappedAttr == null) {
                    continue;
                }
                // The sync info is fetched on the first recognised name and reused for later ones,
                // so {"Name", "Server Read"} causes one fetch.
                if (mappedAttr.equals("Sync Info") && psi==null) { 
		    psi=pf.getPartitionSyncInfo(objectName); 
		}
		// The requested spelling is passed on, so the attribute's ID is the one the caller used.
		pa = new NetPartitionAttribute(objectName, 
					environment, 
					requestedAttrNames[i], 
					psi);
		put(pa);
            }
        }
        else {
            int len = attrNames.length;
           
	    // No names requested means every known attribute, all built from one sync-info fetch.
	    psi=pf.getPartitionSyncInfo(objectName);

            for (i=0; i < len; i++) {
		pa = new NetPartitionAttribute(objectName, 
					       environment, 
					       attrNames[i],
						psi);
                put(pa);
            }
        }
    }
    
    /*
     * Attribute identifiers in this set are compared case-insensitively.
     */
    public boolean IsCaseIgnored() {
        return true;
    }
}
