package com.syrorio.re.core;

import com.syrorio.re.api.EbiCondition;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.exception.EboConditionException;

/**
 * Wraps one condition together with the flags a decision node combines it with: active (from
 * EboNode), OR (joined to the conditions before it with OR instead of AND) and NOT (result
 * negated).
 */
public class EboConditionNode extends EboNode implements EbiCondition {

	public EbiCondition condition;

	private boolean or;
	private boolean not;

	/**
	 * The labels are read from the bundle once, when the class loads. Each carries a trailing
	 * space so it can prefix the condition text.
	 */
	private static String INACTIVE = com.syrorio.re.util.EboResourceBundle.getBundleString(EboResourceBundle.class, EboResourceBundle.INACTIVE) + " ";
	private static String OR_LABEL = com.syrorio.re.util.EboResourceBundle.getBundleString(EboResourceBundle.class, EboResourceBundle.OR) + " ";
	private static String NOT_LABEL = com.syrorio.re.util.EboResourceBundle.getBundleString(EboResourceBundle.class, EboResourceBundle.NOT) + " ";

	private static final String YELLOW = "<body bgcolor=yellow>";

	public boolean refreshFrom(EbiProtectedObject n) {
		try {
			EboConditionNode other = (EboConditionNode)n;
			// The other node's condition object is shared, not copied; setCondition only assigns
			// the reference.
			this.setCondition(other.getCondition());
			this.setActive(other.isActive());
			this.setOR(other.isOR());
			this.setNOT(other.isNOT());
			return true;
		} catch (Exception e) {
			EboEnv.log().println(e);
			return false;
		}
	}

	public boolean equalTo(EbiProtectedObject n) {
		try {
			EboConditionNode other = (EboConditionNode)n;
			// Only the class of the wrapped condition is compared; the active, OR and NOT flags
			// are ignored. A null condition on either side is logged and gives false.
			return this.getCondition().getClass().getName().equals(other.getCondition().getClass().getName());
		} catch (Exception e) {
			EboEnv.log().println(e);
			return false;
		}
	}

	/**
	 * Runs the wrapped condition; with NOT set, its result is negated.
	 */
	public boolean doCondition(EbiContext em) throws EboConditionException {
		// A null condition throws NullPointerException here.
		boolean result = getCondition().doCondition(em);
		return isNOT() ? !result : result;
	}

	public void setCondition(EbiCondition condition) {
		// Unwraps a nested node, so a node never holds another node as its condition.
		if (condition != null && condition instanceof EboConditionNode) {
			this.condition = ((EboConditionNode)condition).getCondition();
		} else {
			this.condition = condition;
		}
	}

	public EbiCondition getCondition() {
		return condition;
	}

	public String getClassName() {
		return getCondition().getClass().getName();
	}

	public boolean isOR() {
		return or;
	}

	public void setOR(boolean or) {
		this.or = or;
	}

	public boolean isNOT() {
		return not;
	}

	public void setNOT(boolean not) {
		this.not = not;
	}

	public String toString() {
		// Exceptions are swallowed, so the text is whatever had been built by then, or UNKNOWN
		// when there is no condition.
		String buf = EboConstant.UNKNOWN;
		try {
			if (getCondition() != null) {
				buf = getCondition().toString();
				if (isNOT())
					buf = NOT_LABEL + buf;
				if (isOR())
					buf = OR_LABEL + buf;
				// The prefixes are applied in the order NOT, OR, then YELLOW and INACTIVE. An
				// inactive OR NOT node therefore reads YELLOW, INACTIVE, OR, NOT, then the
				// condition text.
				if (!this.isActive())
					buf = YELLOW + INACTIVE + buf;
			}
		} catch (Exception e) {}
		return buf;
	}

	public EboConditionNode() { }

	public EboConditionNode(EbiCondition condition) {
		setCondition(condition);
	}

}
