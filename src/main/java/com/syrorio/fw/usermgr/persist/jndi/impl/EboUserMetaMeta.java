package com.syrorio.fw.usermgr.persist.jndi.impl;

import com.syrorio.fw.api.EbiConfig;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.directory.api.EbiDirectoryConnection;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.jndi.impl.EboElementMeta;
import com.syrorio.fw.usermgr.persist.jndi.api.EbiUserMetaMeta;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboStringMisc;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;

/**
 * 
 * This meta is used to retrieve the JNDI user's metadata information. The 
 * metadata is returned back to the caller as a user meta memento 
 * through its property "usermeta". The actual 
 * returned metadata type is <String(attribute-name), String[attributeSyntax, attributeDescription, singleValue]>.
 * 
 * The configuration has "UserService.jndi.include.attributes", 
 * "UserService.jndi.exclude.attributes" and "UserService.jndi.include.auxiliary.objectclasses"
 * keys to restrict the metadata scope and to add auxiliary object classes and their
 * attributes to the user profile.
 * The "UserService.jndi.include.auxiliary.objectclasses" key holds "|"-separated entries of the
 * following form to restrict the attributes associated with auxiliary object classes:
 * <P>
 * 	   objectclass_name[,attribute_name...]
 * <P>
 * If no user object class is configured, inetOrgPerson is used for metadata retrieval
 * (attributes and descriptions associated with the object class and its super classes).
 * For an auxiliary objectclass, all the attributes will be included if the include list
 * is not specified.
 * 
 *<P>
 * The "UserService.jndi.exclude.attributes" key lists attributes that are removed
 * from the generated metadata. It is ignored when an include list is set.
 */
public class EboUserMetaMeta extends EboElementMeta implements EbiUserMetaMeta {
    // DEBUG should be switched off for RELEASE
    private boolean DEBUG = false;

    private String m_user_objClass;
    
    private ArrayList m_excAttrs;
    private HashMap m_incObjClasses;

    private boolean m_initialized;

    private transient EboRsrcBundleMgr m_rsrcMgr;

    public EboUserMetaMeta() {}

    private static final String g_bdlid = EboPersistExceptionRsrc.BUNDLE_ID;
    private static final String g_bdlid1 = com.syrorio.fw.persist.impl.EboPersistExceptionRsrc.BUNDLE_ID;

    /**
     * These are the two properties set on the memento returned by loadElement.
     */
    private static final String[][] g_propertyMeta = { { "usermeta", "LongVarChar" },
    { "modifytimestamp", "Timestamp" } };

    public String[][] getPropertyMeta() {
        return g_propertyMeta;
    }

    public String getBaseDN() {
        EboFactory.getConfig();
        return "";
    }

    public int getScope() {
        return javax.naming.directory.SearchControls.SUBTREE_SCOPE;
    }

    /**
     * @return always null.
     */
    public String getObjectDN(EbiContext ctx) {
        return null;
    }

    /**
     * not supported; always throws
     */
    public void createElement(EbiContext inContext, EbiElementMemento inMemento)
            throws EboUnrecoverableSystemException, EboSecurityException {
        // All write and multi-load operations report the same message key "8", with the method
        // signature as its argument.
        throw new EboUnrecoverableSystemException(null, getResourceManager(), g_bdlid, "8",
                "createElement(EbiContext, EbiElementMemento)", null);
    }

