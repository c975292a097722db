/*
 * Action that refuses the current request. It sets HTTP status 403 with a reason phrase built from
 * the Message template, then throws EboActionException.
 */
package com.syrorio.re.action;

import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.core.EboStringTemplate;
import com.syrorio.re.core.EboStringTemplateSingle;
import com.syrorio.re.exception.EboActionException;
import com.syrorio.re.util.EboResourceBundle;

import javax.servlet.http.HttpServletResponse;

public class DenyAccess extends Action{


  EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, getClass().getClassLoader());

  public EboStringTemplateSingle template;

  public DenyAccess() {
    super();
    template = new EboStringTemplateSingle();
  }

  public void setMessage(EboStringTemplateSingle tpl){
    template = tpl;
  }

  public EboStringTemplateSingle getMessage(){
    return template;
  }

  /**
   * The context must be an EbiRequestContext; any other context type fails the cast with
   * ClassCastException. The template is resolved against the context before it becomes the phrase.
   */
  public void doAction(EbiContext context) throws EboActionException{
    ((EbiRequestContext)context).setResponseStatus(HttpServletResponse.SC_FORBIDDEN);
    ((EbiRequestContext)context).setResponsePhrase(((EboStringTemplate)template).getValue(context));
    // The exception is thrown every time, so doAction never returns normally.
    throw new EboActionException();
  }

  public String toString(){
    String buffer = "";
    buffer = bundle.getString("Access was denied because <b>") + getMessage();
    return buffer;
  }

}
