/*
 * Presents a read-only JNDI directory context that describes the classes of a NetWare file-system
 * naming tree, either as a root node (built from an environment alone) or as one class-definition
 * node per kind: initial, volume, directory or file. Names passed to lookup, list, listBindings,
 * getAttributes and getNameParser are resolved by typeFromName to a position in
 * SchemaCDNCEnumerator.names. objectFromName then turns that position into a new class-definition
 * node, an enumerator or a parser. For a class-definition node, setNodesAttrIds fills three arrays
 * that getAttributes turns into the "Mandatory Attribute IDs", per-attribute definition and
 * "Implements" attributes. The staticSchemaTree flag decides whether a node answers as the root or
 * as a class definition, and child nodes reuse their parent's FSEnvironment.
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
import javax.naming.directory.Attribute;
import javax.naming.directory.AttributeModificationException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;

/**
 * Every bind, rebind, rename, unbind, createSubcontext, destroySubcontext, search, getSchema and
 * getSchemaClassDefinition call throws OperationNotSupportedException, and every modifyAttributes
 * call throws AttributeModificationException, so the tree can only be read.
 */
public class 
SchemaClassDef implements DirContext
{
    /**
     * Class-definition kinds: each value selects one case in setNodesAttrIds, and objectFromName
     * passes a name's position in SchemaCDNCEnumerator.names straight in as this value, so the two
     * orderings must line up.
     */
    public static final int    INITIAL_CLASSDEF = 0 ;
    public static final int    VOLDIR_CLASSDEF = 1;
    public static final int    DIRECTORY_CLASSDEF = 2;
    public static final int    FILE_CLASSDEF = 3;
    
    public static final String INITIAL_DIRCONTEXT = "Initial";
    public static final String VOLUME_DIRCONTEXT = "Volume";
    public static final String DIRECTORY_DIRCONTEXT = "Directory";
    public static final String FILE_DIRCONTEXT = "File";

	/**
	 * Parallel to attrDefNames: entry j is an attribute ID of the node and attrDefNames[j] is its
	 * definition name; both stay null for the initial kind.
	 */
	private String[] nodesAttrIds = null;
    private String[] attrDefNames = null;
   	/**
   	 * Interface and class names reported under "Implements"; null until setNodesAttrIds runs.
   	 */
   	private String[] implemented = null;
	
    /**
     * True only for nodes built with the environment-only constructor; it makes list and
     * listBindings enumerate the class definitions and makes getAttributes("") return an empty
     * set.
     */
    private boolean staticSchemaTree = true;
    /**
     * Stays -1 unless setNodesAttrIds is called, which happens only through the two non-root
     * constructors.
     */
    private int contextType = -1 ; 
    /**
     * Set by setNodesAttrIds, for example "Classes/Volume"; null on the root and when no case
     * matches.
     */
    private String distinguishedName;

    /**
     * Shared with every child created by objectFromName, so environment changes made through
     * addToEnvironment or removeFromEnvironment on one node reach those children as well.
     */
    private FSEnvironment environment;
  
   
  /**
   * Builds a class-definition node directly from a kind code; a code outside 0..3 matches no case
   * in setNodesAttrIds, so only contextType is recorded and every array stays null.
   */
  public SchemaClassDef(int contextType, FSEnvironment environment) 
  {
     this(environment);
     staticSchemaTree = false ;
     setNodesAttrIds(contextType);
  }

  /**
   * The instanceof checks run in this order and the first match wins; a context of none of the
   * four types leaves contextType at -1 and the arrays null, so getAttributes("") then returns a
   * set with nothing put into it.
   */
  public SchemaClassDef(DirContext aContext, FSEnvironment environment) 
  {
     this(environment);
     staticSchemaTree = false ;

	 if ( aContext instanceof FileSystemInitialDirContext)
		setNodesAttrIds(INITIAL_CLASSDEF);
	 else if ( aContext instanceof VolumeDirContext)
		setNodesAttrIds(VOLDIR_CLASSDEF);
	 else if ( aContext instanceof DirectoryDirContext)
		setNodesAttrIds(DIRECTORY_CLASSDEF);
	 else if ( aContext instanceof FileDirContext)
		setNodesAttrIds(FILE_CLASSDEF);
  }
 
	/**
	 * Used alone, this leaves staticSchemaTree true and makes the root node; the other
	 * constructors call it first and then clear the flag.
	 */
	public
	SchemaClassDef(FSEnvironment environment)
	{
		this.environment = environment;
	}

    public Object addToEnvironment(String propName, Object propVal) throws NamingException    
    {
        return environment.addToEnvironment( propName, propVal);
    }

    public void bind(String name, Object obj) throws NamingException
    {
        throw new OperationNotSupportedException();
    }

    public void bind(String name, Object obj, Attributes attrs) throws NamingException
    {
        throw new OperationNotSupportedException();
    }

    public void bind(Name name, Object obj) throws NamingException
    {
        throw new OperationNotSupportedException();
    }

    public void bind(Name name, Object obj, Attributes attrs) throws NamingException
    {
        throw new OperationNotSupportedException();
    }

    public void close()  throws NamingException
    {
     /* no-op */
    }

    /**
     * Both strings are parsed as composite names, so prefix "Classes" and name "Volume" give
     * "Classes/Volume".
     */
    public String composeName(String name, String prefix)   throws NamingException
    {
        return composeName( new CompositeName( name), new CompositeName( prefix)).toString();
    }


    public Name composeName(Name name, Name prefix) throws NamingException
    {
        // The prefix is cloned so the caller's Name is not changed by addAll; a null name yields
        // just that copy of the prefix.
        Name result = (Name)(prefix.clone());
        if ( name != null)
        {
            result.addAll( name);
        }
        return result;
    }

    public Context createSubcontext(String name) throws NamingException 
    {
        throw new OperationNotSupportedException();
    }

    public DirContext createSubcontext(String name, Attributes attrs) throws NamingException  
    {
        throw new OperationNotSupportedException();
    }

    public Context createSubcontext(Name name) throws NamingException
    {
        throw new OperationNotSupportedException();
    }

    public DirContext createSubcontext(Name name, Attributes attrs) throws NamingException
    {
        throw new OperationNotSupportedException();
    }

    public void destroySubcontext(String name) throws NamingException 
    {
        throw new OperationNotSupportedException();
    }

    public void destroySubcontext(Name name) throws NamingException  
    {
        throw new OperationNotSupportedException();
    }

    public Attributes getAttributes(String name) throws NamingException   
    {
        return getAttributes( name, null);
    }

    /**
     * An empty or null name describes this node itself; any other name is resolved as a child
     * through objectFromName.
     */
    public Attributes getAttributes(String name, String[] attributesRequested)  throws NamingException  
    {
      if ( name == null || name.length() == 0)
      {
         // The result is created before the root test so the root returns it with nothing added.
         Attributes result = new NAttributes( true);
         if ( staticSchemaTree) 
         {
		    // directory node has no syntax.
		    return result;
	     }
		 // Each requested ID is tested against all three sources in turn and matched
		 // case-insensitively; IDs that match nothing add nothing and raise no error.
		 if ( attributesRequested != null) 
         {  
             for ( int i=0; i<attributesRequested.length; i++) 
             {
				if (attributesRequested[i].equalsIgnoreCase("Mandatory Attribute IDs")) 
                {
				     Attribute mandatoryAttributes = new BasicAttribute( "Mandatory Attribute IDs");
					 // On the initial kind nodesAttrIds is null, so a request for "Mandatory
					 // Attribute IDs" adds no attribute at all rather than an empty one.
					 if ( nodesAttrIds != null) 
                     {
					   for (int j=0; j<nodesAttrIds.length; j++)
						  mandatoryAttributes.add(new String(nodesAttrIds[j]));
					   result.put(mandatoryAttributes);
					}
				}

				if ( nodesAttrIds != null) 
                {

					for (int j=0; j<nodesAttrIds.length; j++) 
                    {
					   // The attribute is created with the node's own spelling, so a request for
					   // "trustee" on a file node yields an attribute with the ID "Trustee" and
					   // the value "Trustee Definition".
					   if (attributesRequested[i].equalsIgnoreCase(nodesAttrIds[j]) ) 
                       {
							Attribute oneAttr = new BasicAttribute( nodesAttrIds[j]);
							// Relies on attrDefNames having the same length and order as
							// nodesAttrIds.
							oneAttr.add(new String(attrDefNames[j]));
							result.put(oneAttr);
							// Stops at the first matching ID; within each kind's array the IDs are
							// distinct.
							break;
					   }
					}
				}

				if (attributesRequested[i].equalsIgnoreCase("Implements")) 
                {
					Attribute implementsAttributes = new BasicAttribute( "Implements");
					if ( implemented != null) 
                    {
					   for (int j=0; j<implemented.length; j++)
						  implementsAttributes.add(new String(implemented[j]));
					   result.put(implementsAttributes);
					}
				}

			}
		 } 
         else 
         {
			// With no request list the whole set is returned: the mandatory-ID list, one attribute
			// per ID, then "Implements"; a volume node gives 1 + 8 + 1 = 10 attributes, and an
			// initial node gives only "Implements".
			if (nodesAttrIds != null) 
            {
				Attribute mandatoryAttributes = new BasicAttribute( "Mandatory Attribute IDs");
				for (int i=0; i<nodesAttrIds.length; i++) 
					mandatoryAttributes.add(new String(nodesAttrIds[i]));
				result.put(mandatoryAttributes);


				for (int i=0; i<nodesAttrIds.length; i++) 
                {
					Attribute oneAttr = new BasicAttribute( nodesAttrIds[i]);
					oneAttr.add(new String(attrDefNames[i]));
					result.put(oneAttr);
				}
			}

			if ( implemented != null) 
            {
				Attribute implementsAttributes = new BasicAttribute( "Implements");
				for (int i=0; i<implemented.length; i++) 
					implementsAttributes.add(new String(implemented[i]));
				result.put(implementsAttributes);
		    } 
		}
		return result;
      } 
      else 
      {
          // The requested IDs are not passed on here; a resolved child's complete attribute set
          // comes back from objectFromName.
          return (Attributes)objectFromName( name, 3);
      }
    }

    public Attributes getAttributes(Name name)  throws NamingException 
    {
        // The Name overloads flatten to a string, so a multi-component name resolves only if its
        // whole string form equals an entry in SchemaCDNCEnumerator.names.
        return getAttributes( name.toString(), null);
    }

    public Attributes getAttributes(Name name, String[] attributesRequested) throws NamingException
    {
        return getAttributes(name.toString(), attributesRequested);
    }

    public int getContextType()
    {
        return contextType;
    }
    
   
    /**
     * The int here is an enumeration kind, 0 for names and classes and 1 for bindings (the same
     * codes objectFromName uses), not a class-definition kind; any other value throws
     * InvalidNameException.
     */
    public static Object getEnumeration(int contextType, FSEnvironment environment) throws NamingException 
    {
        Object enumeration;
        if (contextType == 0) 
        {
            enumeration = new SchemaCDNCEnumerator();
        } else if ( contextType == 1) 
        {
            enumeration = new SchemaCDBindingEnumerator( environment);
        }
        else
        {
                // throw InvalidNameException if unknown type
                throw new InvalidNameException();
        }  
        return enumeration;
    }
    
    public Hashtable getEnvironment()  throws NamingException 
    {
        return environment.getEnvironment( true);
    }

    public String getNameInNamespace() throws NamingException 
    { 
        // Returns "Classes" or "Classes/<kind>" for class-definition nodes and null on the root.
        return distinguishedName; 
    }

    public NameParser getNameParser(String name)   throws NamingException 
    {
      if ( name == null || name.length() == 0)
      {
          // Every node hands out a FileSystemNameParser for the environment's server, whatever the
          // node's kind.
          return new FileSystemNameParser( environment.getServerName(), true);
      } 
      else 
      {
          // The name must still resolve, or NameNotFoundException is thrown; the parser returned
          // does not depend on which child was named.
          Object  result = objectFromName( name, 4);
          return (NameParser)result;
      }
    }

    public NameParser getNameParser(Name name)  throws NamingException  
    {
        return getNameParser(name.toString());
    }

    public DirContext getSchema(String name) throws NamingException 
    {
        throw new OperationNotSupportedException();
    }

    public DirContext getSchema(Name name) throws NamingException 
    {
        throw new OperationNotSupportedException();
    }

    public DirContext getSchemaClassDefinition(String name) throws NamingException 
    {
        throw new OperationNotSupportedException();
    }

    public DirContext getSchemaClassDefinition(Name name) throws NamingException 
    {
        throw new OperationNotSupportedException();
    }

    public NamingEnumeration list(String name)   throws NamingException 
    { 
      if ( name == null || name.length() == 0)
      {
         NamingEnumeration enumeration;
   	     // Only the root enumerates the class definitions; a class-definition node answers with a
   	     // NamingEnumerator built with no arguments.
   	     if( staticSchemaTree)
		    enumeration = new SchemaCDNCEnumerator();
	         else enumeration = new NamingEnumerator();
         return enumeration;
      }
      else 
      {
         // A named child is checked first and then listed through a NamingEnumerator built with no
         // arguments.
         Object result = objectFromName( name, 0);
         return (NamingEnumeration)result;
      }
   }

    public NamingEnumeration list(Name name) throws NamingException
    {
        return list(name.toString());
    }

    public NamingEnumeration listBindings(String name)  throws NamingException 
    {
        if ( name == null || name.length() == 0)
        {
            NamingEnumeration enumeration;
            // Same rule as list: the root yields bindings to the class definitions, while a
            // class-definition node yields a NamingEnumerator built with no arguments.
            if(staticSchemaTree) enumeration = new SchemaCDBindingEnumerator( environment);
			     else enumeration =new NamingEnumerator();
           return enumeration;
        }
        else 
        {
            Object result = objectFromName( name, 1);
            return (NamingEnumeration)result;
        }
    }

    public NamingEnumeration listBindings(Name name)  throws NamingException 
    {
        return listBindings( name.toString());
    }

    public Object lookup(String name) throws NamingException 
    {
      if ( name == null || name.length() == 0)
      {
         // An empty name returns this same instance, not a copy.
         return this;
      }
      else 
      {
         // Resolution ignores which node is asked, so lookup("File") made on a volume node still
         // yields a new file class-definition node.
         return objectFromName( name, 2);
      }
    }

    public Object lookup(Name name)  throws NamingException
    {
        return lookup( name.toString());
    }

    public Object lookupLink(String name) throws NamingException   
    {
        // There are no links in this tree, so link lookup is plain lookup.
        return lookup( name);
    }

    public Object lookupLink(Name name)  throws NamingException 
    {
        return lookup( name);
    }

    public void modifyAttributes(String name, int modOp, Attributes attrs)  throws NamingException  
    {
        throw new AttributeModificationException();
    }

    public void modifyAttributes(String name, ModificationItem[] mods)  throws NamingException  
    {
        throw new AttributeModificationException();
    }

    public void modifyAttributes(Name name, int modOp, Attributes attrs) throws NamingException  
    {
        throw new AttributeModificationException();
    }

    public void modifyAttributes(Name name, ModificationItem[] mods)  throws NamingException  
    {
        throw new AttributeModificationException();
    }


    // objType: 0 name/class enumeration, 1 binding enumeration,
    // 2 context lookup, 3 attributes, 4 name parser
    private Object objectFromName(String name, int objType)  throws NamingException  
    {
        Object result;

        // The name is checked before objType, so an unknown name raises NameNotFoundException even
        // when objType is also invalid.
        int type = typeFromName(name);
        if ( type == -1) 
        {
	      // throw NameNotFoundException if unknown type
          throw new NameNotFoundException();
        }

        switch(objType) 
        {
            // Children of a class definition are not enumerated; both enumeration kinds get a
            // NamingEnumerator built with no arguments.
            case 0:
				result = new NamingEnumerator();
                 break;
                
            case 1:
                 result = new NamingEnumerator();
                 break;

            // A lookup and an attribute read share construction of the child; the type found by
            // typeFromName becomes the child's kind code.
            case 2:
            case 3:
                 /*
                  *   CREATE AN OBJECT WITH NAME
                  */
                  SchemaClassDef scd = new SchemaClassDef(type, this.environment);
                  if (objType == 2)
                       result = scd;
                  else
                       result = scd.getAttributes( "");
				// For objType 3, the child is not the root and no IDs are passed, so
				// getAttributes("") returns its complete attribute set.
				break;

            case 4:
                    // Returns at once and never reaches the shared return below.
                    return new FileSystemNameParser(environment.getServerName(), true);

            default: 
                 // throw InvalidNameException if unknown type
                 throw new InvalidNameException();
		}
                return result;
    }


    public void rebind(String name, Object obj)   throws NamingException  
    {
        throw new OperationNotSupportedException();
    }

    public void rebind(String name, Object obj, Attributes attrs)  throws NamingException     
    {
        throw new OperationNotSupportedException();
    }

    public void rebind(Name name, Object obj) throws NamingException  
    {
        throw new OperationNotSupportedException();
    }

    public void rebind(Name name, Object obj, Attributes attrs) throws NamingException  
    {
        throw new OperationNotSupportedException();
    }

    public Object removeFromEnvironment(String propName)  throws NamingException 
    {
        return environment.removeFromEnvironment( propName);
    }

    public void rename(String oldName, String newName) throws NamingException  
    {
        throw new OperationNotSupportedException();
    }

    public void rename(Name oldName, Name newName) throws NamingException 
    {
        throw new OperationNotSupportedException();
    }

    public NamingEnumeration search(String name, String filter, SearchControls cons)  throws NamingException 
    {
        throw new OperationNotSupportedException();
    }

    public NamingEnumeration search(String name, String filterExpr, Object[] filterArgs, SearchControls cons) throws NamingException
    {
        throw new OperationNotSupportedException();
    }

    public NamingEnumeration search(String name, Attributes matchingAttributes) throws NamingException  
    {
        throw new OperationNotSupportedException();
    }

    public NamingEnumeration search(String name, Attributes matchingAttributes, String[] attributesToReturn) throws NamingException 
    {
        throw new OperationNotSupportedException();
    }

    public NamingEnumeration search(Name name, String filter, SearchControls cons) throws NamingException 
    {
        throw new OperationNotSupportedException();
    }

    public NamingEnumeration search(Name name, String filterExpr, Object[] filterArgs, SearchControls cons) throws NamingException
    {
        throw new OperationNotSupportedException();
    }

    public NamingEnumeration search(Name name, Attributes matchingAttributes) throws NamingException 
    {
        throw new OperationNotSupportedException();
    }

    public NamingEnumeration search(Name name, Attributes matchingAttributes, String[] attributesToReturn) throws NamingException 
    {
        throw new OperationNotSupportedException();
    }

    
    private void setNodesAttrIds(int type) 
    {

	    // contextType is recorded before the switch, so even an unmatched code is kept while the
	    // arrays stay as they were.
	    this.contextType = type ;

        switch(type) 
        {
            case INITIAL_CLASSDEF :
                distinguishedName = "Classes";
                // The initial kind declares only interfaces, so getAttributes reports "Implements"
                // alone for it.
                implemented = new String[3];
                implemented[0] = "javax.naming.Context";
                implemented[1] = "javax.naming.Referenceable";
                implemented[2] = "javax.naming.directory.DirContext";
                break;

            case VOLDIR_CLASSDEF:
                 distinguishedName = "Classes/Volume";
                 // Each definition name given to attrDefNames in these cases also appears in
                 // SchemaSDNCEnumerator.names, for example "Trustee Definition".
                 nodesAttrIds = new String[8];
                 nodesAttrIds[0] = "Volume Information"; 
                 nodesAttrIds[1] = "Volume Utilization"; 
                 nodesAttrIds[2] = "Volume Restriction"; 
                 nodesAttrIds[3] = "Directory Space Information"; 
                 nodesAttrIds[4] = "Entry Information"; 
                 nodesAttrIds[5] = "Extended Attribute"; 
                 nodesAttrIds[6] = "Trustee"; 
                 nodesAttrIds[7] = "Effective Rights"; 
                 
                 attrDefNames = new String[8];
                 attrDefNames[0] = "Volume Information Definition"; 
                 attrDefNames[1] = "Volume Utilization Definition"; 
                 attrDefNames[2] = "Volume Restriction Definition"; 
                 attrDefNames[3] = "Directory Space Information Definition"; 
                 attrDefNames[4] = "Entry Information Definition"; 
                 attrDefNames[5] = "Extended Attribute Definition"; 
                 attrDefNames[6] = "Trustee Definition"; 
                 attrDefNames[7] = "Effective Rights Definition"; 

                 // The volume kind lists eight names, the directory kind seven (without the volume
                 // class) and the file kind six (without the volume and directory classes).
                 implemented = new String[8];
                 implemented[0] = "javax.naming.Context";
                 implemented[1] = "javax.naming.Referenceable";
                 implemented[2] = "javax.naming.directory.DirContext";
                 implemented[3] = "com.novell.java.io.DataAccessable";
                 implemented[4] = "com.novell.java.io.NFile";
                 implemented[5] = "com.novell.service.file.nw.NetwareVolume";
                 implemented[6] = "com.novell.service.file.nw.NetwareDirectory";
                 implemented[7] = "com.novell.service.file.nw.Netwarefile";
                 break;

            case DIRECTORY_CLASSDEF:
                 distinguishedName = "Classes/Directory";
                 // A directory carries the last five IDs of the volume list, in the same order.
                 nodesAttrIds = new String[5];
                 nodesAttrIds[0] = "Directory Space Information" ; 
                 nodesAttrIds[1] = "Entry Information" ; 
                 nodesAttrIds[2] = "Extended Attribute" ;
                 nodesAttrIds[3] = "Trustee" ;
                 nodesAttrIds[4] = "Effective Rights" ;
                 
                 attrDefNames = new String[5];
                 attrDefNames[0] = "Directory Space Information Definition" ; 
                 attrDefNames[1] = "Entry Information Definition"  ; 
                 attrDefNames[2] = "Extended Attribute Definition" ;
                 attrDefNames[3] = "Trustee Definition" ;
                 attrDefNames[4] = "Effective Rights Definition" ;
 
                 implemented = new String[7];
                 implemented[0] = "javax.naming.Context";
                 implemented[1] = "javax.naming.Referenceable";
                 implemented[2] = "javax.naming.directory.DirContext";
                 implemented[3] = "com.novell.java.io.DataAccessable";
                 implemented[4] = "com.novell.java.io.NFile";
                 implemented[5] = "com.novell.service.file.nw.NetwareDirectory";
                 implemented[6] = "com.novell.service.file.nw.Netwarefile";
                 break;

            case FILE_CLASSDEF:
                 distinguishedName = "Classes/File";
                 // A file carries the last four IDs of the directory list, in the same order.
                 nodesAttrIds = new String[4];
                 nodesAttrIds[0] = "Entry Information"  ; 
                 nodesAttrIds[1] = "Extended Attribute" ;
                 nodesAttrIds[2] = "Trustee" ;
                 nodesAttrIds[3] = "Effective Rights" ;
                 
                 attrDefNames = new String[4];
                 attrDefNames[0] = "Entry Information Definition"  ; 
                 attrDefNames[1] = "Extended Attribute Definition" ;
                 attrDefNames[2] = "Trustee Definition" ;
                 attrDefNames[3] = "Effective Rights Definition" ;
 
                 implemented = new String[6];
                 implemented[0] = "javax.naming.Context";
                 implemented[1] = "javax.naming.Referenceable";
                 implemented[2] = "javax.naming.directory.DirContext";
                 implemented[3] = "com.novell.java.io.DataAccessable";
                 implemented[4] = "com.novell.java.io.NFile";
                 implemented[5] = "com.novell.service.file.nw.Netwarefile";
                 break;
         }
    }

    /**
     * Scans SchemaCDNCEnumerator.names linearly, ignoring case, and returns the index of the first
     * match, or -1 if nothing matches; a null name never matches because equalsIgnoreCase(null) is
     * false.
     */
    public static int typeFromName( String name) 
    {
        int type = -1;
        for ( int i=0; i<SchemaCDNCEnumerator.names.length; i++) 
        {
            if (SchemaCDNCEnumerator.names[i].equalsIgnoreCase( name)) 
            {
                type = i;
                break;
            }
        }
        return type;
    }

    public void unbind(String name) throws NamingException  
    {
        throw new OperationNotSupportedException();
    }

    public void unbind(Name name) throws NamingException   
    {
        throw new OperationNotSupportedException();
    }
}
