/*
 * Converts a PortletDescription to and from a sequence of XML elements in the WSRP v1 types
 * namespace, through the jbroker web Marshaler interface. serialize writes the elements in a fixed
 * order: portletHandle and markupTypes every time, then each optional field only when it is
 * non-null. deserialize walks the same order, reading the two required elements directly and each
 * optional one only when the name of the next element, as reported by peek, equals that field's
 * QName. The two methods must therefore list the fields in the same sequence. The Class objects
 * passed to readObject are looked up by name on first use and kept in static fields.
 */
package com.novell.afw.wsrp.core;

import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.encoding.Attribute;
import com.syrorio.jbroker.web.encoding.Marshaler;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

/**
 * Holds no per-instance state; the element names and cached Class objects are static, so one
 * instance can serve any number of calls.
 */
public class PortletDescriptionMarshaler 
    implements Marshaler 
{
    /**
     * obj must be a PortletDescription, or the cast throws ClassCastException. Each writeObject
     * call passes the element's namespace and local name from a QName constant, then the namespace
     * and name of its XML Schema type. Fields are emitted in the order deserialize expects to find
     * them.
     */
    public void serialize(OutputStream out, Object obj) 
        throws IOException 
    {
        
        PortletDescription value = (PortletDescription) obj;
        
        // portletHandle is required because deserialize reads it without first checking the next
        // element's name, so a null here is rejected with IllegalArgumentException rather than
        // silently left out.
        if (value.getPortletHandle() == null) {
            throw new IllegalArgumentException("value can not be null for portletHandle");
        }

        out.writeObject(value.getPortletHandle(), _PORTLETHANDLE.getNamespaceURI(), _PORTLETHANDLE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
                
        if (value.getMarkupTypes() == null) {
            throw new IllegalArgumentException("value can not be null for markupTypes");
        }

        // The whole MarkupType array goes out in one call; the type name given is that of the
        // component type, and how the individual entries are laid out is left to the output
        // stream.
        out.writeObject(value.getMarkupTypes(), _MARKUPTYPES.getNamespaceURI(), _MARKUPTYPES.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "MarkupType");
                
        // From here on every field is optional: a null getter result means its element is simply
        // not written, and deserialize then leaves that property at whatever the constructor set.
        if (value.getGroupID() != null) {
            out.writeObject(value.getGroupID(), _GROUPID.getNamespaceURI(), _GROUPID.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        }
         
        if (value.getDescription() != null) {
            out.writeObject(value.getDescription(), _DESCRIPTION.getNamespaceURI(), _DESCRIPTION.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "LocalizedString");
        }
         
        if (value.getShortTitle() != null) {
            out.writeObject(value.getShortTitle(), _SHORTTITLE.getNamespaceURI(), _SHORTTITLE.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "LocalizedString");
        }
         
        if (value.getTitle() != null) {
            out.writeObject(value.getTitle(), _TITLE.getNamespaceURI(), _TITLE.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "LocalizedString");
        }
         
        if (value.getDisplayName() != null) {
            out.writeObject(value.getDisplayName(), _DISPLAYNAME.getNamespaceURI(), _DISPLAYNAME.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "LocalizedString");
        }
         
        // keywords is a LocalizedString array (deserialize reads it back as LocalizedString[]),
        // but, like markupTypes, it is described by its component type name.
        if (value.getKeywords() != null) {
            out.writeObject(value.getKeywords(), _KEYWORDS.getNamespaceURI(), _KEYWORDS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "LocalizedString");
        }
         
        // userCategories and userProfileItems are String arrays, each written in one call with the
        // xsd string type.
        if (value.getUserCategories() != null) {
            out.writeObject(value.getUserCategories(), _USERCATEGORIES.getNamespaceURI(), _USERCATEGORIES.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        }
         
        if (value.getUserProfileItems() != null) {
            out.writeObject(value.getUserProfileItems(), _USERPROFILEITEMS.getNamespaceURI(), _USERPROFILEITEMS.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        }
         
        // The flag getters return Boolean wrappers, so null means "not set" and is left out, while
        // an explicit false is still written as an xsd boolean element.
        if (value.getUsesMethodGet() != null) {
            out.writeObject(value.getUsesMethodGet(), _USESMETHODGET.getNamespaceURI(), _USESMETHODGET.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "boolean");
        }
         
        if (value.getDefaultMarkupSecure() != null) {
            out.writeObject(value.getDefaultMarkupSecure(), _DEFAULTMARKUPSECURE.getNamespaceURI(), _DEFAULTMARKUPSECURE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "boolean");
        }
         
        if (value.getOnlySecure() != null) {
            out.writeObject(value.getOnlySecure(), _ONLYSECURE.getNamespaceURI(), _ONLYSECURE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "boolean");
        }
         
        if (value.getUserContextStoredInSession() != null) {
            out.writeObject(value.getUserContextStoredInSession(), _USERCONTEXTSTOREDINSESSION.getNamespaceURI(), _USERCONTEXTSTOREDINSESSION.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "boolean");
        }
         
        if (value.getTemplatesStoredInSession() != null) {
            out.writeObject(value.getTemplatesStoredInSession(), _TEMPLATESSTOREDINSESSION.getNamespaceURI(), _TEMPLATESSTOREDINSESSION.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "boolean");
        }
         
        if (value.getHasUserSpecificState() != null) {
            out.writeObject(value.getHasUserSpecificState(), _HASUSERSPECIFICSTATE.getNamespaceURI(), _HASUSERSPECIFICSTATE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "boolean");
        }
         
        if (value.getDoesUrlTemplateProcessing() != null) {
            out.writeObject(value.getDoesUrlTemplateProcessing(), _DOESURLTEMPLATEPROCESSING.getNamespaceURI(), _DOESURLTEMPLATEPROCESSING.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "boolean");
        }
         
        // extensions is written last; deserialize also checks for it last, after all the flags.
        if (value.getExtensions() != null) {
            out.writeObject(value.getExtensions(), _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension");
        }
        
    }

    /**
     * Builds a new instance of the requested type and fills it field by field from the stream. The
     * required elements are consumed unconditionally; optional ones are consumed only when they
     * are the next element.
     */
    public Object deserialize(InputStream in, Class type) 
        throws IOException 
    {
        // type must be PortletDescription or a subclass. For example, passing String.class fails
        // here with the message "can not deserialize java.lang.String". The Class object is
        // resolved on the first call and reused afterwards.
        if (! (portletDescriptionClass != null ? portletDescriptionClass : (portletDescriptionClass = classForName("com.novell.afw.wsrp.core.PortletDescription"))).isAssignableFrom(type)) {
            throw new ServiceException("can not deserialize " + type.getName());
        }
        PortletDescription ret = null;
        try {
            // newInstance needs an accessible no-argument constructor. Any Throwable raised while
            // creating the object becomes a ServiceException whose message carries only the type
            // name.
            ret = (PortletDescription) type.newInstance();
        } 
        catch (Throwable ex) {
            throw new ServiceException("error instantiating " + type.getName());
        }
        Map attributes = null;

        String tempString;
        MarkupType[] tempMarkupTypeArray;
        String tempString2;
        LocalizedString tempLocalizedString;
        LocalizedString tempLocalizedString2;
        LocalizedString tempLocalizedString3;
        LocalizedString tempLocalizedString4;
        LocalizedString tempLocalizedStringArray[];
        String tempStringArray[];
        String tempStringArray2[];
        Boolean tempBoolean;
        Boolean tempBoolean2;
        Boolean tempBoolean3;
        Boolean tempBoolean4;
        Boolean tempBoolean5;
        Boolean tempBoolean6;
        Extension tempExtensionArray[];
                
        in.peek();
        tempString = null;

        // The handle is read without a name check, so the stream must already be positioned at the
        // portletHandle element.
        tempString = (String) in.readObject((stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))), _PORTLETHANDLE.getNamespaceURI(), _PORTLETHANDLE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        ret.setPortletHandle(tempString);
                
        in.peek();
        tempMarkupTypeArray = null;

        // The array type is named in JVM descriptor form, "[L...;", because Class.forName resolves
        // array classes only by that form.
        tempMarkupTypeArray = (MarkupType[]) in.readObject((markupTypeArrayClass != null ? markupTypeArrayClass : (markupTypeArrayClass = classForName("[Lcom.novell.afw.wsrp.core.MarkupType;"))), _MARKUPTYPES.getNamespaceURI(), _MARKUPTYPES.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "MarkupType");
        ret.setMarkupTypes(tempMarkupTypeArray);
                
        in.peek();
        tempString2 = null;

        // Each optional block uses the same test. A null peek ends the match, and the null check
        // keeps equals from being called on null. A name that differs skips the block without
        // reading anything, so the same element is offered to the next check. QName equality
        // compares only the namespace URI and local part. For example, given portletHandle,
        // markupTypes and then title, the groupID, description and shortTitle checks fail and the
        // title check reads the element.
        if (in.peek() != null && in.peek().equals(_GROUPID)) {
            tempString2 = (String) in.readObject((stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))), _GROUPID.getNamespaceURI(), _GROUPID.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
            ret.setGroupID(tempString2);
        }        
                
        in.peek();
        tempLocalizedString = null;

        // The checks run once each in a fixed order, so an element that arrives after a field
        // later in the list has already been passed is not matched by any later block and is not
        // read here.
        if (in.peek() != null && in.peek().equals(_DESCRIPTION)) {
            // description, shortTitle, title and displayName share localizedStringClass, so
            // whichever of them is read first performs the lookup.
            tempLocalizedString = (LocalizedString) in.readObject((localizedStringClass != null ? localizedStringClass : (localizedStringClass = classForName("com.novell.afw.wsrp.core.LocalizedString"))), _DESCRIPTION.getNamespaceURI(), _DESCRIPTION.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "LocalizedString");
            ret.setDescription(tempLocalizedString);
        }        
                
        in.peek();
        tempLocalizedString2 = null;

        if (in.peek() != null && in.peek().equals(_SHORTTITLE)) {
            tempLocalizedString2 = (LocalizedString) in.readObject((localizedStringClass != null ? localizedStringClass : (localizedStringClass = classForName("com.novell.afw.wsrp.core.LocalizedString"))), _SHORTTITLE.getNamespaceURI(), _SHORTTITLE.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "LocalizedString");
            ret.setShortTitle(tempLocalizedString2);
        }        
                
        in.peek();
        tempLocalizedString3 = null;

        if (in.peek() != null && in.peek().equals(_TITLE)) {
            tempLocalizedString3 = (LocalizedString) in.readObject((localizedStringClass != null ? localizedStringClass : (localizedStringClass = classForName("com.novell.afw.wsrp.core.LocalizedString"))), _TITLE.getNamespaceURI(), _TITLE.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "LocalizedString");
            ret.setTitle(tempLocalizedString3);
        }        
                
        in.peek();
        tempLocalizedString4 = null;

        if (in.peek() != null && in.peek().equals(_DISPLAYNAME)) {
            tempLocalizedString4 = (LocalizedString) in.readObject((localizedStringClass != null ? localizedStringClass : (localizedStringClass = classForName("com.novell.afw.wsrp.core.LocalizedString"))), _DISPLAYNAME.getNamespaceURI(), _DISPLAYNAME.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "LocalizedString");
            ret.setDisplayName(tempLocalizedString4);
        }        
                
        in.peek();
        tempLocalizedStringArray = null;

        if (in.peek() != null && in.peek().equals(_KEYWORDS)) {
            // keywords is read as a LocalizedString array, named in descriptor form, but with the
            // component's schema type name, matching what serialize passes.
            tempLocalizedStringArray = (LocalizedString[]) in.readObject((localizedStringArrayClass != null ? localizedStringArrayClass : (localizedStringArrayClass = classForName("[Lcom.novell.afw.wsrp.core.LocalizedString;"))), _KEYWORDS.getNamespaceURI(), _KEYWORDS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "LocalizedString");
            ret.setKeywords(tempLocalizedStringArray);
        }        
                
        in.peek();
        tempStringArray = null;

        if (in.peek() != null && in.peek().equals(_USERCATEGORIES)) {
            // userCategories and userProfileItems both resolve to String[] through the shared
            // stringArrayClass cache.
            tempStringArray = (String[]) in.readObject((stringArrayClass != null ? stringArrayClass : (stringArrayClass = classForName("[Ljava.lang.String;"))), _USERCATEGORIES.getNamespaceURI(), _USERCATEGORIES.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
            ret.setUserCategories(tempStringArray);
        }        
                
        in.peek();
        tempStringArray2 = null;

        if (in.peek() != null && in.peek().equals(_USERPROFILEITEMS)) {
            tempStringArray2 = (String[]) in.readObject((stringArrayClass != null ? stringArrayClass : (stringArrayClass = classForName("[Ljava.lang.String;"))), _USERPROFILEITEMS.getNamespaceURI(), _USERPROFILEITEMS.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
            ret.setUserProfileItems(tempStringArray2);
        }        
                
        in.peek();
        tempBoolean = null;

        if (in.peek() != null && in.peek().equals(_USESMETHODGET)) {
            // The seven flag fields share booleanClass and are set only when present, so an absent
            // element leaves the property at its constructor default rather than false.
            tempBoolean = (Boolean) in.readObject((booleanClass != null ? booleanClass : (booleanClass = classForName("java.lang.Boolean"))), _USESMETHODGET.getNamespaceURI(), _USESMETHODGET.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "boolean");
            ret.setUsesMethodGet(tempBoolean);
        }        
                
        in.peek();
        tempBoolean2 = null;

        if (in.peek() != null && in.peek().equals(_DEFAULTMARKUPSECURE)) {
            tempBoolean2 = (Boolean) in.readObject((booleanClass != null ? booleanClass : (booleanClass = classForName("java.lang.Boolean"))), _DEFAULTMARKUPSECURE.getNamespaceURI(), _DEFAULTMARKUPSECURE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "boolean");
            ret.setDefaultMarkupSecure(tempBoolean2);
        }        
                
        in.peek();
        tempBoolean3 = null;

        if (in.peek() != null && in.peek().equals(_ONLYSECURE)) {
            tempBoolean3 = (Boolean) in.readObject((booleanClass != null ? booleanClass : (booleanClass = classForName("java.lang.Boolean"))), _ONLYSECURE.getNamespaceURI(), _ONLYSECURE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "boolean");
            ret.setOnlySecure(tempBoolean3);
        }        
                
        in.peek();
        tempBoolean4 = null;

        if (in.peek() != null && in.peek().equals(_USERCONTEXTSTOREDINSESSION)) {
            tempBoolean4 = (Boolean) in.readObject((booleanClass != null ? booleanClass : (booleanClass = classForName("java.lang.Boolean"))), _USERCONTEXTSTOREDINSESSION.getNamespaceURI(), _USERCONTEXTSTOREDINSESSION.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "boolean");
            ret.setUserContextStoredInSession(tempBoolean4);
        }        
                
        in.peek();
        tempBoolean5 = null;

        if (in.peek() != null && in.peek().equals(_TEMPLATESSTOREDINSESSION)) {
            tempBoolean5 = (Boolean) in.readObject((booleanClass != null ? booleanClass : (booleanClass = classForName("java.lang.Boolean"))), _TEMPLATESSTOREDINSESSION.getNamespaceURI(), _TEMPLATESSTOREDINSESSION.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "boolean");
            ret.setTemplatesStoredInSession(tempBoolean5);
        }        
                
        in.peek();
        tempBoolean6 = null;

        if (in.peek() != null && in.peek().equals(_HASUSERSPECIFICSTATE)) {
            tempBoolean6 = (Boolean) in.readObject((booleanClass != null ? booleanClass : (booleanClass = classForName("java.lang.Boolean"))), _HASUSERSPECIFICSTATE.getNamespaceURI(), _HASUSERSPECIFICSTATE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "boolean");
            ret.setHasUserSpecificState(tempBoolean6);
        }        
                
        in.peek();
        tempBoolean = null;

        if (in.peek() != null && in.peek().equals(_DOESURLTEMPLATEPROCESSING)) {
            tempBoolean = (Boolean) in.readObject((booleanClass != null ? booleanClass : (booleanClass = classForName("java.lang.Boolean"))), _DOESURLTEMPLATEPROCESSING.getNamespaceURI(), _DOESURLTEMPLATEPROCESSING.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "boolean");
            ret.setDoesUrlTemplateProcessing(tempBoolean);
        }        
                
        in.peek();
        tempExtensionArray = null;

        if (in.peek() != null && in.peek().equals(_EXTENSIONS)) {
            // extensions is the last element this method looks for; anything still left in the
            // stream after it is not consumed here.
            tempExtensionArray = (Extension[]) in.readObject((extensionArrayClass != null ? extensionArrayClass : (extensionArrayClass = classForName("[Lcom.novell.afw.wsrp.core.Extension;"))), _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension");
            ret.setExtensions(tempExtensionArray);
        }        
                
        // The result holds every required field plus whichever optional elements matched in
        // sequence.
        return ret;
    }

    public Attribute[] getAttributes(Object obj) 
    {
        PortletDescription value = (PortletDescription) obj;
        Attribute[] attributes = null;
        ArrayList tempAttributes = new ArrayList();
        return null;
    }

    private void deserializeAttributes(PortletDescription value, Map attributes) 
        throws IOException 
    {
        if (attributes == null) {
            return;
        }
    }

    private Map readAttributes(Attributes attributes) {
        return new HashMap();
    }

    public String getMechanismType() 
    {
        return null;
    }

    /**
     * Element names for every property, all in the WSRP v1 types namespace. serialize takes the
     * namespace and local part from them, and deserialize compares them with peek results through
     * QName equality.
     */
    private static final QName _PORTLETHANDLE = new QName("urn:oasis:names:tc:wsrp:v1:types", "portletHandle");
    private static final QName _MARKUPTYPES = new QName("urn:oasis:names:tc:wsrp:v1:types", "markupTypes");
    private static final QName _GROUPID = new QName("urn:oasis:names:tc:wsrp:v1:types", "groupID");
    private static final QName _DESCRIPTION = new QName("urn:oasis:names:tc:wsrp:v1:types", "description");
    private static final QName _SHORTTITLE = new QName("urn:oasis:names:tc:wsrp:v1:types", "shortTitle");
    private static final QName _TITLE = new QName("urn:oasis:names:tc:wsrp:v1:types", "title");
    private static final QName _DISPLAYNAME = new QName("urn:oasis:names:tc:wsrp:v1:types", "displayName");
    private static final QName _KEYWORDS = new QName("urn:oasis:names:tc:wsrp:v1:types", "keywords");
    private static final QName _USERCATEGORIES = new QName("urn:oasis:names:tc:wsrp:v1:types", "userCategories");
    private static final QName _USERPROFILEITEMS = new QName("urn:oasis:names:tc:wsrp:v1:types", "userProfileItems");
    private static final QName _USESMETHODGET = new QName("urn:oasis:names:tc:wsrp:v1:types", "usesMethodGet");
    private static final QName _DEFAULTMARKUPSECURE = new QName("urn:oasis:names:tc:wsrp:v1:types", "defaultMarkupSecure");
    private static final QName _ONLYSECURE = new QName("urn:oasis:names:tc:wsrp:v1:types", "onlySecure");
    private static final QName _USERCONTEXTSTOREDINSESSION = new QName("urn:oasis:names:tc:wsrp:v1:types", "userContextStoredInSession");
    private static final QName _TEMPLATESSTOREDINSESSION = new QName("urn:oasis:names:tc:wsrp:v1:types", "templatesStoredInSession");
    private static final QName _HASUSERSPECIFICSTATE = new QName("urn:oasis:names:tc:wsrp:v1:types", "hasUserSpecificState");
    private static final QName _DOESURLTEMPLATEPROCESSING = new QName("urn:oasis:names:tc:wsrp:v1:types", "doesUrlTemplateProcessing");
    private static final QName _EXTENSIONS = new QName("urn:oasis:names:tc:wsrp:v1:types", "extensions");

    /**
     * Lazily filled Class caches for the deserialize path. Each stays null until the first read
     * that needs it, and is then reused by every later call in the same class loader.
     */
    private static Class portletDescriptionClass;
    private static Class stringClass;
    private static Class markupTypeArrayClass;
    /**
     * Shared by the four single LocalizedString fields.
     */
    private static Class localizedStringClass;
    private static Class localizedStringArrayClass;
    /**
     * Shared by the two String-array fields, userCategories and userProfileItems.
     */
    private static Class stringArrayClass;
    /**
     * Shared by all seven Boolean flag fields.
     */
    private static Class booleanClass;
    private static Class extensionArrayClass;
    /**
     * Wraps Class.forName so that it can be used inside the lazy-cache expressions without a try
     * block. A missing class becomes a NoClassDefFoundError, an unchecked Error carrying the
     * original message, instead of the checked ClassNotFoundException. Array classes must be given
     * in descriptor form, for example "[Ljava.lang.String;".
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }    

}
