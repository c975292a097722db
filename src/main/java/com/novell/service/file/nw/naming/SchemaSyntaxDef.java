package com.novell.service.file.nw.naming;

import com.novell.service.file.nw.DirectoryEntryInformation;
import com.novell.service.file.nw.DirectorySpaceInformation;
import com.novell.service.file.nw.EffectiveRights;
import com.novell.service.file.nw.ExtendedAttribute;
import com.novell.service.file.nw.Trustee;
import com.novell.service.file.nw.VolumeInformation;
import com.novell.service.file.nw.VolumeRestriction;
import com.novell.service.file.nw.VolumeUtilization;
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
 * A JNDI compatible implementation of the DirContext interface that wraps
 * the Netware syntax definitions interfaces. Static and dynamic definitions
 * are supported.
 * 
 */
public class SchemaSyntaxDef implements DirContext
{
  //////////////////////////////////////////////////
  // Public Constructors
  //////////////////////////////////////////////////

  /**
   * Constructs a SchemaSyntaxDef object given the type of the definition
   * as defined in SchemaSDNCEnumerator.names[] and a FSEnvironment.
   * 
   * @param type The type of the definition
   * @param environment The environment in which this context executes
   * @see com.novell.service.file.nw.naming.SchemaSDNCEnumerator#names
   */
  public SchemaSyntaxDef(int type, FSEnvironment environment)
  {
    // Calling the one-argument constructor first stores the environment. That constructor leaves
    // staticSchemaTree true, and this constructor then sets it to false.
    this(environment);

    // Marks this as a single dynamic definition. With an empty name, list and listBindings then
    // return an empty enumerator, and getAttributes returns the custom attributes.
    staticSchemaTree = false;
    contextType = type;
    // The type is an index into SchemaSDNCEnumerator.names, the same value typeFromName returns.
    // Any value outside 0..7 matches no case and leaves syntaxName, customId and customValue null.
    switch (contextType)
    {
    // Each definition gets exactly one "compares" attribute, holding the compare syntax string of
    // the matching value class.
    case 0:
      syntaxName = "Entry Information Definition";
      customId = new String[1];
      customValue = new String[1];
      customId[0] = "compares";
      customValue[0] = DirectoryEntryInformation.COMPARE_SYNTAX_STRING;
      break;
    case 1:
      syntaxName = "Extended Attribute Definition";
      customId = new String[1];
      customValue = new String[1];
      customId[0] = "compares";
      customValue[0] = ExtendedAttribute.COMPARE_SYNTAX_STRING;
      break;
    case 2:
      syntaxName = "Trustee Definition";
      customId = new String[1];
      customValue = new String[1];
      customId[0] = "compares";
      customValue[0] = Trustee.COMPARE_SYNTAX_STRING;
      break;
    case 3:
      syntaxName = "Directory Space Information Definition";
      customId = new String[1];
      customValue = new String[1];
      customId[0] = "compares";
      customValue[0] = DirectorySpaceInformation.COMPARE_SYNTAX_STRING;
      break;
    case 4:
      syntaxName = "Volume Information Definition";
      customId = new String[1];
      customValue = new String[1];
      customId[0] = "compares";
      customValue[0] = VolumeInformation.COMPARE_SYNTAX_STRING;
      break;
    case 5:
      syntaxName = "Volume Utilization Definition";
      customId = new String[1];
      customValue = new String[1];
      customId[0] = "compares";
      customValue[0] = VolumeUtilization.COMPARE_SYNTAX_STRING;
      break;
    case 6:
      syntaxName = "Volume Restriction Definition";
      customId = new String[1];
      customValue = new String[1];
      customId[0] = "compares";
      customValue[0] = VolumeRestriction.COMPARE_SYNTAX_STRING;
      break;
    case 7:
      syntaxName = "Effective Rights Definition";
      customId = new String[1];
      customValue = new String[1];
      customId[0] = "compares";
      customValue[0] = EffectiveRights.COMPARE_SYNTAX_STRING;
      break;
    }
    // For example, type 2 gives "Syntaxes/Trustee Definition", which getNameInNamespace returns.
    distinguishedName = new StringBuffer("Syntaxes/").append(syntaxName).toString();
  }

