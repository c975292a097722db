/*
 * Serves a server as the root of a JNDI directory context. The Bindery, NCP extension and
 * file-system namespaces are bound beneath it as References that are resolved on lookup, and five
 * read-only attribute values are read through the session. Operations on an empty name act on this
 * context. Any other name is looked up here, and the toolkit Continuation is told to carry the
 * operation on into the resolved object. Binding, renaming, subcontext changes and attribute
 * changes at the root end in OperationNotSupportedException, while time and NLM calls go straight
 * to the session's CallsService with failures rewrapped as NSIException.
 */
package com.novell.service.server;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncp.NSIExceptionBuilder;
import com.novell.service.rfc1960.Rfc1960Parser;
import com.novell.service.rfc1960.SearchStringComponent;
import com.novell.service.session.Session;
import com.novell.service.session.SessionException;
import com.novell.service.session.xplat.CallsService;
import com.novell.utility.naming.FlatNameParser;
import com.novell.utility.naming.directory.NAttributes;
import com.novell.utility.naming.directory.SearchEnumerator;
import com.novell.utility.naming.directory.StaticAttributeValue;
import com.novell.utility.naming.directory.StaticSchemaContext;
import com.novell.utility.naming.spi.ReferenceFactory;
import com.sun.jndi.toolkit.ctx.ComponentDirContext;
import com.sun.jndi.toolkit.ctx.Continuation;

import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InvalidSearchFilterException;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.spi.NamingManager;

public class ServerDirContext extends ComponentDirContext implements Referenceable, NWServer
{
	private String serverName;
	/**
	 * Created on the first c_getNameParser call for the empty name and reused after that.
	 */
	private FlatNameParser parser;
	private ServerSchemaContext schema;
	/**
	 * This is the table the creator passed in, not a copy, so addToEnvironment and
	 * removeFromEnvironment change the caller's table too; getEnvironment hands out clones
	 * instead.
	 */
	private Hashtable environment;
	/**
	 * Maps names under the root to References; c_lookup uses a name's whole string form as the
	 * key.
	 */
	private Hashtable bindings = new Hashtable();
	/**
	 * Keyed by upper-cased attribute ID so that c_getAttributes and searchObject match IDs
	 * regardless of case.
	 */
	private Hashtable attributeValues = new Hashtable();
	private Session session;

	/**
	 * Expects a Session under java.naming.session in the environment; without one the
	 * getDomainName call below fails with a NullPointerException.
	 */
	protected ServerDirContext(Hashtable environment) throws NamingException, SessionException, RemoteException
	{
		session = (Session)environment.get("java.naming.session");

		this.environment = environment;

		// The domain name becomes the schema's server name, the parser's name suffix and the
		// result of getNameInNamespace.
		serverName = session.getDomainName();

		schema = new ServerSchemaContext( "[Root]", true, serverName );

		// Namespace abstraction support
		Hashtable refenv = (Hashtable)this.environment.clone();

		// - Bindery
		ReferenceFactory referenceFactory = new com.novell.service.bindery.ReferenceFactoryImpl();
		// All three references are built from the one clone taken above, so they see the
		// environment as it stood during construction.
		bindings.put( "Bindery", referenceFactory.createReference(refenv) );

		// - NCP Extensions
		referenceFactory = new com.novell.service.ncpext.ReferenceFactoryImpl();
		bindings.put( "NCPExtensions", referenceFactory.createReference(refenv) );

		// - File system
		referenceFactory = new com.novell.service.file.nw.naming.ReferenceFactoryImpl();
		bindings.put( "FileSystem", referenceFactory.createReference(refenv) );

		StaticAttributeValue attributeValue;

		attributeValue = new ServerVersionsImpl( session );
		// Keys are upper-cased IDs, so a later value with the same ID would replace an earlier
		// one.
		attributeValues.put( attributeValue.getID().toUpperCase(), attributeValue );

		attributeValue = new ServerDescriptionImpl( session );
		attributeValues.put( attributeValue.getID().toUpperCase(), attributeValue );

		attributeValue = new ServerCountsImpl( session );
		attributeValues.put( attributeValue.getID().toUpperCase(), attributeValue );

		attributeValue = new ServerDiagnosticsImpl( session );
		attributeValues.put( attributeValue.getID().toUpperCase(), attributeValue );

		attributeValue = new ServerLoginStatusImpl( session );
		attributeValues.put( attributeValue.getID().toUpperCase(), attributeValue );
	}

