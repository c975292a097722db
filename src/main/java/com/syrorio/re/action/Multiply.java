/*
 * Operation subclass that multiplies the stored whiteboard number by the configured value.
 */
package com.syrorio.re.action;

public class Multiply extends com.syrorio.re.action.Operation {

     public double performOperation(double val1, double val2) {
          return val1 * val2;
     }

     public String getOperation() {
          return "*";
     }
}
