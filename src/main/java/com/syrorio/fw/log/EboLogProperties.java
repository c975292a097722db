package com.syrorio.fw.log;

import com.syrorio.fw.api.EbiConfig;
import com.syrorio.fw.exception.EboDataException;
import com.syrorio.fw.factory.EboFactory;

import java.util.Vector;

/**
 * Helper class to Wrap the real EbiConfig that is used for looking up Log configuration
 */
public class EboLogProperties
{
  /**
   * The extension of the optional property file used for logging
   */
  protected static final String PROPERTY_FILE_EXTENSION = "properties";

  //
  // Definition of file path
  //
  protected static final String LOG_FILE_PATH_PROPERTY = "LogFilePath";
  public static final String DEFAULT_LOG_FILE_PATH = "c:\\temp\\";

  //
  // Definition of file Extension
  //
  protected static final String LOG_FILE_EXTENSION_PROPERTY = "LogFileExtension";
  public static final String DEFAULT_LOG_FILE_EXTENSION = "log";

  //
  // Definition of the logging provider
  //
  protected static final String LOGGING_PROVIDER_PROPERTY = "LoggingProvider";
  public static final String DEFAULT_LOGGING_PROVIDER = EboLog.STANDARD_OUT_PROVIDER;

  //
  // Definition of the logging level
  // 
  protected static final String LOGGING_LEVEL_PROPERTY = "LoggingLevel";
  public static final int DEFAULT_LOGGING_LEVEL = 5;

  //
  // Definition of the logging field separator
  //
  protected static final String LOG_FIELD_SEPARATOR_PROPERTY = "LogFieldSeparator";
  public static final String DEFAULT_LOG_FIELD_SEPARATOR = "|";


  //
  // Definition of the XML Produced Logging
  //
  protected static final String LOG_FILE_TEMPLATE_PROPERTY = "LogFileTemplate";
  public static final String DEFAULT_LOG_FILE_TEMPLATE = "xml_file.tpl";

  //
  // Definition of whether to add date information to log messages
  //
  protected static final String ADD_LOG_DATE_INFO_PROPERTY = "AddLogDateInfo";
  public static final String DEFAULT_ADD_LOG_DATE_INFO = "true";

  //
  // Definition of the format for the date information to add to the log messages
  //
  protected static final String LOG_DATE_FORMAT_MASK_PROPERTY = "LogDateFormatMask";
  public static final String DEFAULT_LOG_DATE_FORMAT_MASK = "dd/MM/yy HH:mm:ss";

  //
  // Definition of whether to add time information to log messages
  //
  protected static final String ADD_LOG_TIME_INFO_PROPERTY = "AddLogTimeInfo";
  public static final String DEFAULT_ADD_LOG_TIME_INFO = "true";

  //
  // Definition of the format for the time information to add to the log messages
  //
  protected static final String LOG_TIME_FORMAT_MASK_PROPERTY = "LogTimeFormatMask";
  public static final String DEFAULT_LOG_TIME_FORMAT_MASK = "yyyy-MM-dd'T'HH:mm:ss'Z'";

  //
  // Definition of whether to add sequence information to log messages
  //
  protected static final String ADD_LOG_SEQUENCE_INFO_PROPERTY = "AddLogSequenceInfo";
  public static final String DEFAULT_ADD_LOG_SEQUENCE_INFO = "true";

  //
  // Singleton instance of this class
  //
  protected static EboLogProperties singleton = null;

  //
  // Access to the application setup parameters
  //
  protected EbiConfig config;
  

  private boolean error = false;

  /**
   * Return singleton instance
   */
  public static synchronized EboLogProperties getInstance()
  {
    // Lazily created under the class lock, so concurrent first callers share one instance; the
    // config lookup runs once here, so a missing config sets the error flag before any property is
    // read.
    if (singleton == null)
    {
      singleton = new EboLogProperties();
      singleton.getConfig();
    }
    return singleton;
  }

  /**
   * Check whether a property is defined for the given log or globally
   */
  protected boolean containsLogProperty(EboLog log, String propertyName)
  {
    // Once the config could not be obtained, every property counts as undefined, which ends the
    // numbered provider scan in getLoggingProviderNames.
    if (error)
      return false;
     
    // A log-specific key such as "SOAP.LoggingProvider2" or the plain global key is enough for the
    // property to count as defined.
    if ((getConfig().getProperty(log.getName() + "." + propertyName) != null) ||
        (getConfig().getProperty(propertyName) != null))
    {
      return true;
    }
    else
    { 
      return false;
    }
  }

  /**
   * Get a specific property from the configuration
   * This method check to see if the property has been specifically overriden for a specific log,
   * i.e. whether SOAP.LoggingLevel is defined, or if the property is defined only globally.
   * If the property is defined specially for a log, that the log specific value is returned
   */
  protected String getLogProperty(EboLog log, String propertyName, String defaultValue)
  {
     
    // With no config available the caller's default is returned without any lookup.
    if (error)
      return defaultValue;
     
    String returnValue;

    // Check if a log specific property is defined
    returnValue = getConfig().getProperty(log.getName() + "." + propertyName);

    // The log-specific value wins; only when it is absent is the global key consulted, and then
    // the supplied default.
    if (returnValue == null)
    {
      // 
      // There is no override.
      // Get the default property.
      //
      returnValue = getConfig().getProperty(propertyName, defaultValue);
    }

    return returnValue;
  }