	public Object addToEnvironment( String propName, Object propVal ) throws NamingException
	{
		return environment.put( propName, propVal );
	}

	protected void c_bind( Name name, Object obj, Continuation cont ) throws NamingException
	{
		notSupported( name, cont );
	}

	protected void c_bind( Name name, Object obj, Attributes attrs, Continuation cont ) throws NamingException
	{
		notSupported( name, cont );
	}

	protected Context c_createSubcontext( Name name, Continuation cont ) throws NamingException
	{
		return (Context)notSupported( name, cont );
	}
	
	protected DirContext c_createSubcontext( Name name, Attributes attrs, Continuation cont ) throws NamingException
	{
		return (DirContext)notSupported( name, cont );
	}

	protected void c_destroySubcontext( Name name, Continuation cont ) throws NamingException
	{
		notSupported( name, cont );
	}

	protected Attributes c_getAttributes( Name name, String[] attrIds, Continuation cont ) throws NamingException
	{
		if ( name.isEmpty() )
		{
			Attributes attrs = new NAttributes( true );

			StaticAttributeValue attributeValue;

			// A null ID list returns all five values, in Hashtable enumeration order rather than
			// insertion order.
			if ( attrIds == null )
			{
				Enumeration enumeration = attributeValues.elements();

				while ( enumeration.hasMoreElements() )
				{
					attributeValue = (StaticAttributeValue)enumeration.nextElement();

					attrs.put( attributeValue.buildAttribute() );
				}
			}
			else
			{
				for ( int i=0; i<attrIds.length; i++ )
				{
					// Requested IDs are upper-cased first, so "serverloginstatus" finds the value
					// stored under SERVERLOGINSTATUS; unknown IDs are skipped, and a list of only
					// unknown IDs yields an empty Attributes.
					if ( (attributeValue = (StaticAttributeValue)attributeValues.get( attrIds[i].toUpperCase() )) != null )
						attrs.put( attributeValue.buildAttribute() );
				}
			}

			cont.setSuccess();

			return attrs;
		}
		
		// For a non-empty name, resolveNext returns null after telling the continuation to run
		// this operation on the named object.
		return (Attributes)resolveNext( name, cont );
	}

	protected NameParser c_getNameParser( Name name, Continuation cont ) throws NamingException
	{
		if ( name.isEmpty() )
		{
			// For a server name of FS1 the parser is named "server+FS1".
			if ( parser == null )
				parser = new FlatNameParser( new StringBuffer("server+").append(serverName).toString() );

			return parser;
		}

		return (NameParser)resolveNext( name, cont );
	}

	protected DirContext c_getSchema( Name name, Continuation cont ) throws NamingException
	{
		if ( name.isEmpty() )
		{
			cont.setSuccess();

			return schema;
		}

		return (DirContext)resolveNext( name, cont );
	}

	protected DirContext c_getSchemaClassDefinition( Name name, Continuation cont ) throws NamingException
	{
		if ( name.isEmpty() )
		{
			// Walks ClassDefinition and then Server in the tree built by ServerSchemaContext, and
			// wraps that single definition in a new one-binding context on every call.
			DirContext classDefContext = (DirContext)schema.lookup( "ClassDefinition" );
			DirContext serverSchemaDef = (DirContext)classDefContext.lookup( "Server" );

			Binding[] serverSchemaBinding =
			{
				new Binding( "Server", serverSchemaDef.getClass().getName(), serverSchemaDef ),
			};

			StaticSchemaContext schemaClassDef = new StaticSchemaContext( "[Root]", serverSchemaBinding );

			cont.setSuccess();

			return schemaClassDef;
		}

		return (DirContext)resolveNext( name, cont );
	}

	protected NamingEnumeration c_list( Name name, Continuation cont ) throws NamingException
	{
		if ( name.isEmpty() )
		{
			cont.setSuccess();

			return new ServerNameClassEnumerator( bindings );
		}

		return (NamingEnumeration)resolveNext( name, cont );
	}

