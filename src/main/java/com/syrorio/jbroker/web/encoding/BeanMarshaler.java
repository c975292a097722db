/*
 * Writes and reads JavaBeans through their introspected properties. serialize writes, as a named
 * element, each property that has both a getter and a setter, except "class". deserialize builds
 * the object with its no-arg constructor, then sets one property per element name for as long as
 * the stream offers a next name. Descriptors for the configured type are cached when the marshaler
 * is built, and any other runtime class is introspected on each call.
 */
package com.syrorio.jbroker.web.encoding;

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
import java.lang.reflect.Method;

public class BeanMarshaler implements Marshaler {

	private final Class _javaType;
	private final PropertyDescriptor[] _propDescs;
	private static final Object[] READ_ARGS = new Object[0];
    private static final boolean _debug = false;

	/**
	 * With a null type, every non-null object differs from _javaType, so serialize introspects
	 * each object's class on every call.
	 */
	public BeanMarshaler() {
		this(null, null);
	}

	public BeanMarshaler(Class javaType) {
		this(javaType, getPropertyDescriptor(javaType));
	}

	private BeanMarshaler(Class javaType, PropertyDescriptor[] propDescs) {
		this._javaType = javaType;
		this._propDescs = propDescs;
	}

    public String getMechanismType() {
	return null;
    }

    public Attribute[] getAttributes(Object value) {
	return null;
    }

    public void serialize(OutputStream iStream, Object javaObject) throws IOException {
        try {
        	Class jclass = javaObject.getClass();

        	// The cached descriptors are reused only on an exact class match; subclasses get fresh
        	// introspection.
        	PropertyDescriptor[] pd =
                (jclass != _javaType)
        		? getPropertyDescriptor(jclass)
        		: this._propDescs;

        	for (int loop = 0; loop < pd.length; ++loop) {
        		PropertyDescriptor pda = pd[loop];
                		// Read-only properties, write-only properties and "class" are skipped, so
                		// only properties that deserialize can set again are written.
                		if (isReadWrite(pda)) {
        			Method rm = pda.getReadMethod();
        	                String localName = pda.getName();
        	
        	        		iStream.writeObject(rm.invoke(javaObject, READ_ARGS), localName);
        		}
        	}
        } catch(Exception e) {
        		// This catch also takes IOExceptions thrown by writeObject and wraps them as
        		// ServiceException.
        		throw new ServiceException(e);
        }
    }

 
    public Object deserialize(InputStream iStream, Class javaType) throws IOException {
		try {

        	Object o = javaType.newInstance();
        	
        	Object value = null;
        	PropertyDescriptor pd = null;
        	String localName = null;
        	QName qn = null;
        	
        	// Each peeked element name must be a property of javaType; otherwise the
        	// IntrospectionException below becomes an IOException.
        	while ((qn = iStream.peek()) != null) {        	
        		localName = qn.getLocalPart();
        		
        		try {
        			// This constructor finds the getter and setter by standard bean naming and
        			// fails if either one is absent.
        			pd = new PropertyDescriptor(localName, javaType);
				} catch (IntrospectionException ie) {
					throw new IOException("encountered " + localName + " which is not a bean property in " + javaType);
	            }
        		
        		Class jc = pd.getPropertyType();
    		
        		try {
        			value = iStream.readObject(jc, localName);
        		} catch (EOFException ee) {
        			break;
        		}
    				
    			pd.getWriteMethod().invoke(o, new Object[] { value });

        	}
        	return o;
		} catch(Exception e) {
			// IOExceptions pass through unchanged, while instantiation and invocation failures are
			// wrapped.
			if (e instanceof IOException) {
				throw (IOException)e;
			} else {
				throw new ServiceException(e);
			}
		}
		
	}  

    

    private PropertyDescriptor getPropertyDescriptor(PropertyDescriptor[] pda, String localName, int loop) throws IOException {
    	if (pda[loop].getName().equals(localName)) {
    		return pda[loop];
    	} else {
    		for (int pd = 0; pd < pda.length; ++pd) {
    			if ((pda[pd].getName().equals(localName))) {
    				return pda[pd];
    			}
    		}
    	}
		throw new IOException("no property with name " + localName);    	
    }
    	
    private static boolean isReadWrite(PropertyDescriptor pd) {
			return pd.getReadMethod() != null && pd.getWriteMethod() != null && !pd.getName().equals("class");
			}

    /**
     * The returned descriptors include inherited properties and "class"; any failure becomes a
     * ServiceException that names the class.
     */
    private static PropertyDescriptor[] getPropertyDescriptor(Class beanClass) {
		try {
	   	     	BeanInfo beanInfo = Introspector.getBeanInfo(beanClass);
            	return beanInfo.getPropertyDescriptors();
		}
		catch (Exception e) {
	    	    throw new ServiceException(
		        			  "unable to get property descriptor for bean class \"" +
					   beanClass.getName() + "\"");
		}
	    }
    
    
}
