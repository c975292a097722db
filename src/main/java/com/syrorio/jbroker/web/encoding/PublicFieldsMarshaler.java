package com.syrorio.jbroker.web.encoding;

import com.syrorio.jbroker.web.QName;
import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.Field;

/**
 * PublicFieldsMarshaler works on classes with public fields.
 */
public class PublicFieldsMarshaler implements Marshaler {
    /**
     * Create a new PublicFieldsMarshaler object with no java type.
     */
    public PublicFieldsMarshaler() {
    }

    /**
     * Create a new PublicFieldsMarshaler object for the specified convertible java type.
     *
     * @param javaType  the java type mapped to XML
     */
    public PublicFieldsMarshaler(Class javaType) {
        // Captures the type's public fields once, so serializing an object of exactly this class
        // reuses them instead of reflecting each time.
        this(javaType, javaType.getFields());
    }

    /**
     * Create a new PublicFieldsMarshaler object for the specified convertible java type and
     * the given fields.
     *
     * @param javaType  the java type being serialized.
     * @param fields         the fields to serialize directly.
     */
    public PublicFieldsMarshaler(Class javaType, Field[] fields) {
        _fields = fields;
        _javaType = javaType;
    }

    /**
     * no attributes are used for the XML serialization
     *
     * @return  always null
     */
    @Override
	public Attribute[]
        getAttributes (
                      Object obj
                      ) {
        return null;
    }

    
    /**
     * write out the public fields of the given object to the stream.
     *
     * @param stream   where to write the object to.
     */
    @Override
	public void serialize (
                          OutputStream stream,
                          Object obj
                          ) throws IOException {
        try {
            Class javaType = obj.getClass ();

            Field fields[];

            // Identity check, not isAssignableFrom: a subclass instance takes its own, possibly
            // longer, field list so its extra public fields are written too.
            if (javaType == _javaType) {
                fields = _fields;
            } else {
                fields = javaType.getFields ();
            }

            for (int i = 0; i < fields.length; i++) {
                Field fld = fields[i];

                // Each field becomes one element named after the field, in the order the field
                // array gives; deserialize looks fields up by that name, so the order does not
                // have to match.
                stream.writeObject (
                                   fld.get (obj),
                                   fld.getName ());
            }
        } catch (Exception ex) {
            // Any failure, including IllegalAccessException from a field read or an IOException
            // from the stream, leaves as a ServiceException wrapping the cause.
            throw new ServiceException (ex);
        }
    }

    /**
     * @param   stream    the stream to read data from.
     * @param   javaType  the java type being deserialized
     *
     * @return  the newly created or retrieved object.
     */
    @Override
	public Object deserialize (
                              InputStream stream,
                              Class     javaType
                              ) throws IOException {
        // The loop reads at most this many elements, so an object with N public fields consumes at
        // most N elements even if more follow in the stream.
        int numberOfFields = javaType.getFields ().length;

        try {
            Object result = javaType.newInstance ();

            Field fld = null;
            Class fldClass = null;
            Object fldValue = null;
            Object targetParameters[] = null;
            String lclName = null;

            for (int i = 0; i < numberOfFields; i++) {
                // A null peek ends the object early, leaving the fields not seen at their default
                // values.
                QName qname = stream.peek ();

                if (qname == null) {
                    break;
                }

                lclName = qname.getLocalPart ();

                try {
                    fld = javaType.getField (lclName);
                } catch (NoSuchFieldException nsfEx) {
                    // An element naming no public field aborts the whole read instead of being
                    // skipped.
                    throw new IOException ("encountered " + lclName + " which is not a public field in " + result.getClass ());
                }

                fldClass = fld.getType ();

                try {
                    fldValue = stream.readObject (fldClass, lclName);
                } catch (EOFException eofEx) {
                    // End of stream also ends the object quietly, keeping whatever fields were set
                    // so far.
                    break;
                }

                fld.set (result, fldValue);
            }

            return result;
        } catch (Exception ex) {
            // IOExceptions, including the unknown-field one above, pass through unchanged;
            // reflection and instantiation failures become ServiceException.
            if (ex instanceof IOException) {
                throw (IOException) ex;
            } else {
                throw new ServiceException (ex);
            }
        }
    }

    @Override
	public String getMechanismType() {
        return null;
    }

    private Field[] _fields;

    private Class _javaType;
}
