/*
 * Loads the subsystem names from FrameworkService-conf/subsystems.xml on first use and keeps them
 * for the life of the class. getSingleton creates the single instance and runs load once, and the
 * names live in a static Vector that both accessors expose directly. Each subsystem element
 * contributes the text of its first child, in document order.
 */
package com.syrorio.fw.core;

import com.novell.afw.util.EboXmlUtil;

import java.io.InputStream;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

//------------------------------------------------------------------------------
//  class: EboSubsystem
//
//  Singleton class holding the list of recognized subsystems.
//  The list is loaded once from subsystems.xml and kept inside.
//------------------------------------------------------------------------------

public class EboSubsystem
{
  //----------------------------------------------------------------------------
  // Internal Data Members
  //----------------------------------------------------------------------------
  private static Vector subsystems = new Vector();
  /**
   * Stays null until getSingleton first runs; load is called only when the instance is created.
   */
  private static EboSubsystem singleton = null;

  //----------------------------------------------------------------------------
  // Data Accessors
  //----------------------------------------------------------------------------
  public static EboSubsystem getSingleton()
  {
    if (singleton == null)
    {
      singleton = new EboSubsystem();
      singleton.load();
    }
    return singleton;
  }

  //----------------------------------------------------------------------------
  // Public Methods
  //----------------------------------------------------------------------------
  public Enumeration getSubsystems()
  {
    return subsystems.elements();
  }

  public Collection getSubsystemsCollection()
  {
    // Returns the live Vector itself, so a change made through it is seen by every caller.
    return subsystems;
  }

  //----------------------------------------------------------------------------
  // Private Methods
  //----------------------------------------------------------------------------
  private ClassLoader getClassLoader()
  {
      return Thread.currentThread().getContextClassLoader();
  }

  private void load()
  {
    //get an input stream to the subsystems.xml
    String subsystemsXML = "FrameworkService-conf/subsystems.xml";
    // The thread context loader is tried first, then the loader of this class, for containers
    // where the two differ.
    InputStream stream = getClassLoader().getResourceAsStream(subsystemsXML);
    if (stream == null)
    {
      stream = this.getClass().getClassLoader().getResourceAsStream(subsystemsXML);
    }
    try
    {
      // A parse or read failure is caught below and only printed; entries added before it stay in
      // the list.
      Document doc = EboXmlUtil.createDocument(stream);
      Element root = doc.getDocumentElement();

      // getElementsByTagName searches all descendants, not just direct children, so nested
      // subsystem elements count too.
      NodeList children = root.getElementsByTagName("subsystem");
      int cLen = children.getLength();
      for (int i = 0; i < cLen; i++)
      {
        if (children.item(i) instanceof Element)
        {
          Element sub = (Element)children.item(i);
          // The first child is taken as the text node, e.g. <subsystem>alpha</subsystem> adds
          // "alpha".
          Node textNode = sub.getFirstChild();
          String textValue = textNode.getNodeValue();

          //add a new subsystem to the queue
          subsystems.addElement(textValue);
        }
      }
    }
    catch (Exception ex)
    {
    	System.out.println("Error Loading subsystems.xml");
    }
    finally
    {
    	// A failing close, including one on a null stream, is ignored.
    	try
    	{ stream.close(); }
    	catch (Exception ignore)
    	{ }
    }
  }

  private EboSubsystem()
  {
  }
}
