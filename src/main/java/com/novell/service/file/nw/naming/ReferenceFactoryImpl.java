package com.novell.service.file.nw.naming;

import com.novell.utility.naming.URLParser;
import com.novell.utility.naming.spi.ReferenceFactory;

import java.util.Hashtable;

import javax.naming.CompositeName;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingException;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

public class ReferenceFactoryImpl implements ReferenceFactory  {

	/**
	 * This is the RefAddr attribute name.
	 */

	public static final String refAddrName = "com.novell.service.file.ServerPathRefAddr";

	public ReferenceFactoryImpl()
	{
	}


	/**
	 * Walks from this entry up through its parents, inserting each name at the front, so the
	 * result reads volume first: A.TXT in PUBLIC on SYS gives SYS+<name space>/PUBLIC/A.TXT.
	 */
	public Reference createReference(com.novell.service.file.nw.naming.DirEntryDirContext dentcontext ) throws NamingException
	{
		String path = "";
		// Get a name for this context.
		DirEntryDirContext nwDEDC = dentcontext;
		String serverName = nwDEDC.getServerName();
		NameParser nameParser = nwDEDC.getNameParser( path );
		com.novell.service.file.nw.naming.DirEntryDirContext nwDEDCIterator = nwDEDC;

		Name name = nameParser.parse( path );
		while (nwDEDCIterator != null)
		{
			String entryName = nwDEDCIterator.getName();
			com.novell.service.file.nw.naming.DirEntryDirContext parent = nwDEDCIterator.getDirectory();


			// Only the top entry, the one with no parent, is the volume; it gets its name space
			// after '+', the form findVolume splits.
			if ( parent != null )//Net Ware directory
				name.add( 0, entryName);//add at position zero.
			else
			{//add the name space to the volume name
 				StringBuffer ns = new StringBuffer(entryName);
				ns.append("+");
 				ns.append(nwDEDCIterator.getNameSpace());
				name.add( 0, ns.toString());
			}//Volume in name space

			nwDEDCIterator = parent;
		}//while

		return createReference( dentcontext, serverName, name.toString() );
	}//public Reference createReference

	public Reference createReference( FileSystemInitialDirContext ctx ) throws NamingException
	{
		String path = "";

		String serverName = ctx.getServerName();
		// The initial context has an empty path, so the reference carries the server name and an
		// empty component.
		return createReference( ctx, serverName, path );
	}

	private Reference createReference( Object ctx, String serverName, String path ) throws NamingException
	{

		Reference	ref =	null;

		// Construct a reference containing the server name and path
		// in a RefAddress that lets us handle issues of escaped characters.
		Name name = new CompositeName();
		// A CompositeName keeps server and path as two components, so '/' inside the path does not
		// split it.
		name.add( serverName );
		name.add( path );

		RefAddr addr = new StringRefAddr( refAddrName, name.toString() );

		// Get name of the factory that will be used to retrieve
		// this object.
		ContextFactoryImpl tempContext = new ContextFactoryImpl();
		String factoryName = tempContext.getClass().getName();

		// Construct the reference.
		if( (ctx != null) && (factoryName != null) )
		{
			// ContextFactoryImpl is named as the factory with an empty factory location; the class
			// name is that of the given object.
			ref = new Reference( ctx.getClass().getName(), addr, factoryName, "" );
		}
		return ref;
	}

	/**
	 * Create a Reference for the object found at the given name and entry type.
	 */

	public Reference	createReference( String name, String entryType, Hashtable env ) throws NamingException {

		Reference	ref =	null;
		Object obj = null;

		try	{
				obj = ContextFactoryImpl.getObjectInstance( name, entryType, env );
		}
		catch( javax.naming.NamingException ne )	{
					throw ne;
		}
		catch( Exception e )	{
					NamingException ne = new NamingException();
					ne.setRootCause(e);
					throw ne;
		}

		// name serves as the server name and entryType as the path.
		ref					= createReference(obj, name, entryType);

		return ref;
	}


	/**
	 * Return a Reference built from the provider URL in the environment.
	 */
	public Reference	createReference(Hashtable env) throws NamingException	{

		Reference	ref =				null;
		Object		obj	=				null;  //throwaway

		if ( env == null )
			return null;

		obj								= null;

		// The URL host is taken as the server and its path as the entry type; a missing path
		// becomes empty, and a missing host means no reference.
		URLParser urlp					= new URLParser( (String) env.get( javax.naming.Context.PROVIDER_URL ) );
		String name						= urlp.getHost();		//getHost returns NetWare Server name
  		String entryType				= urlp.getPath();
		if (entryType == null)
			entryType = "";

 		if ( ( name == null ) )
		{
 			return null;	//we don't have the info to create a reference
		}

		ref								=  createReference(name, entryType, env);

		return ref;
	}

}  //class ReferenceFactoryImpl
