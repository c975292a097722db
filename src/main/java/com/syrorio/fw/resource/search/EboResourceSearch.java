/*
 * Matches a resource's elements against a template element and can write elements into a jar. The
 * template is created lazily, or filled from the attributes of an XML element or a simple
 * attribute string; each attribute names a public instance field of EboResourceElement.
 * getSearchXML turns the template back into such a string. Before comparing, search resolves
 * variables in the template through the resource's meta, then keeps each element for which the
 * comparator returns 0.
 */
package com.syrorio.fw.resource.search;

import com.syrorio.fw.api.EbiComparator;
import com.syrorio.fw.resource.EboResourceElement;
import com.syrorio.fw.resource.EboResourceMeta;
import com.syrorio.fw.resource.api.EbiResource;
import com.syrorio.fw.resource.api.EbiResourceSearch;
import com.syrorio.fw.util.EboStreamHelper;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public
class EboResourceSearch
  implements EbiResourceSearch 
{
  /**
   * Writes non-temporary elements that have bytes into a new jar, with manifest version 1.0 plus
   * the given string attributes. When two elements map to the same entry name, only the first is
   * written. Any failure is printed, not thrown.
   */
  public
  void writeJar(Map attributes, String path, Iterator elements)
  {
    try
    {
      Manifest mf = new Manifest();
      mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
      if (attributes != null)
      {
        for (Iterator it = attributes.entrySet().iterator();it.hasNext(); )
        {
          Map.Entry entry = (Map.Entry)it.next();
          String key =   (String)entry.getKey();
          String value = (String)entry.getValue();
          mf.getMainAttributes().putValue(key, value);
        }
      }
      FileOutputStream fos = new FileOutputStream(path);
      JarOutputStream jos = new JarOutputStream(fos, mf);
      EboResourceElement element = null;
      JarEntry entry = null;
      ByteArrayInputStream bais = null;
      byte[] bytes = null;
      Vector added = new Vector();
      int index = -1;
      String name = null;
      while (elements.hasNext())
      {
        element = (EboResourceElement) elements.next();
        if ( ! element.isTemporary())
        {
          bytes = element.getBytes();
          name = element.getDirectoryName()+"/"+element.getFileName();
          index = -1;
          if ((name != null) && (bytes != null))
          {
            // strip the path up to and including the known root directory
            index = -1;
            index = name.lastIndexOf("data/");
            if (index == -1)
              index = name.lastIndexOf("resource-classes/");
            if (index == -1)
              index = name.lastIndexOf("resource-source/");
            if (index == -1)
              index = name.lastIndexOf("_root/");
            // Example: "app/data/img/a.png" finds "data/" at 4, and the next slash after it puts
            // the cut at 9, leaving "img/a.png".
            if (index != -1)
              name = name.substring(name.substring(index).indexOf("/")+index+1);
            if(! added.contains(name))
            {
              entry = new JarEntry(name);
              added.add(name);
              bais = new ByteArrayInputStream(bytes);
              jos.putNextEntry(entry);
              EboStreamHelper.copyOut(bais, jos);
              jos.closeEntry();
              bais.close();
            }
          }
        }
      }
      jos.close();
      fos.close();
    } catch (Exception ex)
    {
      System.out.println(ex);
    }
  }

  /**
   * Maps names to public non-static fields, so an attribute whose name is not a field gets null
   * and is ignored by setTemplateValue.
   */
  private Map validFields()
  {
    Class c = elementClass != null ? elementClass : (elementClass = loadClass("com.syrorio.fw.resource.EboResourceElement"));
    Field[] fields = c.getFields();
    Field f = null;
    Map vf = new HashMap();
    for (int i = 0; i < fields.length; i++)
    {
      // test for public non-static field
      f = fields[i];
      try
      {
        int mods = f.getModifiers();
        if (! Modifier.isStatic(mods)
            && Modifier.isPublic(mods) )
        {
          vf.put(f.getName(), f);
        }
      } catch(Exception ex)
      {
        System.out.println(ex);
      }
    }
    return vf;
  }

  private
  void setTemplateValue(Field field, String value)
  {
    if (field != null)
    {
      try
      {
        // String fields take the value as is; other fields get its bytes in the default charset,
        // and a type mismatch is printed.
        if(field.getType().getName().equals("java.lang.String"))
        {
          field.set(getTemplate(), value);
        }
        else
        {
          field.set(getTemplate(), value.getBytes());
        }
      } catch(Exception ex)
      {
        System.out.println(ex);
      }
    }
  }

  public
  void setTemplate(Element element)
  {
    // Clearing the template makes getTemplate create a fresh one, so attributes from an earlier
    // template do not carry over.
    template = null;
    Map vf = validFields();
    NamedNodeMap attrs = element.getAttributes();
    String name = null;
    String value = null;
    Field f = null;
    for(int i = 0; i < attrs.getLength(); i++)
    {
      Node n = attrs.item(i);
      name = n.getNodeName();
      value = n.getNodeValue();
      f = (Field) vf.get(name);
      setTemplateValue(f, value);
    }
  }

  private 
  EbiComparator comparator;

  public
  void setComparator(EbiComparator comp)
  {
    this.comparator = comp;
  }

  public
  EbiComparator getComparator()
  {
    if (comparator == null)
    {
      setComparator(new EboResourceClassElementComparator());
    }
    return comparator;
  }

  /**
   * Builds "<search name="value" ... />" from the template's non-empty public instance fields,
   * decoding byte arrays with the default charset. setTemplate(String) splits on spaces, so only
   * values without spaces come back unchanged.
   */
  public
  String getSearchXML()
  {
    Class c = elementClass != null ? elementClass : (elementClass = loadClass("com.syrorio.fw.resource.EboResourceElement"));
    Field[] fields = c.getFields();
    Field f = null;
    String s = null;
    Object value = null;
    StringBuffer buf = new StringBuffer();
    buf.append("<search ");
    for (int i = 0; i < fields.length; i++)
    {
      // test for public non-static field
      f = fields[i];
      try
      {
        int mods = f.getModifiers();
        if ( ! Modifier.isStatic(mods)
            && Modifier.isPublic(mods) )
        {
          value = f.get(getTemplate());
          s = null;
          if (value instanceof byte[]) s = new String((byte[])value);
          else s = String.valueOf(value);
          // String.valueOf(null) yields "null", so the null check is what leaves unset fields out.
          if ( value != null && s.length() > 0 )
          {
            buf.append(f.getName());
            buf.append("=\"");
            buf.append(s);
            buf.append("\" ");
          }
        }
      } catch(Exception ex)
      {
        System.out.println(ex);
      }
    }
    buf.append("/>");
    return buf.toString();
  }

  /**
   * Each space-separated token that contains =" and ends in a quote is split into a name and the
   * text between its first and last quotes. Example: fileName="a.txt" gives fileName and a.txt,
   * while tokens such as <search and /> are skipped.
   */
  public
  void setTemplate(String xml)
  {
    template = null;
    Map vf = validFields();
    StringTokenizer st = new StringTokenizer(xml, " ");
    String name = null;
    String value = null;
    Field f = null;
    int start = 0;
    int index = 0;
    int end = 0;
    while(st.hasMoreTokens())
    {
      String s = st.nextToken();
      index = 0;
      if ( (index = s.indexOf("=\"")) != -1
         && s.endsWith("\"")
         )
      {
        start = s.indexOf("\"")+1;
        end = s.lastIndexOf("\"");
        name = s.substring(0, index);
        value = s.substring(start, end);
        f = (Field) vf.get(name);
        setTemplateValue(f, value);
      }
    }
  }

  private
  EboResourceElementTemplate template;

  public
  void setTemplate(EboResourceElementTemplate template)
  {
    this.template = template;
    this.template.setFlip(false);
  }

  /**
   * Creates an empty template on first use, or after one of the setTemplate parsers has cleared
   * it.
   */
  public
  EboResourceElementTemplate getTemplate()
  {
    if (template == null)
    {
      setTemplate( new EboResourceElementTemplate());
    }
    return template;
  }

  /**
   * Rewrites the template's fields in place, so later searches see the already resolved values.
   */
  public
  void resolveVariables(EbiResource resource)
  {
    EboResourceMeta resourceMeta = resource.getMeta();
    if (getTemplate().getFileName() != null)
    {
      getTemplate().setFileName(resourceMeta.resolveVariables(getTemplate().getFileName()));
    }
    if (getTemplate().getDirectoryName() != null)
    {
      getTemplate().setDirectoryName(resourceMeta.resolveVariables(getTemplate().getDirectoryName()));
    }
    if (getTemplate().getDiskPath() != null)
    {
      getTemplate().setDiskPath(resourceMeta.resolveVariables(getTemplate().getDiskPath()));
    }
  }

  /**
   * Uses the same test as the other search, but over an iterator the caller supplies; the resource
   * only resolves variables.
   */
  public
  Vector
  search(EbiResource resource, Iterator resources)
  {
    resolveVariables(resource);
    Vector matches = new Vector();
    EboResourceElement compareElement = null;
    for(; resources.hasNext(); )
    {
      compareElement = (EboResourceElement) resources.next();
      if (compare(getTemplate(), compareElement))
      {
         matches.add(compareElement);
      }
    }
    return matches;
  }

  /**
   * Walks every element of every directory. An exception in one directory is printed and the
   * remaining directories are still searched.
   */
  public
  Vector
  search(EbiResource resource)
  {
    resolveVariables(resource);
    Vector matches = new Vector();
    Set directories = resource.getDirectoryNames();
    EboResourceElement compareElement = null;
    for(Iterator dirs = directories.iterator(); dirs.hasNext(); )
    {
      String directory = (String) dirs.next();
      try
      {
        for(Iterator it = resource.getDirectory(directory).entrySet().iterator(); it.hasNext();)
        {
          compareElement = (EboResourceElement) ((Map.Entry) it.next()).getValue();
          if (compare(getTemplate(), compareElement))
          {
            matches.add(compareElement);
          }
        }
      } catch(Exception ex)
      {
        System.out.println(ex);
      }
    }
    return matches;
  }

  /**
   * The template is always the first argument, because the comparators read their patterns from
   * it.
   */
  private
  boolean compare(Object template, Object compare)
  {
    return (getComparator().compare(template, compare) == 0);
  }

  private static Class elementClass;
  /**
   * Turns a missing class into NoClassDefFoundError, an Error that the catch(Exception) blocks
   * above do not catch.
   */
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
