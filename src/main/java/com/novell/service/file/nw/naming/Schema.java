/*
 * Exposes a read-only JNDI directory context with three fixed children, Classes, Attributes and
 * Syntaxes, each bound to its own schema definition context. Lookup, list, listBindings,
 * getAttributes and getNameParser route a non-empty name through objectFromName. objectFromName
 * parses the name, picks the child from the first component and, for a second component, a
 * definition type from that child's typeFromName. Binding, renaming, subcontext, search and schema
 * calls throw OperationNotSupportedException, and attribute changes throw
 * AttributeModificationException. Environment calls pass through to the FSEnvironment given at
 * construction.
 */
package com.novell.service.file.nw.naming;

import com.novell.utility.naming.EmptyNamingEnumerator;
import com.novell.utility.naming.directory.NAttributes;

import java.util.Hashtable;
import java.util.NoSuchElementException;

import javax.naming.Binding;
import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.Attribute;
import javax.naming.directory.AttributeModificationException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;

public class Schema implements DirContext {
	private FSEnvironment	environment;
	/**
	 * Fixed children in the order Classes, Attributes, Syntaxes; the index switches in
	 * objectFromName rely on this order, 0 to 2.
	 */
	private Binding[] bindings = new Binding[3]; 
	private static String	distinguishedName = "[Root]";	
	/**
	 * Class objects are resolved on the first construction and reused after that; the constructor
	 * fills each one only while it is still null.
	 */
	static Class			schemaClassDefClass;			
	static Class			schemaAttrDefClass;
	static Class			schemaSyntaxDefClass;	
	
	/**
	 * Selectors passed to objectFromName that say what to return for a name: a name-class
	 * enumeration, a binding enumeration, the looked-up object, its attributes, or a name parser.
	 */
	public static final int NCP_OBJECT  = 0;
	public static final int BINDING_OBJECT= 1;
	public static final int LOOKUP_OBJECT= 2;
	public static final int AS_OBJECT = 3;	
	public static final int NP_OBJECT = 4;	
	public static final String SCHEMA_CLASS = "Classes";
	public static final String SCHEMA_ATTRIBUTE = "Attributes";
	public static final String SCHEMA_SYNTAX = "Syntaxes";		
	
	protected Schema( FSEnvironment env) {
		environment = env;
		
		// Each binding carries the class name of its definition context and a new instance of that
		// context built from the same environment.
		bindings[0] = new Binding( SCHEMA_CLASS, ( schemaClassDefClass != null) ? schemaClassDefClass.getName() : ( schemaClassDefClass = classForName( "com.novell.service.file.nw.naming.SchemaClassDef")).getName(), new SchemaClassDef( env));
		bindings[1] = new Binding( SCHEMA_ATTRIBUTE, ( schemaAttrDefClass != null) ? schemaAttrDefClass.getName() : ( schemaAttrDefClass = classForName( "com.novell.service.file.nw.naming.SchemaAttrDef")).getName(), new SchemaAttrDef( env));
		bindings[2] = new Binding( SCHEMA_SYNTAX, ( schemaSyntaxDefClass != null) ? schemaSyntaxDefClass.getName() : ( schemaSyntaxDefClass = classForName( "com.novell.service.file.nw.naming.SchemaSyntaxDef")).getName(), new SchemaSyntaxDef( env));				
	}
	
    /**
     * Changes go to the same FSEnvironment object that the definition contexts were built with.
     */
    public Object addToEnvironment( String propName, Object propVal) throws NamingException{
    	return environment.addToEnvironment( propName, propVal);
    }
    
    public void bind( String name, Object obj) throws NamingException{
    	throw new OperationNotSupportedException();
    }
    
    public void bind( String name, Object obj, Attributes attrs) throws NamingException{
    	throw new OperationNotSupportedException();
    }
            
    public void bind(Name name, Object obj) throws NamingException{
    	throw new OperationNotSupportedException();
    }
        
    public void bind(Name name, Object obj, Attributes attrs) throws NamingException{
    	throw new OperationNotSupportedException();
    }
    
	/**
	 * Turns a missing class into NoClassDefFoundError, an unchecked error, so the constructor need
	 * not declare ClassNotFoundException.
	 */
	static Class classForName( String name) {
		try {
			return Class.forName( name);
		}
		catch( ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}		
	}		
	
    /**
     * Holds no resources of its own, so there is nothing to release.
     */
    public void close() throws NamingException {
    }

