package com.syrorio.fw.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringBufferInputStream;
import java.io.Writer;

/**
 *
 * Provides utility functions such as reading, copying and doing
 * other common mundane operations.
 *
 */
public class EboStreamHelper {

    public EboStreamHelper(){
    }


    /**
     * Tries to read all the bytes from the file argument and return it as
     * a byte[] array.
     */
    public static byte[] readFully(File f) throws IOException {
        // The array is sized from the length at call time; if the file shrinks meanwhile the tail
        // stays zero, and bytes added later are not read.
        int len = (int)f.length();
        byte[] bytes = new byte[len];

        InputStream is = null;
        try {
            is = new BufferedInputStream(new FileInputStream(f));
            int total = 0;
            int count = 0;
            // Ends when read returns 0 because the array is full (len-total is 0, which covers an
            // empty file) or -1 at end of file.
            while( (count = is.read(bytes, total, len-total)) > 0){
                total+=count;
            }
        }
        finally {
            if (is != null){
                is.close();
            }
        }
        return bytes;
    }

    /**
     * Tries to read all the bytes from the stream argument and return it as
     * a byte[] array.
     */
    public static byte[] readFully(InputStream is) throws Exception {
        EboByteBuffer buff = new EboByteBuffer(is);
        return buff.toByteArray();
    }
    /**
     * Returns an EboByteBufferInputStream for the given String argument.
     */
    public static InputStream getInputStream(String aString) {
        return new EboByteBufferInputStream(aString);
    }
    /**
     * Copies all the stream contents to the output stream
     *
     * @param in the InputStream containing data to copy
     * @param out the OutputStream to copy all the data to
     */
    public static void copyOut(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[4096];
        int cnt = 0;
        // Neither stream is flushed or closed here; the caller owns both.
        while((cnt = in.read(buf)) > 0){
            out.write(buf, 0, cnt);
        }
    }
    /**
     * Copies all the reader contents to the writer
     *
     * @param in the Reader containing data to copy
     * @param out the Writer to copy all the data to
     */
    public static void copyOut(Reader in, Writer out) throws IOException {
        char[] buf = new char[4096];
        int cnt = 0;
        while((cnt = in.read(buf)) > 0){
            out.write(buf, 0, cnt);
        }
    }
    /**
     * Tries to read all the bytes from the stream into a string.
     */
    public static String getString(InputStream is) throws IOException {
        // This stream type supplies its own string form, so its bytes are not pulled through read.
        if (is instanceof EboByteBufferInputStream) {
            return(((EboByteBufferInputStream)is).toString());
        }
        else {
            String out = null;
            byte[] bb = new byte[4096];
            int count = 0;
            EboByteBufferOutputStream os = new EboByteBufferOutputStream();
            while( (count = is.read(bb)) > 0){
                os.write(bb, 0, count);
            }
            // Yields null, not an empty string, when the stream has no bytes; decoding uses the
            // platform default charset.
            if (os.size() > 0) {
                out = new String(os.toByteArray());
            }
            return(out);
        }
    }

    /**
     * Notifies you if a passed in Stream should be buffered.
     *
     * @return boolean True or False based on passed in Streams Class Type
     */
    public static boolean shouldBuffer(InputStream in)
    { // Check if Input Stream has been Buffered or is Memory Stream
      // True means the caller should wrap the stream; already buffered and in-memory streams are
      // left as they are.
      return (!((in instanceof BufferedInputStream) ||
                (in instanceof EboByteBufferInputStream) ||
                (in instanceof StringBufferInputStream)));
    };
    public static boolean shouldBuffer(OutputStream out)
    { // Check if Output Stream has been Buffered or is Memory Stream
      return (!((out instanceof BufferedOutputStream) ||
                (out instanceof EboByteBufferOutputStream)));
    };
} // End class EboStreamHelper
