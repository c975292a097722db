package com.syrorio.re.action;

import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.core.EboStringTemplate;
import com.syrorio.re.core.EboStringTemplateSingle;
import com.syrorio.re.exception.EboActionException;
import com.syrorio.re.util.EboResourceBundle;

import java.util.Enumeration;
import java.util.Vector;

/**
  * Save request parameters to the whiteboard.  This action gathers all of the request
  * parameters and saves the first value of each in the context.  
  * If a DetailKey is set, with AutoClear the keys listed under it by an 
  * earlier run that are not present in this request are removed from the 
  * whiteboard, and the list of parameter names saved now is stored 
  * under the DetailKey.  
  */
public class SaveRequestDataToWhiteBoard extends Action
{
	EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE,this.getClass().getClassLoader());

	/* <PROPERTIES> */
	public boolean autoClear=false;
	public boolean getAutoClear() { return autoClear; }
  public void setAutoClear(boolean ac) { autoClear=ac; }
  public boolean isAutoClear() { return autoClear;};

	public EboStringTemplateSingle detailKey = new EboStringTemplateSingle();
  public EboStringTemplateSingle getDetailKey() {
    return detailKey;
    }
  public void setDetailKey(EboStringTemplateSingle sb) {
    this.detailKey = sb;
    }
	/* </PROPERTIES> */

	/** concrete implementation of the doAction method */
	public void doAction(EbiContext context) throws EboActionException {
		Vector vdeKey = null;
		Vector newKeys = new Vector();
		String key=null, value=null,deKey=((EboStringTemplate)getDetailKey()).getValue(context);

		if (((EboStringTemplate)getDetailKey()).hasTemplate())
			vdeKey = (Vector) context.getValue(deKey);

		try {
			if (context.getEbiRequest().isHttpRequest()) {
				Enumeration keys = context.getEbiRequest().getParameterNames();
				while (keys.hasMoreElements()) {
					key = (String)keys.nextElement();
					value = (context.getEbiRequest().getParameterValues(key))[0];
					context.setValue(key, value);
					if (((EboStringTemplate)getDetailKey()).hasTemplate()) {
						newKeys.addElement(key);
						if (isAutoClear() && (vdeKey != null)) {
							vdeKey.removeElement(key);
						}
					}
				}
				if (isAutoClear() && (vdeKey != null)) {
					Enumeration eks = vdeKey.elements();
					while (eks.hasMoreElements()) {
						key = (String)eks.nextElement();
						context.removeValue(key);
					}
				}
				if (((EboStringTemplate)getDetailKey()).hasTemplate())
					context.setValue(deKey, newKeys);
			}
		} catch (Exception e) { System.out.println(e); e.printStackTrace(); }
	}

	public String toString() {
          return (bundle.getString("Save any of the browser's request parameters to the whiteboard with the whiteboard key <b>")+getDetailKey()+"</b> autoClear "+isAutoClear());
        }
}
