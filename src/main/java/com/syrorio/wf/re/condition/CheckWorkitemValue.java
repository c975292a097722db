package com.syrorio.wf.re.condition;

import com.syrorio.fw.exception.EboException;
import com.syrorio.re.api.EbiCondition;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.condition.CheckWhiteBoardValue;
import com.syrorio.re.core.EboStringTemplate;
import com.syrorio.re.core.EboStringTemplateSingle;
import com.syrorio.re.exception.EboConditionException;
import com.syrorio.wf.api.EbiDocumentManager;
import com.syrorio.wf.api.EbiProperty;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.resources.EboResourceUtil;

/**
 * A condition to check the value of a Workitem Property.
 *
 */

public class CheckWorkitemValue	extends CheckWhiteBoardValue implements EbiCondition {
	public static final String		WORKITEM_KEY = "workitemKey";

	public	EboStringTemplateSingle	docProperty = new EboStringTemplateSingle();
	public void setDocProperty(EboStringTemplateSingle prop) {this.docProperty = prop;}
	public EboStringTemplateSingle getDocProperty() {return docProperty;}
	

	/**
	 * check the value of the designated Workitem Property, using the condition
	 * and value defined in this CheckWorkitemValue object.
	 *
   * @param ctx the rule context
   * @return the result of the comparison
   * @throws EboConditionException
	 */
	public boolean doCondition(EbiContext ctx) throws EboConditionException {
		boolean	status = false;

    try {
			// The inherited key template holds the document name here.
			EboStringTemplate	eto = (EboStringTemplate)getKeyTemplate();
			String				docName = eto.getValue(ctx);

			eto = (EboStringTemplate)getDocProperty();
			String				propertyName = eto.getValue(ctx);
			com.syrorio.wf.api.EbiContext	pc = EboFactory.createEbiContext(ctx);
			EbiDocumentManager	workitem = pc.getWorkitem();
	  	String				propertyValue = null;

			// A missing workitem, document property or property object leaves the value null, and
			// the comparison still runs with null.
			if(workitem != null)
				if(workitem.hasDocumentProperty(docName, propertyName)) {
					EbiProperty			prop = workitem.getDocumentProperty(docName, propertyName);
					if (prop != null)
						propertyValue = prop.getPropertyValue();
				}

	    	// The inherited condition and value decide the result.
	    	status = super.doCompare(propertyValue);
		} 
		catch (EboException e) {throw new EboConditionException(e);}

		return status;
	}

	/**
	 * Return a String object consisting of the definition of this object.
	 * 
	 * @return  A String object consisting of the definition of this object.
	 */
	public String toString() {
		EboStringTemplate	eto = (EboStringTemplate)getKeyTemplate();
		String				docName = eto.toString();
		
		eto = (EboStringTemplate)getDocProperty();
		String				propertyName = eto.toString();
	
		// Condition and value come from the inherited CheckWhiteBoardValue state.
		return EboResourceUtil.getString("CWV_001", docName, propertyName,
					super.getCondition().toString(), super.getValue());
	}
}
