package com.syrorio.jbroker.web.encoding;

import com.syrorio.jbroker.util.XMLUtil;
import com.syrorio.jbroker.web.QName;
import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * ValueTypeMarshaler works on JAXRPC value types. It serializes the read/write bean
 * properties of an object followed by its public fields.
 */
public class ValueTypeMarshaler implements Marshaler {
    /**
     * Create a new ValueTypeMarshaler object with no java type.
     */
    public ValueTypeMarshaler() {
    }

    /**
     * Create a new ValueTypeMarshaler object for the specified convertible java type.
     *
     * @param javaType  the java type mapped to XML
     */
    public ValueTypeMarshaler(Class javaType) {
        // Descriptors come from the Introspector once per type; the fields array is ignored by the
        // constructor below.
        this(javaType, getPropertyDescriptor(javaType), javaType.getFields());
    }

    /**
     * Create a new ValueTypeMarshaler object for the specified convertible java type and
     * the given property descriptors.
     *
     * @param javaType  the java type being serialized.
     * @param fields         not used, public fields are taken from the serialized object's class.
     * @param descr          the property descriptors
     */
    public ValueTypeMarshaler(Class javaType, PropertyDescriptor descr[], Field fields[]) {
        _javaType = javaType;

        _propDescs = descr;
    }

