package com.syrorio.re.action;

import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.core.EboStringTemplate;
import com.syrorio.re.core.EboStringTemplateSingle;
import com.syrorio.re.exception.EboActionException;
import com.syrorio.re.util.EboResourceBundle;

/**
  * RE Action object to save name/value pairs to the whiteboard.
  * It keeps the String format for easy inclusion of any format
  * such as display format for date or time values ... and allows
  * for resolution of $ value tokens in the data item.
  */
public class SaveToWhiteBoard extends Action
{
  /* <PROPERTIES> */
  public boolean resolve;
  /**
   * Each instance starts with its own empty template, so the getters return null only after an
   * explicit set to null.
   */
  public EboStringTemplateSingle data = new EboStringTemplateSingle();
  public EboStringTemplateSingle template = new EboStringTemplateSingle();

  /**
    * Property Get/Set: DO NOT MODIFY<br>
    * If true will resolve the $ values in rule data.
    * @return boolean 
    * UI Helper functions on {@link SaveToWhiteBoardBeanInfo}. <br> 
    * callable: getResolve()
    * @see com.syrorio.re.action.SaveToWhiteBoardBeanInfo
    */
  public boolean getResolve() { return resolve; }

  /**
    * Property Get/Set: DO NOT MODIFY<br>
    * If true will resolve the $ values in rule data.
    * Takes <code>Object</code> of Type: boolean
    * UI Helper functions on {@link SaveToWhiteBoardBeanInfo}. <br> 
    * callable: setResolve()
    * @param b whether to resolve the data
    * @see com.syrorio.re.action.SaveToWhiteBoardBeanInfo
    */
  public void setResolve(boolean b) { resolve = b; }

  /**
    * Property Get/Set: DO NOT MODIFY<br>
    * Data used to save to the whiteboard.
    * @return EboStringTemplateSingle 
    * Default = EboStringTemplateSingle<br>
    * UI Helper functions on {@link SaveToWhiteBoardBeanInfo}. <br> 
    * callable: getData()
    * @see com.syrorio.re.action.SaveToWhiteBoardBeanInfo
    */
  public EboStringTemplateSingle getData() {
    return data;
    }

  /**
    * Property Get/Set: DO NOT MODIFY<br>
    * Data used to save to the whiteboard.
    * Takes <code>Object</code> of Type: EboStringTemplateSingle
    * Default = EboStringTemplateSingle<br>
    * UI Helper functions on {@link SaveToWhiteBoardBeanInfo}. <br> 
    * callable: setData()
    * @param sb the data template
    * @see com.syrorio.re.action.SaveToWhiteBoardBeanInfo
    */
  public void setData(EboStringTemplateSingle sb) {
    data = sb;
    }

  /**
   * This template supplies the whiteboard key that doAction writes under.
   */
  public void setKeyTemplate(EboStringTemplateSingle st) {
    template = st;
    }
  public EboStringTemplateSingle getKeyTemplate() {
    return template;
    }
  /* </PROPERTIES> */

  /** concrete implementation of the doAction method */
	public void doAction(EbiContext context) throws EboActionException 
	{
		// The key template is always resolved against the context. resolve only chooses between
		// the resolved data value and the raw data template text, which leaves any $ tokens in
		// place.
		context.setValue(((EboStringTemplate)getKeyTemplate()).getValue(context), getResolve() ? ((EboStringTemplate)getData()).getValue(context) : ((EboStringTemplate)getData()).getTemplate());
	}

	/**
	 * The bundle keys are the HTML literals themselves, so editing a literal changes the lookup
	 * key as well as the text.
	 */
	public String toString() {
          return(
            new StringBuffer().append(bundle.getString("</u>Save data to the whiteboard with the key <b>"))
                              .append(getKeyTemplate())
                              .append(bundle.getString("</b> and value = <b>"))
                              .append(getData())
                              .toString());
        }
  /**
   * Runs as a field initializer, so the bundle is ready before toString can be called on a
   * constructed instance.
   */
  EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE,this.getClass().getClassLoader());
}