	protected NamingEnumeration c_listBindings( Name name, Continuation cont ) throws NamingException
	{
		if ( name.isEmpty() )
		{
			cont.setSuccess();

			// Unlike c_list, this passes the live environment along with the bindings.
			return new ServerBindingEnumerator( bindings, environment );
		}

		return (NamingEnumeration)resolveNext( name, cont );
	}

	protected Object c_lookup( Name name, Continuation cont ) throws NamingException
	{

		// The empty name resolves to this context itself.
		if ( name.isEmpty() )
		{
			cont.setSuccess();

			return this;
		}

		try
		{
			Object obj = bindings.get( name.toString() );

			// A stored Reference is turned into its namespace context by NamingManager, which is
			// given a fresh clone of this context's environment.
			if ( obj instanceof Reference )
				obj = NamingManager.getObjectInstance ( obj, null, null, getEnvironment() );

			// A name with no entry in bindings gives a null here and is reported as not found.
			if ( obj == null )
				throw new NameNotFoundException ();

			cont.setSuccess();

			return obj;
		}
		catch ( Exception e )
		{
			cont.setError( this, name );

			NamingException ne = new NameNotFoundException ();
			ne.setRootCause( e );
			throw cont.fillInException( ne );
		}
	}

	protected Object c_lookupLink( Name name, Continuation cont ) throws NamingException
	{
		// Links are not told apart from ordinary bindings, so this behaves the same as c_lookup.
		return c_lookup( name, cont );
	}

	protected void c_modifyAttributes( Name name, int mod_op, Attributes attrs, Continuation cont ) throws NamingException
	{
		// The root's attributes are read-only, while other names pass the change on to the object
		// they name.
		if ( name.isEmpty() )
			notSupported( name, cont );
		else
			resolveNext( name, cont );
	}

	protected void c_modifyAttributes( Name name, ModificationItem[] mods, Continuation cont ) throws NamingException
	{
		if ( name.isEmpty() )
			notSupported( name, cont );
		else
			resolveNext( name, cont );
	}

	protected void c_rebind( Name name, Object obj, Continuation cont ) throws NamingException
	{
		notSupported( name, cont );
	}

	protected void c_rebind( Name name, Object obj, Attributes attrs, Continuation cont ) throws NamingException
	{
		notSupported( name, cont );
	}

	protected void c_rename( Name oldName, Name newName, Continuation cont ) throws NamingException
	{
		notSupported( oldName, cont );
	}

	protected NamingEnumeration c_search( Name name, String filter, SearchControls control, Continuation cont ) throws NamingException
	{
		// Delegates to the filter-argument form with no arguments.
		if ( name.isEmpty() )
			return c_search( name, filter, null, control, cont );

		return (NamingEnumeration)resolveNext( name, cont );
	}

	protected NamingEnumeration c_search( Name name, String filter, Object[] filterArgs, SearchControls cons, Continuation cont ) throws NamingException
	{
		if ( !name.isEmpty() )
			return (NamingEnumeration)resolveNext( name, cont );

		try
		{
			// Only this context itself can match. Null controls or ONELEVEL scope, which covers
			// children only, give an empty enumeration, while other scopes test this context
			// against the filter.
			if ( (cons != null) && (cons.getSearchScope() != SearchControls.ONELEVEL_SCOPE) )
			{
				// An IllegalArgumentException raised while parsing or matching the filter is
				// turned into InvalidSearchFilterException below.
				Rfc1960Parser parser = new Rfc1960Parser(filter);

				Vector searchResults = new Vector();

				// searchObject yields at most one result, so the enumeration holds zero or one
				// entry.
				SearchResult searchResult = searchObject( parser, cons, filterArgs );

				if ( searchResult != null )
					searchResults.addElement( searchResult );

				cont.setSuccess();

				return new SearchEnumerator( searchResults );
			}

			cont.setSuccess();

			return new SearchEnumerator();
		}
		catch ( IllegalArgumentException iae )
		{
			cont.setError( this, name );
			NamingException ne = new InvalidSearchFilterException();
			ne.setRootCause( iae );
			throw cont.fillInException( ne );
		}
		catch ( NamingException ne )
		{
			cont.setError( this, name );
			throw cont.fillInException( ne );
		}
	}