  /**
   * Constructor which sets the environment property.
   */
  public SchemaSyntaxDef(FSEnvironment environment)
  {
    // Used alone, this constructor leaves staticSchemaTree true and contextType -1. The context
    // then acts as the "Syntaxes" root, which lists every definition.
    this.environment = environment;
  }

  //////////////////////////////////////////////////
  // Public Instance Methods
  //////////////////////////////////////////////////

  /**
   * @see javax.naming.Context#addToEnvironment(java.lang.String, java.lang.Object)
   */
  public Object addToEnvironment(String propName, Object propVal) throws NamingException
  {
    // Child definitions built by objectFromName receive this same FSEnvironment, so a property
    // added here is seen by definitions looked up afterwards.
    return environment.addToEnvironment(propName, propVal);
  }

  /**
   * This method is not supported. See package summary for details.
   * 
   * @see javax.naming.Context#bind(java.lang.String, java.lang.Object)
   */
  public void bind(String name, Object obj) throws NamingException
  {
    throw new OperationNotSupportedException();
  }

  /**
   * This method is not supported. See package summary for details. 
   * 
   * @see javax.naming.directory.DirContext#bind(java.lang.String, java.lang.Object, javax.naming.directory.Attributes)
   */
  public void bind(String name, Object obj, Attributes attrs) throws NamingException
  {
    throw new OperationNotSupportedException();
  }

  /**
   * This method is not supported. See package summary for details. 
   * 
   * @see javax.naming.Context#bind(javax.naming.Name, java.lang.Object)
   */
  public void bind(Name name, Object obj) throws NamingException
  {
    throw new OperationNotSupportedException();
  }

  /**
   * This method is not supported. See package summary for details. 
   * 
   * @see javax.naming.directory.DirContext#bind(javax.naming.Name, java.lang.Object, javax.naming.directory.Attributes)
   */
  public void bind(Name name, Object obj, Attributes attrs) throws NamingException
  {
    throw new OperationNotSupportedException();
  }

  /**
   * @see javax.naming.Context#close()
   */
  public void close() throws NamingException
  {
  }

  /**
   * Constructs a string of 2 names, suffix and prefix when prefix
   * and suffix are both a string.
   * 
   * @see javax.naming.Context#composeName(java.lang.String, java.lang.String)
   */
  public String composeName(String name, String prefix) throws NamingException
  {
    // The name comes first and the prefix second, and the result puts the prefix in front. For
    // example, name "a" with prefix "b" gives "b/a".
    return (composeName(new CompositeName(name), new CompositeName(prefix))).toString();
  }

  /**
   * Constructs the composite name of suffix and prefix when prefix
   * and suffix are both a Name. Returns the composed name.
   * 
   * @see javax.naming.Context#composeName(javax.naming.Name, javax.naming.Name)
   */
  public Name composeName(Name name, Name prefix) throws NamingException
  {
    // The prefix is cloned so that addAll does not change the caller's Name.
    Name composeName = (Name) prefix.clone();

    // A null name yields only a copy of the prefix.
    if (name == null)
      return composeName;

    composeName.addAll(name);
    return composeName;
  }

  /**
   * This method is not supported. See package summary for details. 
   * 
   * @see javax.naming.Context#createSubcontext(java.lang.String)
   */
  public Context createSubcontext(String name) throws NamingException
  {
    throw new OperationNotSupportedException();
  }

  /**
   * This method is not supported. See package summary for details. 
   * 
   * @see javax.naming.directory.DirContext#createSubcontext(java.lang.String, javax.naming.directory.Attributes)
   */
  public DirContext createSubcontext(String name, Attributes attrs) throws NamingException
  {
    throw new OperationNotSupportedException();
  }

