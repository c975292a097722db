package com.novell.service.ncpext;

import com.novell.utility.naming.spi.ReferenceFactory;

import java.util.Hashtable;

import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

/**
 * Makes the Reference to the NCP extensions of a server: to one extension when the environment
 * names it ("NCPExtensionName"), else to the list of them. NCPExtensionObjectFactory makes the
 * context back, on the session the environment holds.
 */
public class ReferenceFactoryImpl implements ReferenceFactory
{
    public Reference createReference(Hashtable environment) throws NamingException
    {
        String extensionName = (String) environment.get("NCPExtensionName");
        if (extensionName == null)
            return new Reference("com.novell.service.ncpext.NCPExtensionInitialDirContext",
                "com.novell.service.ncpext.NCPExtensionObjectFactory", "");
        return new Reference("com.novell.service.ncpext.NCPExtensionDirContext",
            new StringRefAddr("NCPExtensionName", extensionName),
            "com.novell.service.ncpext.NCPExtensionObjectFactory", "");
    }
}
