package com.syrorio.wf.re.action;

import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboException;
import com.syrorio.re.action.Action;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboStringTemplate;
import com.syrorio.re.core.EboStringTemplateSingle;
import com.syrorio.re.exception.EboActionException;
import com.syrorio.wf.api.EbiDocumentManager;
import com.syrorio.wf.core.EboProperty;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.resources.EboResourceUtil;

import java.security.Principal;

/**
 * An action to set the value of a Workitem Property.
 */

public class SetWorkitemValue extends Action {
	public static final String		WORKITEM_KEY = "workitemKey";
	
	public	EboStringTemplateSingle	docName = new EboStringTemplateSingle();
	public void setDocName(EboStringTemplateSingle name) {this.docName = name;}
	public EboStringTemplateSingle getDocName() {return docName;}

	public	EboStringTemplateSingle	docProp = new EboStringTemplateSingle();
	public void setDocProp(EboStringTemplateSingle prop) {this.docProp = prop;}
	public EboStringTemplateSingle getDocProp() {return docProp;}

	public	EboStringTemplateSingle	propValue = new EboStringTemplateSingle();
	public void setPropValue(EboStringTemplateSingle value) {this.propValue = value;}
	public EboStringTemplateSingle getPropValue() {return propValue;}

	/**
	 * Set the value of the Workitem Property. Update the value in the Workitem.
	 *
     * @param ctx the rule context
     * @throws EboActionException
	 */
    public void doAction(EbiContext ctx) throws EboActionException {
		// All three templates are evaluated against the rule context before the workitem is
		// fetched, so template errors occur even when no workitem exists.
		EboStringTemplate		tmp = (EboStringTemplate)getDocName();
		String							docName = tmp.getValue(ctx);
		
		tmp = (EboStringTemplate)getDocProp();
		String			docProp = tmp.getValue(ctx);

		tmp = (EboStringTemplate)getPropValue();
		String			propValue = tmp.getValue(ctx);
		
		// Only EboException is wrapped; unchecked exceptions propagate unchanged.
		try {
			com.syrorio.wf.api.EbiContext	pc = EboFactory.createEbiContext(ctx);
			EbiDocumentManager		workitem = pc.getWorkitem();
			// With no workitem, or when the named document is absent, the action silently does
			// nothing.
			if(null != workitem)
				if(workitem.hasDocument(docName)) {
					// The result is never read.
					Principal				realmUser = EboDirectoryHelper.getEbiRealmUser(ctx);

					// update the property
					workitem.setDocumentProperty(new EboProperty(docName, docProp, propValue, "string",false,false));
				}

    } catch (EboException e) { throw new EboActionException(e); }
  } 

	/**
	 * Return a String object consisting of the definition of this object.
	 * 
	 * @return  A String object consisting of the definition of this object.
	 */
	public String toString() {
		EboStringTemplate		tmp = (EboStringTemplate)getDocName();
		String							docName = tmp.toString();
		
		tmp = (EboStringTemplate)getDocProp();
		String							docProp = tmp.toString();
		
		tmp = (EboStringTemplate)getPropValue();
		String							propValue = tmp.toString();
		
		// The message receives the raw template text of document, property and value, in that
		// order.
		return EboResourceUtil.getString("SWV_001", docName, docProp, propValue);
	}
}