  /**
   * This method is not supported. See package summary for details. 
   * 
   * @see javax.naming.Context#createSubcontext(javax.naming.Name)
   */
  public Context createSubcontext(Name name) throws NamingException
  {
    throw new OperationNotSupportedException();
  }

  /**
   * This method is not supported. See package summary for details. 
   * 
   * @see javax.naming.directory.DirContext#createSubcontext(javax.naming.Name, javax.naming.directory.Attributes)
   */
  public DirContext createSubcontext(Name name, Attributes attrs) throws NamingException
  {
    throw new OperationNotSupportedException();
  }

  /**
   * This method is not supported. See package summary for details. 
   * 
   * @see javax.naming.Context#destroySubcontext(java.lang.String)
   */
  public void destroySubcontext(String name) throws NamingException
  {
    throw new OperationNotSupportedException();
  }

  /**
   * This method is not supported. See package summary for details. 
   * 
   * @see javax.naming.Context#destroySubcontext(javax.naming.Name)
   */
  public void destroySubcontext(Name name) throws NamingException
  {
    throw new OperationNotSupportedException();
  }

  /**
   * @see javax.naming.directory.DirContext#getAttributes(java.lang.String)
   */
  public Attributes getAttributes(String name) throws NamingException
  {
    return getAttributes(name, null);
  }

  /**
   * @see javax.naming.directory.DirContext#getAttributes(java.lang.String, java.lang.String[])
   */
  public Attributes getAttributes(String name, String[] ids) throws NamingException
  {
    // A null or empty name means this context itself. Any other name must be a syntax name and is
    // resolved through objectFromName.
    if ((name == null) || (name.length() == 0))
    {
      // The root context has no attributes of its own, so it always gets this empty set.
      NAttributes dynamicAttributes = new NAttributes(true);
      if (!staticSchemaTree)
      {
        // Only requested ids that match a custom id, ignoring case, are returned. Unknown ids are
        // skipped, so a request that matches nothing gives an empty set rather than an error.
        if (ids != null)
        {
          for (int i = 0; i < ids.length; i++)
          {
            for (int j = 0; j < customId.length; j++)
            {
              if (ids[i].equalsIgnoreCase(customId[j]))
              {
                BasicAttribute attribute = new BasicAttribute(customId[j]);
                attribute.add(new String(customValue[j]));
                dynamicAttributes.put(attribute);
              }
            }
          }
          return dynamicAttributes;
        }
        // A null ids array means every custom attribute is returned.
        if (customId != null)
        {
          for (int i = 0; i < customId.length; i++)
          {
            BasicAttribute attribute = new BasicAttribute(customId[i]);
            attribute.add(new String(customValue[i]));
            dynamicAttributes.put(attribute);
          }
          return dynamicAttributes;
        }
      }
      return dynamicAttributes;
    }
    // Flag 3 builds the named definition and returns all of its attributes. The ids array is not
    // applied on this path.
    return (Attributes) objectFromName(name, 3);
  }

  /**
   * @see javax.naming.directory.DirContext#getAttributes(javax.naming.Name)
   */
  public Attributes getAttributes(Name name) throws NamingException
  {
    return getAttributes(name.toString(), null);
  }

  /**
   * @see javax.naming.directory.DirContext#getAttributes(javax.naming.Name, java.lang.String[])
   */
  public Attributes getAttributes(Name name, String[] ids) throws NamingException
  {
    return getAttributes(name.toString(), ids);
  }

  /**
   * @return integer representation of the type associated with this definition
   */
  public int getContextType()
  {
    return contextType;
  }

