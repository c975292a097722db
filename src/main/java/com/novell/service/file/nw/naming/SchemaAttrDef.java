/*
 * Exposes the attribute-definition branch of a file-system naming schema as a read-only
 * DirContext. A root instance, built with only an environment, lists its children through
 * SchemaADNCEnumerator and SchemaADBindingEnumerator. An instance built with a context type
 * describes one definition through a syntax name, a Java type name and the interfaces it
 * implements. A non-empty name given to list, listBindings, lookup, getAttributes or getNameParser
 * is matched case-insensitively against SchemaADNCEnumerator.names by typeFromName, and the
 * matching index becomes the context type of a new child instance. Binding, renaming, subcontext,
 * search and modify calls all throw.
 */
package com.novell.service.file.nw.naming;

import com.novell.utility.naming.NamingEnumerator;
import com.novell.utility.naming.directory.NAttributes;

import java.util.Hashtable;

import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.AttributeModificationException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;

/**
 * The integer codes 0 to 7 below select the definition a child describes; typeFromName yields them
 * as positions in the shared names table, so that table's order decides which code each name gets.
 */
public class SchemaAttrDef implements DirContext
{
	/**
	 * directory entry information
	 */
	static final public int DEI_ATTRDEF = 0;

	/**
	 * extended attribute information
	 */
	static final public int EA_ATTRDEF = 1;

	/**
	 * trustee information
	 */
	static final public int TL_ATTRDEF = 2;

	/**
	 * directory space information
	 */
	static final public int DSI_ATTRDEF = 3;

	/**
	 * volume information
	 */
	static final public int VI_ATTRDEF = 4;

	/**
	 * volume utilization
	 */
	static final public int VU_ATTRDEF = 5;

	/**
	 * volume restriction
	 */
	static final public int VR_ATTRDEF = 6;

	/**
	 * effective rights information
	 */
	static final public int EFR_ATTRDEF = 7;

	// Variables
	private String[] nodesAttrIds = null;
	/**
	 * True only for the root built by the one-argument constructor; it decides whether an empty
	 * name lists the schema children or yields a new NamingEnumerator, and whether getAttributes
	 * on an empty name returns an empty set.
	 */
	private boolean staticSchemaTree = true;
	/**
	 * Stays -1 on the root; a child holds the code passed to its constructor, and getContextType
	 * returns it.
	 */
	private int contextType = -1;
	/**
	 * syntaxName, attributeType and implemented stay null on the root and for any code outside 0
	 * to 7, which makes getAttributes skip the matching attributes.
	 */
	private String syntaxName = null;
	private String attributeType = null;
	private String[] implemented = null;

	/**
	 * Set to "Attributes" on the root and to "Attributes/" plus the syntax name on a child.
	 */
	private String distinguishedName;
	/**
	 * Every child created through objectFromName receives this same FSEnvironment object, so
	 * environment changes made through any of them reach the same store.
	 */
	private FSEnvironment environment;

	/**
	 * Builds a child definition: the one-argument constructor first stores the environment and the
	 * root name, then the type-specific fields are filled in and the name is recomputed.
	 */
	public SchemaAttrDef( int contextType, FSEnvironment env )
	{
		this(env);
		staticSchemaTree = false;
		this.contextType = contextType;

		switch (this.contextType)
		{
			// Unknown codes leave the three descriptive fields null.
			default:
				break;
			case (DEI_ATTRDEF):
				syntaxName = "Entry Information Definition";
				attributeType = "com.novell.service.file.nw.DirectoryEntryInformation";
				implemented= new String[1];
				implemented[0] = new String("java.io.Serializable");
				break;
			case (EA_ATTRDEF):
				syntaxName = "Extended Attribute Definition";
				attributeType = "com.novell.service.file.nw.ExtendedAttribute";
				implemented= new String[1];
				implemented[0] = new String("java.io.Serializable");
				break;
			case (TL_ATTRDEF):
				syntaxName = "Trustee Definition";
				attributeType = "com.novell.service.file.nw.Trustee";
				implemented= new String[1];
				implemented[0] = new String("java.io.Serializable");
				break;
			case (DSI_ATTRDEF):
				syntaxName = "Directory Space Information Definition";
				attributeType = "com.novell.service.file.nw.DirectorySpaceInformation";
				implemented= new String[1];
				implemented[0] = new String("java.io.Serializable");
				break;
			case( VI_ATTRDEF ):
				syntaxName = "Volume Information Definition";
				attributeType = "com.novell.service.file.nw.VolumeInformation";
				implemented= new String[1];
				implemented[0] = new String("java.io.Serializable");
				break;
			case( VU_ATTRDEF ):
				syntaxName = "Volume Utilization Definition";
				attributeType = "com.novell.service.file.nw.VolumeUtilization";
				implemented= new String[1];
				implemented[0] = new String("java.io.Serializable");
				break;
			case( VR_ATTRDEF ):
				syntaxName = "Volume Restriction Definition";
				attributeType = "com.novell.service.file.nw.VolumeRestriction";
				implemented= new String[1];
				implemented[0] = new String("java.io.Serializable");
				break;
			case( EFR_ATTRDEF ):
				syntaxName = "Effective Rights Definition";
				attributeType = "com.novell.service.file.nw.EffectiveRights";
				implemented= new String[1];
				implemented[0] = new String("java.io.Serializable");
				break;
		}
		// For example, code EA_ATTRDEF gives "Attributes/Extended Attribute Definition".
		distinguishedName = new StringBuffer( "Attributes/" ).append( syntaxName ).toString();

	}

