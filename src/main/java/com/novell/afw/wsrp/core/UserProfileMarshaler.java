/*
 * Converts UserProfile beans to and from jBroker web encoding streams under WSRP v1 element names.
 * Every element is optional. serialize writes name, bdate, gender, employerInfo, homeInfo,
 * businessInfo and extensions in that order, skipping nulls. deserialize walks the same order,
 * peeking at the next element name at each position and reading the value only on a match. Nested
 * beans are written with WSRP type names and read back as the matching classes, with Calendar
 * carried as xsd:dateTime, and Class objects for readObject are loaded once by name and cached in
 * static fields.
 */
package com.novell.afw.wsrp.core;

import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.encoding.Attribute;
import com.syrorio.jbroker.web.encoding.Marshaler;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

/**
 * Marshaler for UserProfile.
 */
public class UserProfileMarshaler implements Marshaler {
    /**
     * Element names in the order both methods use; serialize and deserialize must keep the same
     * sequence, since deserialize tests each name only at its own position.
     */
    private static final QName _NAME = new QName("urn:oasis:names:tc:wsrp:v1:types", "name");

    private static final QName _BDATE = new QName("urn:oasis:names:tc:wsrp:v1:types", "bdate");

    private static final QName _GENDER = new QName("urn:oasis:names:tc:wsrp:v1:types", "gender");

    private static final QName _EMPLOYERINFO = new QName("urn:oasis:names:tc:wsrp:v1:types", "employerInfo");

    private static final QName _HOMEINFO = new QName("urn:oasis:names:tc:wsrp:v1:types", "homeInfo");

    private static final QName _BUSINESSINFO = new QName("urn:oasis:names:tc:wsrp:v1:types", "businessInfo");

    private static final QName _EXTENSIONS = new QName("urn:oasis:names:tc:wsrp:v1:types", "extensions");

    /**
     * Lazy Class caches for deserialize; contactClass serves both homeInfo and businessInfo, which
     * share the Contact type.
     */
    private static Class userProfileClass;
    private static Class personNameClass;
    private static Class calendarClass;
    private static Class stringClass;
    private static Class employerInfoClass;
    private static Class contactClass;
    private static Class extensionArrayClass;

