/*
 * Converts UserContext beans to and from jBroker web encoding streams, using element names in the
 * WSRP v1 types namespace. serialize writes the required userContextKey first, then
 * userCategories, profile and extensions only when they are non-null. deserialize reads them back
 * in that same fixed order: it takes the key unconditionally and each optional element only when
 * the peeked next element name matches. Both directions share the static QName constants, and the
 * Class objects passed to readObject are looked up by name once and cached in static fields.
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
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

/**
 * Marshaler for UserContext.
 */
public class UserContextMarshaler implements Marshaler {
    /**
     * Element names shared by serialize and deserialize, which both walk them in the order key,
     * categories, profile, extensions, so the two methods must change together.
     */
    private static final QName _USERCONTEXTKEY = new QName("urn:oasis:names:tc:wsrp:v1:types", "userContextKey");

    private static final QName _USERCATEGORIES = new QName("urn:oasis:names:tc:wsrp:v1:types", "userCategories");

    private static final QName _PROFILE = new QName("urn:oasis:names:tc:wsrp:v1:types", "profile");

    private static final QName _EXTENSIONS = new QName("urn:oasis:names:tc:wsrp:v1:types", "extensions");

    /**
     * Filled on first use by the ternaries in deserialize; access is unsynchronised, so two
     * threads may both call loadClass for the same name.
     */
    private static Class userContextClass;
    private static Class stringClass;
    private static Class stringArrayClass;
    private static Class userProfileClass;
    private static Class extensionArrayClass;

    public void serialize(OutputStream out, Object obj) throws IOException {
        UserContext userContext = (UserContext)obj;
        // The key is mandatory: a null key throws IllegalArgumentException before any element is
        // written, so nothing partial reaches out.
        if (userContext.getUserContextKey() == null) {
            throw new IllegalArgumentException("value can not be null for userContextKey");
        }
        out.writeObject(userContext.getUserContextKey(), _USERCONTEXTKEY.getNamespaceURI(), _USERCONTEXTKEY
                .getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");

        if (userContext.getUserCategories() != null) {
            // The String array is written with the xsd:string type name; deserialize reads it back
            // as String[] under the same name.
            out.writeObject(userContext.getUserCategories(), _USERCATEGORIES.getNamespaceURI(), _USERCATEGORIES
                    .getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        }

        if (userContext.getProfile() != null) {
            out.writeObject(userContext.getProfile(), _PROFILE.getNamespaceURI(), _PROFILE.getLocalPart(),
                    "urn:oasis:names:tc:wsrp:v1:types", "UserProfile");
        }

        if (userContext.getExtensions() != null) {
            out.writeObject(userContext.getExtensions(), _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(),
                    "urn:oasis:names:tc:wsrp:v1:types", "Extension");
        }

    }

    public Object deserialize(InputStream in, Class type) throws IOException {

        // Accepts UserContext or any subclass as the target type; for an unrelated class such as
        // String the call fails with ServiceException before anything is read.
        if (!(userContextClass != null ? userContextClass : (userContextClass = loadClass("com.novell.afw.wsrp.core.UserContext")))
                .isAssignableFrom(type)) {
            throw new ServiceException("can not deserialize " + type.getName());
        }

        UserContext userContext = null;
        try {
            // Requires an accessible no-argument constructor; any Throwable from instantiation,
            // including a constructor exception, becomes ServiceException and its cause is not
            // kept.
            userContext = (UserContext)type.newInstance();
        } catch (Throwable t) {
            throw new ServiceException("error instantiating " + type.getName());
        }
        Map attributes = null;
        Object value = null;

        com.syrorio.jbroker.web.QName elemQName = null;
        String etype = null;
        attributes = null;
        // attributes is never assigned in the body, so the loop runs exactly once: one peek whose
        // result is cleared right after.
        do {
            elemQName = in.peek();
        } while (attributes != null);
        // reading element userContextKey

        elemQName = null;
        etype = null;
        // Read without a name check, so the key must be the first element; the value is cast
        // straight to String.
        value = in.readObject((stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))),
                _USERCONTEXTKEY.getNamespaceURI(), _USERCONTEXTKEY.getLocalPart(), "http://www.w3.org/2001/XMLSchema",
                "string");

        userContext.setUserContextKey((String)value);

        elemQName = null;
        attributes = null;
        do {
            elemQName = in.peek();
        } while (attributes != null);
        // Optional element: it is read only when the next name equals userCategories; otherwise
        // the field stays null and the same unread element is tested against profile next.
        elemQName = in.peek();
        if (elemQName != null) {
            if (elemQName.equals(_USERCATEGORIES)) {
                // include <userCategories> element

                // reading element userCategories

                etype = null;
                value = in.readObject((stringArrayClass != null ? stringArrayClass : (stringArrayClass = loadClass("[Ljava.lang.String;"))),
                        _USERCATEGORIES.getNamespaceURI(), _USERCATEGORIES.getLocalPart(),
                        "http://www.w3.org/2001/XMLSchema", "string");

                userContext.setUserCategories((String[])value);

            }
        }
        elemQName = null;
        attributes = null;
        do {
            elemQName = in.peek();
        } while (attributes != null);
        // Same pattern for profile: with extensions but no profile in the stream, this test fails,
        // profile stays null and the extensions block below still matches.
        elemQName = in.peek();
        if (elemQName != null) {
            if (elemQName.equals(_PROFILE)) {
                // include <profile> element

                // reading element profile

                etype = null;
                value = in.readObject((userProfileClass != null ? userProfileClass : (userProfileClass = loadClass("com.novell.afw.wsrp.core.UserProfile"))),
                        _PROFILE.getNamespaceURI(), _PROFILE.getLocalPart(),
                        "urn:oasis:names:tc:wsrp:v1:types", "UserProfile");

                userContext.setProfile((UserProfile)value);

            }
        }
        elemQName = null;
        attributes = null;
        do {
            elemQName = in.peek();
        } while (attributes != null);
        elemQName = in.peek();
        if (elemQName != null) {
            // Last position checked; anything after extensions is left unread in the stream for
            // the caller.
            if (elemQName.equals(_EXTENSIONS)) {
                // include <extensions> element

                // reading element extensions

                etype = null;
                value = in.readObject((extensionArrayClass != null ? extensionArrayClass : (extensionArrayClass = loadClass("[Lcom.novell.afw.wsrp.core.Extension;"))),
                        _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types",
                        "Extension");

                userContext.setExtensions((Extension[])value);

            }
        } // end of include check

        return userContext;
    }

    /**
     * Always returns null; obj is still cast first, so a non-UserContext argument throws
     * ClassCastException.
     */
    public Attribute[] getAttributes(Object obj) {
        Attribute attrs[] = null;
        Object attrValue = null;
        List attrList = new ArrayList();
        attrValue = null;
        UserContext userContext = (UserContext)obj;

        return null;
    }

    private void deserializeAttributes(UserContext userContext, Map attributes) throws IOException {
    }

    private Map readAttributes(Attributes attrs) {
        return new HashMap();
    }

    public String getMechanismType() {
        return null;
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError with the same message, so the lazy
     * lookups in deserialize need no checked handling and a missing class surfaces as an Error.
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
