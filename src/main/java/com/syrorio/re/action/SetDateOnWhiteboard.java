package com.syrorio.re.action;

import com.syrorio.re.api.EbiAction;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.exception.EboActionException;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
  * Action that sets the current date and time on the whiteboard.
  * Used when a date stamp is needed on the program flow.
  *
  * The whiteboard key can be specified and defaults to "ts".
  * The date format is specified as a java.text.SimpleDateFormat 
  * string which is used by the SimpleDateFormat class to format
  * the date/time string that is placed on the whiteboard.   If
  * you change the format be sure to use the default format as 
  * a pattern to make sure the new pattern will parse the system
  * date correctly.
  */
public class SetDateOnWhiteboard implements EbiAction
{
  public String key,format;

  /**
   * Only null falls back to "ts". An empty key is kept as set.
   */
  public String getKey() { 
    if (key == null) {
      setKey("ts");
    }
    return key; 
    }
  public void setKey(String key) { this.key = key; }

  public String getFormat() { 
    // Here both null and empty fall back. In the default pattern, k is the hour 1-24 and S is
    // unpadded milliseconds, so 00:05:07 with 9 ms formats its time part as 24:05:07.9.
    if (format == null || format.equals("")) {
      setFormat("yyyy-MM-dd k:mm:ss.S");
    }
    return format; 
    }
  public void setFormat(String format) { this.format = format; }

  /** concrete implementation of the doAction method */
  public void doAction(EbiContext context) throws EboActionException {
      // A new formatter each call keeps SimpleDateFormat instances from being shared. An invalid
      // pattern throws IllegalArgumentException, which is unchecked and not wrapped.
      SimpleDateFormat sdf = new SimpleDateFormat(getFormat());
      String ts = sdf.format(new Date()); 
      context.setValue(getKey(), ts);
  }

  /**
    * Description of the Action property for the bean builder.
    * @return the name and value for the property that is set
    * by this action */
  public String toString() {
	// Calling the getters stores the defaults as a side effect, even when only displaying.
	return(new StringBuffer().append("<i>SetDateOnWhiteboard </i> ")
				             .append(getKey())
					         .append(" : ")
					         .append(getFormat()).toString());
  }

}
