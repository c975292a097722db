/*
 * Logs the whiteboard of the current context between two separator lines. doAction first has the
 * whiteboard log itself, then goes through its attribute names and logs each name with the value
 * the context returns for it. toString gives the localized description.
 */
package com.syrorio.re.action;

import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.core.EboEnv;
import com.syrorio.re.exception.EboActionException;

import java.text.MessageFormat;
import java.util.Enumeration;

public class DisplayWhiteBoard extends Action
{
  com.syrorio.re.util.EboResourceBundle bundle =
    com.syrorio.re.util.EboResourceBundle.getBundle(
      EboConstant.CA_BUNDLE,
      getClass().getClassLoader());

  public DisplayWhiteBoard()
  {
  }

  public void doAction(EbiContext context)
    throws EboActionException
  {
    EboEnv.log().println("________________________________");

    ((com.syrorio.fw.api.EbiContext)context).getEbiWhiteboard().log();

    // Each value is read through the context's getValue rather than from the whiteboard directly,
    // so the log shows whatever the context resolves for that name.
    for (Enumeration e =
      ((com.syrorio.fw.api.EbiContext)context).getEbiWhiteboard().getAttributeNames();
      e.hasMoreElements();)
    {
      String s = ( String ) e.nextElement();
      Object obj = ((com.syrorio.fw.api.EbiContext)context).getValue(s);

      EboEnv.log().println
      (
        MessageFormat.format
        (
          bundle.getString("data : {0} = {1}"),
          new String[]
          {
            "" + s,
            "" + obj
          }
        )
      );
    }

    EboEnv.log().println("________________________________");
  }

  public String toString()
  {
    return bundle.getString("Display the contents of the whiteboard");
  }
}
