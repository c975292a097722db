package com.novell.service.session.xplat;

/**
 * Receives one item of information about a native NDS context (NWDSGetContext).
 */
public class NDSContextInfo
{
  /**
   * Holds whatever type the native call stores. NDSContext reads key 1 as an Integer and key 11 as
   * a String.
   */
  private Object value;

  public Object getValue() {
    return value;
  }

  public void setValue(Object value) {
    this.value = value;
  }
}
