/*
 * Prefix operator: the Object overload asks whether the right string starts with the left one, and
 * the numeric overloads swap the operands after converting them to text.
 */
package com.syrorio.re.condition;

import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

public class CompareBeginsWith extends Compare
{
	EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, getClass().getClassLoader());
	public boolean compare(Object left,Object right)
	{
		// Null on either side gives false, and non-string operands fail with ClassCastException.
		if (left==null || right==null) return (false);
		else return (((String)right).startsWith(((String)left)));
	}
	/**
	 * Example: compare(123, 12) calls compare("12", "123"), and "123".startsWith("12") is true, so
	 * here the left number begins with the right.
	 */
	public boolean compare(int left,int right) { return (compare(Integer.toString(right),Integer.toString(left))); }
	public boolean compare(double left,double right) { return (compare(Double.toString(right),Double.toString(left))); }
	public boolean compare(float left,float right) { return (compare(Float.toString(right),Float.toString(left))); }

	public String toString() { return (bundle.getString("begins with ")); }
	public String SQLFormat() { return (" LIKE "); }
}