  /**
   * Returns an enumeration on a specific definition given its type and the 
   * environment property of FSEnvironment.
   * 
   * @param ncFlag This parameter will determine which form of enumerator is 
   * returned, NameClassPairs (0) or Bindings (1).
   * @param env The environment in which to produce this definition's enumerator.
   * @return The enumerator for this definition.
   * @throws NamingException thrown when the flag is neither 0 nor 1
   */
  public static Object getEnumeration(int ncFlag, FSEnvironment env) throws NamingException
  {
    // Flag 0 gives NameClassPairs and flag 1 gives Bindings. Any other flag raises
    // InvalidNameException, not an illegal-argument error.
    if (ncFlag == 0)
      return new SchemaSDNCEnumerator();
    if (ncFlag == 1)
      return new SchemaSDBindingEnumerator(env);
    throw new InvalidNameException();
  }

  /**
   * @see javax.naming.Context#getEnvironment()
   */
  public Hashtable getEnvironment() throws NamingException
  {
    return environment.getEnvironment(true);
  }

  /**
   * @see javax.naming.Context#getNameInNamespace()
   */
  public String getNameInNamespace() throws NamingException
  {
    return distinguishedName;
  }

  /**
   * @see javax.naming.Context#getNameParser(java.lang.String)
   */
  public NameParser getNameParser(String name) throws NamingException
  {
    // An empty name gets a parser for this server. A non-empty name gets the same kind of parser,
    // but only after objectFromName confirms that the name is a known syntax.
    return ((name == null) || (name.length() == 0)) ? new FileSystemNameParser(environment.getServerName(), true) : (NameParser) objectFromName(name, 4);
  }

  /**
   * @see javax.naming.Context#getNameParser(javax.naming.Name)
   */
  public NameParser getNameParser(Name name) throws NamingException
  {
    return getNameParser(name.toString());
  }

  /**
   * This method is not supported. See package summary for details. 
   * 
   * @see javax.naming.directory.DirContext#getSchema(java.lang.String)
   */
  public DirContext getSchema(String name) throws NamingException
  {
    throw new OperationNotSupportedException();
  }

  /**
   * This method is not supported. See package summary for details. 
   * 
   * @see javax.naming.directory.DirContext#getSchema(javax.naming.Name)
   */
  public DirContext getSchema(Name name) throws NamingException
  {
    throw new OperationNotSupportedException();
  }

  /**
   * This method is not supported. See package summary for details. 
   * 
   * @see javax.naming.directory.DirContext#getSchemaClassDefinition(java.lang.String)
   */
  public DirContext getSchemaClassDefinition(String name) throws NamingException
  {
    throw new OperationNotSupportedException();
  }

  /**
   * This method is not supported. See package summary for details. 
   * 
   * @see javax.naming.directory.DirContext#getSchemaClassDefinition(javax.naming.Name)
   */
  public DirContext getSchemaClassDefinition(Name name) throws NamingException
  {
    throw new OperationNotSupportedException();
  }

  /**
   * @see javax.naming.Context#list(java.lang.String)
   */
  public NamingEnumeration list(String name) throws NamingException
  {
    Object enumeration = null;
    // The root lists every syntax definition. A single definition has no children, so its list is
    // always empty.
    if ((name == null) || (name.length() == 0))
    {
      if (staticSchemaTree)
        enumeration = new SchemaSDNCEnumerator();
      else
        enumeration = new NamingEnumerator();
    }
    else
      enumeration = (NamingEnumeration) objectFromName(name, 0);

    return (NamingEnumeration) enumeration;
  }

  /**
   * @see javax.naming.Context#list(javax.naming.Name)
   */
  public NamingEnumeration list(Name name) throws NamingException
  {
    return list(name.toString());
  }

