/*
 * Action that removes a group of whiteboard entries. The detailKey template resolves to a key
 * whose value is a Vector of other keys; each listed key is removed, and then the list itself is
 * removed.
 */
package com.syrorio.re.action;

import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.core.EboStringTemplate;
import com.syrorio.re.core.EboStringTemplateSingle;
import com.syrorio.re.exception.EboActionException;
import com.syrorio.re.util.EboResourceBundle;

import java.util.Enumeration;
import java.util.Vector;

public class ClearRequestDataFromWhiteBoard extends Action{

  EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, getClass().getClassLoader());

  public EboStringTemplateSingle detailKey;

	public ClearRequestDataFromWhiteBoard(){
		super();
    detailKey = new EboStringTemplateSingle();
	}

	/**
	 * Gets the detailKey property
	 *
	 * @return The detailKey property
	 */
	public EboStringTemplateSingle getDetailKey(){
		return detailKey;
	}

	/**
	 * Sets the detailKey property
	 *
	 * @param detailKey The new detailKey property
	 */
	public void setDetailKey(EboStringTemplateSingle detailKey){
		this.detailKey = detailKey;
	}

  public void doAction(EbiContext context) throws EboActionException{
    Enumeration keys = null;
    Vector vector = null;
    String whiteboardKey = ((EboStringTemplate)this.getDetailKey()).getValue(context);
    // The list is read only when the template reports hasTemplate. Otherwise vector stays null and
    // nothing is removed.
    if(((EboStringTemplate)this.getDetailKey()).hasTemplate()) {
      // This cast is outside the try, so a value that isn't a Vector throws ClassCastException out
      // of doAction.
      vector = (Vector)context.getValue(whiteboardKey);
    }
    try {
      if(vector != null) {
        // the vector holds the whiteboard keys to remove
        keys = vector.elements();
        while (keys.hasMoreElements()) {
          context.removeValue((String)keys.nextElement());
        }
        // The list's own key is removed last. If removing an element throws, the catch below
        // prints the exception, and the remaining keys and the list stay on the whiteboard.
        context.removeValue(whiteboardKey);
      }
    } catch (Exception ex) {
        System.out.println(ex);
    }
	}

  public String toString(){
    String buffer = "";

    buffer = bundle.getString("Clear all values associated with the whiteboard key<b> ") + getDetailKey() +
             bundle.getString("</b> from the whiteboard");

    return buffer;
  }

}
