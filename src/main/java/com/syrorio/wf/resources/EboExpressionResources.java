/*
 * Holds expression evaluator error messages as a ListResourceBundle. The format messages take the
 * value as {%1}, while EX_UNABLE_TO_EVALUATE takes no argument.
 */
package com.syrorio.wf.resources;

import java.util.ListResourceBundle;

public class EboExpressionResources extends ListResourceBundle
{
	/**
	 * Must equal this class's full name for ResourceBundle.getBundle to locate the class.
	 */
	public static String BUNDLE_ID = "com.syrorio.wf.resources.EboExpressionResources";
	public static final String EX_UNABLE_TO_FORMAT_INTEGER = "E_WI001";
	public static final String EX_UNABLE_TO_FORMAT_FLOAT   = "E_WI002";
	public static final String EX_UNABLE_TO_FORMAT_DOUBLE  = "E_WI003";
	public static final String EX_UNABLE_TO_FORMAT_LONG    = "E_WI004";
	public static final String EX_UNABLE_TO_FORMAT_BOOLEAN = "E_WI005";
	public static final String EX_UNABLE_TO_FORMAT_TIMESTAMP = "E_WI006";
	public static final String EX_UNABLE_TO_EVALUATE        = "E_WI007";

	/**
	 * Rows are looked up by key, so their order need not follow the constants; here the float row
	 * comes after double and long. Java accepts the trailing comma after the last row.
	 */
	static private final Object[][] m_contents =
	{
		{ EX_UNABLE_TO_FORMAT_INTEGER, "Expression evaluator unable to format integer {%1}." },
		{ EX_UNABLE_TO_FORMAT_DOUBLE, "Expression evaluator unable to format double {%1}." },
		{ EX_UNABLE_TO_FORMAT_LONG, "Expression evaluator unable to format long {%1}." },
		{ EX_UNABLE_TO_FORMAT_FLOAT, "Expression evaluator unable to format float {%1}." },
		{ EX_UNABLE_TO_FORMAT_BOOLEAN, "Expression evaluator unable to format boolean {%1}." },
		{ EX_UNABLE_TO_FORMAT_TIMESTAMP, "Expression evaluator unable to format timestamp {%1}." },
		{ EX_UNABLE_TO_EVALUATE, "Expression evaluator unable to evaluate." },
		
	};

	/*
	 * @see ListResourceBundle#getContents()
	 */
	public Object[][] getContents()
	{
		// Returns the static table itself, so every instance shares the same rows.
		return m_contents;
	}
}
