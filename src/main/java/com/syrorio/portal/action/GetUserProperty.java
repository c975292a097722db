/*
 * Reads one attribute of the current user and writes it as the response text. The key template is
 * resolved against the rule context, and that key is looked up on the user info obtained through
 * EboUserHelper.
 */
package com.syrorio.portal.action;

import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.usermgr.client.EboUserHelper;
import com.syrorio.re.api.EbiAction;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboStringTemplateSingle;
import com.syrorio.re.exception.EboActionException;
import com.syrorio.re.util.EboResourceBundle;

public class GetUserProperty implements EbiAction
{
  EboResourceBundle bundle = EboResourceBundle.getBundle("com.syrorio.portal.condition.EboResourceBundle", getClass().getClassLoader());

  public EboStringTemplateSingle key = new EboStringTemplateSingle("aKey");

  public void setKey(EboStringTemplateSingle key) 
  {
    this.key = key;
  }

  public EboStringTemplateSingle getKey() 
  {
    return key;
  }
	
  public void doAction(EbiContext context) throws EboActionException 
  {
    try {
      ((EbiRequestContext)context).setResponsePhrase(EboUserHelper.getUserInfo(context).getAttributeValue(context, getKey().getValue(context)));
    } catch (Exception ex) {
      // Any failure is only printed to standard output and leaves the response phrase unchanged;
      // this includes a context that is not a request context.
      System.out.println("GetUserProperty " + ex.toString());
	}
  }

  public String toString() 
  {
    StringBuffer sb = new StringBuffer();
    sb.append(bundle.getString("getUserProperty"));
    // Shows the unresolved template, since there is no context here to resolve it against.
    sb.append(" ").append(bundle.getString("forKey")).append(" <b>").append(getKey().getTemplate());
    return sb.toString();
  }
}
