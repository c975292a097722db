/*
 * Holds one directory schema object class. It is built either from the attributes of a schema
 * search result or from one of four fixed definitions used when the schema cannot be read.
 * Containment is kept in two directions: the classes that may hold this one are fixed at
 * construction, while the classes it may contain are added afterwards through addContainedClass,
 * once every definition is known. toString renders a compact schema-style summary of the
 * definition.
 */
package com.syrorio.fw.directory.realm.impl.jndildap;

import com.syrorio.fw.directory.api.EbiDirectoryObjectClass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.TreeSet;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

/**
 * Class for holding atributes of instances of the ClassDefinition object in 
 * the schema of the directory. 
 */
public class EboLdapDirectoryObjectClass implements EbiDirectoryObjectClass {

	/**
	 * Fixed definitions pass their contained classes directly, so mayContain works for them
	 * without a later linking pass.
	 */
	static final EboLdapDirectoryObjectClass ORGANIZATION = 
			new EboLdapDirectoryObjectClass("2.5.6.4", "Organization", "o", new String[] {"o"}, new String[] {}, new String[] {"organizationUnit", "groupOfNames"});
	static final EboLdapDirectoryObjectClass ORGANIZATIONAL_UNIT = 
			new EboLdapDirectoryObjectClass("2.5.6.5", "organizationUnit", "ou", new String[] {"ou"}, new String[] {"Organization", "organizationalUnit"}, new String[] {"organizationUnit", "groupOfNames", "inetOrgPerson"});
	static final EboLdapDirectoryObjectClass GROUP_OF_NAMES = 
			new EboLdapDirectoryObjectClass("2.5.6.9", "groupOfNames", "cn", new String[] {"cn"}, new String[] {"Organization", "organizationalUnit"}, new String[] {});
	static final EboLdapDirectoryObjectClass INET_ORG_PERSON = 
			new EboLdapDirectoryObjectClass("2.16.840.1.113730.3.2.2", "inetOrgPerson", "cn", new String[] {"cn", "sn"}, new String[] {"Organization", "organizationalUnit"}, new String[] {});
	
	private final String m_oid;
	private final String m_name;
	private final Collection<String> m_requiredAttributes;
	private final Collection<String> m_optionalAttributes;
    private final Collection<String> m_containedBy; 
    /**
     * For classes read from the schema this is true unless the schema marks the class as not a
     * container; for fixed definitions it is true only when contained classes are given.
     */
    private final boolean m_container;
    private final boolean m_structural;
    private final boolean m_auxiliary;
    private final String m_superClass;
    private final String m_namingAttr;
    
    // This is initialized separately because it is not available when creating the class definitions by reading from the 
    // schema.
    private Collection<String> m_mayContain;
    

	/**
	 * Constructor is public so callers from the directory API can instantiate this class.
	 * @param attrs The attributes from the LDAP directory.
	 */
	public EboLdapDirectoryObjectClass(Attributes attrs) {
		// Single-valued reads yield null when the attribute is absent or cannot be read.
		m_oid = assignValue(attrs, "NUMERICOID");
		m_name = assignValue(attrs, "NAME");
		// Multi-valued reads never yield null: an absent attribute becomes an empty list.
		m_requiredAttributes = assignValues(attrs, "MUST");
		m_optionalAttributes = assignValues(attrs, "MAY");
		m_containedBy = assignValues(attrs, "X-NDS_CONTAINMENT");
		String notContainer = assignValue(attrs, "X-NDS_NOT_CONTAINER");
		// Only the exact value "1" clears the flag, so an absent value or "0" both leave the class
		// a container.
		m_container = (notContainer != null && notContainer.equals("1")) ? false : true;
		// Boolean.valueOf is true only for a case-insensitive "true", so an absent attribute
		// (null) gives false.
		m_structural = Boolean.valueOf(assignValue(attrs, "STRUCTURAL"));
		m_auxiliary = Boolean.valueOf(assignValue(attrs, "AUXILIARY"));
		m_superClass = assignValue(attrs, "SUP");
		m_namingAttr = assignValue(attrs, "X-NDS_NAMING");
	}

	
	/**
	 * Private constructor for initializing the object classes that we know we'll need.
	 */
	private EboLdapDirectoryObjectClass(String oid, String name, String namingAttr, String[] reqAttributes, String[] containers, String[] containedClasses) {
		m_oid = oid;
		m_name = name;
		m_requiredAttributes = Arrays.asList(reqAttributes);
		m_optionalAttributes = Collections.emptyList();
		// For example, GROUP_OF_NAMES passes an empty array and gets false, while ORGANIZATION
		// passes two names and gets true.
		m_container = ((containedClasses != null) && (containedClasses.length > 0));
		m_namingAttr = namingAttr;
		m_superClass = "";
		m_structural = true;
		m_auxiliary = false;
		// Arrays.asList gives a fixed-size list backed by the passed array.
		m_containedBy = Arrays.asList(containers);
		
		if (containedClasses != null) {
			for (String contained : containedClasses) {
				// Goes through addContainedClass so fixed definitions get the same
				// case-insensitive set as classes read from the schema.
				addContainedClass(contained);
			}
		}
	}
	

