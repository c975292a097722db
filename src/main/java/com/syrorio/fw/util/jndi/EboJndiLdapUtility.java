package com.syrorio.fw.util.jndi;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.directory.api.EbiDirectoryConnection;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.persist.jndi.api.EbiJndiPersistenceProvider;
import com.syrorio.fw.persist.jndi.api.EbiJndiQuery;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.CommunicationException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.ServiceUnavailableException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

public class EboJndiLdapUtility
{
    // Maximum total length of attribute values written in one modification.
    private static final int MAX_WRITE_SIZE = 64512;

    // Checks if a value exists for a specific attribute.
    public static boolean attribValueExists(
            EbiDirectoryConnection theConn, String jndiObjectName, String attrib)
        throws CommunicationException, ServiceUnavailableException,
            NamingException, NoSuchElementException, EboUnrecoverableSystemException
    {
        // Check if we have a valid LDAP connection.
        if (theConn == null)
            throw new EboRuntimeException("JndiLdapConnection is null");

        DirContext theCtxt = theConn.getDirectoryContext();

        Attributes attributes = theCtxt.getAttributes(
             jndiObjectName, new String[] { attrib });

        Attribute attribute = attributes.get(attrib);
        if (attribute != null)
        {
            return true;
        }

        return false;
    }

    // Reads a String attribute value.
    public static String readStringAttribute(
            EbiDirectoryConnection theConn, String jndiObjectName, String attrib)
        throws CommunicationException, ServiceUnavailableException,
            NamingException, NoSuchElementException, EboUnrecoverableSystemException
    {
        String attributeValue = null;

        // Check if we have a valid LDAP connection.
        if (theConn == null)
            throw new EboRuntimeException("JndiLdapConnection is null");

        DirContext theCtxt = theConn.getDirectoryContext();

        Attributes attributes = theCtxt.getAttributes(
            jndiObjectName, new String[] { attrib });

        Attribute attribute = attributes.get(attrib);
        if (attribute != null)
        {
            attributeValue = (String) attribute.get();
        }

        return attributeValue;
    }

    // Prints all attributes associated with a name.
    public static void printAllAttributes(
            EbiDirectoryConnection theConn, String jndiObjectName, PrintStream ps)
        throws CommunicationException, ServiceUnavailableException,
            NamingException, NoSuchElementException, EboUnrecoverableSystemException
    {
        // Check if we have a valid LDAP connection.
        if (theConn == null)
            throw new EboRuntimeException("JndiLdapConnection is null");

        DirContext theCtxt = theConn.getDirectoryContext();

        Attributes attributes = theCtxt.getAttributes(jndiObjectName);

        NamingEnumeration attribs = attributes.getAll();

        if (attribs != null)
        {
            ps.println(jndiObjectName + " attributes:");

            while (attribs.hasMoreElements())
            {
                Attribute attr = (Attribute) attribs.nextElement();

                String attrID = attr.getID();

                Enumeration attrEnum = attr.getAll();

                if (attrEnum != null)
                {
                    while (attrEnum.hasMoreElements())
                    {
                        Object attrValue = attrEnum.nextElement();

                        ps.println(attrID + " = " + attrValue);
                    }
                }
            }

            attribs.close();
        }
    }

    // Reads all attribute names from the attributes associated with a name.
    public static Collection readAllAttributeNames(
            EbiDirectoryConnection theConn, String jndiObjectName)
        throws CommunicationException, ServiceUnavailableException,
            NamingException, NoSuchElementException, EboUnrecoverableSystemException
    {
		Vector attributeNameList = null;

        // Check if we have a valid LDAP connection.
        if (theConn == null)
            throw new EboRuntimeException("JndiLdapConnection is null");

        DirContext theCtxt = theConn.getDirectoryContext();

        Attributes attributes = theCtxt.getAttributes(jndiObjectName);

        NamingEnumeration attribs = attributes.getAll();

        if (attribs != null)
        {
			attributeNameList = new Vector();

            while (attribs.hasMoreElements())
            {
                Attribute attr = (Attribute) attribs.nextElement();

                String attrID = attr.getID();

				System.out.println("Attribute name associated with " + jndiObjectName + " includes " + attrID);

				attributeNameList.add(attrID);
            }

            attribs.close();
        }

		return attributeNameList;
    }