  public String getLoggingPath(EboLog log)
  {
    return getLogProperty(log, LOG_FILE_PATH_PROPERTY, DEFAULT_LOG_FILE_PATH);
  }

  public String getLoggingExtension(EboLog log)
  {
    return getLogProperty(log, LOG_FILE_EXTENSION_PROPERTY, DEFAULT_LOG_FILE_EXTENSION);
  }

  public String getLogFileTemplate(EboLog log)
  {
    return getLogProperty(log, LOG_FILE_TEMPLATE_PROPERTY, DEFAULT_LOG_FILE_TEMPLATE);
  }

  public String getAddLogDateInfo(EboLog log)
  {
    return getLogProperty(log, ADD_LOG_DATE_INFO_PROPERTY, DEFAULT_ADD_LOG_DATE_INFO);
  }

  public String getLogDateFormatMask(EboLog log)
  {
    return getLogProperty(log, LOG_DATE_FORMAT_MASK_PROPERTY, DEFAULT_LOG_DATE_FORMAT_MASK);
  }

  public String getAddLogTimeInfo(EboLog log)
  {
    return getLogProperty(log, ADD_LOG_TIME_INFO_PROPERTY, DEFAULT_ADD_LOG_TIME_INFO);
  }

  public String getLogTimeFormatMask(EboLog log)
  {
    return getLogProperty(log, LOG_TIME_FORMAT_MASK_PROPERTY, DEFAULT_LOG_TIME_FORMAT_MASK);
  }

  public String getAddLogSequenceInfo(EboLog log)
  {
    return getLogProperty(log, ADD_LOG_SEQUENCE_INFO_PROPERTY, DEFAULT_ADD_LOG_SEQUENCE_INFO);
  }


  /**
   * Return a vector with all the logging providers for the given log
   * The logging providers can be defined multiple times for one log. The first is named
   * LoggingProvider, further ones LoggingProvider2, LoggingProvider3 and so on. An example for
   * multiple hits could look like:
   *
   *   <aws-fw-config>
   *    <LoggingProvider>
   *      com.syrorio.fw.log.EboStandardOutLoggingProvider
   *    </LoggingProvider>
   *    <LoggingProvider2>
   *      com.syrorio.fw.log.EboStandardOutLoggingProvider
   *    </LoggingProvider2>
   *  </aws-fw-config>
   */
  public Vector getLoggingProviderNames(EboLog log)
  {
    Vector logProviders = new Vector(10);
    // Numbering of extra providers starts at 2, because the first one uses the bare property name.
    int counter = 2;
    Object property;

    //
    // Get first (or only) logging provider
    //
    logProviders.addElement(getLogProperty(log, LOGGING_PROVIDER_PROPERTY, DEFAULT_LOGGING_PROVIDER));

    property = null;
    // The scan stops at the first gap, so with LoggingProvider2 and LoggingProvider4 defined, only
    // LoggingProvider2 is read.
    while (containsLogProperty(log, LOGGING_PROVIDER_PROPERTY + counter))
    {
      logProviders.addElement(getLogProperty(log, LOGGING_PROVIDER_PROPERTY + counter, DEFAULT_LOGGING_PROVIDER));
      counter++;
    }
    return logProviders;
  }

  /**
   * Get the logging level for the given log
   */
  public int getLoggingLevel(EboLog log)
  {
    // A configured value that is not an integer makes parseInt throw NumberFormatException to the
    // caller.
    return Integer.parseInt(getLogProperty(log, LOGGING_LEVEL_PROPERTY, Integer.toString(DEFAULT_LOGGING_LEVEL)));
  }


  /**
   * Set the logging level property for a log
   */
  public void setLoggingLevel(String logName, int logLevel) throws EboDataException
  {
    // Written under the log-specific key, for example "SOAP.LoggingLevel", so only that log's
    // level changes and the global setting is left as it was.
    EboFactory.getConfig().setProperty(logName + "." + LOGGING_LEVEL_PROPERTY, Integer.toString(logLevel));
  }

  public String getLogFieldSeparator(EboLog log)
  {
    return getLogProperty(log,LOG_FIELD_SEPARATOR_PROPERTY,DEFAULT_LOG_FIELD_SEPARATOR);
  }

  /**
   * Get the configuration used for logging.
   * If it cannot be obtained, the error flag is set and defaults are used from then on.
   */
  public EbiConfig getConfig()
  {
    // Once error is set, no further factory lookup is attempted and null is returned from then on.
    if (config == null && !error)
    {
      // 
      // Get the configuration from the factory
      //
      try
      {
        config = EboFactory.getConfig();
        
        if (config == null)
        { 
          error = true;
        }
      }
      catch (RuntimeException e)
      {
        // A failed lookup is printed and then turned into the error flag, so logging falls back to
        // defaults instead of failing.
        System.out.println(e);
        error = true;
      }
    }
    return config;
  }



}
