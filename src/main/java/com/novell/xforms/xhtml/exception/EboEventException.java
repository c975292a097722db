package com.novell.xforms.xhtml.exception;

/**
 *  Indicates a javascript update exception between the server and the xml event object.
 */
public class EboEventException extends EbaException {
  /**
   *  Constructor for EboEventException.
   */
  public EboEventException() {
	}

  /**
   * Wraps another exception as the parent; the message stays null.
   */
  public EboEventException(final Exception e) {
  	super(e);
  }

  /**
   * Keeps both the message and the wrapped parent exception.
   */
  public EboEventException(final String text, final Exception e) {
  	super(text, e);
  }

  public EboEventException(final String text) {
    super(text);
  }

}