    public String composeName( String name, String prefix) throws NamingException{
    	Name	n = composeName( new CompositeName( name), new CompositeName( prefix));
    	return n.toString();
    }    
    
    public Name composeName( Name name, Name prefix) throws NamingException{
    	// Clones the prefix so the caller's Name is not altered; for example, prefix Classes and
    	// name X give Classes/X. A null name returns just the copy.
    	Name	result = (Name)prefix.clone();
    	if( name == null)
    		return result;
    		
    	result.addAll( name);
    	return result;
    }    
    
    public Context createSubcontext( String name) throws NamingException{
    	throw new OperationNotSupportedException();
    }
    
    public DirContext createSubcontext(String name, Attributes attrs) throws NamingException{
    	throw new OperationNotSupportedException();
    }
            
    public Context createSubcontext(Name name) throws NamingException{
    	throw new OperationNotSupportedException();
    }
        
    public DirContext createSubcontext(Name name, Attributes attrs) throws NamingException{
    	throw new OperationNotSupportedException();
    }
    
    public void destroySubcontext(String name) throws NamingException{
    	throw new OperationNotSupportedException();
    }
        
    public void destroySubcontext(Name name) throws NamingException{
    	throw new OperationNotSupportedException();
    }
    
    public Attributes getAttributes(String name) throws NamingException {
       return getAttributes( name, null);
    }
             
    public Attributes getAttributes(String name, String[] attrIds) throws NamingException {
        // An empty or null name means this root context, which has no attributes of its own.
        if( name == null || name.length() == 0)
        	return new NAttributes(true);         

    	Attributes	attrs = (Attributes)objectFromName( name, AS_OBJECT);
        if( attrIds == null)
        	return attrs;
        	
        // Ids missing from the entry's attributes are skipped, so the result may hold fewer
        // attributes than requested, or none.
        NAttributes	result = new NAttributes(true);
        for( int i = 0; i < attrIds.length; i++) {
        	Attribute attr = attrs.get( attrIds[i]);
        	if( attr != null)
        		result.put( attr);
        }
        return result;
    }
            
    public Attributes getAttributes( Name name) throws NamingException {
           return getAttributes( name, null);
    }
        
    public Attributes getAttributes( Name name, String[] attrIds) throws NamingException {
    	// The Name forms convert to a string and reuse the String forms, so both take the same
    	// path through objectFromName.
    	return getAttributes( name.toString(), attrIds);
    }
    
    public Hashtable getEnvironment() throws NamingException {
    	return environment.getEnvironment(true);
    }
    
    public String getNameInNamespace() throws NamingException {
   		// The field is static and never reassigned here, so every instance reports the same name.
   		return distinguishedName;    	
    }
    
    public javax.naming.NameParser getNameParser( String name) throws NamingException {
    	// The root's own parser is built from the server name in the environment. A non-empty name
    	// is still resolved first, so an unknown name fails before any parser is returned.
    	if( name == null || name.length() == 0)
    		return new FileSystemNameParser( environment.getServerName(), true);
    		
    	return (javax.naming.NameParser)objectFromName( name, NP_OBJECT);
    }
    
    public javax.naming.NameParser getNameParser( Name name) throws NamingException {
    	return getNameParser( name.toString());
    } 
    
    public DirContext getSchema( String name) throws NamingException {
    	throw new OperationNotSupportedException();
    }
    
    public DirContext getSchema( Name name) throws NamingException {
    	throw new OperationNotSupportedException();
    }
    
    public DirContext getSchemaClassDefinition( String name) throws NamingException {
    	throw new OperationNotSupportedException();
    } 
        
    public DirContext getSchemaClassDefinition( Name name) throws NamingException {
    	throw new OperationNotSupportedException();
    }
    
 	public NamingEnumeration list( String name) throws NamingException {
 		// The root lists its three bindings through NamingEnumerator, so list and listBindings
 		// both yield the Binding objects themselves.
 		if( name == null || name.length() == 0)
 			return new NamingEnumerator();
 			
    	return (NamingEnumeration)objectFromName( name, NCP_OBJECT);
    }   
    
 	public NamingEnumeration list( Name name) throws NamingException {
    	return list( name.toString());
    } 
    
    public NamingEnumeration listBindings( String name) throws NamingException {
   		if( name == null || name.length() == 0)
 			return new NamingEnumerator();
 			 		
 		return (NamingEnumeration)objectFromName( name, BINDING_OBJECT);
    }
    