    /**
     * @return the mechanism type of this deserializer.
     */
    @Override
	public String getMechanismType () {
        return null;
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
     * write out the bean properties and public fields of the given object to the stream.
     *
     * @param stream   where to write the object to.
     */
    @Override
	public void serialize (
                          OutputStream stream,
                          Object obj
                          ) throws IOException {
        try {
            Class beanClass = obj.getClass ();
            PropertyDescriptor descriptors[] = null;
            Field fields[] = null;

            // A subclass instance is introspected again so its extra properties are included; the
            // cached descriptors serve only the exact type.
            if (beanClass != _javaType) {
                descriptors = getPropertyDescriptor (beanClass);
            } else {
                descriptors = _propDescs;
            }

            int count = descriptors.length;
            String name = null;             // name of property
            Method getter = null;           // property getter
            Object currentValue = null;     // currently serialized property

            for (int i = 0; i < count; i++) {
                // Skips read-only or write-only properties, getClass and a Throwable stack trace,
                // so everything written can also be set back on read.
                if (isReadWrite (descriptors[i]) == false) {
                    continue;
                }

                getter = descriptors[i].getReadMethod ();
                name = descriptors[i].getName ();

                currentValue = getter.invoke (obj, READ_ARGS);

                stream.writeObject (
                                   currentValue,
                                   name);
            }


            // Public fields are always taken from the runtime class and written after all
            // properties.
            fields = beanClass.getFields ();

            for (int i = 0; i < fields.length; i++) {
                Field fld = null;

                fld = fields[i];

                if (Modifier.isStatic (fld.getModifiers ())) {
                    continue;
                }

                stream.writeObject (
                                   fld.get (obj),
                                   fld.getName ());
            }
        } catch (Exception ex) {
            // The cause becomes part of the message text only and is not attached to the new
            // exception.
            throw new ServiceException ("unable to serialize " + obj.getClass () + ": " + ex.getMessage ());
        }
    }

    /**
     * @param   stream    the stream to read data from.
     * @param   javaType  the java type being deserialized.
     *
     * @return  the newly created or retrieved object.
     */
    @Override
	public Object deserialize (
                              InputStream stream,
                              Class     javaType
                              ) throws IOException {
        try {
            Object result = javaType.newInstance ();
            PropertyDescriptor prop = null;
            PropertyDescriptor descrs[] = null;
            Field fld = null;

            String name = null;
            Class fldClass = null;
            Object fldValue = null;
            Object currentValue = null;
            Object targetParameters[] = null;
            String lclName = null;

            name = null;

            // Unlike PublicFieldsMarshaler there is no count limit: reading goes on until peek
            // returns null or the stream hits EOF.
            while (true) {
                QName qname = stream.peek ();

                if (qname == null) {
                    break;
                }

                lclName = qname.getLocalPart ();

                prop = null;
                fld = null;

                try {
                    // A bean property takes priority; the public field of the same name is tried
                    // only when the Introspector finds no matching getter and setter pair.
                    prop = new PropertyDescriptor (lclName, javaType);
                    fldClass = prop.getPropertyType ();
                } catch (IntrospectionException ieEx) {
                    try {
                        fld = javaType.getField (lclName);
                    } catch (NoSuchFieldException nsfEx) {
                        throw new IOException ("encountered " + lclName + " which is neither a bean property nor a public field in " + javaType);

                    }

                    fldClass = fld.getType ();
                }

                try {
                    fldValue = stream.readObject (fldClass, lclName);
                } catch (EOFException eofEx) {
                    // EOF ends the object quietly with the members read so far.
                    break;
                }

                if (prop != null) {
                    // A property is found here only if it has both read and write methods, so the
                    // write method is not null.
                    prop.getWriteMethod ().invoke (result, fldValue);
                } else if (fld != null) {
                    fld.set (result, fldValue);
                }
            }

            return result;
        } catch (Exception ex) {
            if (ex instanceof IOException) {
                throw (IOException) ex;
            } else {
                throw new ServiceException ("unable to de-serialize " + javaType + ":" + ex.getMessage ());
            }
        }
    }

    /*
     * In order to speed up searching the descriptors are further interrogated.
     * First it is assumed the correct element resides at the position where the descriptor was
     * found.
     * Next the descriptors are searched.
     * Finally this throws an IOException.
     */
    private PropertyDescriptor getPropertyDescriptor (PropertyDescriptor descrs[], String name, int position) throws IOException {
        // first check if the property is at the position in the array of the descriptor we started from
        if (descrs[position].getName ().equals (name)) {
            // Guess at the given position first, saving a full scan when the element order matches
            // the descriptor order.
            return descrs[position];
        }

        for (int i = 0; i < descrs.length; i++) {
            if (descrs[i].getName ().equals (name)) {
                return descrs[i];
            }
        }

        throw new IOException ("no property with name " + name);
    }

    /**
     * @return  true if the property can be read/written.
     */
    private static boolean
        isReadWrite (
                    PropertyDescriptor descr
                    ) {
        // "class" comes from getClass, which has no setter; the stackTrace check covers the
        // Throwable property.
        return descr.getReadMethod () != null && descr.getWriteMethod () != null
        && descr.getName ().equals ("class") == false && isStackTraceElement (descr) == false;
    }

    /**
     * @return true if the property descriptor represents an array of java.lang.StackTraceElement
     *         named stackTrace.
     */
    private static boolean
        isStackTraceElement (
                            PropertyDescriptor descr
                            ) {
        // Holds only when StackTraceElement could be loaded, the property is an array of it, and
        // its name is stackTrace.
        return _stackTraceElementClass != null && descr.getPropertyType ().isArray () &&
        descr.getPropertyType ().getComponentType ().equals (_stackTraceElementClass) &&
        descr.getName ().equals ("stackTrace");

    }

    /**
     * @return the property descriptors of the given java class.
     */
    private static PropertyDescriptor[]
        getPropertyDescriptor (
                              Class javaType
                              ) {
        try {
            BeanInfo beanInfo = Introspector.getBeanInfo (javaType);

            return beanInfo.getPropertyDescriptors ();
        } catch (Exception ex) {
            throw new ServiceException ("unable to get property descriptor for bean class " + javaType + ": " + ex.getMessage ());
        }
    }

    /**
     * @return  true if the specified java class is a JAXRPC value type.
     */
    public static boolean
        isJAXRPCValueType(Class javaType
                         ) {
    	// Loads java.rmi.Remote lazily and caches it in a static; Remote types are never treated
    	// as value types.
    	Class clazz = remoteClass == null ? (remoteClass = classForName ("java.rmi.Remote")) : remoteClass;
    	
        if (clazz.isAssignableFrom (javaType)) {
            return false;
        }

        if (javaType.isInterface ()) {
            return false;
        }

        try {
            // A public no-argument constructor is required because deserialize builds objects with
            // newInstance.
            javaType.getConstructor ();

            return true;
        } catch (NoSuchMethodException ex) {
            return false;
        }
    }

    /**
     * return the TypeMap for the specified java class.
     *
     * @return  the TypeMap
     */
    public static TypeMap
        getTypeMap (
                   Class javaType
                   ) {
        ValueTypeMarshaler ser = new ValueTypeMarshaler (javaType);
        // The XML name is derived from the class: its namespace from the package, its local part
        // from the class name, as XMLUtil computes them.
        javax.xml.namespace.QName mapName = new javax.xml.namespace.QName (XMLUtil.getPackageNS (javaType), XMLUtil.getClassName (javaType));

        // The same marshaler instance serves as both serializer and deserializer.
        TypeMap out = new TypeMap (javaType, ser, ser, mapName);

        return out;
    }

    /**
     * use the Class.forName for getting the class. It will throw a NoClassDefFoundError if
     * the class is not found.
     *
     * @return the class represented by the fully qualified class name
     */
    static Class
        classForName (
                     String name
                     ) {
        try {
            return Class.forName (name);
        } catch (ClassNotFoundException ex) {
            // Turns the checked exception into an Error so callers in static contexts need no try
            // block.
            throw new NoClassDefFoundError (ex.getMessage ());
        }
    }

    /**
     * the convertible java type
     */
    private Class _javaType;

    /**
     * property descriptors of this type
     */
    private PropertyDescriptor _propDescs[];

    /**
     * Empty argument list for invoking no-argument getters.
     */
    private static final Object READ_ARGS[] = {
    };

    private static final boolean _debug = false;

    private static Class _stackTraceElementClass;

    static {
        _stackTraceElementClass = null;

        try {
            // If the class cannot be loaded the field stays null and the stack-trace exclusion is
            // off.
            _stackTraceElementClass = Class.forName ("java.lang.StackTraceElement");
        } catch (Exception ex) {
            // if not there the class will stay null
        }
    }
    
    static Class remoteClass;
}
