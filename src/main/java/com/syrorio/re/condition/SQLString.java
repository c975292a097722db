/*
 * A row-check condition whose query is held in a string template, which is exposed as the
 * SQLString bean property.
 */
package com.syrorio.re.condition;

import com.syrorio.re.api.EbiCondition;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboStringTemplateMulti;
import com.syrorio.re.exception.EboConditionException;

public class SQLString extends SQLCheckForRow implements EbiCondition {
	
	/**
	 * sql String
	 */
	public EboStringTemplateMulti template;

	public SQLString() {		
		template = new EboStringTemplateMulti();
	}
	public boolean doCondition(EbiContext context) throws EboConditionException {
		boolean rc = super.doCondition(context);
		// SQLCheckForRow returns false instead of throwing on any Exception, so the connection is
		// closed after failed queries as well as successful ones.
		closeConnection();
		return rc;
	}
	
	public EboStringTemplateMulti getSQLString() {
		return template;
	}
	
	
	public void setSQLString(EboStringTemplateMulti t) {
		template = t;
	}

}
