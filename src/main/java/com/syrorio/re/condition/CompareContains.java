/*
 * Substring operator: the Object overload is true when the right string contains the left, and the
 * numeric overloads swap the operands after converting them to text.
 */
package com.syrorio.re.condition;

import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

public class CompareContains extends Compare
{
	EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, getClass().getClassLoader());
	public boolean compare(Object left,Object right)
	{
		if (left==null || right==null) return (false);
		else return (((String)right).indexOf(((String)left))!=-1);
	}
	/**
	 * Example: compare(512, 12) calls compare("12", "512"), and "512".indexOf("12") is 1, so the
	 * result is true.
	 */
	public boolean compare(int left,int right) { return (compare(Integer.toString(right),Integer.toString(left))); }
	public boolean compare(double left,double right) { return (compare(Double.toString(right),Double.toString(left))); }
	public boolean compare(float left,float right) { return (compare(Float.toString(right),Float.toString(left))); }

	public String toString() { return (bundle.getString("contains ")); }
	public String SQLFormat() { return (" <> "); }
}
