/*
 * Turns raw directory entries into typed Java wrapper contexts. A base-class name such as "User"
 * is looked up in a static table to get a wrapper class name, and that class is built by
 * reflection from the raw entry and the environment the entry reports. Names and JNDI references
 * come in through getContextInstance(String, Environment) and getObjectInstance, which get a raw
 * context from a transport-level factory and then send it down the reflective path. All state is
 * static and filled once when the class loads, so any two instances behave the same.
 */
package com.novell.service.nds.naming.local;

import com.novell.service.jncp.NSIException;
import com.novell.service.nds.naming.NdsDataAccessor;
import com.novell.service.nds.naming.NdsEnvironment;
import com.novell.service.nds.naming.NdsName;
import com.novell.service.nds.naming.NetSyntax;
import com.novell.service.nds.naming.TransportContextFactoryBuilder;
import com.novell.utility.naming.Environment;
import com.novell.utility.naming.URLParser;
import com.novell.utility.naming.spi.ContextFactory;
import com.novell.utility.naming.spi.ContextFactoryBuilder;

import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.CompoundName;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

public final class NdsContextFactory implements ContextFactory {

    /**
     * Supplies the transport-level factory that resolves a name string to the raw, unwrapped
     * context.
     */
    private static ContextFactoryBuilder builder = new TransportContextFactoryBuilder();

    /**
     * Fallback wrapper class, used when a base class has no entry in wrapperClasses.
     */
    private static String defaultClass = "com.novell.service.nds.naming.local.NdsDirContext";

    /**
     * Keys are base-class names as the directory reports them, and values are fully qualified
     * wrapper class names. Each wrapper class must declare a constructor taking
     * NdsDirContextWrappable and NdsEnvironment, or getContextInstance cannot build it.
     */
    private static Properties wrapperClasses = new Properties();

    static {

	wrapperClasses.put("AFP Server",
			   "com.novell.service.nds.naming.local.AFPServerDirContext");

	wrapperClasses.put("Alias",
			   "com.novell.service.nds.naming.local.AliasDirContext");

	wrapperClasses.put("Bindery Object",
			   "com.novell.service.nds.naming.local.BinderyObjectDirContext");

	wrapperClasses.put("Bindery Queue",
			   "com.novell.service.nds.naming.local.BinderyQueueDirContext");

	wrapperClasses.put("Computer",
			   "com.novell.service.nds.naming.local.ComputerDirContext");

	wrapperClasses.put("Country",
			   "com.novell.service.nds.naming.local.CountryDirContext");

	wrapperClasses.put("Directory Map",
			   "com.novell.service.nds.naming.local.DirectoryMapDirContext");

	wrapperClasses.put("Group",
			   "com.novell.service.nds.naming.local.GroupDirContext");

	wrapperClasses.put("List",
			   "com.novell.service.nds.naming.local.ListDirContext");

	wrapperClasses.put("Locality",
			   "com.novell.service.nds.naming.local.LocalityDirContext");

	wrapperClasses.put("Message Routing Group",
			   "com.novell.service.nds.naming.local.MessageRoutingGroupDirContext");

	wrapperClasses.put("Messaging Server",
			   "com.novell.service.nds.naming.local.MessagingServerDirContext");

	wrapperClasses.put("NCP Server",
			   "com.novell.service.nds.naming.local.NCPServerDirContext");

	wrapperClasses.put("Organization",
			   "com.novell.service.nds.naming.local.OrganizationDirContext");

	wrapperClasses.put("Organizational Role",
			   "com.novell.service.nds.naming.local.OrganizationalRoleDirContext");

	wrapperClasses.put("Organizational Unit",
			   "com.novell.service.nds.naming.local.OrganizationalUnitDirContext");

	wrapperClasses.put("Print Server",
			   "com.novell.service.nds.naming.local.PrintServerDirContext");

	wrapperClasses.put("Printer",
			   "com.novell.service.nds.naming.local.PrinterDirContext");

	wrapperClasses.put("Profile",
			   "com.novell.service.nds.naming.local.ProfileDirContext");

	wrapperClasses.put("Queue",
			   "com.novell.service.nds.naming.local.QueueDirContext");

	wrapperClasses.put("Top",
			   "com.novell.service.nds.naming.local.TopDirContext");

	wrapperClasses.put("Unknown",
			   "com.novell.service.nds.naming.local.UnknownDirContext");

	wrapperClasses.put("User",
			   "com.novell.service.nds.naming.local.UserDirContext");

	wrapperClasses.put("Volume",
			   "com.novell.service.nds.naming.local.VolumeDirContext");

    }

    public NdsContextFactory() {
    }

    /**
     * The environment argument is ignored, because the factory keeps no per-instance state.
     */
    public NdsContextFactory(NdsEnvironment environment) {
    }

    /**
     * Parses with NetSyntax and returns the canonical string. A null input is treated as the empty
     * name.
     */
    private String getCanonicalName(String string) throws NamingException {
		NdsName temp = new NdsName(string == null ? "" : string, new NetSyntax());
		return temp.getCanonicalString();
    }

