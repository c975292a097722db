package com.syrorio.re.action;

import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.core.EboStringTemplate;
import com.syrorio.re.core.EboStringTemplateSingle;
import com.syrorio.re.util.EboResourceBundle;

/**
  * Drop a cookie containing the value of a specific key-value pair on the whiteboard.
  *
  * <p>
  * Note the access mechanism is a set then get mechanism: a value is set and 
  * read later, not a get method that reads the value dynamically.
  */
public class SetCookieValue extends DropCookie
{
  /* <PROPERTIES> */
  public String cookieValue;
  public String cookieName;
		public EboStringTemplateSingle template = new EboStringTemplateSingle();

		/**
		 * The CookieValue bean property carries an EboStringTemplateSingle, not a String.
		 */
		public void setCookieValue(EboStringTemplateSingle template) {
			this.template = template;
		}

		public EboStringTemplateSingle getCookieValue() {
			return(template);
		}

  /**
   * Property Get/Set methods of the cookie name; defaults to the product name
   */
  public void setCookieName(String cookieName) { this.cookieName = cookieName; }
  /**
   * A null name is replaced by EboConstant.PRODUCT and stored, so the first read, even from
   * toString, fixes the default.
   */
  public String getCookieName() { 
    if (cookieName == null) {
      setCookieName(EboConstant.PRODUCT);
    }
    return cookieName; 
    }
  /**
   * Resolved against the given context on each call; a template set to null throws
   * NullPointerException here.
   */
  public String getValue(EbiContext context) { return(((EboStringTemplate)template).getValue(context)); }
  /* </PROPERTIES> */

  EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE,this.getClass().getClassLoader());
  public String toString() {
        // The bundle keys are the HTML fragments themselves, so each translation supplies its own
        // markup.
        return(new StringBuffer().append(bundle.getString("Set cookie <b>"))
                                 .append(getCookieName())
                                 .append(bundle.getString(" ("))
                                 .append(getCookieValue())
                                 .append(bundle.getString(") </b>in the browser for a maximum of <b>"))
                                 .append(getMaxDays())
                                 .append(bundle.getString("</b>days"))
                                 .toString());
        }
}
