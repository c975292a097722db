/*
 * Greater-than-or-equal test for strings and for int, double and float values, plus a localized
 * label and the SQL operator text.
 */
package com.syrorio.re.condition;

import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

/**
 * CompareGE.
 * 
 * 
 */

public class CompareGE extends Compare
{
	EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, this.getClass().getClassLoader());



	public CompareGE() {
		super();
	}
	public boolean compare(Object objA, Object objB) {
		if ((objA != null) && (objB != null))
		{
			// Strings compare by compareTo, not numerically, so "10" against "9" gives false; a
			// null on either side gives false.
			return (((String) objA).compareTo((String) objB) >= 0 );
		}
		return false;
	}
	public boolean compare(int intA, int intB) {
		return (intA >= intB);
	}
	public boolean compare(double douA, double douB) {
		// Any NaN operand gives false.
		return (douA >= douB);
	}
	public boolean compare(float fltA, float fltB) {
		return (fltA >= fltB);
	}

	public String toString() {
		return bundle.getString("greater than or equal to ");
	}

	public String SQLFormat(){
		return " >= ";
	}
}
