package com.syrorio.fw.log;

public class EboUniqueDatedFileLoggingProvider extends EboUniqueFileLoggingProvider
{
  /**
   * Create an instance of this provider
   */
  public static EboAbstractLoggingProvider getInstance()
  {
    // A new instance is made on each call, so each log gets its own dated file.
    return new EboUniqueDatedFileLoggingProvider();
  }

  /**
   * Returns the flag for using dated log files.
   * @return boolean returns 'true'.
   */
  protected boolean isDatedLog()
  {
  	return true;	
  }

}