	protected static String assignValue(Attributes attrs, String name) {
		Attribute attr = attrs.get(name);
		try {
			// Only the first value of a multi-valued attribute is returned.
			return (attr != null) ? attr.get().toString() : null;
		} catch (NamingException e) {
			return null;
		}
	}


	protected static Collection<String> assignValues(Attributes attrs, String name) {
		Attribute attr = attrs.get(name);
		
		try {
			if (attr != null) {
				if (attr.size() == 1) {
					// One value becomes an immutable singleton list; zero or several values are
					// copied into a new ArrayList.
					return Collections.singletonList(attr.get(0).toString());
				}
				else {
					Collection<String> result = new ArrayList<String>();
					for (Object value : Collections.list(attr.getAll())) {
						result.add(value.toString());
					}
					return result;
				}
			}
		} catch (NamingException e) {}
		
		// Reached when the attribute is absent or reading it fails, giving an immutable empty
		// list.
		return Collections.emptyList();
	}

	
	public void addContainedClass(String className) {
		if (m_mayContain == null) {
            // The set is created lazily with case-insensitive ordering, so names differing only in
            // case count once and later duplicates are ignored.
            m_mayContain = new TreeSet<String>(new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return o1.compareToIgnoreCase(o2);
                }});
		}
		
		m_mayContain.add(className);
	}
	
	
	/**
	 * @see com.syrorio.fw.directory.api.EbiDirectoryObjectClass#getName()
	 */
	@Override
	public String getName() {
		return m_name;
	}


	public String getNamingAttribute() {
		return m_namingAttr;
	}


	/**
	 * @see com.syrorio.fw.directory.api.EbiDirectoryObjectClass#isContainer()
	 */
	@Override
	public boolean isContainer() {
		return m_container;
	}


	public boolean isAuxiliary() {
		return m_auxiliary;
	}


	/**
	 * @see com.syrorio.fw.directory.api.EbiDirectoryObjectClass#mayContain(java.lang.String)
	 */
	@Override
	public boolean mayContain(String className) {
		// With no contained classes recorded the answer is false; otherwise the lookup ignores
		// case.
		return m_mayContain != null ? m_mayContain.contains(className) : false;
	}


	public Collection<String> getMayContain() {
		// Returns the live set rather than a copy once one exists.
		return (m_mayContain != null) ? m_mayContain : Collections.emptySet();
	}


	public Collection<String> getRequiredAttributes() {
		return m_requiredAttributes;
	}


	public Collection<String> getOptionalAttributes() {
		return m_optionalAttributes;
	}


	public String getOid() {
		return m_oid;
	}


	/**
	 * @see com.syrorio.fw.directory.api.EbiDirectoryObjectClass#getContainedBy()
	 */
	@Override
	public Collection<String> getContainedBy() {
		return m_containedBy;
	}


	/**
	 * @see com.syrorio.fw.directory.api.EbiDirectoryObjectClass#isStructural()
	 */
	@Override
	public boolean isStructural() {
		return m_structural;
	}


	public String getSuperClass() {
		return m_superClass;
	}


    @Override
    public String toString() {
        // For ORGANIZATION this yields "NAME 'Organization' STRUCTURAL CONTAINER MUST(o)
        // MAY-CONTAIN(groupOfNames organizationUnit)", with the empty MAY and CONTAINED-BY parts
        // left out.
        StringBuilder sb = new StringBuilder();

        sb.append("NAME '").append(getName()).append('\'');

        if (isStructural()) {
            sb.append(" STRUCTURAL");
        }

        if (isAuxiliary()) {
            sb.append(" AUXILIARY");
        }

        if (isContainer()) {
            sb.append(" CONTAINER");
        }

        appendNames( sb, getRequiredAttributes(), "MUST" );
        appendNames( sb, getOptionalAttributes(), "MAY" );
        appendNames( sb, getContainedBy(), "CONTAINED-BY" );
        appendNames( sb, getMayContain(), "MAY-CONTAIN" );

        return sb.toString();
    }


    private void appendNames( StringBuilder sb, Collection<String> names, String label ) {
        // Empty collections add nothing, not even the label; names inside the parentheses are
        // separated by single spaces.
        if (!names.isEmpty()) {
            sb.append(' ').append(label).append('(');
            
            boolean first = true;
            
            for (String name : names) {
                if (!first) {
                    sb.append(' ');
                }
                
                sb.append(name);
                first = false;
            }
            
            sb.append(')');
        }
    }
	
}
