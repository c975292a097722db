/*
 * Renders the edit view's data as an XML string. The constructor fixes the preferences and the
 * image and action base values, an optional error message can be set afterwards, and toXmlString
 * reads them all to build an EditData document. Preferences must be non-null before toXmlString is
 * called, because its shortcuts and credentials are read unconditionally.
 */
package com.novell.afw.portal.portlet.networkfile;

import com.novell.afw.portal.portlet.networkfile.logging.Log;
import com.novell.afw.portal.portlet.networkfile.logging.LogFactory;

import org.jdom.Element;
import org.jdom.output.XMLOutputter;

public class EditDecorator
{
  private Log log = LogFactory.getLog(getClass());

  private String actionBase;
  private String errorMessage;
  private String imageBase;
  private Preferences preferences;

  /**
   * Children are appended in a fixed order: ErrorMessage if set, then UserName, Password,
   * imageBase, actionBase, and Shortcuts only when the preferences hold a shortcut array; an empty
   * array still yields an empty Shortcuts element.
   */
  public String toXmlString()
  {
    String retVal = "";

    Element root = new Element("EditData");
    Element userName = new Element("UserName");
    Element password = new Element("Password");
    Element theImageBase = new Element("imageBase");
    Element theActionBase = new Element("actionBase");

    Shortcut[] shortcuts = preferences.getShortcuts();

    // Raw format does not trim or normalise element text, so names and paths are written as
    // stored.
    XMLOutputter outputter = new XMLOutputter(org.jdom.output.Format.getRawFormat().setIndent("  "));


    //Add in the error message
    if (errorMessage != null)
    {
      Element errorMessageElement = new Element("ErrorMessage");
      errorMessageElement.setText(errorMessage);
      root.addContent(errorMessageElement);
    }

    userName.setText(preferences.getUserName());
    root.addContent(userName);

    password.setText(preferences.getPassword());
    root.addContent(password);
    
    theImageBase.setText(imageBase);
    root.addContent(theImageBase);
    
    theActionBase.setText(actionBase);
    root.addContent(theActionBase);

    // Each shortcut becomes a Shortcut element holding ShortcutName and ShortcutPath, in array
    // order; e.g. two shortcuts give two Shortcut children.
    if (shortcuts != null)
    {
      Element shortcutsElement = new Element("Shortcuts");
      for (int i = 0; i < shortcuts.length; i++)
      {
        Element shortcutElement = new Element("Shortcut");
        Element name = new Element("ShortcutName");
        Element path = new Element("ShortcutPath");
        name.setText(shortcuts[i].getName());
        path.setText(shortcuts[i].getPath());
        shortcutElement.addContent(name);
        shortcutElement.addContent(path);
        shortcutsElement.addContent(shortcutElement);
      }
      root.addContent(shortcutsElement);
    }

    retVal = outputter.outputString(root);

    return retVal;
  }

  public String getActionBase()
  {
    return actionBase;
  }

  public void setActionBase(String val)
  {
    actionBase = val;
  }

  public String getErrorMessage()
  {
    return errorMessage;
  }

  public void setErrorMessage(String val)
  {
    errorMessage = val;
  }
  
  public String getImageBase()
  {
    return imageBase;
  }

  public void setImageBase(String val)
  {
	  imageBase = val;
  }

  public Preferences getPreferences()
  {
    return preferences;
  }

  public void setPreferences(Preferences val)
  {
    preferences = val;
  }
  
  public EditDecorator(Preferences preferences, String imageBase, String actionBase)
  {
    this.preferences = preferences;
    this.actionBase = actionBase;
    this.imageBase = imageBase;
  }
}
