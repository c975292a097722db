package com.syrorio.jbroker.util;

import java.util.Properties;

public class JavaVMUtil
{
  /**
   * Both fields stay null when the named class cannot be loaded; the version checks rely on that
   * null.
   */
  private static Class _stackTraceElement = null;
  private static Class _accessController = null;
  private static boolean _isSolaris26OnJava12;
  private static boolean _isSolaris26OnJava12Initialized = false;
  private final static boolean _debug = false;

  
  /**
   * The classes are probed once, when the class loads, so each version check afterwards is only a
   * field test.
   */
  static
  {
    try {
      _accessController = Class.forName ("java.security.AccessController");
    } catch (Exception sqe) {
      // Ignore
    }

    try {
      _stackTraceElement = Class.forName ("java.lang.StackTraceElement");
    } catch (Exception wrte) {
      // Ignore
    }
  }


  /**
   * This method looks for the presence of the <code>java.security.AccessController</code>
   * class. If the class is found, it is assumed that the environment is
   * Java 2 and the method will return <code>true</code>. Otherwise,
   * it is assumed that we are dealing with Java 1.1 or 1.0 and the
   * method will return <code>false</code>.
   *
   * The class is looked up once, when this class is initialized, and
   * further calls to the method will return the same value without
   * looking for the class again.
   *
   */
  public static boolean isPost11()
  {
    if (_accessController != null)
      return true;

    return false;
  }

  /**
   * This method looks for the presence of the <code>java.lang.StackTraceElement</code>
   * class. If the class is found, it is assumed that the environment is
   * Java 2, v1.3 or higher and the method will return <code>true</code>. 
   * Otherwise, it is assumed that we are dealing with a lower level JVM
   * and the method will return <code>false</code>.
   *
   * The class is looked up once, when this class is initialized, and
   * further calls to the method will return the same value without
   * looking for the class again.
   *
   */
  public static boolean isPost13()
  {
    if (_stackTraceElement != null)
      return true;

    return false;
  }

  /**
   * Checks to see if the system is a Solaris SPARC system.
   *
   */
  public static boolean isSolarisSparc()
  {
    Properties props = SystemProperties.getSysProps();
    // This throws a NullPointerException when os.arch or os.name is not set, because no default is
    // given.
    return (props.getProperty("os.arch").equals("sparc") && 
      (props.getProperty("os.name").equals("Solaris") || 
        props.getProperty("os.name").equals("SunOS")));
  }

  /**
   * Checks to see if the system is a Solaris "sparc" system running Solaris 
   * 2.6, 2.7, 2.8 and a Java 2 vm.
   *
   */
  public static boolean isSolaris26OnJava12()
  {
    // Returns false on a JVM without AccessController and never reads the properties there.
    boolean retVal = false;

    if (isPost11())
    {
      // The property check runs once and its result is cached; there is no synchronization, so two
      // threads may both compute it, with the same result.
      if (!_isSolaris26OnJava12Initialized)
      {
        Properties props = SystemProperties.getSysProps();
        String arch = props.getProperty("os.arch", "");
        String version = props.getProperty("os.version", "");
        _isSolaris26OnJava12 = 
          (arch.equals("sparc") && (version.startsWith("5.6") || 
            version.startsWith("5.7") || version.startsWith("5.8")));
        _isSolaris26OnJava12Initialized = true;
      }
      retVal = _isSolaris26OnJava12;
    }

    return retVal;
  }
}
