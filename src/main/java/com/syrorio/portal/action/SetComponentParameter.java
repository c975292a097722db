/*
 * Adds one key/value pair to the "PARAMS" map held in the framework context. DisplayComponent
 * later passes that map to the presentation manager when it renders a component. Both the key and
 * the value are templates, resolved against the rule context at run time.
 */
package com.syrorio.portal.action;

import com.syrorio.re.api.EbiAction;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboStringTemplateSingle;
import com.syrorio.re.exception.EboActionException;
import com.syrorio.re.util.EboResourceBundle;

import java.util.Map;

public class SetComponentParameter implements EbiAction
{
  EboResourceBundle bundle = EboResourceBundle.getBundle("com.syrorio.portal.condition.EboResourceBundle", getClass().getClassLoader());

  public EboStringTemplateSingle key = new EboStringTemplateSingle("aKey");
  public EboStringTemplateSingle value = new EboStringTemplateSingle("aValue");

  public void setKey(EboStringTemplateSingle key) 
  {
    this.key = key;
  }

  public EboStringTemplateSingle getKey() 
  {
    return key;
  }

  public void setValue(EboStringTemplateSingle value) 
  {
    this.value = value;
  }

  public EboStringTemplateSingle getValue() 
  {
    return value;
  }
	
  public void doAction(EbiContext context) throws EboActionException 
  {
    try {
      Map params = (Map)((com.syrorio.fw.api.EbiContext)context).getValue("PARAMS");

      // If there is no map under "PARAMS", the action does nothing. It never creates the map, so
      // its values only reach a component when a map is already stored there. An existing entry
      // for the same key is replaced, as Map.put does.
      if (params != null) 
        params.put(getKey().getValue(context), getValue().getValue(context));
    } catch (Exception ex) {
      System.out.println(ex);
    }
  }

  public String toString() 
  {
    StringBuffer sb = new StringBuffer();
    sb.append(bundle.getString("setComponentParameter"));
    sb.append(" ").append(bundle.getString("forKey")).append(" <b>").append(getKey()).append("</b> ");
    sb.append(bundle.getString("to")).append(" <b>").append(getValue());
    return sb.toString();
  }
}