  /**
   * @see javax.naming.Context#listBindings(java.lang.String)
   */
  public NamingEnumeration listBindings(String name) throws NamingException
  {
    Object enumeration = null;
    // Follows the same rules as list: the root returns bindings of all definitions, and a single
    // definition returns an empty enumerator.
    if ((name == null) || (name.length() == 0))
    {
      if (staticSchemaTree)
        enumeration = new SchemaSDBindingEnumerator(environment);
      else
        enumeration = new NamingEnumerator();
    }
    else
      enumeration = (NamingEnumeration) objectFromName(name, 1);

    return (NamingEnumeration) enumeration;
  }

  /**
   * @see javax.naming.Context#listBindings(javax.naming.Name)
   */
  public NamingEnumeration listBindings(Name name) throws NamingException
  {
    return listBindings(name.toString());
  }

  /**
   * @see javax.naming.Context#lookup(java.lang.String)
   */
  public Object lookup(String name) throws NamingException
  {
    // An empty name returns this context. Any other name creates a new SchemaSyntaxDef for the
    // named type on every call.
    return ((name == null) || (name.length() == 0)) ? (DirContext) this : objectFromName(name, 2);
  }

  /**
   * @see javax.naming.Context#lookup(javax.naming.Name)
   */
  public Object lookup(Name name) throws NamingException
  {
    return lookup(name.toString());
  }

  /**
   * @see javax.naming.Context#lookupLink(java.lang.String)
   */
  public Object lookupLink(String name) throws NamingException
  {
    // This context holds no links, so lookupLink behaves exactly like lookup.
    return lookup(name);
  }

  /**
   * @see javax.naming.Context#lookupLink(javax.naming.Name)
   */
  public Object lookupLink(Name name) throws NamingException
  {
    return lookup(name);
  }

  /**
   * This method is not supported. See package summary for details. 
   * 
   * @see javax.naming.directory.DirContext#modifyAttributes(java.lang.String, int, javax.naming.directory.Attributes)
   */
  public void modifyAttributes(String name, int mod_op, Attributes attrs) throws NamingException
  {
    // Definitions are read-only. All four modify variants throw AttributeModificationException
    // instead of OperationNotSupportedException.
    throw new AttributeModificationException();
  }

  /**
   * This method is not supported. See package summary for details. 
   * 
   * @see javax.naming.directory.DirContext#modifyAttributes(java.lang.String, javax.naming.directory.ModificationItem[])
   */
  public void modifyAttributes(String name, ModificationItem[] mods) throws NamingException
  {
    throw new AttributeModificationException();
  }

  /**
   * This method is not supported. See package summary for details. 
   * 
   * @see javax.naming.directory.DirContext#modifyAttributes(javax.naming.Name, int, javax.naming.directory.Attributes)
   */
  public void modifyAttributes(Name name, int mod_op, Attributes attrs) throws NamingException
  {
    throw new AttributeModificationException();
  }

  /**
   * This method is not supported. See package summary for details. 
   * 
   * @see javax.naming.directory.DirContext#modifyAttributes(javax.naming.Name, javax.naming.directory.ModificationItem[])
   */
  public void modifyAttributes(Name name, ModificationItem[] mods) throws NamingException
  {
    throw new AttributeModificationException();
  }

  /**
   * This method is not supported. See package summary for details. 
   * 
   * @see javax.naming.directory.DirContext#rebind(java.lang.String, java.lang.Object)
   */
  public void rebind(String name, Object obj) throws NamingException
  {
    throw new OperationNotSupportedException();
  }

  /**
   * This method is not supported. See package summary for details. 
   * 
   * @see javax.naming.directory.DirContext#rebind(java.lang.String, java.lang.Object, javax.naming.directory.Attributes)
   */
  public void rebind(String name, Object obj, Attributes attrs) throws NamingException
  {
    throw new OperationNotSupportedException();
  }

  /**
   * This method is not supported. See package summary for details. 
   * 
   * @see javax.naming.directory.DirContext#rebind(javax.naming.Name, java.lang.Object)
   */
  public void rebind(Name name, Object obj) throws NamingException
  {
    throw new OperationNotSupportedException();
  }

