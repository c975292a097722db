/*
 * Rule condition that succeeds when the context has nothing usable under a templated key: either
 * no value at all, or a string equal to EboConstant.NULL or EboConstant.EMPTYSTRING.
 */
package com.syrorio.re.condition;

import com.syrorio.re.api.EbiCondition;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.core.EboStringTemplate;
import com.syrorio.re.core.EboStringTemplateSingle;
import com.syrorio.re.exception.EboConditionException;
import com.syrorio.re.util.EboResourceBundle;

public class CheckWhiteBoardValueIsEmpty extends Condition implements EbiCondition {
	EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, getClass().getClassLoader());

	public EboStringTemplateSingle template = new EboStringTemplateSingle();


	public void setKeyTemplate(EboStringTemplateSingle value) { template = value; }
	public EboStringTemplateSingle getKeyTemplate() { return (template); }

	public boolean doCondition(EbiContext ctx) throws EboConditionException {
		boolean rvalue = false;
		Object value = ((com.syrorio.fw.api.EbiContext)ctx).getValue( (((EboStringTemplate)getKeyTemplate()).getValue(ctx)));

		if (value==null)
		{
			rvalue = true;
		}
		else
		{
			// Non-string values, numbers included, are never treated as empty, whatever they hold.
			if (value instanceof String)
			{
				// Matching is an exact String.equals against the two constants, with no trimming
				// or case folding.
				rvalue = (((String)value).equals(EboConstant.NULL) || ((String)value).equals(EboConstant.EMPTYSTRING));
			}
		}
		return (rvalue);
	}

	public String toString() {
		return bundle.getString("the request or whiteboard value for the whiteboard key <p align=center><b>") + getKeyTemplate() + bundle.getString("</b> is empty.");
	}

}
