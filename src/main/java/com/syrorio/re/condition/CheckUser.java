/*
 * Rule condition that tests the ID of the user behind the request context against a configured
 * user name, using whichever Compare the condition property holds, and renders a localized
 * description in toString.
 */
package com.syrorio.re.condition;

import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.re.api.EbiCondition;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.exception.EboConditionException;
import com.syrorio.re.util.EboResourceBundle;

public class CheckUser extends Condition implements EbiCondition {
	EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, getClass().getClassLoader());

	public String user;
	public Compare comparable;

	public void setUser(String value) { user = value; }
	public String getUser() { return (user); }

	public void setCondition(Compare value) { comparable = value; }
	public Compare getCondition() { return (comparable); }

	public boolean doCondition(EbiContext ctx) throws EboConditionException {
		try
		{
			String currentuser = EboDirectoryHelper.getUserID(ctx);
			Compare comparator = getCondition();
			// The current user is the left operand and the configured name is the right, so with
			// CompareBeginsWith the configured name must start with the current ID.
			boolean test = comparator.compare(currentuser, getUser());
			return (test);
		}
		catch(EboUnrecoverableSystemException eUSE) {
			// Directory failures are rethrown as the condition exception declared by doCondition.
			throw new EboConditionException(eUSE);
		}
	}

	public String toString() {
		if (getUser()!=null) return bundle.getString("the user is <b>") + getCondition() + getUser();
		return bundle.getString("the user is <b>")+"";
	}

}