    // Adds a String value to a multi-value String attribute.
    public static void addStringAttribValue(EbiDirectoryConnection theConn, String jndiObjectName,
                                            String strAttrib, String strAttribValue)
        throws CommunicationException, ServiceUnavailableException,
               NamingException, EboUnrecoverableSystemException
    {
        modifyStringAttribValue(theConn, jndiObjectName, strAttrib, strAttribValue,
                                DirContext.ADD_ATTRIBUTE);
    }

    // Removes a String value from a multi-value String attribute.
    public static void removeStringAttribValue(
            EbiDirectoryConnection theConn, String jndiObjectName,
            String strAttrib, String strAttribValue)
        throws CommunicationException, ServiceUnavailableException,
               NamingException, EboUnrecoverableSystemException
    {
        modifyStringAttribValue(theConn, jndiObjectName, strAttrib, strAttribValue,
                                DirContext.REMOVE_ATTRIBUTE);
    }

    // Replaces a single-value String attribute.
    public static void writeStringAttribValue(
            EbiDirectoryConnection theConn, String jndiObjectName,
            String strAttrib, String strAttribValue)
        throws CommunicationException, ServiceUnavailableException,
               NamingException, EboUnrecoverableSystemException
    {
        modifyStringAttribValue(theConn, jndiObjectName, strAttrib, strAttribValue,
                                DirContext.REPLACE_ATTRIBUTE);
    }

    // Compares the specified attribute value with the subject object's attribute value.
    public static boolean compareStringAttribute(
            EbiDirectoryConnection theConn, String jndiObjectName,
            String strAttrib, String strAttribValue)
        throws EboUnrecoverableSystemException
    {
        try
        {
            // Check if we have a valid LDAP connection.
            if (theConn == null)
                throw new EboRuntimeException("JndiLdapConnection is null");

            StringBuffer filter = new StringBuffer("(");
            filter.append(strAttrib);
            filter.append("=");
            filter.append(escapeFilterValue(strAttribValue));
            filter.append(")");

            return compareWithFilter(theConn, jndiObjectName, filter.toString());
        }
        catch (NamingException ne)
        {
            return false;
        }
    }

    // Escapes the characters that have a special meaning in an LDAP filter value (RFC 4515).
    private static String escapeFilterValue(String value)
    {
        if (value == null)
            return null;

        StringBuffer sb = new StringBuffer(value.length());
        for (int k = 0; k < value.length(); k++)
        {
            char c = value.charAt(k);
            switch (c)
            {
                case '\\': sb.append("\\5c"); break;
                case '*':  sb.append("\\2a"); break;
                case '(':  sb.append("\\28"); break;
                case ')':  sb.append("\\29"); break;
                case '\u0000': sb.append("\\00"); break;
                default:   sb.append(c);
            }
        }
        return sb.toString();
    }

    // Performs a search operation with the specified LDAP filter against a single object.
    public static boolean compareWithFilter(
            EbiDirectoryConnection theConn, String jndiObjectName, String filter)
        throws NamingException, EboUnrecoverableSystemException
    {
        boolean filterFound = false;

        // Check if we have a valid LDAP connection.
        if (theConn == null)
            throw new EboRuntimeException("JndiLdapConnection is null");

        DirContext theCtxt = theConn.getDirectoryContext();

        // Create a SearchControls and set the search scope
        // to OBJECT_SCOPE, which means search for attributes for only the object.
        SearchControls controls = new SearchControls();
        controls.setSearchScope(SearchControls.OBJECT_SCOPE);

        NamingEnumeration e = theCtxt.search(jndiObjectName, filter, controls);
        if (e != null && e.hasMoreElements())
        {
            filterFound = true;
        }

        e.close();

        return filterFound;
    }

    public static void modifyStringAttribValue(
            EbiDirectoryConnection theConn, String jndiObjectName, String strAttrib,
            String strAttribValue, int modOpType)
        throws CommunicationException, ServiceUnavailableException,
            NamingException, EboUnrecoverableSystemException
    {
        // Check if we have a valid LDAP connection.
        if (theConn == null)
            throw new EboRuntimeException("JndiLdapConnection is null");

        DirContext theCtxt = theConn.getDirectoryContext();

        Attribute attribute = new BasicAttribute(strAttrib, strAttribValue);

        ModificationItem[] modifications = new ModificationItem[1];

        modifications[0] = new ModificationItem(modOpType, attribute);
        theCtxt.modifyAttributes(jndiObjectName, modifications);
    }