  /**
   * This method is not supported. See package summary for details. 
   * 
   * @see javax.naming.directory.DirContext#rebind(javax.naming.Name, java.lang.Object, javax.naming.directory.Attributes)
   */
  public void rebind(Name name, Object obj, Attributes attrs) throws NamingException
  {
    throw new OperationNotSupportedException();
  }

  /**
   * @see javax.naming.Context#removeFromEnvironment(java.lang.String)
   */
  public Object removeFromEnvironment(String propName) throws NamingException
  {
    return environment.removeFromEnvironment(propName);
  }

  /**
   * This method is not supported. See package summary for details. 
   * 
   * @see javax.naming.Context#rename(java.lang.String, java.lang.String)
   */
  public void rename(String oldName, String newName) throws NamingException
  {
    throw new OperationNotSupportedException();
  }

  /**
   * This method is not supported. See package summary for details. 
   * 
   * @see javax.naming.Context#rename(javax.naming.Name, javax.naming.Name)
   */
  public void rename(Name oldName, Name newName) throws NamingException
  {
    throw new OperationNotSupportedException();
  }

  /**
   * This method is not supported. See package summary for details. 
   * 
   * @see javax.naming.directory.DirContext#search(java.lang.String, java.lang.String, javax.naming.directory.SearchControls)
   */
  public NamingEnumeration search(String name, String filter, SearchControls cons) throws NamingException
  {
    throw new OperationNotSupportedException();
  }

  /**
   * This method is not supported. See package summary for details. 
   * 
   * @see javax.naming.directory.DirContext#search(java.lang.String, java.lang.String, java.lang.Object[], javax.naming.directory.SearchControls)
   */
  public NamingEnumeration search(String name, String filterExpr, Object[] filterArgs, SearchControls cons) throws NamingException
  {
    throw new OperationNotSupportedException();
  }

  /**
   * This method is not supported. See package summary for details. 
   * 
   * @see javax.naming.directory.DirContext#search(java.lang.String, javax.naming.directory.Attributes)
   */
  public NamingEnumeration search(String name, Attributes matchingAttributes) throws NamingException
  {
    throw new OperationNotSupportedException();
  }

  /**
   * This method is not supported. See package summary for details. 
   * 
   * @see javax.naming.directory.DirContext#search(java.lang.String, javax.naming.directory.Attributes, java.lang.String[])
   */
  public NamingEnumeration search(String name, Attributes matchingAttributes, String[] attributesToReturn) throws NamingException
  {
    throw new OperationNotSupportedException();
  }

  /**
   * This method is not supported. See package summary for details. 
   * 
   * @see javax.naming.directory.DirContext#search(javax.naming.Name, java.lang.String, javax.naming.directory.SearchControls)
   */
  public NamingEnumeration search(Name name, String filter, SearchControls cons) throws NamingException
  {
    throw new OperationNotSupportedException();
  }

  /**
   * This method is not supported. See package summary for details. 
   * 
   * @see javax.naming.directory.DirContext#search(javax.naming.Name, java.lang.String, java.lang.Object[], javax.naming.directory.SearchControls)
   */
  public NamingEnumeration search(Name name, String filterExpr, Object[] filterArgs, SearchControls cons) throws NamingException
  {
    throw new OperationNotSupportedException();
  }

  /**
   * This method is not supported. See package summary for details. 
   * 
   * @see javax.naming.directory.DirContext#search(javax.naming.Name, javax.naming.directory.Attributes)
   */
  public NamingEnumeration search(Name name, Attributes matchingAttributes) throws NamingException
  {
    throw new OperationNotSupportedException();
  }

  /**
   * This method is not supported. See package summary for details. 
   * 
   * @see javax.naming.directory.DirContext#search(javax.naming.Name, javax.naming.directory.Attributes, java.lang.String[])
   */
  public NamingEnumeration search(Name name, Attributes matchingAttributes, String[] attributesToReturn) throws NamingException
  {
    throw new OperationNotSupportedException();
  }

