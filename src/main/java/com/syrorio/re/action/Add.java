/*
 * Operation whose result is the sum of the two operands, shown with the symbol +.
 */
package com.syrorio.re.action;

/**
 * Adds the two operands.
 */
public class Add extends Operation {

  public Add(){
    super();
  }

  public double performOperation(double left, double right){
    return (left + right);    
  }

  public String getOperation(){
    return "+";
  }

}
