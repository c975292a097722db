/*
 * Base for conditions: doCondition passes by default unless overridden, and instantiate builds a
 * named condition through the factory and wraps it in a condition node.
 */
package com.syrorio.re.condition;

import com.syrorio.re.api.EbiCondition;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConditionNode;
import com.syrorio.re.exception.EboConditionException;
import com.syrorio.re.factory.EboFactory;

import java.io.Serializable;

/**
 * Root class for all condition classes.
 * 
 * 
 */

public abstract class Condition implements EbiCondition, Serializable
{
	public boolean doCondition(EbiContext context) throws EboConditionException {
		return true;
	}

	public static EbiCondition instantiate(String className) {
		EboConditionNode node = null;
		EbiCondition cond = null;
		try
		{
			cond = EboFactory.getCondition(className);
			node = new EboConditionNode(cond);
		}
		catch (Exception e)
		{
			// Any factory or node failure is printed, and null is returned.
			System.out.println(e);
		}
		return node;
	}
}
