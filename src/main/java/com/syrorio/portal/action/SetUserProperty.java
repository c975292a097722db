/*
 * Stores one attribute on the current user's record. The key and value templates are resolved
 * against the rule context and written into the user info from EboUserHelper, and the changed info
 * is handed back to the user manager. toString builds a localized summary that shows the raw
 * templates.
 */
package com.syrorio.portal.action;

import com.syrorio.fw.usermgr.api.EbiUserInfo;
import com.syrorio.fw.usermgr.api.EbiUserManager;
import com.syrorio.fw.usermgr.client.EboFactory;
import com.syrorio.fw.usermgr.client.EboUserHelper;
import com.syrorio.re.api.EbiAction;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboStringTemplateSingle;
import com.syrorio.re.exception.EboActionException;
import com.syrorio.re.util.EboResourceBundle;

public class SetUserProperty implements EbiAction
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
    try 
	{
      EbiUserManager userMgr = EboFactory.getUserManager();
      EbiUserInfo userInfo = EboUserHelper.getUserInfo(context);
      // The attribute is set on the fetched user info first, and only then is that info passed to
      // modifyUser, so the manager receives the new value.
      userInfo.setAttributeValue(context, getKey().getValue(context), getValue().getValue(context));
      userMgr.modifyUser(context, userInfo);
    } 
	catch (Exception ex) 
	{
      // Errors from the lookup, the template resolution or the update are only printed, and
      // doAction does not rethrow them.
      System.out.println("SetUserProperty " + ex.toString());
    }
  }

  public String toString() 
  {
    StringBuffer sb = new StringBuffer();
    sb.append(bundle.getString("setUserProperty"));
    sb.append(" ").append(bundle.getString("forKey")).append(" <b>").append(getKey().getTemplate()).append("</b> ");
    sb.append(bundle.getString("to")).append("<b> ").append(getValue().getTemplate());
    return sb.toString();
  }
}
