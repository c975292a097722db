/*
 * Builds one single-valued partition attribute from already fetched sync information. The value is
 * chosen by matching the attribute name case-insensitively against four known names. Any other
 * name is rejected with InvalidAttributeIdentifierException.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.nds.NdsInteger;

import javax.naming.NamingException;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.InvalidAttributeIdentifierException;

public class NetPartitionAttribute extends BasicAttribute
{
    public NetPartitionAttribute(String objectName, 
		      NetEnvironment environment,
                      String attrName,
                      NetPartitionSyncInfo psi) 
    	throws NamingException
    {
        super(attrName);
	
	new PartitionFunctions(environment);

        // The attribute keeps the caller's spelling as its ID, for example "server read", while
        // matching ignores case.
        if (attrName.equalsIgnoreCase("Name") ) 
            add(psi.getEntryName());
        else if (attrName.equalsIgnoreCase("Server Read") )
	    add(psi.getServerRead());
        else if (attrName.equalsIgnoreCase("Last Successful Sync Time") )
	    add(new NdsInteger(psi.getLastSuccessfulSyncTime()));
        else if (attrName.equalsIgnoreCase("Last Attempted Sync Time") )
	    add(new NdsInteger(psi.getLastAttemptedSyncTime()));
        else 
	    throw new InvalidAttributeIdentifierException (attrName);
    }
}