    public NamingEnumeration listBindings( Name name) throws NamingException {
    	return listBindings( name.toString());		
    }
     
	public Object lookup( String name) throws NamingException {
	 	// Names are resolved relative to this root, and an empty or null name yields this context.
	 	if( name != null && name.length() != 0)
	 		return objectFromName( name, LOOKUP_OBJECT);
	 		 		 		
		return this;
	}
   
    public Object lookup( Name name) throws NamingException {
    	return lookup( name.toString());
    }
    
	public Object lookupLink( String name) throws NamingException {
    	throw new InvalidNameException();    
	}
	
	public Object lookupLink( Name name) throws NamingException {
    	throw new InvalidNameException();   
	}    
        
    public void modifyAttributes(String name, int mod_op, Attributes attrs) throws NamingException {
    	throw new AttributeModificationException();	
    }
            
    public void modifyAttributes(String name, ModificationItem[] mods) throws NamingException {
   		throw new AttributeModificationException(); 
    }
        
    public void modifyAttributes(Name name, int mod_op, Attributes attrs) throws NamingException {
    	throw new AttributeModificationException();
    }
        
    public void modifyAttributes(Name name, ModificationItem[] mods) throws NamingException {
    	throw new AttributeModificationException(); 
    }
    
    /**
     * Resolves a non-empty name against the tree root, child, definition and returns what the
     * selector asks for. It throws NameNotFoundException for an unknown child, an unknown
     * definition or too many components, and InvalidNameException for an unknown selector.
     */
    private Object objectFromName( String name, int type) throws NamingException {
		// Uses the same kind of parser that the root hands out, so components split the same way
		// they do through getNameParser.
		Name	nameElems = new FileSystemNameParser( environment.getServerName(), true).parse( name);

		int index = -1;
		// A name of one or two components must start with a child name, matched
		// case-insensitively; for example, classes/X picks index 0. Longer names skip this step
		// and fail further down.
		if( nameElems.size() < 3) {
			for( int i = 0; i < bindings.length; i++) {
				if( bindings[i].getName().equalsIgnoreCase(nameElems.get(0))) {
					index = i;
					break;
				}
			}
			
			if( index == -1)
				throw new NameNotFoundException();
		}
		
		// A second component names one definition inside the chosen child; typeFromName maps it to
		// a type, and -1 means there is no such definition.
		if( nameElems.size() == 2) {
			int	nameType;
			switch( index) {
				case 0:		nameType = SchemaClassDef.typeFromName(nameElems.get(1));
							break;
				case 1:		nameType = SchemaAttrDef.typeFromName(nameElems.get(1));
							break;
				case 2:		nameType = SchemaSyntaxDef.typeFromName(nameElems.get(1));
							break;
				default:	nameType = -1;
							break;																																
			}
			
			if( nameType == -1)
				throw new NameNotFoundException();
    		
    		DirContext	dirContext;
    		// Definitions are leaves, so listing one yields an empty enumeration, while lookup and
    		// getAttributes build a definition context for the type and return it or its
    		// attributes.
    		switch( type) {
				case NCP_OBJECT:
									return new EmptyNamingEnumerator();
				case BINDING_OBJECT:
									return new EmptyNamingEnumerator();	
				case LOOKUP_OBJECT:
				case AS_OBJECT:										
    								switch( index) {
    									case 0:		dirContext = new SchemaClassDef( nameType, environment);
    												break;
    									case 1:		dirContext = new SchemaAttrDef( nameType, environment);
    												break;
    									case 2:		dirContext = new SchemaSyntaxDef( nameType, environment);									
    												break;
    									default:	throw new InvalidNameException();
    								}
    								// Passes an empty name so the definition context reports the
    								// attributes of itself rather than of a child.
    								return ( type == LOOKUP_OBJECT) ? (Object)dirContext : (Object)dirContext.getAttributes( "");
    								
    			case NP_OBJECT:
    								// Any existing definition name gets the same root parser.
    								return new FileSystemNameParser( environment.getServerName(), true);

    			default:
    								throw new InvalidNameException();
    		}															
		}
		else if( nameElems.size() > 2)
			throw new NameNotFoundException();
					
		// From here the name has a single component that names one of the three children.
		switch( type) {
			case NCP_OBJECT:
			case BINDING_OBJECT:
								switch( index) {
									// The child's static getEnumeration receives the selector, so
									// the same call serves both list and listBindings.
									case 0:		return SchemaClassDef.getEnumeration( type, environment);
									case 1:		return SchemaAttrDef.getEnumeration( type, environment);
									case 2:		return SchemaSyntaxDef.getEnumeration( type, environment);
									default:	throw new InvalidNameException();
								}
			
			case LOOKUP_OBJECT:
			
								switch( index) {
    									// Each lookup of a child builds a fresh definition context
    									// instead of returning the instance held in bindings.
    									case 0:		return new SchemaClassDef( environment);
    									case 1:		return new SchemaAttrDef( environment);
    									case 2:		return new SchemaSyntaxDef( environment);									
    									default:	throw new InvalidNameException();
    							}

			case AS_OBJECT:
								// A child at this level has no attributes, so an empty attribute
								// set is returned.
								return new NAttributes( true);

			case NP_OBJECT:
								return new FileSystemNameParser( environment.getServerName(), true);
								
			default:
								throw new InvalidNameException();
		}
    }
    
