package com.novell.service.file.nw.naming;

import com.novell.service.file.nw.NameSpace;
import com.novell.service.jncp.NSIException;
import com.novell.service.session.SessionException;
import com.novell.service.session.xplat.CallsService;
import com.novell.service.session.xplat.Version;
import com.novell.utility.naming.directory.NAttributes;
import com.novell.utility.naming.directory.StaticSchemaContext;
import com.sun.jndi.toolkit.ctx.ComponentDirContext;
import com.sun.jndi.toolkit.ctx.Continuation;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.directory.AttributeModificationException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;

/**
 * This class is used as a penultimate destination for NCP-based FileSystemContexts.
 *
 * The last destination is an instance of VolumeDirContext as created by {@link ContextFactoryImpl}.
 */
public class FileSystemInitialDirContext extends ComponentDirContext implements Referenceable
{
	/**
	 * List of volume names scanned from mounted volumes.
	 */
	private String[] volNames = null;

	/**
	 * List of volume numbers scanned from mounted volumes.
	 * The volume number is used to get name space information.
	 */
	private int[] volNumbers = null;

	/**
	 * List of name spaces for each mounted volume.
	 * This is scanned from mounted volumes.
	 */
	private int[][] volNameSpaces = null;

	/**
	 * List of default name spaces for each mounted volume.
	 * If a volume does not currently have the default name space loaded,
	 * the value will be 0.
	 */
	private int[] defaultNameSpaces = null;

	/**
	 * Server name.
	 */
	private String serverName;

	/**
	 * The name space from the name parameter of the lookup operation.
	 */
	private String selectedNameSpace;

	/**
	 * The volume name from the name parameter of the lookup operation.
	 */
	private String selectedVolumeName;

	/**
	 * Taken from the environment once at construction; every mount, dismount and volume scan goes
	 * through it.
	 */
	private CallsService callsService;

	/**
	 * Replaced by the result of setNSandVolume on each successful volume lookup.
	 */
	private FSEnvironment environment = null;

	/**
	 * Cached SchemaClassDef class.
	 */
	static Class schemaClassDefClass;

	/**
	 * Constructs an initial context handle.
	 *
	 * @param serverName    Name of the server to connect to.
	 * @param environment   Configuration data.
	 * @exception NamingException   Error creating the environment.
	 */
	public FileSystemInitialDirContext(String serverName, Hashtable environment) throws NamingException
	{
		super();

		this.serverName = serverName;
		// The environment must be built before callsService is read from it, so keep these two
		// lines in this order.
		this.environment = new FSEnvironment(environment, serverName);
		this.callsService = this.environment.getCallsService();
	}

	public Object addToEnvironment(String propName, Object propVal) throws NamingException
	{
		return environment.addToEnvironment(propName, propVal);
	}

	protected void c_bind(Name name, Object obj, Continuation cont) throws NamingException
	{
		// This root only holds volumes, so bind, rebind, rename and unbind are always refused.
		cont.setError(this, name);
		throw cont.fillInException(new OperationNotSupportedException());
	}

	protected void c_bind(
		Name name,
		Object obj,
		Attributes attrs,
		Continuation cont
	) throws NamingException
	{
		cont.setError(this, name);
		throw cont.fillInException(new OperationNotSupportedException());
	}

	protected Context c_createSubcontext(Name name, Continuation cont) throws NamingException
	{
		// What we do depends on the name.
		if (name.isEmpty())
		{
			// It is trying to create [Root]; punt.
			cont.setError(this, name);
			throw cont.fillInException(new InvalidNameException());
		}

		// Try to add the volume name as a mounted volume.
		try
		{
			// Upper-cased because findVolume upper-cases names before comparing them with the
			// scanned volume names.
			callsService.smMountVolume(name.toString().toUpperCase(), null);
		}
		catch (Exception e)
		{
			NamingException ne = new NamingException(e.getMessage());
			ne.setRootCause(e);
			cont.setError(this, name);
			throw cont.fillInException(ne);
		}

		// Looks the new volume up so the caller gets the same VolumeDirContext a lookup returns;
		// this rescans volumes, so it relies on the mount having succeeded.
		Object answer = (Context) c_lookup(name, cont);
		return (Context) answer;
	}

