/*
 * Operation subclass that returns number minus rhs and shows itself as "-".
 */
package com.syrorio.re.action;

/**
 * An operation class for subtraction
 */
public class Subtract extends Operation {
	public Subtract() {
	}

	public double performOperation(double number, double rhs) {
		return (number - rhs);
	}

	public String getOperation() {
		return ("-");
	}
}
