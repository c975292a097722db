/*
 * Suffix test between strings; the numeric overloads compare decimal text, and toString and
 * SQLFormat give the label and the operator text.
 */
package com.syrorio.re.condition;

import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

/**
 * CompareEndsWith.
 * 
 * 
 */

public class CompareEndsWith extends Compare
{
	EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, this.getClass().getClassLoader());

	public CompareEndsWith() {
		super();
	}
	/**
	 * True only if both arguments are non-null and objB ends with objA; non-String arguments throw
	 * ClassCastException.
	 */
	public boolean compare(Object objA, Object objB) {
		if ((objA != null) && (objB != null))
		{
			return (((String) objB).endsWith(((String) objA)) != false);
		}
		return false;
	}
	public boolean compare(int intA, int intB) {
		// The arguments swap, so compare(123, 23) asks whether "123" ends with "23", which is
		// true.
		return compare( Integer.toString(intB), Integer.toString(intA) );
	}
	public boolean compare(double douA, double douB) {
		return compare( Double.toString(douB), Double.toString(douA) );
	}
	public boolean compare(float fltA, float fltB) {
		return compare( Float.toString(fltB), Float.toString(fltA) );
	}
	/**
	 *
	 * Method toString
	 *
	 */
	public String toString() {
		return bundle.getString("ends with ");
	}

	public String SQLFormat(){
		return " <> ";
	}
}
