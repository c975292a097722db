/*
 * Stores a Composer service activity's three settings (service name, input document path and
 * output document path) as named properties on the inherited component definition, and names the
 * UI class that edits it. Each getter looks up its property element and returns that element's
 * value attribute, or an empty string when the property is absent. Each setter writes the same
 * property name with type "string" through the base setProperty, so the getter and setter for a
 * setting stay paired by that name. When the element is initialized, it also gets an rtclass
 * attribute naming the runtime activity class. Validation adds nothing to the base checks.
 */
package com.syrorio.wf.composer.ui.definition;

import com.syrorio.wf.composer.ui.api.EbiComposerActivityDefinition;
import com.syrorio.wf.ui.definition.EboComponentDefinition;
import com.syrorio.wf.ui.definition.EboProcessNodeDefinition;

import java.util.ArrayList;

import org.w3c.dom.Element;

/**
 * This class represents the Composer Activity Definition
 *
 */
public class EboComposerActivityDefinition extends EboProcessNodeDefinition
	implements EbiComposerActivityDefinition
{
  
  /**
   * Returned by getUIClassName, so every instance reports this one UI class.
   */
  public final static String 
    UI_CLASS  = "com.syrorio.wf.composer.ui.EboComposerActivityUI";
    
  private boolean debug = true;
  
    
 /**
  * Return the class name of the UI for this activity.
  */
  public String getUIClassName() { return UI_CLASS; }
  
  
 /**
  * Override the default behavior to set rtclass attribute.
  */
  @Override
  protected void initializeElement(Element pdElement) 
  {
    // The base initialization runs first, so rtclass is added to the element it has already
    // prepared; DOM setAttribute replaces any rtclass value already there.
    super.initializeElement(pdElement); 		
    pdElement.setAttribute("rtclass", "com.syrorio.wf.composer.activity.EboComposerActivity");
  } 
  
  
  public String getComposerServiceNameProperty() 
  {
    // The empty-string default means a definition with no service name yet yields "" rather than
    // null.
    String value = "";
    Element prop = ((EboComponentDefinition) this).getProperty("ComposerServiceName");
    if (prop != null) 
    {
      value = prop.getAttribute("value");
    }
    return value;
  }


  /**
   * Uses the same name the getter reads; the two boolean flags are the same for all three setters.
   */
  public void setComposerServiceNameProperty(String value) 
  {
    ((EboComponentDefinition) this).setProperty("ComposerServiceName", value, "string", false, true);
  }


  public String getComposerServiceInputDocumentProperty() 
  {
    String value = "";
    Element prop = ((EboComponentDefinition) this).getProperty("ComposerServiceInputDocument");
    if (prop != null) 
    {
      value = prop.getAttribute("value");
    }
    return value;
  }


  public void setComposerServiceInputDocumentProperty(String value) 
  {
    ((EboComponentDefinition) this).setProperty("ComposerServiceInputDocument", value, "string", false, true);
  }


  public String getComposerServiceOutputDocumentProperty() 
  {
    String value = "";
    Element prop = ((EboComponentDefinition) this).getProperty("ComposerServiceOutputDocument");
    if (prop != null) 
    {
      value = prop.getAttribute("value");
    }
    return value;
  }


  public void setComposerServiceOutputDocumentProperty(String value) 
  {
    ((EboComponentDefinition) this).setProperty("ComposerServiceOutputDocument", value, "string", false, true);
  }



 /**
  * Validate the elements of the activity and return the list of
  * messages from the base validation.
  */
  public ArrayList validate(boolean isCompleteValidation) 
  {
    return super.validate(isCompleteValidation);
  } 


}
