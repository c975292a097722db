package com.netiq.common.i18n;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/*
 * Stand-in for the identity platform's i18n library (com.netiq.common.i18n), which no registry
 * serves. Only the members the 003 classes call.
 */
public class ResourceBundleHelper
{
  /**
   * The bundle's own key/value rows, with the rows of a properties file of the same name
   * (className with '/' for '.', plus ".properties") found through the loader added or put in
   * their place, so an installation can change texts without new classes.
   */
  public static Object[][] mergeContentsArrays(Object[][] contents, String className, ClassLoader loader)
  {
    Map merged = new LinkedHashMap();
    for (int i = 0; i < contents.length; i++)
      merged.put(contents[i][0], contents[i][1]);
    if (loader != null)
    {
      try (InputStream in = loader.getResourceAsStream(className.replace('.', '/') + ".properties"))
      {
        if (in != null)
        {
          Properties p = new Properties();
          p.load(in);
          merged.putAll(p);
        }
      }
      catch (java.io.IOException e)
      {
        // the bundle's own rows stand
      }
    }
    List rows = new ArrayList();
    for (Iterator it = merged.entrySet().iterator(); it.hasNext();)
    {
      Map.Entry e = (Map.Entry) it.next();
      rows.add(new Object[] {e.getKey(), e.getValue()});
    }
    return (Object[][]) rows.toArray(new Object[rows.size()][]);
  }
}
