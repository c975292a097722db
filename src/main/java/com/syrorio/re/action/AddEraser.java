/*
 * Action that registers a named eraser on the context's whiteboard and sets the eraser's lifetime
 * in milliseconds from Seconds and its maximum counter from MaxCounter. toString builds a
 * localized description from the resource bundle.
 */
package com.syrorio.re.action;

import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.exception.EboActionException;
import com.syrorio.re.util.EboResourceBundle;

/**
 * Adds an eraser to the WhiteBoard
 * Note: whiteboard data should not reside more than the specified
 *       number of seconds on the WhiteBoard
 */
public class AddEraser extends Action {
  EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, getClass().getClassLoader());

  public String eraserName;
  public int seconds = 0;
  public int maxCounter = 0;

  public AddEraser() {
  }

  public String getEraserName(){
    // A missing name is replaced by EboConstant.UNKNOWN and stored, so doAction and toString use
    // the same name.
    if (eraserName == null){
      setEraserName(EboConstant.UNKNOWN);
    }
    return eraserName;
  }

  public void setEraserName(String eraserName){
    this.eraserName = eraserName;
  }

	
  public int getSeconds(){
		return seconds;
	}

  public void setSeconds(int seconds){
		this.seconds = seconds;
	}

  public int getMaxCounter(){
    return maxCounter;
  }

  public void setMaxCounter(int maxCounter){
		this.maxCounter = maxCounter;
	}

  /**
   * Converts seconds to the milliseconds passed to setEraserLife, e.g. 30 becomes 30000. The int
   * product is exact for up to 2147483 seconds.
   */
  private int getMilliseconds(){
    return getSeconds() * 1000;
  }

  public void doAction(EbiContext context) throws EboActionException{
    context.getEbiWhiteboard().addEraser(getEraserName());
    context.getEbiWhiteboard().setEraserLife(getEraserName(), getMilliseconds());
    context.getEbiWhiteboard().setEraserMaxCounter(getEraserName(), getMaxCounter());
    System.out.println("add eraser new method");
	}

  public String toString(){
    // Each fixed fragment is looked up in the bundle, using its own text as the key, and joined
    // with the current property values.
    String buffer = "";
    buffer = bundle.getString("Add an eraser for whiteboard entry <b>") +  getEraserName() +
      		 bundle.getString("</b> ( seconds = ") +  getSeconds() +
      		 bundle.getString(" or counter = ") +  getMaxCounter() +
      		 bundle.getString(" )");

   return buffer;
  }
}