  /**
   * Returns, the integer representation of the type corresponding to
   * definition given a string. Returns -1 if the <I>String</I> havent
   * a match against a definition.
   * 
   * @param name String representation of the AttributeValue type.
   * @return Integer representation of the AttributeValue type.
   * @see com.novell.service.file.nw.naming.SchemaSDNCEnumerator#names
   */
  public static int typeFromName(String name)
  {
    // The position in SchemaSDNCEnumerator.names is the type code the constructor expects.
    // Matching ignores case and the first hit wins. A null name matches nothing and gives -1.
    for (int i = 0; i < SchemaSDNCEnumerator.names.length; i++)
    {
      if (SchemaSDNCEnumerator.names[i].equalsIgnoreCase(name))
        return i;
    }

    return -1;
  }

  /**
   * This method is not supported. See package summary for details. 
   * 
   * @see javax.naming.Context#unbind(java.lang.String)
   */
  public void unbind(String name) throws NamingException
  {
    throw new OperationNotSupportedException();
  }

  /**
   * This method is not supported. See package summary for details. 
   * 
   * @see javax.naming.Context#unbind(javax.naming.Name)
   */
  public void unbind(Name name) throws NamingException
  {
    throw new OperationNotSupportedException();
  }

  //////////////////////////////////////////////////
  // Private Instance Methods
  //////////////////////////////////////////////////

  /**
   * Assembles and returns the object for a name. If the name can't be
   * resolved, a NameNotFoundException is thrown.
   * 
   * @param name The name to be resolved
   * @param ncFlag Indicates which form of name to resolve
   * @return A NamingEnumeration or a DirContext of the definition if the lookup
   * could succeed.
   * @throws NamingException when a name can't be resolved.
   */
  private Object objectFromName(String name, int ncFlag) throws NamingException
  {
    // Every flag first requires a known syntax name, so an unknown name fails with
    // NameNotFoundException before the flag is checked.
    int ft = typeFromName(name);
    if (ft == -1)
      throw new NameNotFoundException();

    switch (ncFlag)
    {
    // A definition has no children, so both list forms get an empty enumerator.
    case 0:
      return new NamingEnumerator();
    case 1:
      return new NamingEnumerator();
    case 2:
    case 3:
      // Flag 2 returns the new definition itself and flag 3 returns its attributes. The definition
      // shares this context's environment.
      DirContext volumeDefinition = new SchemaSyntaxDef(ft, environment);
      if (ncFlag == 2)
        return volumeDefinition;
      // The empty name takes the empty-name branch of getAttributes, which yields the definition's
      // "compares" attribute.
      return volumeDefinition.getAttributes("");
    case 4:
      return new FileSystemNameParser(environment.getServerName(), true);
    }
    // This is reached only for a flag outside 0..4.
    throw new InvalidNameException();
  }

  //////////////////////////////////////////////////
  // Private Instance Fields
  //////////////////////////////////////////////////

  /**
   * String array containing a descriptive string for each of the possible attribute values.
   */
  private String[] nodesAttrIds = null;

  /**
   * Indicates if this tree is static or dynamic
   */
  private boolean staticSchemaTree = true;

  /**
   * The integer value specifying which attribute value this context represents
   */
  private int contextType = -1;

  /**
   * Complete name of the syntax
   */
  private String syntaxName = null;

  /**
   * customId and customValue are parallel arrays: customValue[i] is the value of the attribute
   * named customId[i]. Both stay null on the root context.
   */
  private String[] customId = null;
  private String[] customValue = null;
  /**
   * The distinguishedName for this DirContext
   */
  private  String distinguishedName = "Syntaxes";

  /**
   * Algorithm environment for this context which is passed from the
   * Context object.
   * 
   * @see FSEnvironment
  * @serial */
  private FSEnvironment environment;
}
