/*
 * Static helpers that find the java.rmi.Remote interface behind a skeleton, stub or dynamic proxy,
 * build stub class names, and turn objects into serialized bytes or Base64 text and back. The
 * remote-interface lookup climbs the superclass chain to the class just below the base skeleton or
 * stub class, then takes the first Remote interface declared there; loadStub builds on that
 * lookup. Serialization writes servlet and MDB skeletons as their stubs. Deserialization falls
 * back to the thread's context class loader when the default loader cannot find a class. Failures
 * in either direction surface as ServiceException.
 */
package com.syrorio.jbroker.web.core;

import com.syrorio.jbroker.util.Base64Encoder;
import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.portable.MDBSkeleton;
import com.syrorio.jbroker.web.portable.ServletSkeleton;
import com.syrorio.jbroker.web.portable.Skeleton;
import com.syrorio.jbroker.web.portable.Stub;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.StreamCorruptedException;
import java.lang.reflect.Proxy;

/**
 * Some static utilities coded to support both JDK 1.2 and JDK 1.3
*/
public final class Util
{
    /**
     * True when java.lang.reflect.Proxy can be loaded; stays false if the lookup in the static
     * block throws, since Class.forName either returns a class or throws.
     */
    private static boolean _hasProxySupport;

    private static final boolean _debug = false;

    /**
     * Lazily loaded, cached Class objects used by the remote-interface lookup; each is filled on
     * first use through loadClass.
     */
    static Class remoteClass;
    static Class servletSkeletonClass;
    static Class mdbSkeletonClass;
    static Class stubClass;
  
    static
    { 
        try
        {
            _hasProxySupport = (Class.forName("java.lang.reflect.Proxy") != null);
        }
        catch (Throwable t)
        {
        }
    }
  
    private Util()
    {
    }
  
    public static boolean hasProxySupport()
    {
    return _hasProxySupport;
    }

    public static boolean isJDK13() 
    {
        return _hasProxySupport;
    }
  
    public static byte[] serializeAsBytes(Object object)
    {
    return WSObjectOutputStream.serializeAsBytes(object);
    }

    public static String serialize(Object object)
    {
    return WSObjectOutputStream.serialize(object);
    }

    public static Object deserialize(String b64)
    {
    return WSObjectInputStream.deserialize(b64);
    }
  
    /**
     * Returns the first interface declared directly on clazz that extends java.rmi.Remote, or null
     * if there is none; interfaces inherited from superclasses are not checked, which is why
     * getRemoteInterface first climbs to the class just below the skeleton or stub base.
     */
    public static Class getRemoteInterfaceForClass(Class clazz)
    {
    Class rclazz = null;
  
    Class[] interfaceClazzes = clazz.getInterfaces();
  
    for (int i = 0; i < interfaceClazzes.length; i++)
    {
        if ((remoteClass == null ? 
            (remoteClass = loadClass("java.rmi.Remote")) : remoteClass)
              .isAssignableFrom(interfaceClazzes[i]))
        {
            rclazz = interfaceClazzes[i];
        
            break;
        }
    }
  
    return rclazz;
    }
  
    /**
     * Generic stubs carry their interface name themselves; any other object has its name taken
     * from the class found by getRemoteInterface.
     */
    public static String getRemoteInterfaceName(Object object)
    {
    return (object instanceof GenericStub) ? 
        ((GenericStub) object).getInterfaceName() :
         getRemoteInterface(object).getName();
    }

    public static Class getRemoteInterface(Object object)
    {
        Class clazz = object.getClass();
  
        /*
      * for Proxy, simple to get default interface
      */
        if (!hasProxySupport() || !Proxy.isProxyClass(clazz))
        {
      /*
       * match the base class, then look up the interface
       */
      Class dclazz;
    
      // The base class is chosen by the object's kind: ServletSkeleton, MDBSkeleton, and Stub for
      // everything else.
      if (object instanceof ServletSkeleton)
      {
          dclazz = (servletSkeletonClass == null ? 
              (servletSkeletonClass = loadClass("com.syrorio.jbroker.web.portable.ServletSkeleton")) :
               servletSkeletonClass);
      }
      else if (object instanceof MDBSkeleton)
      {
          dclazz = (mdbSkeletonClass == null ? 
              (mdbSkeletonClass = loadClass("com.syrorio.jbroker.web.portable.MDBSkeleton")) :
               mdbSkeletonClass);
      }
      else
      {
          dclazz = (stubClass == null ? 
              (stubClass = loadClass("com.syrorio.jbroker.web.portable.Stub")) :
               stubClass);
      }

      // Climbs until clazz's direct superclass is the chosen base; for example, for a class C
      // whose parent B extends Stub, the loop stops at B. The object's class must descend from
      // that base for the loop to end here.
      while (clazz.getSuperclass() != dclazz)
      {
        clazz = clazz.getSuperclass();
      }
        }
  
        // For a proxy, the proxy class itself declares the interfaces, so no climb is needed.
        return getRemoteInterfaceForClass(clazz);
    }

