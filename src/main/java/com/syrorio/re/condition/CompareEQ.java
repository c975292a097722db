/*
 * Equality operator: the numeric overloads use ==, and the Object overload compares the operands
 * as strings.
 */
package com.syrorio.re.condition;

import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

public class CompareEQ extends Compare
{
	EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, getClass().getClassLoader());
	public boolean compare(Object left,Object right)
	{
		// Two nulls count as equal and a single null as unequal; non-null operands are cast to
		// String, so other types throw ClassCastException.
		if (left==null && right==null) return (true);
		else
			if (left==null || right==null) return (false);
			else return (((String)left).compareTo(((String)right))==0);
	}
	public boolean compare(int left,int right) { return (left==right); }
	/**
	 * Primitive == means NaN never equals itself, while 0.0 equals -0.0.
	 */
	public boolean compare(double left,double right) { return (left==right); }
	public boolean compare(float left,float right) { return (left==right); }

	public String toString() { return (bundle.getString("equal to ")); }
	public String SQLFormat() { return (" = "); }
}