	protected DirContext c_createSubcontext(
		Name name,
		Attributes attrs,
		Continuation cont
	) throws NamingException
	{
		cont.setError(this, name);
		throw cont.fillInException(new OperationNotSupportedException());
	}

	protected void c_destroySubcontext(Name name, Continuation cont) throws NamingException
	{
		// What we do depends on the name.
		if (name.isEmpty())
		{
			// It is trying to destroy the initial context; punt.
			cont.setError(this, name);
			throw cont.fillInException(new InvalidNameException());
		}

		// Try to dismount the volume name.
		try
		{
			// Upper-cased for the same reason as in c_createSubcontext.
			callsService.smDismountVolumeByName(name.toString().toUpperCase());
		}
		catch (Exception e)
		{
			NamingException ne = new NamingException(e.getMessage());
			ne.setRootCause(e);
			cont.setError(this, name);
			throw cont.fillInException(ne);
		}
	}

	protected Attributes c_getAttributes(
		Name name,
		String[] attrIds,
		Continuation cont
	) throws NamingException
	{
		Attributes answer;

		// What we do depends on the name.
		if (!name.isEmpty())
		{
			// It is not the empty name, so resolve the first component.
			resolveNext(name, cont);
			answer = null;
		}
		else
		{
			// It is the empty name, so return an empty Attributes list.
			cont.setSuccess();
			answer = new NAttributes(true);
		}
		return answer;
	}

	protected NameParser c_getNameParser(Name name, Continuation cont) throws NamingException
	{
		NameParser answer;

		// What we do depends on the name.
		if (!name.isEmpty())
		{
			// It is not the empty name, so resolve the first component.
			resolveNext(name, cont);
			answer = null;
		}
		else
		{
			// It is the empty name, so return [Root]'s parser.
			cont.setSuccess();
			// false selects the non-schema parser; equals compares this flag and the server name.
			answer = new FileSystemNameParser(getServerName(), false);
		}

		return answer;
	}

	protected DirContext c_getSchema(Name name, Continuation cont) throws NamingException
	{
		DirContext answer;

		// What we do depends on the name.
		if (!name.isEmpty())
		{
			// It is not the empty name, so resolve the first component.
			resolveNext(name, cont);
			answer = null;
		}
		else
		{
			// It is the empty name, so return [Root]'s schema.
			cont.setSuccess();
			answer = new Schema(environment);
		}

		return answer;
	}

	protected DirContext c_getSchemaClassDefinition(
		Name name,
		Continuation cont
	) throws NamingException
	{
		DirContext answer;

		// What we do depends on the name.
		if (!name.isEmpty())
		{
			// It is not the empty name, so resolve the first component.
			resolveNext(name, cont);
			answer = null;
		}
		else
		{
			// It is the empty name, so return [Root]'s schema def.
			DirContext staticDC;
			Binding[] bindingArray = new Binding[1];
			Binding b;

			// The class is loaded once and cached in the static field; if it cannot be found,
			// loadClass throws NoClassDefFoundError.
			Class scdClass = ((schemaClassDefClass != null) ? schemaClassDefClass : (schemaClassDefClass = loadClass("com.novell.service.file.nw.naming.SchemaClassDef")));
			b = new Binding("Initial", scdClass.getName(), new SchemaClassDef(this, environment));

			bindingArray[0] = b;
			// A one-binding schema context named [Root] whose only entry, "Initial", describes
			// this context.
			staticDC = new StaticSchemaContext("[Root]", bindingArray);

			cont.setSuccess();
			answer = staticDC;
		}

		return answer;
	}

	protected NamingEnumeration c_list(Name name, Continuation cont) throws NamingException
	{
		NamingEnumeration answer;

		// What we do depends on the name.
		if (!name.isEmpty())
		{
			// It is not the empty name, so resolve the first component.
			resolveNext(name, cont);
			answer = null;
		}
		else
		{
			// It is the empty name.
			scanVolumes(name, cont);
			cont.setSuccess();
			// scanVolumes has just refreshed the arrays, so each list reflects the volumes mounted
			// now; volNames and volNameSpaces share indexes.
			answer = new VolumeNCEnumerator(volNames, volNameSpaces);
		}

		return answer;
	}

