package com.syrorio.jbroker.web.soap.mapping;

import com.syrorio.jbroker.util.Base64Encoder;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;
import com.syrorio.jbroker.web.spi.XMLScrap;

import java.io.IOException;

/**
 * Mapping implementation for byte array.
 *
 * Regarding binary encoding schemes, SOAP says:
 *
 * <i>If binary attachments are used [such as in MIME], it is
 * permissible to encode values of type base64 in binary (no
 * encoding). However, if no attachments are present, or xsi:encoding
 * is not used in the message as a child element of the enclosing
 * element with the binary data, then base64 values MUST be Base64
 * encoded. Values such as these that are required to be encoded but
 * omit the optional xsi:encoding are assumed to be Base64
 * encoded. </i>
 *
 * We are choosing to write base64 encoded data only
 */
public class ByteArrayMapping extends TypeMappingBase {

    public ByteArrayMapping(String location, String localPart) {
	// The byte[] class is looked up once by its JVM name "[B" and cached in a static, so later
	// instances reuse the same Class object.
	super(byteArrayClass == null? byteArrayClass=loadClass("[B") : byteArrayClass,
              location,
	      localPart,
              null);
    }

    public void serialize(OutputStream out, Object object) throws IOException {
        // Always writes Base64 text; no binary attachment form is ever produced.
        getWriter(out).write(serialize(object));
    }

    public static String serialize(Object object) {
        byte[] b = (byte[]) object;
        // Base64 of the raw bytes, e.g. three bytes 0x01 0x02 0x03 become the four characters
        // "AQID".
        return Base64Encoder.encode(b);
    }

    public Object deserialize(InputStream in, Class clz) throws IOException {
        // byte[].class.getComponentType() == byte.class
        // 4: text scrap
        return deserialize(getXMLReader(in).next(XMLScrap.CONTENT).getContent());
    }

    public static byte[] deserialize(String rep) {
        // Surrounding whitespace from the XML text is trimmed before decoding, since it is not
        // part of the Base64 data.
        return Base64Encoder.decode(rep.trim());
    }

    static Class byteArrayClass = null;

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException ex) {
            // A missing core class is treated as a fatal linkage error rather than a checked
            // failure.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
