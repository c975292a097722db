/*
 * Converts ItemDescription to and from XML. itemName travels as an attribute, and description and
 * optional extensions travel as child elements in that order. serialize writes the two elements,
 * and getAttributes supplies the attribute separately. deserialize reverses both: readAttributes
 * collects the attribute into a map, a new instance is created and deserializeAttributes applies
 * that map to it, then the description element is read, followed by the extension array only when
 * the next element is extensions. Element names and lazily resolved Class references are static
 * and shared.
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

public class ItemDescriptionMarshaler implements Marshaler {
    /** serialize the ItemDescription instance using the given output stream. */
    public  void serialize(OutputStream out, Object obj)
        throws IOException {
        ItemDescription data = (ItemDescription)obj;

        // Refuses to write an object without a description, because deserialize always expects
        // that element.
        if ( data.getDescription() == null)
            throw new IllegalArgumentException("value can not be null for description");
        out.writeObject( data.getDescription(), _DESCRIPTION.getNamespaceURI(), _DESCRIPTION.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "LocalizedString");
        // When the array is null the extensions element is left out entirely, which is why
        // deserialize peeks before reading it.
        if ( data.getExtensions() != null)
            out.writeObject( data.getExtensions(), _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension");
    }


    /** Deserialize the ItemDescription instance using the given input stream. */
    public Object deserialize(InputStream in, Class type)
        throws IOException {
        // Only ItemDescription or a subclass can be requested; other types throw ServiceException
        // before anything is read.
        if (!(itemDescriptionClass != null ? itemDescriptionClass : (itemDescriptionClass = classForName("com.novell.afw.wsrp.core.ItemDescription"))).isAssignableFrom(type))
            throw new ServiceException("can not deserialize " + type.getName());
        QName name = null;
        ItemDescription ret = null;
        QName qname = null;
        // The itemName attribute is collected into a QName-keyed map before the instance exists,
        // so it can be applied right after construction.
        Map attrs = readAttributes(in.getAttributes());
        ret = null;
        try {
            // The requested type needs an accessible no-argument constructor. Any failure,
            // including an exception thrown by that constructor, becomes a ServiceException that
            // carries only the type name.
            ret = (ItemDescription)type.newInstance();
        } catch (Throwable e) {
            throw new ServiceException("error instantiating " + type.getName());
        }
        // Throws IllegalArgumentException if itemName was absent, so deserialization stops before
        // any child element is read.
        deserializeAttributes(ret, attrs);
        String s = null;
        qname = null;
        com.syrorio.jbroker.web.QName qn = in.peek();
        // description is read unconditionally because it is required; setDescription rejects a
        // null result.
        ret.setDescription((LocalizedString)in.readObject((localizedStringClass != null ? localizedStringClass : (localizedStringClass = classForName("com.novell.afw.wsrp.core.LocalizedString"))), _DESCRIPTION.getNamespaceURI(), _DESCRIPTION.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "LocalizedString"));
        qn = in.peek();
        qname = null;
        qn = in.peek();
        // extensions is optional: it is read only when the peeked element name equals _EXTENSIONS,
        // and otherwise the field stays null. For example, an item that has only a description
        // ends here with no extensions set.
        if ((qn != null) && (qn.equals(_EXTENSIONS))) {
            ret.setExtensions((Extension[])in.readObject((extensionArrayClass != null ? extensionArrayClass : (extensionArrayClass = classForName("[Lcom.novell.afw.wsrp.core.Extension;"))), _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension"));
        }
        return ret;
    }



    public Attribute[] getAttributes(Object obj) {
        Map map = null;
        Attribute[] attrs = null;
        List list = new ArrayList();
        Attribute[] superAttrs = null;
        ItemDescription data = (ItemDescription)obj;
        // The attribute is written unqualified and is skipped when itemName is null; the method
        // then returns an empty array, not null.
        if ( data.getItemName() != null )
            list.add(new Attribute(new QName("", "itemName"), data.getItemName()));
        attrs = new Attribute[list.size()];
        list.toArray(attrs);
        return attrs;
    }

    private void deserializeAttributes(ItemDescription ret, Map attrs) throws IOException {
        String value = null;
        // Looks the value up by the namespaced key that readAttributes used when storing it.
        value = (String)attrs.get(_ITEMNAME);
        if ( value != null ) {
            attrs.remove(_ITEMNAME);
            ret.setItemName(value);
        } else {
            // A missing itemName is an error, not a default.
            throw new IllegalArgumentException("{urn:oasis:names:tc:wsrp:v1:types}itemName attribute is required");
        }
    }

    private Map readAttributes(Attributes attrs) {
        Map map = new HashMap();
        // The key is always stored, with a null value when the attribute is missing, so the null
        // check in deserializeAttributes is what detects absence.
        map.put(_ITEMNAME, attrs.getValue("itemName"));
        return map;
    }

    public String getMechanismType() {
        return null;
    }

   /**
    * These names are shared by all instances and used both to write and to match elements.
    */
   private static final QName _ITEMNAME = new QName("urn:oasis:names:tc:wsrp:v1:types", "itemName");
   private static final QName _DESCRIPTION = new QName("urn:oasis:names:tc:wsrp:v1:types", "description");
   private static final QName _EXTENSIONS = new QName("urn:oasis:names:tc:wsrp:v1:types", "extensions");

    private static Class itemDescriptionClass;
    private static Class localizedStringClass;
    private static Class extensionArrayClass;

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }
}
