/*
 * Compares two resource elements field by field over the public fields of EboResourceElement,
 * found by reflection. Only fields where the template holds a String or byte[] take part. Byte
 * arrays are turned into Strings and passed to comparePrim, which subclasses override to change
 * how one value matches. The result is 0 when every such field matched and 1 as soon as one does
 * not.
 */
package com.syrorio.fw.resource.search;

import com.syrorio.fw.api.EbiComparator;
import com.syrorio.fw.resource.EboResourceElement;

import java.lang.reflect.Field;

public
class EboResourceElementComparator
  implements EbiComparator
{
  public
  int compare(Object template, Object object)
  {
    EboResourceElement thisResourceElement = (EboResourceElement) template;
    EboResourceElement compareResourceElement = (EboResourceElement) object;
    Object var = null;
    Object thisVar = null;
    Object compareVar = null;
    Field[] fields = getFields();
    for(int i = 0; i < fields.length; i++)
    {
      Field f = fields[i];
      try
      {
        thisVar = f.get(thisResourceElement);
        compareVar = f.get(compareResourceElement);
        var = null;
        // A null template field fails both instanceof tests, so fields left unset in the template
        // match anything.
        if ( (thisVar instanceof String || thisVar instanceof byte[]))
        {
          // The template holds text here, so an element whose field is null or not text cannot
          // match.
          if (!(compareVar instanceof String || compareVar instanceof byte[]))
          {
            return 1;
          }
          String val = null;
          String value = null;
          if (thisVar instanceof byte[]) 
          {
            value = new String((byte[])thisVar);
            val =  new String((byte[])compareVar);
          }
          else
          {
            value = (String)thisVar;
            val =  (String)compareVar;
          }
          if ( comparePrim(value, val) != 0)
          {
            return 1;
          }
        }
      }
      catch(Exception ex)
      {
        // An exception while reading a field is printed and that field is skipped, so it does not
        // stop the element from matching.
        System.out.println(ex);
      }
    }
    return 0;
  }

  public
  int comparePrim(String template, String value)
  {
    if( value != null && value.indexOf(template) != -1)
    {
      return 0;
    }
    return 1;
  }

  private static Class elementClass;
  private Field[] fields;
  private Field[] getFields()
  {
    // The field array is cached per comparator; the Class object is cached once in the shared
    // static.
    if(fields == null)
    {
      Class c =  elementClass != null ? elementClass : (elementClass = loadClass("com.syrorio.fw.resource.EboResourceElement"));
      fields = c.getFields();
    }
    return fields;
  }

  static
  Class loadClass(String name)
  {
    try
    {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
