package com.novell.service.file.nw.naming;

import java.util.Hashtable;

import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.directory.DirContext;
import javax.naming.spi.ObjectFactory;

/**
 * A NetWare filesystem class factory for getting sub-context object instances.
 * 
 */

public
class ContextFactoryImpl
    implements ObjectFactory
{
    /**
     * Context type codes for getContextInstance. Any other value throws IllegalArgumentException.
     */
    static final int CREATE_VOLUME_CONTEXT = 0;
    static final int CREATE_DIR_CONTEXT = 1;
    static final int CREATE_FILE_CONTEXT = 2;
    static final int CREATE_SCHEMA_CONTEXT = 3;
    static final int CREATE_SCHEMA_CLASSDEF_CONTEXT = 4;
    static final int CREATE_SCHEMA_ATTRDEF_CONTEXT = 5;
    static final int CREATE_SCHEMA_SYNTAX_CONTEXT =  6;

    /**
     * context is used only by the directory, file and class definition cases. For directory and
     * file it must be a DirectoryDirContext, or the cast throws ClassCastException.
     */
    public static
    DirContext getContextInstance(
                        DirContext context,
                        String fullDirName,
                        FSEnvironment env,
                        int contextType)
        throws NamingException
    {
        DirContext dirContext = null;

        switch(contextType)
        {
            case CREATE_VOLUME_CONTEXT:
                dirContext = new VolumeDirContext(env);
                break;

            case CREATE_DIR_CONTEXT:
                dirContext = new DirectoryDirContext((DirectoryDirContext) context, fullDirName, env);
                break;

            case CREATE_FILE_CONTEXT:
                dirContext = new FileDirContext((DirectoryDirContext) context, fullDirName, env);
                break;

            case CREATE_SCHEMA_CONTEXT:
                dirContext = new Schema(env);
                break;

            case CREATE_SCHEMA_CLASSDEF_CONTEXT:
                // Class definition type: 0 server, 1 volume, 2 directory, 3 file
                int type = -1;

                // These checks are not exclusive. If context is an instance of several of these
                // classes, the last matching check decides the type.
                if (context instanceof FileSystemInitialDirContext)
                {
                    type = 0;
                }

                if (context instanceof VolumeDirContext)
                {
                    type = 1;
                }

                if (context instanceof DirectoryDirContext)
                {
                    type = 2;
                }

                if (context instanceof FileDirContext)
                {
                    type = 3;
                }

                // An unrecognised context is reported as a NamingException whose root cause is an
                // IllegalArgumentException.
                if (type == -1)
                {
                    IllegalArgumentException ie =
                        new IllegalArgumentException();

                    NamingException ne = new NamingException();

                    ne.setRootCause(ie);

                    throw ne;
                }

                dirContext = new SchemaClassDef(type, env);
                break;

            case CREATE_SCHEMA_ATTRDEF_CONTEXT:
                dirContext = new SchemaAttrDef(env);
                break;

            case CREATE_SCHEMA_SYNTAX_CONTEXT:
                dirContext = new SchemaSyntaxDef(env);
                break;

            default:
                throw new IllegalArgumentException(String.valueOf(contextType));
        }

        return dirContext;
    }

    /**
     * Creates an instance of a filesystem InitialDirContext
     * object from a javax.naming.RefAddr object of type
     * "com.novell.service.file.ServerPathRefAddr" containing a
     * composite name whose first component is the server name and
     * whose second component is the path on that server.
     *
     * @param obj A Reference object type representing the filesystem
     *          PATH.
     * @param name This parameter is not used.
     * @param nameCtx This parameter is not used.
     * @param environment A Hashtable of optional environment details.
     * @return The context object, or null if none can be returned.
     */
    public
    Object getObjectInstance(
        Object obj,
        Name name,
        Context nameCtx,
        Hashtable environment)
        throws Exception
    {
        Object returnedObject=null;

        // Any failure, such as a missing RefAddr or a path with fewer than two components, is
        // swallowed and null is returned. Under the ObjectFactory contract this lets other
        // factories try.
        try
        {
            if (obj instanceof Reference)
            {
                Reference rptr = (Reference) obj;

                RefAddr raddr = rptr.get("com.novell.service.file.ServerPathRefAddr");

                String serverPath = (String) raddr.getContent();

                // Parse addresses into server and a possible path.

                Name cname = new CompositeName(serverPath);

                // Example: "SRV/VOL:PUBLIC" gives server "SRV" and path "VOL:PUBLIC". Components
                // after the second are ignored.
                String serverName = cname.get(0);

                String path = cname.get(1);

                returnedObject = getObjectInstance(serverName, path, environment);
            }
            else // Pass it back (Don't know what else to do)
            if ((obj instanceof FileSystemInitialDirContext) |
                (obj instanceof DirEntryDirContext)         )
            {
                returnedObject = obj;
            }
        }
        catch (Exception e)
        {
            returnedObject = null;
        }

        return returnedObject;
    }

    /**
     * Creates an instance of a filesystem InitialDirContext
     * object from the passed in serverName and optional path to that serverName.
     *
     * @param serverName Filesystem server name in a String object.
     * @param fullDirName Optional extra path to look up.
     * @param environment A Hashtable of optional environment details.
     * @return The initial context, or the object found at the path.
     */
    public static
    Object getObjectInstance(
        String serverName,
        String fullDirName,
        Hashtable environment)
        throws Exception
    {
        FileSystemInitialDirContext initDirContext =
            new FileSystemInitialDirContext(serverName, environment);

        Object dirContext = initDirContext;

        // A null or empty path returns the initial context itself. Otherwise whatever object is
        // bound at that path is returned.
        if ((fullDirName != null) && (fullDirName.length() > 0))
        {
            dirContext = initDirContext.lookup(fullDirName);
        }

        return dirContext;
    }
}