	protected NamingEnumeration c_search( Name name, Attributes matchingAttributes, String[] attributesToReturn, Continuation cont ) throws NamingException
	{
		// Searching by matching attributes at the root always yields an empty enumeration.
		if ( name.isEmpty() )
		{
			cont.setSuccess();

			return new SearchEnumerator();
		}

		return (NamingEnumeration)resolveNext( name, cont );
	}

	protected void c_unbind( Name name, Continuation cont ) throws NamingException
	{
		notSupported( name, cont );
	}

	public void close() throws NamingException
	{
	}

	public Hashtable getEnvironment() throws NamingException
	{
		// Returns a clone so callers can't change the table this context uses.
		return (Hashtable)environment.clone();
	}

	public String getNameInNamespace() throws NamingException
	{
		return serverName;
	}

	public Reference getReference()
	{
		try
		{
			// Builds the reference from the live environment with this package's
			// ReferenceFactoryImpl; a NamingException leaves the method returning null.
			return new ReferenceFactoryImpl().createReference( environment );
		}
		catch ( NamingException ne )
		{
			// Ignore; no reference is returned
		}

		return null;
	}

	public Calendar getTime() throws NSIException
	{
		try
		{
			// Get current date and time
			Object[] callResults = new Object[1];
			((CallsService)session.getService( "com.novell.service.session.xplat.CallsService.4461766964" )).getFileServerDateAndTime( callResults );
			// The service puts a byte array in callResults[0]: index 0 is the year offset from
			// 1900, read as unsigned so a raw -56 counts as 200, then index 1 is the month 1–12,
			// and indexes 2 to 5 are day, hour, minute and second.
			byte[] dateAndTime = (byte[])callResults[0];

			// Initialize Calendar object with date and time
			Calendar calander = Calendar.getInstance();

			// Map month value (0-11)
			byte month = dateAndTime[1];

			// Server months 1–12 become Calendar's zero-based constants, so 3 becomes
			// Calendar.MARCH, which is 2; a value outside 1–12 is kept unchanged.
			switch ( month )
			{
			case 1: month = Calendar.JANUARY; break;
			case 2: month = Calendar.FEBRUARY; break;
			case 3: month = Calendar.MARCH; break;
			case 4: month = Calendar.APRIL; break;
			case 5: month = Calendar.MAY; break;
			case 6: month = Calendar.JUNE; break;
			case 7: month = Calendar.JULY; break;
			case 8: month = Calendar.AUGUST; break;
			case 9: month = Calendar.SEPTEMBER; break;
			case 10: month = Calendar.OCTOBER; break;
			case 11: month = Calendar.NOVEMBER; break;
			case 12: month = Calendar.DECEMBER;
			}

			// Map year value
			int year = 1900 + ((int)dateAndTime[0] & 0xFF);

			// Return Calendar object
			calander.set( year, month, dateAndTime[2], dateAndTime[3], dateAndTime[4], dateAndTime[5] );

			// set does not touch MILLISECOND, so the returned Calendar keeps the milliseconds from
			// when getInstance ran.
			return calander;
		}
		catch ( Exception e )
		{
			// Any failure, including a byte array shorter than six entries, comes back as an
			// NSIException.
			throw NSIExceptionBuilder.build( e );
		}
	}

	public void loadNLM( String nlmName ) throws NSIException
	{
		try
		{
			((CallsService)session.getService( "com.novell.service.session.xplat.CallsService.4461766964" )).loadNLM( nlmName );
		}
		catch ( Exception e )
		{
			// Failures of the service lookup or the load call are rewrapped as NSIException.
			throw NSIExceptionBuilder.build( e );
		}
	}

	/**
	 * Always throws. The Object return type lets callers use it in return statements with a cast.
	 */
	private Object notSupported( Name name, Continuation cont ) throws NamingException
	{
		cont.setError( this, name );

		throw cont.fillInException( new OperationNotSupportedException() );
	}

	public Object removeFromEnvironment( String propName ) throws NamingException
	{
		return environment.remove( propName );
	}

	/**
	 * c_lookup marks the continuation successful or throws, and setContinue then has the toolkit
	 * rerun the pending operation on nextObj; the null returned here is not the operation's
	 * result.
	 */
	private Object resolveNext( Name name, Continuation cont ) throws NamingException
	{
		Object nextObj = c_lookup( name, cont );

		if ( nextObj != null )
			cont.setContinue( nextObj, name, this );

		return null;
	}

