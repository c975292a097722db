package com.syrorio.re.action;

import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.core.EboStringTemplate;
import com.syrorio.re.core.EboStringTemplateSingle;
import com.syrorio.re.exception.EboActionException;
import com.syrorio.re.util.EboResourceBundle;

/**
  * This object saves the query string of the request <tt>?param1=value1&param2=value2 ...</tt> 
  * to the whiteboard under the given key.
  */
public class SaveFormGetDataToWhiteBoard extends Action
{
	EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE,this.getClass().getClassLoader());

	/* <PROPERTIES> */
	public EboStringTemplateSingle template = new EboStringTemplateSingle();
  /**
   * Property Get/Set: DO NOT MODIFY<br>Takes <code>Object</code> of Type: EboStringTemplateSingle
   * UI Helper functions on {@link SaveFormGetDataToWhiteBoardBeanInfo}. <br> 
   * callable: SaveFormGetDataToWhiteBoard.setKey()
   * @param ts the whiteboard key template
   * @see com.syrorio.re.action.SaveFormGetDataToWhiteBoardBeanInfo
   */
  public void setKey(EboStringTemplateSingle ts) {
    template = ts;
    }

  public EboStringTemplateSingle getKey() {
    return template;
    }
	/* </PROPERTIES> */

	/** concrete implementation of the doAction method */
	public void doAction(EbiContext context) throws EboActionException {
		String query=null;
		// The raw query string is stored whole as a single value. It is not split into parameters
		// or decoded.
		query = context.getEbiRequest().getQueryString();
		// The key template is resolved against the context on every run, so the target key can
		// depend on values already on the whiteboard.
		context.setValue(((EboStringTemplate)getKey()).getValue(context), query);
	}

	public String toString() {
         return (bundle.getString("Save the Forms \"GET\" data to the whiteboard with the whiteboard key <b>")+getKey());
        }
}
