/*
 * Writes a QName as its namespace URI, a colon and its local part, and reads that text back by
 * splitting it at the last colon.
 */
package com.syrorio.jbroker.web.soap.mapping;

import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;
import com.syrorio.jbroker.web.spi.XMLReader;
import com.syrorio.jbroker.web.spi.XMLScrap;

import java.io.IOException;

import javax.xml.namespace.QName;

/**
 * Mapping implementation for javax.xml.namespace.QName.
 */
public class QNameMapping extends TypeMappingBase {

    public QNameMapping(String location) {
	super(qNameClass == null? qNameClass=loadClass("javax.xml.namespace.QName") : qNameClass,
              location,
	      QNAME,
              null);
    }

    public void serialize(OutputStream out, Object object) throws IOException {
        QName q = (QName) object;
        getWriter(out).write(q.getNamespaceURI());
        getWriter(out).write(COLON);
        getWriter(out).write(q.getLocalPart());
    }

    public Object deserialize(InputStream in, Class clz) throws IOException {
        XMLReader reader = getXMLReader(in);
        // 4: text scrap
        XMLScrap scrap = reader.next(XMLScrap.CONTENT);
        String rep = scrap.getContent();
        // The last colon is used because the URI itself may contain colons: "urn:a:b:Item" gives
        // namespace "urn:a:b" and local part "Item", ":Item", written for an empty URI, gives ""
        // and "Item", and text with no colon is taken whole as the local part.
        int index = rep.lastIndexOf(COLON);
        if (index < 0)
            return new QName(rep);
        String namespace = rep.substring(0, index);
        String name = rep.substring(index+1);
        return new QName(namespace, name);
    }

    private static final String QNAME = "QName";
    private static final String COLON = ":";

    static Class qNameClass = null;
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }


}
