/*
 * Rule condition that resolves a key template against the context and succeeds when the context
 * holds any non-null value under the resulting key.
 */
package com.syrorio.re.condition;

import com.syrorio.re.api.EbiCondition;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.core.EboStringTemplate;
import com.syrorio.re.core.EboStringTemplateSingle;
import com.syrorio.re.exception.EboConditionException;
import com.syrorio.re.util.EboResourceBundle;

public class CheckWhiteBoard extends Condition implements EbiCondition {
	EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, getClass().getClassLoader());

	public EboStringTemplateSingle template = new EboStringTemplateSingle();

	public void setKey(EboStringTemplateSingle value) { template = value; }
	public EboStringTemplateSingle getKey() { return (template); }

	public boolean doCondition(EbiContext ctx) throws EboConditionException {
		boolean rvalue = false;
		// The template is evaluated first to produce the key, which is then looked up through the
		// framework context interface that the passed context is cast to.
		Object value = ((com.syrorio.fw.api.EbiContext)ctx).getValue( (((EboStringTemplate)getKey()).getValue(ctx)));
		// Only null fails, so an empty string still counts as present, unlike in
		// CheckWhiteBoardValueIsEmpty.
		if (value!=null)  rvalue = true;
		return (rvalue);
	}

	public String toString() {
		return bundle.getString("the request or the whiteboard contains a value <p align = center>for the whiteboard key <B>") + getKey();
	}

}