    // Reads a multi-value String attribute.
    public static Collection readMultiStringAttribute(
            EbiDirectoryConnection theConn, String jndiObjectName, String attrib)
        throws CommunicationException, ServiceUnavailableException,
        NamingException, NoSuchElementException, EboUnrecoverableSystemException
    {
        // Check if we have a valid LDAP connection.
        if (theConn == null)
            throw new EboRuntimeException("JndiLdapConnection is null");

        DirContext theCtxt = theConn.getDirectoryContext();

        Vector attribList = new Vector();

        Attributes attributes = theCtxt.getAttributes(
                jndiObjectName, new String[] { attrib });

        Attribute attribute = attributes.get(attrib);
        if (attribute != null)
        {
            NamingEnumeration ne = attribute.getAll();
            while (ne.hasMoreElements())
                attribList.add((String) ne.nextElement());

            ne.close();

            return attribList; // This is a Vector collection.
        }

        return attribList;
    }

    public static void writeMultiStringAttribute(EbiDirectoryConnection theConn, String jndiObjectName,
                                                 String strAttrib, String[] strAttribValues, boolean overwriteAttribValue)
        throws CommunicationException, ServiceUnavailableException,
               NamingException, EboUnrecoverableSystemException
    {
        // Check if we have a valid LDAP connection.
        if (theConn == null)
            throw new EboRuntimeException("JndiLdapConnection is null");

        DirContext theCtxt = theConn.getDirectoryContext();

        int i = 0;
        int attribValuesLen = 0;
        if (strAttribValues != null)
            attribValuesLen = strAttribValues.length;

        ModificationItem[] modifications = new ModificationItem[1];
        BasicAttribute attribute = new BasicAttribute(strAttrib);

        int currentAttribValuesLen = 0;
        boolean bMoreData = false;

        // If overwrite is set to true then perform a replace on
        // the first chunk of data otherwise add it.
        int modOp = DirContext.REPLACE_ATTRIBUTE;
        if (!overwriteAttribValue)
            modOp = DirContext.ADD_ATTRIBUTE;

        bMoreData = true;
        String str = null;

        // Split the array into chunks of at most MAX_WRITE_SIZE
        // characters where necessary.
        while (bMoreData)
        {
            bMoreData = false;
            attribute.clear();

            for (int j = i; j < attribValuesLen; j++)
            {
                str = strAttribValues[j];
                if ((str.length() + currentAttribValuesLen) <= MAX_WRITE_SIZE)
                {
                    currentAttribValuesLen += str.length();
                    attribute.add(str);
                }
                else
                {
                    if (currentAttribValuesLen == 0)
                    {
                        i = (j + 1);
                        attribute.add(str);
                    }
                    else
                    {
                        i = j;
                        currentAttribValuesLen = 0;
                    }

                    bMoreData = true;
                    break;
                }
            }

            modifications[0] = new ModificationItem(modOp, attribute);
            if (modOp == DirContext.REPLACE_ATTRIBUTE)
                modOp = DirContext.ADD_ATTRIBUTE;

            theCtxt.modifyAttributes(jndiObjectName,modifications);
        }
    }

    public static Collection searchDirectory(EbiContext ctx,
                                             EbiJndiPersistenceProvider pp,
                                             EbiJndiQuery query, boolean bWantContext)
        throws NamingException, EboUnrecoverableSystemException
    {
        return internalSearchDirectory(ctx,pp,query, bWantContext, false);
    }

    public static Collection searchDirectory(EbiContext ctx,
                                             EbiJndiPersistenceProvider pp,
                                             EbiJndiQuery query)
        throws NamingException, EboUnrecoverableSystemException
    {
        return internalSearchDirectory(ctx,pp,query, true, false);
    }

    public static Collection searchDirectoryWithAttributes(EbiContext ctx,
                                                           EbiJndiPersistenceProvider pp,
                                                           EbiJndiQuery query,
                                                           boolean bWantContext)
        throws NamingException, EboUnrecoverableSystemException
    {
        return internalSearchDirectory(ctx,pp,query, bWantContext, true);
    }

