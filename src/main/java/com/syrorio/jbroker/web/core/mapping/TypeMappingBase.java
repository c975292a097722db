/*
 * Abstract base for marshalers that act as both serializer and deserializer for one or more Java
 * types. Each Java type is mapped to an XML type in a single namespace, and all of them share one
 * schema location. A subclass passes the types and their names to a constructor, and
 * getTypeMappings exposes the resulting TypeMap array. Helper methods reach the XML reader and
 * writer behind the portable streams.
 */
package com.syrorio.jbroker.web.core.mapping;

import com.syrorio.jbroker.web.core.InputStreamImpl;
import com.syrorio.jbroker.web.core.OutputStreamImpl;
import com.syrorio.jbroker.web.encoding.Attribute;
import com.syrorio.jbroker.web.encoding.Marshaler;
import com.syrorio.jbroker.web.encoding.TypeMap;
import com.syrorio.jbroker.web.encoding.XMLType;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;
import com.syrorio.jbroker.web.spi.XMLReader;

import java.io.Writer;

import javax.xml.namespace.QName;

public abstract class TypeMappingBase implements Marshaler, Constants {

    protected final String _location;
    protected final TypeMap[] _mappings;
    private static final boolean _debug = false;

    protected TypeMappingBase(Class javaType, String namespance, String localName, String location) {
        this(new Class[] { javaType }, namespance, localName, location);
    }

    protected TypeMappingBase(Class[] javaTypes, String namespance,
                              String localNane, String location) {
        // The single local name is copied once per Java type, so all types share one QName; for
        // example, two classes with "foo" give {"foo", "foo"}.
        this(javaTypes, namespance, createArray(localNane, javaTypes.length), location);
    }

    protected TypeMappingBase(Class[] javaTypes, String namespance,
                              String[] localNanes, String location) {
        this._location = location;
        this._mappings = new TypeMap[javaTypes.length];

        int mi = 0; // map index
        // mappings are stored in reverse order of the given java types
        for (int ji = javaTypes.length - 1; ji > -1; --ji) { // java type index
            QName qn = new QName(namespance, localNanes[ji]);
            // This instance is passed twice, as both serializer and deserializer for the entry.
            _mappings[mi++] =
                new TypeMap(javaTypes[ji], this,
                            this, new XMLType(qn, this._location));
        }
    }

    private static String[] createArray(String s, int size) {
        String[] theArray = new String[size];
        for (int i = 0; i < size; ++i) {
            theArray[i] = s;
        }
        return theArray;
    }

    public Attribute[] getAttributes(Object value) {
        return null;
    }

    public String getMechanismType() {
        return null;
    }

    public TypeMap[] getTypeMappings() {
        return this._mappings;
    }

    protected static final String getLastNC(Class jc) {
        String name = jc.getName();
        int index = name.lastIndexOf('.');
        // Strips the package but keeps a nested class marker; for example, "a.Outer$Inner" gives
        // "Outer$Inner", and a name with no dot is returned whole.
        return index == -1 ? name : name.substring(index + 1);
    }

    protected XMLReader getXMLReader(InputStream iStream) {
        // Requires the concrete InputStreamImpl; any other InputStream fails the cast with
        // ClassCastException.
        return ((InputStreamImpl)iStream).getInputStreamContext().getXMLReader();
    }

    protected Writer getWriter(OutputStream writer) {
        return ((OutputStreamImpl)writer).getContext().getWriter();
    }

    protected static String getLocation(String filename) {
        // The location is the filename placed between a fixed prefix and a ".xsd" suffix.
        StringBuffer buf = new StringBuffer(80);
        buf.append("http://schemas.silverstream.com/jBroker/");
        buf.append(filename);
        buf.append(".xsd");
        return buf.toString();
    }
}