    /**
     * retrieve metadata information from the ldap directory. the attributes of the user
     * object class, its super classes and the configured auxiliary object classes are
     * retrieved as metadata, and returned in a user meta memento.
     * <P>
     * The ldap connection of the given context is used; if there is none, an admin
     * connection is used and released afterwards.
     * 
     * @param inContext
     * @param inKey is the associated user key
     */
    public EbiElementMemento loadElement(EbiContext inContext, EbiKey inKey)
            throws EboUnrecoverableSystemException, EboSecurityException {

        EbiElementMemento mmto = null;
        EbiDirectoryConnection ldapConn = null;
        boolean isAdminConn = false;

        initConfiguration();

        mmto = getMemento("com.syrorio.fw.api.EbiUserMeta", this);

        ldapConn = getLdapConnection(inContext);
        if (ldapConn == null) {
            // use admin credential to access
            ldapConn = EboJndiUserAssistant.getAdminLdapConnection(inContext);
            if (ldapConn != null) {
                isAdminConn = true;
            }
        }

        // could not get an ldap connection with either user or admin credential
        if (ldapConn == null) {
            // This point is reached only when neither the context connection nor an admin
            // connection could be obtained.
            throw new EboApplicationException(null, getResourceManager(), g_bdlid1, "300");
        }

        // the meta data map
        HashMap metaMap = new HashMap();

        try {
            DirContext dContext = ldapConn.getDirectoryContext();

            getObjClassAttributes(dContext, m_user_objClass, metaMap);
            
            // Exclusions are applied after the user class and its super classes are read but
            // before the auxiliary classes are added, so an excluded name that an auxiliary class
            // also defines comes back into the map.
            if (m_excAttrs != null && m_excAttrs.size() > 0){
                
                Iterator it = m_excAttrs.iterator();

                while(it.hasNext()){
                    metaMap.remove((String)it.next());
                }
            }

            // When an include list is configured, the key set also holds the user object class, so
            // its attributes are read a second time; map entries with the same name are
            // overwritten with equal values.
            if(m_incObjClasses != null && m_incObjClasses.size() > 0){
                Set objSet = m_incObjClasses.keySet();
                Iterator it = objSet.iterator();
                
                while(it.hasNext()){
                    getObjClassAttributes(dContext, (String)it.next(), metaMap);
                }
            }
            
            // The map value for each attribute name is a String[3] built in getObjClassAttributes.
            mmto.setProperty("usermeta", metaMap);

            // The timestamp records when the metadata was loaded, not when the directory schema
            // changed.
            long now = new Date().getTime();
            mmto.setProperty("modifytimestamp", new Timestamp(now));

        } catch (Exception e) {
            // Every failure, including schema lookup errors, surfaces as an
            // EboUnrecoverableSystemException that wraps the cause.
            throw new EboUnrecoverableSystemException(e, "");
        } finally {
            // The admin connection is released only when it was obtained here; a connection taken
            // from the context is left open for its owner.
            if (isAdminConn) {
                EboJndiUserAssistant.releaseAdminLdapConnection(inContext, ldapConn);
            }
        }

        return mmto;
    }

    private void getObjClassAttributes(DirContext dContext, String objClassName, HashMap metaMap) throws NamingException {
        getObjClassAttributes(dContext, objClassName, objClassName, metaMap);
    }