    protected static Collection internalSearchDirectory(EbiContext ctx,
                                                        EbiJndiPersistenceProvider pp,
                                                        EbiJndiQuery query, boolean bWantContext,
                                                        boolean bWithAttributes)
       throws NamingException, EboUnrecoverableSystemException
    {
        NamingEnumeration namingEnum = pp.findSearchResults(ctx, query);
        Vector results = new Vector();
        SearchResult result = null;
        Attributes attrs = null;
        String objName = null;
        String context = query.getContextName();

        if (namingEnum != null)
        {
            while (namingEnum.hasMoreElements())
            {
                result = (SearchResult)namingEnum.nextElement();
                objName = result.getName();

                if (context.length() > 0)
                {
                    StringBuffer fullObjName = new StringBuffer();

                    // if this is the context, objname will be empty
                    if (objName.length() > 0)
                        fullObjName.append(objName).append(",");

                    fullObjName.append(context);

                    // skip the context entry itself unless it is wanted
                    if (bWantContext ||
                        !context.equalsIgnoreCase(fullObjName.toString()))
                    {
                        if (!bWithAttributes)
                        {
                            results.add(fullObjName.toString());
                        }
                        else
                        {
                            Map attrMap = new HashMap();
                            results.add(new Object[]{fullObjName.toString(),
                                                     loadAttributes(result.getAttributes())});
                        }
                    }
                }
                else // context not defined, use result
                {
                    if (bWantContext ||
                        !context.equalsIgnoreCase(objName))
                    {
                        if (!bWithAttributes)
                        {
                            results.add(objName);
                        }
                        else
                        {
                            Map attrMap = new HashMap();
                            results.add(new Object[]{objName,
                                                     loadAttributes(result.getAttributes())});
                        }
                    }
                }
            }
            namingEnum.close();
        }

        return results;
    }

    public static void addAuxClass(EbiDirectoryConnection connection, String name,
                                   String strAttrib, String theAuxClass)
        throws CommunicationException, ServiceUnavailableException,
               NamingException, EboUnrecoverableSystemException
    {
        // Check if we have a valid LDAP connection.
        if (connection == null)
            throw new EboRuntimeException("JndiLdapConnection is null");

        if (theAuxClass != null)
        {
            if (!compareStringAttribute(connection,name,
                                        strAttrib, theAuxClass))
            {
                writeMultiStringAttribute(connection,name,
                                          strAttrib, new String[]{theAuxClass}, false);
            }
        }
    }

    public static void setObjectPassword(EbiDirectoryConnection connection, String name,
                                          String oldPassword, String newPassword)
        throws CommunicationException, ServiceUnavailableException,
            NamingException, EboUnrecoverableSystemException
    {
        // Check if we have a valid LDAP connection.
        if (connection == null)
            throw new EboRuntimeException("JndiLdapConnection is null");

        DirContext ldapCtxt = connection.getDirectoryContext();
        Attribute passwordAttr = null;
        ModificationItem[] modifications = null;

        // if old is passed, we delete it first and add the new
        if (oldPassword != null)
        {
            modifications = new ModificationItem[2];
            passwordAttr = new BasicAttribute("userPassword", oldPassword);
            modifications[0] = new ModificationItem(DirContext.REMOVE_ATTRIBUTE,
                                                    passwordAttr);

            passwordAttr = new BasicAttribute("userPassword", newPassword);
            modifications[1] = new ModificationItem(DirContext.ADD_ATTRIBUTE,
                                                    passwordAttr);
        }
        else
        {
            modifications = new ModificationItem[1];
            passwordAttr = new BasicAttribute("userPassword", newPassword);
            modifications[0] = new ModificationItem(DirContext.ADD_ATTRIBUTE,
                                                    passwordAttr);
        }
        ldapCtxt.modifyAttributes(name, modifications);
    }

