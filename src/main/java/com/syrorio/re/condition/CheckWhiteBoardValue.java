/*
 * Rule condition that reads the context value stored under a templated key and compares it with a
 * configured value string through the chosen Compare. doCompare picks the numeric overload from
 * the value's runtime type and parses the configured string to that type, and any other type uses
 * the Object overload. No error escapes: failures are logged or swallowed, and the answer is then
 * false.
 */
package com.syrorio.re.condition;

import com.syrorio.re.api.EbiCondition;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.core.EboEnv;
import com.syrorio.re.core.EboStringTemplate;
import com.syrorio.re.core.EboStringTemplateSingle;
import com.syrorio.re.exception.EboConditionException;
import com.syrorio.re.util.EboResourceBundle;

import java.math.BigDecimal;
import java.text.MessageFormat;

public class CheckWhiteBoardValue extends Condition implements EbiCondition {
	EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, getClass().getClassLoader());

	public EboStringTemplateSingle template = new EboStringTemplateSingle();

	public String value;
	public Compare comparable;

	public void setKeyTemplate(EboStringTemplateSingle value) { template = value; }
	public EboStringTemplateSingle getKeyTemplate() { return (template); }

	public void setCondition(Compare value) { comparable = value; }
	public Compare getCondition() { return (comparable); }

	public void setValue(String value) { this.value = value; }
	public String getValue() { return (value); }

	public boolean doCondition(EbiContext ctx) throws EboConditionException {
		try
		{
			Object wbval = ((com.syrorio.fw.api.EbiContext)ctx).getValue( ((EboStringTemplate)template).getValue(ctx));
			return (doCompare(wbval));
		}
		catch (Exception e)
		{
			// Cast failures and key-resolution failures end as false rather than as an exception,
			// so a broken condition simply does not match.
			return (false);
		}
	}

	public boolean doCompare(Object value)
	{
		boolean rvalue = false;
		if (value!=null)
		{
			if (value instanceof Integer)
			{
				try
				{
					// Example with CompareEQ: an Integer 5 against "5" is true, but against "5.0"
					// Integer.valueOf throws, the exception is logged and the result stays false.
					rvalue = getCondition().compare( ((Integer)value).intValue(),Integer.valueOf(getValue()).intValue());
				}
				catch (Exception e)
				{
					EboEnv.log().println(MessageFormat.format(bundle.getString("CheckWhiteboardValue Integer exception: {0}"),new String[] {""+e}));
				}
			}
			else if (value instanceof Double)
			{
				try
				{
					rvalue = getCondition().compare( ((Double)value).doubleValue(),Double.valueOf(getValue()).doubleValue());
				}
				catch (Exception e)
				{
					EboEnv.log().println(MessageFormat.format(bundle.getString("CheckWhiteboardValue Double exception: {0}"),new String[] {""+e}));
				}
			}
			else if (value instanceof Float)
			{
				try
				{
					rvalue = getCondition().compare( ((Float)value).floatValue(),Float.valueOf(getValue()).floatValue());
				}
				catch (Exception e)
				{
					EboEnv.log().println(MessageFormat.format(bundle.getString("CheckWhiteboardValue Float exception: {0}"),new String[] {""+e}));
				}
			}
			else if (value instanceof BigDecimal)
			{
				try
				{
					// A BigDecimal is narrowed to double and compared with the configured value
					// parsed as a double, so precision beyond a double is lost.
					rvalue = getCondition().compare( ((BigDecimal)value).doubleValue(), Double.valueOf(getValue()).doubleValue());
				}
				catch (Exception e)
				{
					EboEnv.log().println(MessageFormat.format(bundle.getString("CheckWhiteboardValue BigDecimal exception: {0}"),new String[] {""+e}));
				}
			}
			else
			{
				try
				{
					// Any other type, strings included, goes to the Object overload with the
					// context value as the left operand; CompareEQ casts both operands to String,
					// so for that operator a non-string value ends in the catch and yields false.
					rvalue = getCondition().compare(value,getValue());
				}
				catch (Exception e)
				{
					EboEnv.log().println(MessageFormat.format(bundle.getString("CheckWhiteboardValue String exception: {0}"),new String[] {""+e}));
				}
			}
		}
		return (rvalue);
	}

	public String toString() {
		return bundle.getString("the request or whiteboard value for the whiteboard key <p align=center><B>") + getKeyTemplate() + bundle.getString(" is ") + getCondition() + " " + getValue();
	}

}