    /**
     * Takes either a raw entry, whose base class is then asked for, or a base-class name given
     * directly. For example, "Group" yields the GroupDirContext class name, and any name missing
     * from the table yields the NdsDirContext default.
     */
    public String getClassName(Object object) throws NamingException {

	String base;

	try {

	    if (object instanceof NdsDataAccessor) {

		base = ((NdsDataAccessor)object).getBaseClass();

	    } else if (object instanceof String) {

		base = (String)object;
	    
	    } else {

		// Any other argument type, null included, is rejected.
		throw new NamingException();

	    }

	    return wrapperClasses.getProperty(base, defaultClass);

	} catch (NSIException tryAgain) {

	    // A failure while reading the base class is reported as a plain NamingException, without
	    // the NSIException as cause.
	    throw new NamingException();

	}
		
    }

    /**
     * Loads the class named by getClassName, finds its two-argument constructor and calls it with
     * the entry itself and the environment the entry reports. An argument that is not an
     * NdsDataAccessor is rejected, and each reflective failure is rethrown as NamingException with
     * the original exception as root cause.
     */
    public Context getContextInstance(Object object) throws NamingException {

	if (object instanceof NdsDataAccessor) {

	    NdsDataAccessor accessor = (NdsDataAccessor)object;

	    try {

		// getDeclaredConstructor also finds the protected constructors the wrapper classes
		// declare. The call is allowed because this factory is in the same package as those
		// classes.
		return (Context)Class.
		    forName(getClassName(accessor)).
		    getDeclaredConstructor(
			       new Class[] {
				       Class.forName("com.novell.service.nds.naming.NdsDirContextWrappable"),
				       Class.forName("com.novell.service.nds.naming.NdsEnvironment")
			       }).
		    newInstance(new Object[] {
				    accessor,
				    accessor.getEnvironmentInstance()
				});

	    } catch (ClassNotFoundException e) {

		NamingException ne = new NamingException();
		ne.setRootCause(e);
		throw ne;

	    } catch (SecurityException e) {

		NamingException ne = new NamingException();
		ne.setRootCause(e);
		throw ne;

	    } catch (NoSuchMethodException e) {

		NamingException ne = new NamingException();
		ne.setRootCause(e);
		throw ne;

	    } catch (InstantiationException e) {

		NamingException ne = new NamingException();
		ne.setRootCause(e);
		throw ne;

	    } catch (IllegalAccessException e) {

		NamingException ne = new NamingException();
		ne.setRootCause(e);
		throw ne;

	    } catch (IllegalArgumentException e) {

		NamingException ne = new NamingException();
		ne.setRootCause(e);
		throw ne;

	    } catch (InvocationTargetException e) {

		// An exception thrown by the wrapper's own constructor arrives inside
		// InvocationTargetException, so the root cause stored here is that wrapper, not the
		// constructor's exception itself.
		NamingException ne = new NamingException();
		ne.setRootCause(e);
		throw ne;

	    }

	} else {

	    throw new NamingException();

	}

    }

    /**
     * Resolves in two stages. The transport builder picks a factory for this name and environment,
     * that factory returns the raw context, and the reflective overload then wraps it; a raw
     * context that is not an NdsDataAccessor is rejected there.
     */
    public Context getContextInstance(String string,
				      Environment environment)
    throws NamingException {

	// Reuses the caller's environment when it already is an NdsEnvironment, and otherwise builds
	// one from it.
	NdsEnvironment ndsEnvironment = getEnvironmentInstance(environment);

	return getContextInstance(builder.createContextFactory(string, ndsEnvironment).
	    getContextInstance(string, ndsEnvironment));

    }

    public Context getContextInstance(String string,
				      Object object,
				      Environment environment)
    throws NamingException {

	// This factory does not support building a context from a name together with an object.
	throw new OperationNotSupportedException();

    }

    private NdsEnvironment getEnvironmentInstance(Environment environment)
	throws NamingException {

	if (environment instanceof NdsEnvironment) {

	    return (NdsEnvironment)environment;

	} else {

	    return new NdsEnvironment(environment);

	}

    }

    /**
     * Serves as the JNDI object-factory entry point. A Reference is read as a URL whose provider
     * part goes into the environment and whose path is made canonical and resolved, a String or
     * CompoundName is resolved as given, and any other type yields null.
     */
    public Object getObjectInstance(Object reference,
				    Name name,
				    Context context,
				    Hashtable table)
    throws Exception {

	try {

	    // Each call starts from a new environment built from the supplied table, so the provider
	    // URL set below applies only to this resolution.
	    NdsEnvironment environment = new NdsEnvironment(table);

	    if (reference instanceof Reference) {

		Reference temp = (Reference)reference;

		// Only the first address is read. It must be a StringRefAddr holding a String, or the cast
		// throws ClassCastException, which is not caught here and reaches the caller.
		StringRefAddr address = (StringRefAddr)temp.get(0);

		URLParser parser = new URLParser((String)address.getContent());

		environment.addToEnvironment("java.naming.provider.url", parser.getURL());

		String path = parser.getPath();

		// The path is made canonical before resolution; a null path becomes the empty name.
		return getContextInstance(getCanonicalName(path), environment);

	    } else if (reference instanceof String) {

		return getContextInstance((String)reference, environment);

	    } else if (reference instanceof CompoundName) {

		return getContextInstance(reference.toString(), environment);

	    } else {

		return null;

	    }

	} catch (javax.naming.NamingException ne) {

	    // Naming failures are not passed on. The caller gets null, the same result as for an
	    // unsupported reference type.
	    return null;

	}

    }

}