    public static void setObjectPassword(EbiDirectoryConnection connection, String name,
                                         String theNewPassword)
        throws CommunicationException, ServiceUnavailableException,
               NamingException, EboUnrecoverableSystemException
    {
        // Check if we have a valid LDAP connection.
        if (connection == null)
            throw new EboRuntimeException("JndiLdapConnection is null");

        DirContext ldapCtxt = connection.getDirectoryContext();
        Attribute passwordAttr = null;
        ModificationItem[] modifications = null;

        modifications = new ModificationItem[1];
        passwordAttr = new BasicAttribute("userPassword", theNewPassword);
        modifications[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE,
                                                passwordAttr);
        ldapCtxt.modifyAttributes(name, modifications);
    }

    public static void createObject(EbiDirectoryConnection connection, String name,
                                    Hashtable attrs)
        throws CommunicationException, ServiceUnavailableException,
               NamingException, EboUnrecoverableSystemException
    {
        // Check if we have a valid LDAP connection.
        if (connection == null)
            throw new EboRuntimeException("JndiLdapConnection is null");

        DirContext ldapCtxt = connection.getDirectoryContext();
        Attribute theAttr;
        Attributes theAttrs = new BasicAttributes(true);
        Set keys;
        Object attrKey;

        if (attrs != null)
        {
            keys = attrs.keySet();
            if (keys != null)
            {
                for (Iterator i = keys.iterator(); i.hasNext(); )
                {
                    attrKey = i.next();
                    theAttr = new BasicAttribute((String)attrKey);
                    Object attrVal = attrs.get(attrKey);

                    if (attrVal instanceof java.lang.String)
                    {
                        theAttr.add(attrVal);
                    }
                    else if (attrVal instanceof java.util.Collection)
                    {
                        for (Iterator j = ((Collection)attrVal).iterator(); j.hasNext(); )
                        {
                            theAttr.add(j.next());
                        }
                    }

                    theAttrs.put(theAttr);
                }
            }
        }
        ldapCtxt.createSubcontext(name, theAttrs);
    }

    public static void deleteObject(EbiDirectoryConnection connection, String name)
        throws CommunicationException, ServiceUnavailableException,
               NamingException, EboUnrecoverableSystemException
    {
        // Check if we have a valid LDAP connection.
        if (connection == null)
            throw new EboRuntimeException("JndiLdapConnection is null");

        DirContext ldapCtxt = connection.getDirectoryContext();
        ldapCtxt.destroySubcontext(name);
    }

    public static String stripSpaces(String dn)
    {
        String separator = ",";
        if (dn != null)
        {
            if (dn.indexOf(separator) == -1)
                return dn;
            StringBuffer stripped = new StringBuffer();
            StringTokenizer tokens = new StringTokenizer(dn, separator, true);
            while (tokens.hasMoreTokens())
            {
                String token = tokens.nextToken();
                stripped.append(token.trim());
            }
            return stripped.toString();
        }
        else
            return dn;
    }

    public static String getNameElement(String NameVal, String NameElement)
    {
        String nameValue = null;
        String lowerCaseNameVal = NameVal.toLowerCase();
        int startPos = lowerCaseNameVal.indexOf(NameElement + "=");
        if (startPos != -1)
        {
            int endPos = lowerCaseNameVal.indexOf(',', startPos);
            if (endPos != -1)
            {
                String nameValPiece = NameVal.substring(startPos + NameElement.length() + 1, endPos);
                if (nameValPiece != null)
                    nameValue = nameValPiece.trim();
            }
        }

        return nameValue;
    }

    public static Map loadAttributes(Attributes attrPool)
        throws NamingException
    {
        Map namesAndValues = new HashMap();
        Collection valueList = null;
        Object attrValue = null;
        Attribute currentAttr = null;

        NamingEnumeration ne = attrPool.getAll();

        while (ne.hasMore())
        {
            currentAttr = (Attribute)ne.next();
            valueList = new ArrayList();
            NamingEnumeration attrValueList = currentAttr.getAll();

            // Load up all values corresponding to that attribute name into a collection.
            while (attrValueList.hasMore())
                valueList.add(attrValueList.next().toString());

            namesAndValues.put(currentAttr.getID(),valueList.toArray());
        }
        ne.close();
        return namesAndValues;
    }

    public static void main( String[] args )
    {
        if (args.length == 1)
        {
            String convertedStr = stripSpaces(args[0]);
            System.out.println("Original string passed in is " + args[0]);
            System.out.println("Converted string is " + convertedStr);
        }
    }
}