	protected NamingEnumeration c_listBindings(Name name, Continuation cont) throws NamingException
	{
		NamingEnumeration answer;

		// What we do depends on the name.
		if (!name.isEmpty())
		{
			// It is not the empty name, so resolve the first component.
			resolveNext(name, cont);
			answer = null;
		}
		else
		{
			// It is the empty name.
			scanVolumes(name, cont);
			cont.setSuccess();
			// Bindings get the environment without the server prefix, unlike getEnvironment, which
			// includes it.
			answer = new VolumeBindingEnumerator(
								volNames,
								volNameSpaces,
								defaultNameSpaces,
								this.serverName,
								environment.getEnvironment(false)  //without server prefix
							);
		}

		return answer;
	}

	protected Object c_lookup(Name name, Continuation cont) throws NamingException
	{
		Object answer;

		// What we do depends on the name.
		if (name.isEmpty())
		{
			cont.setSuccess();
			answer = this;
		}
		else
		{
			// It must be the name of a volume.
			// Make sure it is somewhere in the scanned name space
			// and select the volume and name space.
			findVolume(name, cont);

			// Update the environment with the selected name space and volume,
			// then return a VolumeDirContext.
			environment = environment.setNSandVolume(selectedNameSpace, selectedVolumeName);
			// findVolume has just set selectedNameSpace and selectedVolumeName; the updated
			// environment replaces this context's own, so later calls here carry this selection.
			DirContext volumeContext = (VolumeDirContext)ContextFactoryImpl.getContextInstance(
														null,
														null,
														environment,
														0);

			cont.setSuccess();
			answer = (Object)volumeContext;
		}

		return answer;
	}

	protected Object c_lookupLink(Name name, Continuation cont) throws NamingException
	{
		// Resolves exactly as lookup does; no link handling happens at this level.
		return c_lookup(name, cont);
	}

	protected void c_modifyAttributes(
		Name name,
		int mode,
		Attributes attrs,
		Continuation cont
	) throws NamingException
	{
		// What we do depends on the name.
		if (!name.isEmpty())
		{
			// It is not the empty name, so resolve the first component.
			resolveNext(name, cont);
		}
		else
		{
			// It is the empty name; [Root] has no modifiable attributes.
			cont.setError(this, name);
			throw cont.fillInException(new AttributeModificationException());
		}
	}

	protected void c_modifyAttributes(
		Name name,
		ModificationItem[] mods,
		Continuation cont
	) throws NamingException
	{
		// What we do depends on the name.
		if (!name.isEmpty())
		{
			// It is not the empty name, so resolve the first component.
			resolveNext(name, cont);
		}
		else
		{
			// It is the empty name; [Root] has no modifiable attributes.
			cont.setError(this, name);
			throw cont.fillInException(new AttributeModificationException());
		}
	}

	protected void c_rebind(Name name, Object obj, Continuation cont) throws NamingException
	{
		cont.setError(this, name);
		throw cont.fillInException(new OperationNotSupportedException());
	}

	protected void c_rebind(
		Name name,
		Object obj,
		Attributes attrs,
		Continuation cont
	) throws NamingException
	{
		cont.setError(this, name);
		throw cont.fillInException(new OperationNotSupportedException());
	}

	protected void c_rename(Name oldName, Name newName, Continuation cont) throws NamingException
	{
		cont.setError(this, oldName);
		throw cont.fillInException(new OperationNotSupportedException());
	}

	protected NamingEnumeration c_search(
		Name name,
		String filter,
		SearchControls cons,
		Continuation cont
	) throws NamingException
	{
		NamingEnumeration answer;

		// What we do depends on the name.
		if (!name.isEmpty())
		{
			// It is not the empty name, so resolve the first component.
			resolveNext(name, cont);
			answer = null;
		}
		else
		{
			// It is the empty name, which would only make sense for
			// a search of the object attributes.
			cont.setError(this, name);
			throw cont.fillInException(new OperationNotSupportedException());
		}

		return answer;
	}

