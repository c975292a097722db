/*
 * Base exception that can carry a wrapped cause exception and records whether that cause is itself
 * one of these exceptions.
 */
package com.novell.xforms.xhtml.exception;

/**
 *  Abstract superclass of all eb-a exceptions.
 */
public abstract class EbaException extends Exception {
  private Exception parent = null;
  private boolean parentIsNestedException = false;

  public EbaException() {
  }

  public EbaException(final String txt) {
    super(txt);
  }
  public EbaException(final Exception exception) {
    parent = exception;
    parentIsNestedException = exception instanceof EbaException;
  }

  public EbaException(final String txt, final Exception exception) {
    super(txt);
    parent = exception;
    parentIsNestedException = exception instanceof EbaException;
  }

  public Exception getParent() {
    return parent;
  }

  public boolean isParentNestedException() {
    return parentIsNestedException;
  }

  public boolean hasParent() {
    return parent != null;
  }

  /**
   * Prints this trace first, then the wrapped cause's trace, which may recurse through a chain of
   * nested causes.
   */
  public void printStackTrace() {
    super.printStackTrace();
    if (hasParent()) {
      parent.printStackTrace();
    }
  }
}
