package com.syrorio.re.condition;

import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.re.api.EbiCondition;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboEnv;
import com.syrorio.re.exception.EboConditionException;

import javax.servlet.http.HttpServletResponse;

/**
 * This is an Abstract class, subclasses return True to the 
 * condition if the query was successful and its data was captured.
 * Otherwise, return False to run the else actions.
 */
public abstract class SQLCheckForRow extends SQL implements EbiCondition {

    /**
	 * Create new instance
	 */
	public SQLCheckForRow() {}
        
    /**
	 * Runs the query and captures its data. On any error the response
	 * status is set to 412 and false is returned.
	 */
	public boolean doCondition(EbiContext context) 
                                                 throws EboConditionException
        {
		// The data is captured only when the inherited query check returns true; a false result
		// skips capture.
		try  {
			boolean rc = super.doCondition(context);
			if (rc) {
				rc = captureData(context);
			}
			return rc;
		}
		catch (Exception e)
		{
			// Any exception, including one from captureData, ends up here rather than propagating.
			EboEnv.log().println(e);
			
			// Stop the response with a 412 precondition failed status.
			((EbiRequestContext)context).setResponseStatus(HttpServletResponse.SC_PRECONDITION_FAILED);
			
			// The context is cast to a request context above, so a context of another type fails
			// with a ClassCastException here.
			return false;
		}
	}

}