	/**
	 * Builds the root of the attribute-definition tree.
	 */
	public SchemaAttrDef( FSEnvironment e )
	{
		environment = e;
		distinguishedName = "Attributes";
	}

	/**
	 * Edits go straight to the shared FSEnvironment rather than to a per-context copy.
	 */
	public Object addToEnvironment( String propName, Object propVal ) throws NamingException
	{
		return environment.addToEnvironment( propName, propVal );
	}

	public void bind( String name, Object obj ) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public void bind( String name, Object obj, Attributes attrs ) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public void bind( Name name, Object obj ) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public void bind( Name name, Object obj, Attributes attrs ) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public void close() throws NamingException
	{
	}

	/**
	 * Parses both strings as composite names, so name "a" with prefix "b" gives "b/a".
	 */
	public String composeName( String name, String prefix ) throws NamingException
	{
		return( composeName( new CompositeName( name ), new CompositeName( prefix ) ).toString() );
	}

	public Name composeName( Name name, Name prefix ) throws NamingException
	{
		// Cloning leaves the caller's prefix unchanged while components are appended.
		Name ret = (Name)prefix.clone();
		// A null name yields just a copy of the prefix.
		if( name == null ) return( ret );
		ret.addAll( name );
		return( ret );
	}

	public Context createSubcontext( String name ) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public DirContext createSubcontext( String name, Attributes attrs ) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public Context createSubcontext( Name name ) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public DirContext createSubcontext( Name name, Attributes attrs ) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public void destroySubcontext( String name ) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public void destroySubcontext( Name name ) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public Attributes getAttributes( String name ) throws NamingException
	{
		return getAttributes( name, null );
	}

	/**
	 * An empty or null name describes this context itself. Any other name is resolved to a child,
	 * and that child's full attribute set is returned, ignoring attrIds.
	 */
	public Attributes getAttributes( String name, String[] attrIds ) throws NamingException
	{
		// no name: attributes of this context
		if( name == null || name.length() == 0 )
		{
			Attributes ret = new NAttributes( true );
			// The root carries no attributes, so its result is always empty.
			if( staticSchemaTree ) return( ret );

			// With a selection, each id is compared case-insensitively against the stored values,
			// not against the attribute ids. An id equal to the syntax name yields "Syntax
			// Attribute ID", an id equal to the type string yields "Type", and the literal
			// "Implements" yields the interface list.
			if( attrIds != null )
			{
				for( int i = 0; i < attrIds.length; i++ )
				{
					//  SYNTAX
					// if specified name equals syntax name
					if( syntaxName != null && attrIds[i].equalsIgnoreCase( syntaxName ) )
					{
						BasicAttribute attr = new BasicAttribute( "Syntax Attribute ID" );
						attr.add( new String( syntaxName ) );
						ret.put( attr );
					}
					//	ATTRIBUTE TYPE
					// if specified name equals attribute type
					if( attributeType != null && attrIds[i].equalsIgnoreCase( attributeType ) )
					{
						BasicAttribute attr = new BasicAttribute( "Type" );
						attr.add( new String( attributeType ) );
						ret.put( attr );
					}
					// 	IMPLEMENTS
					// if specified name equals implements
					if( attrIds[i].equalsIgnoreCase( "Implements" ) )
					{
						BasicAttribute attr = new BasicAttribute( "Implements" );
						// An "Implements" request adds nothing when no interfaces are recorded.
						if( implemented != null )
						{
							for( int j = 0; j < implemented.length; j++ )
							{
								attr.add( new String( implemented[j] ) );
							}
							ret.put( attr );
						}
					}
				}
				// A selection that matches nothing returns an empty set.
				return ret;
			}

			//  SYNTAX
			if( syntaxName != null )
			{
				// Without a selection every non-null field is added. For example, a trustee child
				// gets Syntax Attribute ID "Trustee Definition", Type
				// "com.novell.service.file.nw.Trustee" and Implements "java.io.Serializable".
				BasicAttribute attr = new BasicAttribute( "Syntax Attribute ID" );
				attr.add( new String( syntaxName ) );
				ret.put( attr );
			}
			//	ATTRIBUTE TYPE
			if( attributeType != null )
			{
				BasicAttribute attr = new BasicAttribute( "Type" );
				attr.add( new String( attributeType ) );
				ret.put( attr );
			}
			// 	IMPLEMENTS
			if( implemented != null )
			{
				BasicAttribute attr = new BasicAttribute( "Implements" );
				for( int i = 0; i < implemented.length; i++ )
				{
					attr.add( new String( implemented[i] ) );
				}
				ret.put( attr );
				return ret;
			}

			return ret;
		}

		// we have a name, type of which the context should be
		return (Attributes)objectFromName( name, 3, environment );
	}

