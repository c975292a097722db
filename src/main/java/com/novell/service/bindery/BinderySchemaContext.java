/*
 * Builds a fixed two-level schema tree: the root binds "ClassDefinition" to a child
 * StaticSchemaContext, and that child binds "BinderyObject" to a BinderyObjectClassDefContext.
 */
package com.novell.service.bindery;

import com.novell.utility.naming.directory.StaticSchemaContext;

/**
 * Static schema of a bindery: ClassDefinition holds the one class, BinderyObject, that every
 * bindery object has.
 */
public class BinderySchemaContext extends StaticSchemaContext
{
    public BinderySchemaContext()
    {
        super("");

        StaticSchemaContext classDefinitions = new StaticSchemaContext("ClassDefinition");
        // The three arrays are parallel: the name, the class name string and the object at one
        // index describe one binding.
        initBindingsAndPairs(
            new String[] { "ClassDefinition" },
            new String[] { "com.novell.utility.naming.directory.StaticSchemaContext" },
            new Object[] { classDefinitions });
        classDefinitions.initBindingsAndPairs(
            new String[] { "BinderyObject" },
            new String[] { "com.novell.service.bindery.BinderyObjectClassDefContext" },
            new Object[] { new BinderyObjectClassDefContext() });
    }
}
