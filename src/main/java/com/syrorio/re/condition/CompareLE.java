/*
 * Less-than-or-equal test for strings and for int, double and float values, with a localized label
 * and the SQL operator text.
 */
package com.syrorio.re.condition;

import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

/**
 * CompareLE.
 * 
 * 
 */

public class CompareLE extends Compare
{
	EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, this.getClass().getClassLoader());

	public CompareLE() {
		super();
	}
	public boolean compare(Object objA, Object objB) {
		if ((objA != null) && (objB != null))
		{
			// This uses compareTo order, so "9" against "10" gives false because '9' sorts after
			// '1'; a null on either side gives false.
			return (((String) objA).compareTo((String) objB) <= 0);
		}
		return false;
	}
	public boolean compare(int intA, int intB) {
		return (intA <= intB);
	}
	public boolean compare(double douA, double douB) {
		return (douA <= douB);
	}
	public boolean compare(float fltA, float fltB) {
		return (fltA <= fltB);
	}
	/**
	 *
	 * Method toString
	 *
	 */
	public String toString() {
		return bundle.getString("less than or equal to ");
	}

	public String SQLFormat(){
		return " <= ";
	}
}