	protected NamingEnumeration c_search(
		Name name,
		String filter,
		Object[] filterArgs,
		SearchControls cons,
		Continuation cont
	) throws NamingException
	{
		NamingEnumeration answer;

		// What we do depends on the name.
		if (!name.isEmpty())
		{
			// It is not the empty name, so resolve the first component.
			resolveNext(name, cont);
			answer = null;
		}
		else
		{
			// It is the empty name, which would only make sense for
			// a search of the object attributes.
			cont.setError(this, name);
			throw cont.fillInException(new OperationNotSupportedException());
		}

		return answer;
	}

	protected NamingEnumeration c_search(
		Name name,
		Attributes matchAttrs,
		String[] attrIds,
		Continuation cont
	) throws NamingException
	{
		NamingEnumeration answer;

		// What we do depends on the name.
		if (!name.isEmpty())
		{
			// It is not the empty name, so resolve the first component.
			resolveNext(name, cont);
			answer = null;
		}
		else
		{
			// It is the empty name, which would only make sense for
			// a search of the object attributes.
			cont.setError(this, name);
			throw cont.fillInException(new OperationNotSupportedException());
		}

		return answer;
	}

	protected void c_unbind(Name name, Continuation cont) throws NamingException
	{
		cont.setError(this, name);
		throw cont.fillInException(new OperationNotSupportedException());
	}