	private SearchResult searchObject( Rfc1960Parser parser, SearchControls cons, Object[] filterArgs ) throws NamingException
	{
		boolean isMatch;
		String attributeId;
		SearchStringComponent searchComponent;
		StaticAttributeValue attributeValue;

		try
		{
			// Each filter component is tested on its own, and the parser combines the outcomes
			// recorded through setCompareResult when compared is called.
			while ( parser.hasMoreElements() )
			{
				isMatch = false;
				searchComponent = parser.next();

				attributeId = searchComponent.getAttributeId();

				attributeValue = (StaticAttributeValue)attributeValues.get( attributeId.toUpperCase() );

				// An unknown attribute ID counts as a non-match rather than an error. A component
				// with a replacement operand takes its value from filterArgs at
				// getReplacementIndex, and an index past the end is caught below as
				// InvalidSearchFilterException.
				if ( attributeValue != null )
				{
					// Replace operand with passed object value if required
					if ( searchComponent.operandReplacement() )
						searchComponent.setReplacementObject( filterArgs[searchComponent.getReplacementIndex()] );

					isMatch = attributeValue.compare( searchComponent );
				}

				parser.setCompareResult( searchComponent, isMatch );
			}

			if ( parser.compared() )
			{
				// The result's name is empty because it is this context itself. The object is
				// included only when the returning-object flag is set, and the attributes come
				// back through c_getAttributes, where a null returning list means all five.
				return new SearchResult(
						"",
						getClass().getName(),
						cons.getReturningObjFlag() ? this : null,
						getAttributes("", cons.getReturningAttributes()) );
			}
		}
		catch ( ArrayIndexOutOfBoundsException airf )
		{
			throw new InvalidSearchFilterException();
		}

		return null;
	}

	public void setTime( Calendar dateAndTime ) throws NSIException
	{
		try
		{
			// Map year (1980-2079)
			int year = dateAndTime.get( Calendar.YEAR ) - 1900;

			// Calendar year minus 1900 must lie in 80–179. Any other year is rejected with a
			// numeric-coded exception before the server is called.
			if ( (year < 80) || (year > 179) )
				throw NSIExceptionBuilder.build( 34870 );

			// Map month (1-12)
			int month = dateAndTime.get( Calendar.MONTH );

			// Reverses the mapping in getTime, so Calendar.JANUARY, which is 0, becomes 1.
			switch ( month )
			{
			case Calendar.JANUARY: month = 1; break;
			case Calendar.FEBRUARY: month = 2; break;
			case Calendar.MARCH: month = 3; break;
			case Calendar.APRIL: month = 4; break;
			case Calendar.MAY: month = 5; break;
			case Calendar.JUNE: month = 6; break;
			case Calendar.JULY: month = 7; break;
			case Calendar.AUGUST: month = 8; break;
			case Calendar.SEPTEMBER: month = 9; break;
			case Calendar.OCTOBER: month = 10; break;
			case Calendar.NOVEMBER: month = 11; break;
			case Calendar.DECEMBER: month = 12;
			}

			// Initialize and send
			((CallsService)session.getService( "com.novell.service.session.xplat.CallsService.4461766964" )).setFileServerDateAndTime(
				year,
				month,
				dateAndTime.get( Calendar.DAY_OF_MONTH ),
				dateAndTime.get( Calendar.HOUR_OF_DAY ),
				dateAndTime.get( Calendar.MINUTE ),
				dateAndTime.get( Calendar.SECOND ) );
		}
		catch ( Exception e )
		{
			// Any failure, including a CallsService that can't be obtained, is rewrapped as
			// NSIException.
			throw NSIExceptionBuilder.build( e );
		}
	}

	/**
	 * Failures of the service lookup or the unload call are rewrapped as NSIException.
	 */
	public void unloadNLM( String nlmName ) throws NSIException
	{
		try
		{
			((CallsService)session.getService( "com.novell.service.session.xplat.CallsService.4461766964" )).unloadNLM( nlmName );
		}
		catch ( Exception e )
		{
			throw NSIExceptionBuilder.build( e );
		}
	}
}
