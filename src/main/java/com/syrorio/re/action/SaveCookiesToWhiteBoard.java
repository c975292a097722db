package com.syrorio.re.action;

import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.exception.EboActionException;
import com.syrorio.re.util.EboResourceBundle;

import javax.servlet.http.Cookie;

/**
  * RE Action object to save all HTTP cookies to the whiteboard,
  * each under its cookie name.
  */
public class SaveCookiesToWhiteBoard extends Action
{
  EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE,this.getClass().getClassLoader());
	/** concrete implementation of the doAction method */
	public void doAction(EbiContext context) throws EboActionException {
		String name=null,value=null;
		Cookie[] thr = context.getEbiRequest().getCookies();
		// A null cookie array is skipped and nothing is written. When two cookies share a name,
		// the later one overwrites the earlier.
		if (thr != null) {
			for (int i=0; i<thr.length; i++) {
				Cookie thec = thr[i];
				name = thec.getName();
				value = thec.getValue();
				context.setValue(name, value);
			}
		}
	}

	public String toString() {
         return(bundle.getString("Save the contents of all cookies on the whiteboard."));
        }
}
