/*
 * Abstract comparison operator used by the rule conditions, with overloads for objects, ints,
 * doubles and floats plus an SQL operator string. A static registry built on first use holds one
 * instance of each of the nine named concrete operators. Each operator's localized label serves as
 * its key, ID and display string.
 */
package com.syrorio.re.condition;

import com.syrorio.re.core.EbiObject;
import com.syrorio.re.core.EboCache;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.core.EboEnv;
import com.syrorio.re.factory.EboFactory;

public abstract class Compare implements EbiObject {

	private static transient EboCache CONDITIONS;

	public String getIconString() { return EboConstant.ICONSTRING; }

	/**
	 * The registry is built on the first call only. If an instantiation throws, the stack trace is
	 * logged, operators already added stay and the rest are missing, and the cache is not rebuilt
	 * because the field is no longer null.
	 */
	public static EboCache CONDITIONS() {
		if (CONDITIONS==null)
		{
			CONDITIONS = new EboCache();
			try {
				CONDITIONS.put((EbiObject)EboFactory.instantiateCA("com.syrorio.re.condition.CompareEQ"));
				CONDITIONS.put((EbiObject)EboFactory.instantiateCA("com.syrorio.re.condition.CompareNE"));
				CONDITIONS.put((EbiObject)EboFactory.instantiateCA("com.syrorio.re.condition.CompareGE"));
				CONDITIONS.put((EbiObject)EboFactory.instantiateCA("com.syrorio.re.condition.CompareGT"));
				CONDITIONS.put((EbiObject)EboFactory.instantiateCA("com.syrorio.re.condition.CompareLE"));
				CONDITIONS.put((EbiObject)EboFactory.instantiateCA("com.syrorio.re.condition.CompareLT"));
				CONDITIONS.put((EbiObject)EboFactory.instantiateCA("com.syrorio.re.condition.CompareBeginsWith"));
				CONDITIONS.put((EbiObject)EboFactory.instantiateCA("com.syrorio.re.condition.CompareEndsWith"));
				CONDITIONS.put((EbiObject)EboFactory.instantiateCA("com.syrorio.re.condition.CompareContains"));
			}
			catch (Exception e)
			{
				EboEnv.getLog().printStackTrace(e);
			}
		}
		return (CONDITIONS);
	}

	public abstract boolean compare(Object left,Object right);
	public abstract boolean compare(int left,int right);
	public abstract boolean compare(double left,double right);
	public abstract boolean compare(float left,float right);
	public abstract String toString();
	public abstract String SQLFormat();
	public String getString() { return toString(); }
	public Object getKey() { return toString(); }
	public Object getValue() { return this; }
	public String ID() { return (toString()); }
}