    // parse the attributes associated with the object class (and, recursively, its super
    // classes) from the directory schema, and write them into metaMap. The include list
    // of rootClassName restricts which attributes are taken.
    private void getObjClassAttributes(DirContext dContext, String objClassName, String rootClassName, HashMap metaMap) throws NamingException {

        Context attrDefDContext = dContext.getSchema("");

        DirContext schemaDefDContext = null;
        Attributes attrs = null;

        try {
            // An object class unknown to the schema adds nothing and raises no error, so a
            // misspelled class name silently yields fewer attributes.
            schemaDefDContext = (DirContext) attrDefDContext
                    .lookup(new StringBuffer("ClassDefinition/").append(objClassName)
                            .toString());
        } catch (NameNotFoundException ex) {
            // object class not defined in the directory
            return;
        }

        attrs = schemaDefDContext.getAttributes("");
        if (attrs == null) {
            return;
        }

        NamingEnumeration objClassAttrs = null;

        if (DEBUG) {
            System.out.println (new StringBuffer("attributes for object class: ").append(objClassName));
        }
        
        objClassAttrs = attrs.getAll();

        String objClassattrName = null;
        DirContext objClassattrDefSchema = null;

        // parse objectclass definition, get attribute names
        while (objClassAttrs.hasMore()) {
            Attribute objClassAttr = (Attribute) objClassAttrs.next();

            String attrID = objClassAttr.getID();

            if (DEBUG) {
                System.out.println (new StringBuffer("attribute ID is: ").append(objClassAttr.getID()));
            }
            
            int attrSize = objClassAttr.size();
            
            for (int i = 0; i < attrSize; i++) {
                objClassattrName = (String) objClassAttr.get(i);

                if (objClassattrName != null) {
                    if (DEBUG) {
                        System.out.println (new StringBuffer("defined attribute is: ").append(objClassattrName));
                    }

                    // Only MUST, MAY and SUP are handled; other entries of the class definition,
                    // such as its name or description, are ignored.
                    if (attrID.equals ("MUST") || attrID.equals ("MAY")) {
                        
                        // check if the attr is defined in the include-list
                        if(m_incObjClasses != null && m_incObjClasses.size() > 0){
                            // The lookup uses the root class, not objClassName, so a super class
                            // reached through SUP is filtered by the include list of the class
                            // that started the walk. A missing or empty list means every MUST and
                            // MAY attribute is taken.
                            ArrayList attrPattern = (ArrayList)m_incObjClasses.get(rootClassName);
                            if(attrPattern != null && attrPattern.size() > 0){
                                if(!attrPattern.contains(objClassattrName)){
                                    continue;
                                }
                            }
                        }

                        // Slots stay null when the schema definition has no SYNTAX, DESC or
                        // SINGLE-VALUE entry. The slot order is [syntax, description,
                        // single-value].
                        String[] valsStr = new String[3];
                        
                        // Unlike the class lookup, a missing attribute definition is not caught
                        // here. The NamingException propagates and loadElement wraps it.
                        objClassattrDefSchema = (DirContext) attrDefDContext
                                .lookup(new StringBuffer("AttributeDefinition/")
                                        .append(objClassattrName).toString());

                        if (objClassattrDefSchema != null) {
                            Attributes attrSchema = objClassattrDefSchema.getAttributes("");
                            NamingEnumeration attrSchemaEnum = null;

                            attrSchemaEnum = attrSchema.getAll();

                            while (attrSchemaEnum.hasMore()) {
                                Attribute objAttr = (Attribute) attrSchemaEnum.next();
                                // e.g.: "SYNTAX", "DESC"
                                String objID = objAttr.getID();
                                if (DEBUG) {
                                    System.out.println (new StringBuffer("..... schema attribute ID is: ").append(objID));
                                }

                                // Only the first value of each schema attribute is kept.
                                String objValue = (String) objAttr.get(0);
                                if (DEBUG) {
                                    System.out.println (new StringBuffer("...... schema attribute name is: ").append(objValue));
                                }                                

                                if (objID.equals("SYNTAX")) {
                                    valsStr[USERATTR_SYNTAX_INDEX] = objValue;
                                } else if (objID.equals("DESC")) {
                                    valsStr[USERATTR_DESC_INDEX] = objValue;
                                } else if (objID.equals("SINGLE-VALUE")) {
                                    valsStr[USERATTR_SINGLEVALUE_INDEX] = objValue;
                                }
                            }

                            // The same attribute name reached through another class overwrites the
                            // earlier entry.
                            metaMap.put(objClassattrName, valsStr);
                        }
                    } else if (attrID.equals("SUP")) {
                        // collect the attributes of the super classes as well
                        for (int j = 0; j < attrSize; j++) {
                            // Each SUP value is followed recursively with the same root class, so
                            // super class attributes are added to the same map.
                            String superClassName = (String) objClassAttr.get(j);
                            if (superClassName != null) {
                                if (DEBUG) {
                                    System.out.println (new StringBuffer("..... get super class attributes: ").append(superClassName));
                                }
                                getObjClassAttributes(dContext, superClassName, rootClassName, metaMap);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * not supported; always throws
     */
    public EbiElementMemento[] loadMultipleElements(EbiContext inContext, EbiKey inKey)
            throws EboUnrecoverableSystemException, EboSecurityException {
        throw new EboUnrecoverableSystemException(null, this.getResourceManager(), g_bdlid,
                "8", "loadMultipleElements(EbiContext, EbiKey)", null);
    }

    /**
     * not supported; always throws
     */
    public void storeElement(EbiContext inContext, EbiElementMemento inMemento)
            throws EboUnrecoverableSystemException, EboSecurityException {
        throw new EboUnrecoverableSystemException(null, this.getResourceManager(), g_bdlid,
                "8", "storeElement(EbiContext, EbiElementMemento)", null);
    }

    /**
     * not supported; always throws
     */
    public void removeElement(EbiContext inContext, EbiKey inKey)
            throws EboUnrecoverableSystemException, EboSecurityException {
        throw new EboUnrecoverableSystemException(null, this.getResourceManager(), g_bdlid,
                "8", "removeElement(EbiContext, EbiKey)", null);
    }

    private void initConfiguration() {
        // Configuration is read only once per instance; later changes to these keys are not seen
        // by this object.
        if (m_initialized) {
            return;
        }
        
        m_excAttrs = new ArrayList();

        EbiConfig config = EboFactory.getConfig();

        m_user_objClass = config.getProperty("DirectoryService/realms/jndi/params/USER_OBJECT");
        if (DEBUG) {
            System.out.println(new StringBuffer(".... configuration: user objclass is: ").append(m_user_objClass));
        }
        
        if(m_user_objClass == null){
            // The fallback applies only when USER_OBJECT is absent from the configuration.
            m_user_objClass = "inetOrgPerson";
        }
        
        boolean isIncListSet = false;
        
        //construct the user included-attr list. Only the configurable attributes are included
        String incAttrsStr = config.getProperty("UserService.jndi.include.attributes");
        if(incAttrsStr != null){
            if (DEBUG) {
                System.out.println(new StringBuffer(".... configuration: user included attrs is: ").append(incAttrsStr));
            }
        
            String[] result = EboStringMisc.split(incAttrsStr, ",");
            ArrayList incAttrList = new ArrayList();
            
            for (int i = 0; i < result.length; i++) {
                incAttrList.add(result[i]);
            }

            if(m_incObjClasses == null){
                m_incObjClasses = new HashMap();
            }
            
            // Keying the include list by the user object class lets getObjClassAttributes find it
            // through rootClassName. It also makes loadElement visit this class again in its
            // auxiliary loop.
            m_incObjClasses.put(m_user_objClass, incAttrList);
            
            isIncListSet = true;
        }

        //construct the user excluded-attr list, only when no include list is set
        String excAttrsStr = config.getProperty("UserService.jndi.exclude.attributes");
        // The exclude list is ignored whenever an include list was found, so m_excAttrs stays
        // empty.
        if(excAttrsStr != null && !isIncListSet){
            if (DEBUG) {
                System.out.println(new StringBuffer(".... configuration: user excluded attrs is: ").append(excAttrsStr));
            }
        
            String[] result = EboStringMisc.split(excAttrsStr, ",");
            
            for (int i = 0; i < result.length; i++) {
                m_excAttrs.add(result[i]);
            }

            if (DEBUG) {
                Iterator it = m_excAttrs.iterator();
                System.out.println(new StringBuffer().append("..... has ").append(m_excAttrs.size()).append(" attributes."));
                
                while(it.hasNext()){
                    System.out.println(new StringBuffer("..... attribute: ").append(it.next()));
                }
            }
        }
        
        String auxiliaryObjClasses = config.getProperty("UserService.jndi.include.auxiliary.objectclasses");
        if(auxiliaryObjClasses != null){
            if(m_incObjClasses == null){
                m_incObjClasses = new HashMap();
            }
            // Entries are split on "|" and each is then split on ",". For example
            // "mailRecipient,mail,cn|posixAccount" yields mailRecipient limited to mail and cn,
            // plus all attributes of posixAccount.
            String[] result = EboStringMisc.split(auxiliaryObjClasses, "|");
            for (int i = 0; i < result.length; i++) {
                if (DEBUG) {
                    System.out.println(new StringBuffer("...... parsing auxiliary user objectclass: ").append(result[i]));
                }
                parseObjectClass(result[i]);
            }
            
            if (DEBUG) {
                System.out.println("..... configuration auxiliary user objectclasses: ");
                Set objSet = m_incObjClasses.keySet();
                Iterator objEnum = objSet.iterator();
                Iterator attrEnum = null;
                
                while(objEnum.hasNext()){
                    String oclass = (String)objEnum.next();
                    System.out.println(new StringBuffer("....... objclass: ").append(oclass));
                    attrEnum = ((ArrayList)m_incObjClasses.get(oclass)).iterator();
                    while(attrEnum.hasNext()){
                        System.out.println(new StringBuffer(" ......   attribute: ").append(attrEnum.next()));
                    }
                }
            }

        }
        m_initialized = true;
    }
    
    // parses "objectclass_name[,attribute_name...]" into the include map
    private void parseObjectClass(String objClassAttrPattern) {
        if (objClassAttrPattern == null)
            return;

        String[] results = EboStringMisc.split(objClassAttrPattern, ",");

        ArrayList attrList = new ArrayList();
        // The loop starts at 1 because element 0 is the class name. "posixAccount" alone gives an
        // empty list, meaning all of its attributes are included.
        for (int i = 1; i < results.length; i++) {
            attrList.add(results[i]);
        }
        
        // A later entry with the same class name replaces an earlier one, including the user
        // class's include list set from UserService.jndi.include.attributes.
        m_incObjClasses.put(results[0], attrList);
    }

    /**
     * retrieve the reference to this object's resource manager, creating it lazily.
     * This method may be overridden in subclasses.
     */
    protected EboRsrcBundleMgr getResourceManager() {
        // The manager is transient, so it is re-created lazily after deserialization.
        if (m_rsrcMgr == null) {
            m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
        }
        return m_rsrcMgr;
    }
}