	/**
	 * The Name overloads convert through toString and reuse the string versions, so a Name with
	 * several components is matched as one joined string.
	 */
	public Attributes getAttributes( Name name ) throws NamingException
	{
		return getAttributes( name.toString(), null );
	}

	public Attributes getAttributes( Name name, String[] attrIds ) throws NamingException
	{
		return getAttributes( name.toString(), attrIds );
	}

	/**
	 * Returns -1 for the root.
	 */
	public int getContextType()
	{
		return( contextType );
	}

	/**
	 * Gives the root's enumerations by code: 0 for name-class pairs and 1 for bindings. Any other
	 * code throws InvalidNameException.
	 */
	public static Object getEnumeration( int type, FSEnvironment environment ) throws NamingException
	{
		if( type == 0 ) return( new SchemaADNCEnumerator() );
		else if( type == 1 ) return( new SchemaADBindingEnumerator( environment ) );
		throw new InvalidNameException();
	}

	public Hashtable getEnvironment() throws NamingException
	{
		return environment.getEnvironment( true );
	}

	public String getNameInNamespace() throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	/**
	 * An empty name gets a FileSystemNameParser for the environment's server. Any other name must
	 * first resolve through typeFromName, then receives the same kind of parser.
	 */
	public NameParser getNameParser( String name ) throws NamingException
	{
		if( name == null || name.length() == 0  )
			return new FileSystemNameParser( environment.getServerName(), true );
		else return (NameParser)objectFromName( name, 4, environment );
	}

	public NameParser getNameParser( Name name ) throws NamingException
	{
		return( getNameParser( name.toString() ) );
	}

	public DirContext getSchema( String name ) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public DirContext getSchema( Name name ) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public DirContext getSchemaClassDefinition( String name ) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public DirContext getSchemaClassDefinition( Name name ) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	/**
	 * On the root an empty name enumerates the schema children, and on a child it yields a new
	 * NamingEnumerator. A non-empty name that resolves also yields a new NamingEnumerator, and one
	 * that does not resolve throws NameNotFoundException.
	 */
	public NamingEnumeration list( String name ) throws NamingException
	{
		if( name == null || name.length() == 0 )
		{
			NamingEnumeration ret = null;
			if( staticSchemaTree ) ret = new SchemaADNCEnumerator();
			else ret = new NamingEnumerator();
			return( ret );
		}

		return (NamingEnumeration)objectFromName( name, 0, environment );
	}

	public NamingEnumeration list( Name name ) throws NamingException
	{
		return( list( name.toString() ) );
	}

	/**
	 * Same rules as list, except that the root enumerates bindings from SchemaADBindingEnumerator
	 * with the shared environment.
	 */
	public NamingEnumeration listBindings( String name ) throws NamingException
	{
		if( name == null || name.length() == 0 )
		{
			NamingEnumeration ret = null;
			if( staticSchemaTree ) ret = new SchemaADBindingEnumerator( environment );
			else ret = new NamingEnumerator();
			return( ret );
		}

		return (NamingEnumeration)objectFromName( name, 1, environment );
	}

	public NamingEnumeration listBindings( Name name ) throws NamingException
	{
		return listBindings( name.toString() );
	}

