/*
 * Writes a Class as its name text and, when reading, trims the content and loads that name through
 * the current thread's context class loader. Load failures surface as IOException.
 */
package com.syrorio.jbroker.web.core.mapping;

import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;

/**
 * Maps java.lang.Class as the jBroker "class" type: the class name as text, loaded again
 * through the context class loader when read.
 */
public class ClassMapping extends TypeMappingBase
{
  public ClassMapping()
  {
    super((classClass == null ? classClass = loadClass("java.lang.Class") : classClass),
          Constants.JBROKER_URI, Constants.CLASS, Constants.JBROKER_LOCATION);
  }

  public void serialize(OutputStream stream, Object instance) throws IOException
  {
    // getName gives the binary form, such as "a.Outer$Inner" or "[I" for int[], which
    // Class.forName accepts on the way back.
    getWriter(stream).write(((Class) instance).getName());
  }

  public Object deserialize(InputStream stream, Class clazz) throws IOException
  {
    String name = stream.readContent().trim();
    try
    {
      // Passing false loads the class without running its static initializers.
      return Class.forName(name, false, Thread.currentThread().getContextClassLoader());
    }
    catch (ClassNotFoundException ex)
    {
      // Only the name goes into the message; the original exception is not attached.
      throw new IOException("unable to load class " + name);
    }
  }

  static Class loadClass(String name)
  {
    try
    {
      return Class.forName(name);
    }
    catch (ClassNotFoundException cnfe)
    {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

  static Class classClass;
}