    static Class loadClass(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e)
        {
            // A missing class is reported as NoClassDefFoundError, an unchecked error, so the
            // lazy-loading expressions need no throws clause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
  
    public static Stub loadStub(Skeleton skeleton)
        throws ClassNotFoundException 
    {
        return (Stub)
            GenericStub._loadStub(skeleton, getRemoteInterface(skeleton), false);
    }
    
    /**
     * Prefixes the simple class name with an underscore and appends postfixName: com.x.Foo with
     * Stub gives com.x._FooStub, and Foo in the default package gives _FooStub.
     */
    public static String getStubName(String className, String postfixName)
    {
        int x = className.lastIndexOf('.');

        String stubClassName = (x == -1) ? 
            "_" + className : className.substring(0, x) + "._" + className.substring(x + 1); 

        return stubClassName + postfixName;
    }
  
    private static class WSObjectInputStream extends ObjectInputStream
    {
        public WSObjectInputStream(byte[] data) throws IOException, StreamCorruptedException
        {
            this(new ByteArrayInputStream(data));
        }

        private WSObjectInputStream(ByteArrayInputStream bis) throws IOException, StreamCorruptedException
        {
            super(bis);

            enableResolveObject(true);
        }

        /**
         * Decodes the Base64 text, reads exactly one object and wraps any failure, including a
         * class that cannot be resolved, in ServiceException.
         */
        public static Object deserialize(String b64)
        {
            Object object = null;

            try
            {
                WSObjectInputStream ois = new WSObjectInputStream(Base64Encoder.decode(b64));

                object = ois.readObject();

                ois.close();    
            }
            catch (Exception e)
            {
                throw new ServiceException(e);
            }

            return object;
        }
    
        /*
         * Falls back to the thread's context class loader
         */   
        protected Class resolveClass(ObjectStreamClass desc) 
            throws IOException, ClassNotFoundException
        {
            // The default loader is tried first; only on ClassNotFoundException is the name
            // loaded, and initialized, through the thread's context class loader.
            Class rclass = null;

            try
            {
                rclass = super.resolveClass(desc);   
            }
            catch (ClassNotFoundException e)
            {
                rclass = Class.forName(desc.getName(), true,
                    Thread.currentThread().getContextClassLoader());
            }

            if (rclass == null)
            {
                throw new ClassNotFoundException(desc.getName());
            }

            return rclass;
        }
    }
  
    private static class WSObjectOutputStream extends ObjectOutputStream
    {      
        private final ByteArrayOutputStream _bos;
    
        public WSObjectOutputStream() throws IOException
        {
            this(new ByteArrayOutputStream());
        }
 
        private WSObjectOutputStream(ByteArrayOutputStream bos) throws IOException
        {
            super(bos);
    
            _bos = bos;

            // Without this call the stream would never invoke replaceObject, so skeletons would be
            // written as themselves.
            enableReplaceObject(true);
        }    
    
        /* 
         * Skeletons are written as their stubs
         */
        protected Object replaceObject(Object obj) throws IOException
        {
            if (obj instanceof ServletSkeleton)
            {
                return ((ServletSkeleton) obj)._getStub();
            }
            else if (obj instanceof MDBSkeleton)
            {
                return ((MDBSkeleton) obj)._getStub();
            }
  
            return obj;
        }

    public static byte[] serializeAsBytes(Object object)
    {
        try
        {
            WSObjectOutputStream oos = new WSObjectOutputStream();
    
            oos.writeObject(object);
    
            // Closing flushes the object stream's buffered data into _bos; reading the array
            // before this could miss the tail of the data.
            oos.close();

            return oos._bos.toByteArray();
        }
        catch (Exception e)
        {
            throw new ServiceException(e);
        }
    }

    public static String serialize(Object object)
    {
      return Base64Encoder.encode(serializeAsBytes(object));
    }
  }
}
