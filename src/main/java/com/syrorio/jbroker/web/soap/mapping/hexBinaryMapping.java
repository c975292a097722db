/*
 * Maps byte[] to the schema hexBinary type. It writes two upper-case hex digits per byte from the
 * _b2h table, and on reading rebuilds one byte from each pair of characters.
 */
package com.syrorio.jbroker.web.soap.mapping;

import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;
import com.syrorio.jbroker.web.spi.XMLReader;
import com.syrorio.jbroker.web.spi.XMLScrap;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Mapping implementation for byte[].
 */
public class hexBinaryMapping extends TypeMappingBase {

    public hexBinaryMapping(String location) {
	super(clz,
              location,
	      "hexBinary",
              null);
    }

    public void serialize(OutputStream out, Object object) throws IOException {
        byte [] b = (byte[])object;
        for (int i=0; i<b.length; i++) {
            byte b_ = b[i];
            // Example: byte -89 (0xA7) widens to an int; & 240 gives 160 and >> 4 gives 10,
            // written as "A", and & 15 gives 7, written as "7".
            getWriter(out).write(_b2h[(b_&240)>>4]);
            getWriter(out).write(_b2h[b_&15]);
        }
    }

    public Object deserialize(InputStream in, Class clz) throws IOException {
        XMLReader reader = getXMLReader(in);
        // 4: text scrap
        String s = reader.next(XMLScrap.CONTENT).getContent().trim();
        ArrayList hexchunks = new ArrayList();

        final int len = s.length();
        // Two characters make one byte, so the array holds half the trimmed length; empty content
        // gives an empty array.
        byte [] b = new byte[len / 2];

        int k = 0;
        for (int j=0; j<len; j+=2) {
            // Each digit is parsed alone in base 16, so lower-case digits work too; "A7" gives 10
            // << 4 plus 7, i.e. 167, which the cast turns back into -89.
            b[k++] = (byte)((Byte.parseByte(s.substring(j, j+1), 16) << 4) + Byte.parseByte(s.substring(j+1, j+2), 16));
        }
        return b;
    }

    private static final String[] _b2h = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
                                          "A", "B", "C", "D", "E", "F"};
    static Class byteArrayClass = null;
    private static final Class[] clz = {
	byteArrayClass == null? byteArrayClass=loadClass("[B") : byteArrayClass
    };

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