	public Object lookup( String name ) throws NamingException
	{
		// An empty name returns this instance itself.
		if( name == null || name.length() == 0 ) return this;

		// A resolved name yields a freshly built child on each call, so two lookups of one name
		// give distinct objects.
		return objectFromName( name, 2, environment );
	}

	public Object lookup( Name name ) throws NamingException
	{
		return( lookup( name.toString() ) );
	}

	/**
	 * No links exist in this tree, so a link lookup is a plain lookup.
	 */
	public Object lookupLink( String name ) throws NamingException
	{
		return lookup( name );
	}

	public Object lookupLink( Name name ) throws NamingException
	{
		return lookup( name );
	}

	/**
	 * Schema definitions are read-only; every modify variant throws
	 * AttributeModificationException.
	 */
	public void modifyAttributes( String name, int modOp, Attributes attrs ) throws NamingException
	{
		throw new AttributeModificationException();
	}

	public void modifyAttributes( String name, ModificationItem[] modItems ) throws NamingException
	{
		throw new AttributeModificationException();
	}

	public void modifyAttributes( Name name, int modOp, Attributes attrs ) throws NamingException
	{
		throw new AttributeModificationException();
	}

	public void modifyAttributes( Name name, ModificationItem[] modItems ) throws NamingException
	{
		throw new AttributeModificationException();
	}

	/**
	 * Shared resolver for the name-taking calls, where type selects the result: 0 list, 1
	 * listBindings, 2 lookup, 3 getAttributes, 4 getNameParser. The name is checked before the
	 * type, so an unknown name throws NameNotFoundException whatever the type.
	 */
	private Object objectFromName( String name, int type, FSEnvironment environment ) throws NamingException
	{

		int newContext = typeFromName( name );
		if( newContext == -1 ) throw new NameNotFoundException();

		Object ret = null;
		switch( type )
		{
			case (0):
				ret = new NamingEnumerator();
				break;
			case (1):
				ret = new NamingEnumerator();
				break;
			case (2):
			case (3):
				// Lookup and getAttributes both build the child from the resolved index;
				// getAttributes then asks that child for its empty-name attributes.
				SchemaAttrDef attrDef = new SchemaAttrDef( newContext, environment );
				if( type == 2 ) ret = attrDef;
				else ret = attrDef.getAttributes( "" );
				break;
			case (4):
				ret = new FileSystemNameParser( environment.getServerName(), true );
				break;
			// Reached only for a code outside 0 to 4; the public methods here pass fixed codes.
			default:
				throw new InvalidNameException();
		}
		return ret;
	}

	public void rebind( String name, Object obj ) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public void rebind( String name, Object obj, Attributes attrs ) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public void rebind( Name name, Object obj ) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public void rebind( Name name, Object obj, Attributes attrs ) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public Object removeFromEnvironment( String propName ) throws NamingException
	{
		return environment.removeFromEnvironment( propName );
	}

	public void rename( String oldName, String newName ) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public void rename( Name oldName, Name newName ) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	/**
	 * Searching is not offered on schema definitions; every search variant throws.
	 */
	public NamingEnumeration search( String name, String filter, SearchControls cons )
		throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public NamingEnumeration search( String name, String filterExpr, Object[] filterArgs, SearchControls cons )
		throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public NamingEnumeration search( String name, Attributes matchingAttrs )
		throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public NamingEnumeration search( String name, Attributes matchingAttrs, String[] attrIds )
		throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public NamingEnumeration search( Name name, String filter, SearchControls cons )
		throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public NamingEnumeration search( Name name, String filterExpr, Object[] filterArgs, SearchControls cons )
		throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public NamingEnumeration search( Name name, Attributes matchingAttrs )
		throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public NamingEnumeration search( Name name, Attributes matchingAttrs, String[] attrIds )
		throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	/**
	 * A linear, case-insensitive scan of SchemaADNCEnumerator.names that returns the first
	 * matching position, or -1 when none matches, including for null, since equalsIgnoreCase
	 * returns false for null.
	 */
	static public int typeFromName( String name )
	{
		int ret = -1;
		String[] names = SchemaADNCEnumerator.names;

		for( int i = 0; i < names.length; i++ )
		{
			if( names[i].equalsIgnoreCase( name ) ) return i;
		}

		return( ret );
	}

	public void unbind( String name ) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public void unbind( Name name ) throws NamingException
	{
		throw new OperationNotSupportedException();
	}
}
