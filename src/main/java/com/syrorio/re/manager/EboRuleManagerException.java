/*
 * A checked exception that can hold another exception in its own field; toString reports both.
 */
package com.syrorio.re.manager;

import com.syrorio.re.core.EboConstant;

public class EboRuleManagerException extends Exception
{
  private Exception exception;
  
  public void setException(Exception exception)
  {
    this.exception = exception;
  }
  
  public Exception getException()
  {
    return exception;
  }
  
  public String toString()
  {
    String msg = super.toString() + EboConstant.NL;
    // With nothing wrapped, the text is the superclass form followed by EboConstant.NL; otherwise
    // the wrapped exception's text follows, indented two spaces.
    if ( getException() != null )
    {
      msg = msg + "  " + getException().toString();
    }
    
    return msg;
  }
    
  public EboRuleManagerException()
  {
  }
  
  public EboRuleManagerException(String m)
  {
    super(m);
  }
  
  public EboRuleManagerException(Exception ex)
  {
    // The wrapped exception is kept only in the field, so this exception's own message stays null.
    setException(ex);
  }
  
  public EboRuleManagerException(String m, Exception ex)
  {
    super(m);
    setException(ex);
  }

}
