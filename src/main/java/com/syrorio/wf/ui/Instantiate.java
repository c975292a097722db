package com.syrorio.wf.ui;

import java.beans.beancontext.BeanContext;

////
//// Implementation Class for JavaBean instantiation
////
public class Instantiate {

    /**
    * Variant of Beans.instantiate() that loads the bean through the
    * given class loader.
    *
    * @exception IOException the serialized form of the class cannot be 
    *	opened or was corrupt.
    * @exception ClassNotFoundException if the class of a serialized
    *   object could not be found.
    */
    public static Object instantiate(ClassLoader cld, String beanName)
	throws java.io.IOException, ClassNotFoundException
    {
	// Passing a null context means the new bean is not added to any context.
	return instantiate (cld, beanName, null);
    }


    /**
    * Variant of Beans.instantiate() that loads the bean through the
    * given class loader and adds it to the bean context, if any.
    *
    * @exception IOException the serialized form of the class cannot be 
    *	opened or was corrupt.
    * @exception ClassNotFoundException if the class of a serialized
    *   object could not be found.
    */
    public static Object instantiate(ClassLoader cld,
				     String beanName, 
				     BeanContext beanContext)
	throws java.io.IOException, ClassNotFoundException
    { java.io.InputStream ins;
      java.io.ObjectInputStream oins = null;
      Object result = null;
      boolean serialized = false;
      java.io.IOException serex = null;

	//
	// Fall back to the system class loader
	//
	if (cld == null)
	    try {
		// If the SecurityException is ignored, cld stays null and the system-loader paths below
		// are used.
		cld = ClassLoader.getSystemClassLoader ();
	    } catch (SecurityException ex) {  // ignore
	    }

	// Look for a serialized version of the bean first
	final ClassLoader classloader = cld;
	// For example, a.b.Bean becomes a/b/Bean.ser, searched as a resource.
	final String resourceName  = beanName.replace('.', '/').concat(".ser");
	ins = (java.io.InputStream)
		java.security.AccessController.doPrivileged
		    (new java.security.PrivilegedAction() {
	    private ClassLoader loader;
	    private String serName;
	    {   this.loader = classloader;
		this.serName = resourceName;
	    }
	    public Object run() {
		if (loader == null) 
		     return ClassLoader.getSystemResourceAsStream(serName);
		else 
		     return this.loader.getResourceAsStream(serName);
	    }
	});

	// A serialized .ser form takes precedence over creating a fresh instance of the class.
	if (ins != null)
        { 
	    try
	    {   if (cld == null) 
		{   oins = new java.io.ObjectInputStream(ins);
		}
		else 
		{   oins = new com.syrorio.fw.util.EboObjectInputStream (ins, cld);
		}
		result = oins.readObject();
		serialized = true;
		oins.close();
	    }
	    catch (java.io.IOException ex)
	    {
		// The IOException is kept so it can be reported if the class fallback also fails.
		ins.close();
		//
		// Deserialization failed.  We will fall through below
		// and try to instantiate the bean as a class.
		//
		serex = ex;
	    }
	    catch (ClassNotFoundException ex)
	    {
		// A missing class inside the serialized data is fatal; the class fallback is not tried.
		ins.close();
		//
		// A class involved in the serialization is missing;
		// rethrow without trying to instantiate the bean as a class.
		//
		throw ex;
	    }
        }


	//
	// Now try instantiating the bean as a class.
	//
        
	if (result == null)
	{   // No serialized object, try just instantiating the class
	    Class cl;

	    try
	    {   if (cld == null)
		    cl = Class.forName(beanName);
		else
		    cl = cld.loadClass(beanName);
	    }
	    catch (ClassNotFoundException ex)
	    {
		// There is no appropriate class.  If we earlier tried
		// to deserialize an object and got an IO exception, 
		// throw that, otherwise rethrow the ClassNotFoundException.
		if (serex != null)
		{
		    // The deserialization error is more telling than the missing class, so it is thrown
		    // instead.
		    throw serex;
		}
		throw ex;
	    }

	    try {
		result = cl.newInstance();
	    } catch (Exception ex) {
		ex.printStackTrace();
		// Any construction failure, such as no public no-arg constructor, is reported as
		// ClassNotFoundException.
		throw new ClassNotFoundException (""+cl+" : "+ex);
	    }
	}
	

	if (result != null && beanContext != null)
	    beanContext.add (result);
        
	return result;
    }
}