    public void serialize(OutputStream out, Object obj) throws IOException {
        UserProfile userProfile = (UserProfile)obj;
        // Unlike UserContext, nothing here is mandatory, so an all-null profile serializes to no
        // elements at all.
        if (userProfile.getName() != null) {
            out.writeObject(userProfile.getName(), _NAME.getNamespaceURI(), _NAME.getLocalPart(),
                    "urn:oasis:names:tc:wsrp:v1:types", "PersonName");
        }

        if (userProfile.getBdate() != null) {
            // The Calendar is tagged xsd:dateTime; deserialize asks for java.util.Calendar under
            // the same type name.
            out.writeObject(userProfile.getBdate(), _BDATE.getNamespaceURI(), _BDATE.getLocalPart(),
                    "http://www.w3.org/2001/XMLSchema", "dateTime");
        }

        if (userProfile.getGender() != null) {
            out.writeObject(userProfile.getGender(), _GENDER.getNamespaceURI(), _GENDER.getLocalPart(),
                    "http://www.w3.org/2001/XMLSchema", "string");
        }

        if (userProfile.getEmployerInfo() != null) {
            out.writeObject(userProfile.getEmployerInfo(), _EMPLOYERINFO.getNamespaceURI(), _EMPLOYERINFO
                    .getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "EmployerInfo");
        }

        if (userProfile.getHomeInfo() != null) {
            // Home and business contacts use the same Contact type and differ only in element
            // name.
            out.writeObject(userProfile.getHomeInfo(), _HOMEINFO.getNamespaceURI(), _HOMEINFO.getLocalPart(),
                    "urn:oasis:names:tc:wsrp:v1:types", "Contact");
        }

        if (userProfile.getBusinessInfo() != null) {
            out.writeObject(userProfile.getBusinessInfo(), _BUSINESSINFO.getNamespaceURI(), _BUSINESSINFO
                    .getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Contact");
        }

        if (userProfile.getExtensions() != null) {
            // The extensions array is tagged with the element type name Extension, and deserialize
            // requests an Extension array for it.
            out.writeObject(userProfile.getExtensions(), _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(),
                    "urn:oasis:names:tc:wsrp:v1:types", "Extension");
        }

    }

    public Object deserialize(InputStream in, Class type) throws IOException {

        // The target type must be UserProfile or a subclass; asking for Contact, for example,
        // fails with ServiceException before any element is consumed.
        if (!(userProfileClass != null ? userProfileClass : (userProfileClass = loadClass("com.novell.afw.wsrp.core.UserProfile")))
                .isAssignableFrom(type)) {
            throw new ServiceException("can not deserialize " + type.getName());
        }

        UserProfile userProfile = null;
        try {
            // Needs an accessible no-argument constructor; any Throwable during instantiation
            // becomes ServiceException without its cause.
            userProfile = (UserProfile)type.newInstance();
        } catch (Throwable t) {
            throw new ServiceException("error instantiating " + type.getName());
        }
        Map attributes = null;
        Object value = null;

        com.syrorio.jbroker.web.QName elemQName = null;
        String etype = null;
        attributes = null;
        // attributes is never set inside, so this loop runs once: one peek, whose result is then
        // replaced by the peek just below.
        do {
            elemQName = in.peek();
        } while (attributes != null);
        // Worked example: for a stream holding name then gender, this position matches and reads
        // name. At bdate the peek yields gender, so there is no match and bdate stays null. At
        // gender it matches and is read, and the four later positions find no matching element and
        // leave their fields null.
        elemQName = in.peek();
        if (elemQName != null) {
            if (elemQName.equals(_NAME)) {
                // include <name> element

                // reading element name

                etype = null;
                // Requests PersonName; a value of another class would fail the cast below with
                // ClassCastException.
                value = in.readObject((personNameClass != null ? personNameClass : (personNameClass = loadClass("com.novell.afw.wsrp.core.PersonName"))),
                        _NAME.getNamespaceURI(), _NAME.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types",
                        "PersonName");

                userProfile.setName((PersonName)value);

            }
        }
        elemQName = null;
        attributes = null;
        do {
            elemQName = in.peek();
        } while (attributes != null);
        elemQName = in.peek();
        if (elemQName != null) {
            if (elemQName.equals(_BDATE)) {
                // include <bdate> element

                // reading element bdate

                etype = null;
                // Requested as java.util.Calendar under xsd:dateTime, mirroring serialize.
                value = in.readObject((calendarClass != null ? calendarClass : (calendarClass = loadClass("java.util.Calendar"))),
                        _BDATE.getNamespaceURI(), _BDATE.getLocalPart(), "http://www.w3.org/2001/XMLSchema",
                        "dateTime");

                userProfile.setBdate((Calendar)value);

            }
        }
        elemQName = null;
        attributes = null;
        do {
            elemQName = in.peek();
        } while (attributes != null);
        elemQName = in.peek();
        if (elemQName != null) {
            if (elemQName.equals(_GENDER)) {
                // include <gender> element

                // reading element gender

                etype = null;
                value = in.readObject((stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))),
                        _GENDER.getNamespaceURI(), _GENDER.getLocalPart(), "http://www.w3.org/2001/XMLSchema",
                        "string");

                userProfile.setGender((String)value);

            }
        }
        elemQName = null;
        attributes = null;
        do {
            elemQName = in.peek();
        } while (attributes != null);
        elemQName = in.peek();
        if (elemQName != null) {
            if (elemQName.equals(_EMPLOYERINFO)) {
                // include <employerInfo> element

                // reading element employerInfo

                etype = null;
                value = in.readObject((employerInfoClass != null ? employerInfoClass : (employerInfoClass = loadClass("com.novell.afw.wsrp.core.EmployerInfo"))),
                        _EMPLOYERINFO.getNamespaceURI(), _EMPLOYERINFO.getLocalPart(),
                        "urn:oasis:names:tc:wsrp:v1:types", "EmployerInfo");

                userProfile.setEmployerInfo((EmployerInfo)value);

            }
        }
        elemQName = null;
        attributes = null;
        do {
            elemQName = in.peek();
        } while (attributes != null);
        elemQName = in.peek();
        // homeInfo is tested before businessInfo; since both carry Contact data, only the element
        // name decides which setter receives it.
        if (elemQName != null) {
            if (elemQName.equals(_HOMEINFO)) {
                // include <homeInfo> element

                // reading element homeInfo

                etype = null;
                value = in.readObject((contactClass != null ? contactClass : (contactClass = loadClass("com.novell.afw.wsrp.core.Contact"))),
                        _HOMEINFO.getNamespaceURI(), _HOMEINFO.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types",
                        "Contact");

                userProfile.setHomeInfo((Contact)value);

            }
        }
        elemQName = null;
        attributes = null;
        do {
            elemQName = in.peek();
        } while (attributes != null);
        elemQName = in.peek();
        if (elemQName != null) {
            if (elemQName.equals(_BUSINESSINFO)) {
                // include <businessInfo> element

                // reading element businessInfo

                etype = null;
                // Reuses the contactClass cache filled by the homeInfo branch, or fills it here
                // when no homeInfo was present.
                value = in.readObject((contactClass != null ? contactClass : (contactClass = loadClass("com.novell.afw.wsrp.core.Contact"))),
                        _BUSINESSINFO.getNamespaceURI(), _BUSINESSINFO.getLocalPart(),
                        "urn:oasis:names:tc:wsrp:v1:types", "Contact");

                userProfile.setBusinessInfo((Contact)value);

            }
        }
        elemQName = null;
        attributes = null;
        do {
            elemQName = in.peek();
        } while (attributes != null);
        elemQName = in.peek();
        if (elemQName != null) {
            // Final position; anything left, such as a name that arrived after gender, stays
            // unread in the stream for the caller.
            if (elemQName.equals(_EXTENSIONS)) {
                // include <extensions> element

                // reading element extensions

                etype = null;
                value = in.readObject((extensionArrayClass != null ? extensionArrayClass : (extensionArrayClass = loadClass("[Lcom.novell.afw.wsrp.core.Extension;"))),
                        _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types",
                        "Extension");

                userProfile.setExtensions((Extension[])value);

            }
        } // end of include check

        return userProfile;
    }

    /**
     * Always returns null after casting obj, so a non-UserProfile argument throws
     * ClassCastException.
     */
    public Attribute[] getAttributes(Object obj) {
        Attribute attrs[] = null;
        Object attrValue = null;
        List attrList = new ArrayList();
        attrValue = null;
        UserProfile userProfile = (UserProfile)obj;

        return null;
    }

    private void deserializeAttributes(UserProfile userProfile, Map attributes) throws IOException {
    }

    /**
     * Returns a new empty map on each call; deserializeAttributes above is likewise empty, so
     * attributes never reach the bean.
     */
    private Map readAttributes(Attributes attrs) {
        return new HashMap();
    }

    /**
     * Returns null; no mechanism type is named.
     */
    public String getMechanismType() {
        return null;
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError with the same message, so a missing
     * bean class surfaces as an Error from the first deserialize that needs it.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException classNotFoundException) {
            NoClassDefFoundError x = new NoClassDefFoundError(classNotFoundException.getMessage());
            throw x;
        }
    }

}
