package com.novell.service.bindery;

import com.novell.utility.naming.directory.StaticClassDefContext;

/**
 * Class definition of a bindery object. attrNames are the attributes every object has besides its
 * properties: [0] the object type (the "+hex" of its name), [1] its ID, [2] its security and [3]
 * whether it is dynamic. Creating an object needs [0], [2] and [3].
 */
public class BinderyObjectClassDefContext extends StaticClassDefContext
{
    /**
     * Other classes index this array by position, so the order of the four names must not change.
     */
    public final String[] attrNames = { "Object Type", "Object ID", "Object Security", "Object Dynamic" };

    public BinderyObjectClassDefContext()
    {
        super("ClassDefinition/BinderyObject");
        // The ID is left out of MUST, so creating an object needs only the type, security and
        // dynamic attributes.
        initAttributes(
            new String[] { "NAME", "MUST" },
            new Object[][] { { "BinderyObject" }, { attrNames[0], attrNames[2], attrNames[3] } });
    }
}
