/*
 * Divides the first operand by the second, with "/" as its operation symbol.
 */
package com.syrorio.re.action;

public class Divide extends com.syrorio.re.action.Operation
{
  public Divide()
  {
  }

  public double performOperation(double op1, double op2)
  {
    // This is double division, so a zero divisor gives Infinity or NaN rather than an exception.
    return op1 / op2;
  }

  public String getOperation()
  {
    return "/";
  }
}