	/**
	 * Turns the checked ClassNotFoundException into an unchecked error so static initialisers and
	 * callers need no handler.
	 */
	static Class loadClass(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException exc)
		{
			throw new NoClassDefFoundError(exc.getMessage());
		}
	}

	/**
	 * Nothing to release.
	 */
	public void close() throws NamingException
	{
	}

	/**
	 * If the name is not empty,
	 * selects the volume and name space.
	 */
	private void findVolume(
		Name name,
		Continuation cont
	) throws NamingException
	{
		// Get the volume list.
		scanVolumes(name, cont);

		// The volume names from the user may be in any case,
		// so they need to be upper-cased for comparison.
		String upperCaseName = name.toString().toUpperCase();

		boolean useDefaultNameSpace;
		int plusChar;
		// Splits at the first '+': "sys+long" gives volume SYS and name space LONG; without '+'
		// the volume's default name space is used.
		plusChar  = upperCaseName.indexOf('+');
		if (plusChar != -1)
		{
			// It has a name space attached to it.
			useDefaultNameSpace = false;

			selectedVolumeName = upperCaseName.substring(0, plusChar);
			selectedNameSpace  = upperCaseName.substring(plusChar +1);
		}
		else
		{
			// It does not have a name space attached to it.
			useDefaultNameSpace = true;
			selectedVolumeName = upperCaseName;
		}

		// Compare the volume name
		// with each of the valid volume names.
		boolean found = false;
		// Exact match against the upper-cased name; the first matching volume wins and ends the
		// loop.
		for (int volume = 0; volume < volNames.length; volume++)
		{
			if (volNames[volume].equals(selectedVolumeName))
			{
				// It is a valid volume.
				found = true;

				// defaultNameSpaces holds 0 for volumes where the chosen default name space is not
				// loaded.
				if (useDefaultNameSpace)
				{
					// Use the default name space for that volume.
					selectedNameSpace  = NameSpace.numberToName(defaultNameSpaces[volume]);
				}
				else
				{
					// Compare the given name space with each of the
					// valid name spaces for that volume.
					boolean nameSpaceValid = false;
					int ns = NameSpace.nameToNumber(selectedNameSpace);

					for (int i = 0;  i < volNameSpaces[volume].length;  i++)
					{
						if (volNameSpaces[volume][i] == ns)
						{
							// It is a valid name space.
							nameSpaceValid = true;
							// Converted back from the number so selectedNameSpace takes the
							// spelling NameSpace gives that number.
							selectedNameSpace  = NameSpace.numberToName(volNameSpaces[volume][i]);
							break;
						}
					}

					if (!nameSpaceValid)
					{
						// A known volume without the requested name space fails the same way as an
						// unknown volume.
						cont.setError(this, name);
						throw cont.fillInException(new NameNotFoundException());
					}
				}

				// Name is both valid and selected; break the loop.
				break;
			}
		}

		if (!found)
		{
			// The name of the volume is not on the list.
			cont.setError(this, name);
			throw cont.fillInException(new NameNotFoundException());
		}
	}

	public Hashtable getEnvironment() throws NamingException
	{
		// Returns the environment with the server prefix.
		return environment.getEnvironment(true);
	}

	public String getNameInNamespace() throws NamingException
	{
		return "[Root]";
	}

	public Reference getReference() throws NamingException
	{
		ReferenceFactoryImpl rfi= new ReferenceFactoryImpl();
		return rfi.createReference( this );
	}

	String getServerName()
	{
		// Reads the name from the environment, not from the serverName field.
		return environment.getServerName();
	}

	public Object removeFromEnvironment(String propName) throws NamingException
	{
		return environment.removeFromEnvironment(propName);
	}

	/**
	 * This function performs a lookup of the partially-resolved name
	 * informing this context that it should resolve the next name component.
	 */
	private void resolveNext(
		Name name,
		Continuation cont
	) throws NamingException
	{
		// c_lookup selects the volume and returns its context; setContinue hands the rest of the
		// resolution to that context.
		Object current = c_lookup(name, cont);
		if (current != null)
		{
			cont.setContinue(current, name, this);
		}
		return;
	}

	/**
	 * Scans for volumes, filling
	 * <code>volNames</code>, <code>volNameSpaces</code>,
	 *  <code>defaultNameSpaces</code>, and
	 *  <code>volNumbers</code> as side effects.
	 */
	private void scanVolumes(Name name, Continuation cont) throws NamingException
	{
		Exception exception = null;
		int errorCode = 0;

		Vector volNamesVec = new Vector();
		int volCount = 0;

		// Determine the file server version.
		int fileServerVersion = 0;
		String cnt = null;
		try {
			cnt = "CONN_SERVER_VERSION";
			String[] sAttributeID = {cnt};
			// Only the major version matters: 3 or lower uses the per-number GetVolumeName scan,
			// anything higher uses ScanMountedVolumes.
			Version sAttribute = (Version)this.environment.getSession().getAttributes(sAttributeID).getValue(cnt);
			fileServerVersion = sAttribute.majorVersion;
		}
		catch (SessionException se) {
			NamingException ne = new NamingException(se.getMessage());
			ne.setRootCause(se);
			cont.setError(this, name);
			throw cont.fillInException(ne);
		}
		catch (RemoteException re) {
			NamingException ne = new NamingException(re.getMessage());
			ne.setRootCause(re);
			cont.setError(this, name);
			throw cont.fillInException(ne);
		}

		// The two versions of the scan function return entirely
		// different data.  First, determine which version we need
		// based on the version of NetWare.
		int volumeNumber;
		if (fileServerVersion <= 3)
		{
			// Use the NetWare 3-specific GetVolumeName, starting at volume 0.
			volumeNumber = 0;
			String[] retName = new String[1];

			// The loop ends only when getVolumeName throws NSIException; its completion code then
			// decides whether that was the normal end.
			while (errorCode == 0)
			{
				try
				{
					callsService.getVolumeName(volumeNumber, retName);
				}
				catch(NSIException ex)
				{
					errorCode = ex.getCCode();
					exception = ex;
					break;
				}
				catch(SessionException ex)
				{
					// Session and remote failures are rethrown as NSIException with code 0,
					// without setting the continuation error.
					throw new NSIException(ex.getMessage(), 0, ex);
				}
				catch(RemoteException ex)
				{
					throw new NSIException(ex.getMessage(), 0, ex);
				}

				// Some volumeNumbers on NetWare 3 have nothing
				// on them; just skip them.
				if (retName[0].length() > 0)
				{
					// Stored as name, number pairs; empty slots are skipped but still advance the
					// number, so numbers can have gaps, e.g. SYS at 0 and VOL1 at 2.
					volNamesVec.addElement(retName[0]);
					volNamesVec.addElement(new Integer(volumeNumber));
					volCount ++;
				}
				volumeNumber++;
			}

			// 35224 ends the scan normally.
			if (errorCode != 0  &&  errorCode != 35224)
			{
				// Any other code is wrapped with the NSIException as root cause; 35224 falls
				// through, keeping the volumes found so far.
				NamingException ne = new NamingException(exception.getMessage());
				ne.setRootCause(exception);
				cont.setError(this, name);
				throw cont.fillInException(ne);
			}
		}
		else  //NetWare 4 and up;
		{

			// Use the ScanMountedVolumes method.
			// NOTE: This may need to run several times to retrieve the complete list.

			// Create input and output parms.
			int[][] verbLocal = new int[1][];//so use the [0] elements of every ref to get good value.
			String[][] strVerbLocal = new String[1][];
			int[] retInitLocal = new int[1];

			// Process until we run out of scan calls of the  ScanMountedVolumes method.
			volumeNumber = 0;
			while (true)
			{
				try {
					// Each call fills the one-element out arrays with parallel number and name
					// arrays and puts the next start number in retInitLocal[0]; 0 means the list
					// is complete.
					callsService.scanMountedVolumes(volumeNumber,verbLocal,strVerbLocal,retInitLocal);
				}
				catch(SessionException ex)
				{
						throw new NSIException(ex.getMessage(),0,ex);
				}
				catch(RemoteException ex)
				{
						throw new NSIException(ex.getMessage(),0,ex);
				}

				// Always process each volume.
				for (int i = 0; i < verbLocal[0].length; i++) {
					volNamesVec.addElement(strVerbLocal[0][i]);
					volNamesVec.addElement(new Integer(verbLocal[0][i]));
					volCount ++;
				}

				volumeNumber = retInitLocal[0];

				// If no more to run, exit.
				if (volumeNumber == 0)
					break;

			}  // While true, keep going until retInitLocal is zero.

		}

		// Convert the vector to an array of strings.
		volNames = new String[volCount];
		volNumbers = new int[volCount];
		// The vector holds 2 × volCount elements: ["SYS", 0, "VOL1", 2] gives volNames {SYS, VOL1}
		// and volNumbers {0, 2}.
		int i=0, k=0;
		while (i < volNamesVec.size())
		{
			volNames[k] = (String)volNamesVec.elementAt(i++);
			volNumbers[k] = ((Integer)volNamesVec.elementAt(i++)).intValue();
			k++;
		}

		// Scan each volumes/name spaces.
		int[][] spaces_local = new int[1][];
		// Reused for name space lists, one per volume in volNames order, so index j still refers
		// to the same volume.
		volNamesVec.removeAllElements();
		for (int j = 0;  j < volNames.length;  j++)
		{
			// Retrieve the name space information for this volume.
			try
			{
				// Any failure here aborts the scan after volNames and volNumbers have already been
				// replaced; volNameSpaces and defaultNameSpaces keep their earlier content.
				callsService.getNSLoadedList(volNumbers[j],spaces_local);
			}
			catch(Exception ex)
			{
				NamingException ne = new NamingException( ex.getMessage() );
				ne.setRootCause( ex );
				cont.setError(this, name);
				throw cont.fillInException(ne);
			}

			// Fill the vector.
			volNamesVec.addElement(spaces_local[0]);
		}

		volNameSpaces = new int[volCount][];
		for (int i1 = 0;  i1 < volCount;  i1++)
		{
			volNameSpaces[i1] = (int[])volNamesVec.elementAt(i1);
		}

		// Get the default name space.
		int defNS = NameSpace.getPlatformDefaultNameSpace();
		// The platform default applies unless the environment names a known name space as a
		// String, in any case; unknown names, which map to -1, are ignored.
		Object dnsObject = environment.getDefaultNameSpace();
		if (dnsObject instanceof String)
		{
			String name_name_space = ((String)dnsObject).toUpperCase();
			int defaultNS_number = NameSpace.nameToNumber(name_name_space);
			if (defaultNS_number != -1)
			{
				// Name space was explicitly chosen; use that one.
				defNS = defaultNS_number;
			}
		}

		// Each volume gets defNS if it is loaded there, otherwise 0; findVolume uses this for
		// names without '+'.
		defaultNameSpaces = new int[volCount];
		for (int j = 0;  j < volCount;  j++)
		{
			boolean found = false;
			for (int ns = 0;  ns < volNameSpaces[j].length;  ns++)
			{
				if (volNameSpaces[j][ns] == defNS)
				{
					// It is a valid name space.
					defaultNameSpaces[j] = defNS;
					found = true;
					break;
				}
			}
			if (!found)
			{
				// The default name space is not present
				// for this volume.
				defaultNameSpaces[j] = 0;
			}
		}
	}
}