    public void rebind( String name, Object obj) throws NamingException {
    	throw new OperationNotSupportedException();    
    }
    
    public void rebind( String name, Object obj, Attributes attrs) throws NamingException {
    	throw new OperationNotSupportedException();     	
    }
    
    public void rebind(Name name, Object obj) throws NamingException {
    	throw new OperationNotSupportedException();     
    }
        
    public void rebind(Name name, Object obj, Attributes attrs) throws NamingException {
    	throw new OperationNotSupportedException();     	
    }
    
    public Object removeFromEnvironment( String propName) throws NamingException {
    	return environment.removeFromEnvironment( propName);
    }
    
    public void rename( String oldName, String newName) throws NamingException {
    	throw new OperationNotSupportedException();     
    }
        
    public void rename(Name oldName, Name newName) throws NamingException {
    	throw new OperationNotSupportedException();     	
    }
    
    public NamingEnumeration search( String name, String filter, SearchControls ctls) throws NamingException {
    	throw new OperationNotSupportedException();    	
    }
    
    public NamingEnumeration search( String name, String filterExpr, Object[] filterArgs, SearchControls cons) throws NamingException {
    	throw new OperationNotSupportedException();     	    	
    }
           
    public NamingEnumeration search( String name, Attributes matchingAttributes) throws NamingException {
    	throw new OperationNotSupportedException();     	    	    
    }
            
    public NamingEnumeration search( String name, Attributes matchingAttributes, String[] attributesToReturn) throws NamingException {
    	throw new OperationNotSupportedException();     	    	        
    }
    
    public NamingEnumeration search( Name name, String filter, SearchControls ctls) throws NamingException {
    	throw new OperationNotSupportedException();     	    	            
    }
    
    public NamingEnumeration search( Name name, String filterExpr, Object[] filterArgs, SearchControls cons) throws NamingException {
    	throw new OperationNotSupportedException();     	    	            
    }
           
    public NamingEnumeration search( Name name, Attributes matchingAttributes) throws NamingException {
    	throw new OperationNotSupportedException();     	    	    
    }
            
    public NamingEnumeration search( Name name, Attributes matchingAttributes, String[] attributesToReturn) throws NamingException {
    	throw new OperationNotSupportedException();     	    	        
    }
                                                   
	public void unbind( String name)  throws NamingException {
    	throw new OperationNotSupportedException();     	    	        
	}
	
	public void unbind( Name name)  throws NamingException {
    	throw new OperationNotSupportedException();     	    	        
	}
		   		
	/**
	 * Walks the three root bindings in order; count is the next index, and reaching
	 * bindings.length ends the enumeration.
	 */
	class NamingEnumerator implements NamingEnumeration {	
		@Override
		public void close() throws NamingException {
			// Moving count to the end makes hasMore false after close; there is nothing else to
			// release.
			count = bindings.length;
		}
		
		public boolean hasMore() throws NamingException {
			return hasMoreElements();
		}
		
		public boolean hasMoreElements() {	
			return count < bindings.length;
		}
		
		public Object next() throws NamingException {
			return nextElement();
		}
		
		public Object nextElement() {
			try {
				// Reading past the third binding turns the array bounds failure into
				// NoSuchElementException, as the Enumeration contract requires.
				return bindings[count++];
			}
			catch( ArrayIndexOutOfBoundsException e) {
				throw new NoSuchElementException();
			}
		}
		
		private int count = 0;
	};	
}
