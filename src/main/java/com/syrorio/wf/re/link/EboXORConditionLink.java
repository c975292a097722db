package com.syrorio.wf.re.link;

import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.re.core.EboConditionMacro;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.core.EboEnv;
import com.syrorio.re.factory.EboFactory;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.base.EbiProcess;
import com.syrorio.wf.exception.EboLinkException;
import com.syrorio.wf.link.EboLink;
import com.syrorio.wf.re.exception.EboConditionLinkException;

import org.w3c.dom.Element;

public class EboXORConditionLink extends EboLink {

	private final static boolean TRACE = false;
	private static String ME = "EboXORConditionLink";
	
	/** 
	The tag for XOR conditional link destinations
	*/
	public final static String ELEMENT_TAG="condition";

	/** 
	ATT_MACRO is the label of the attribute that contains the identifier for the link macro
	under which this condition occurs
	*/
	public final static String ATT_MACRO = "macroid";
	public final static String ATT_DEFAULT = "default";
	
	/** 
	WORKITEM_KEY is the name for a macro variable telling which workitem is evaluated.
	**/
	public final static String WORKITEM_KEY = "workitemKey";

	
	/** 
	Evaluates the condition macro of this link. Returns false when no macro id is set.
	@param ctx context holds data that may be accessed by evaluation.
	*/
	public boolean canForward(EbiContext ctx) throws EboLinkException {

		boolean rc = false;	
		

		// Set the rule properties
		setEnvironment();		

		// get the id of the macro stored in the link definition
		String id = getDefinition().getAttribute(ATT_MACRO);

		// A missing or blank macro id leaves rc false, so the link does not forward.
		if(id != null && !id.trim().equals("")) {

			// create and initialize the appropriate EboConditionMacro instance
			EboConditionMacro em = EboConditionMacro.isValid(id);

			if(em == null) {
				// An id that names no valid macro is an error, not a false result.
				throw (new EboConditionLinkException("MACRO_NOT_FOUND", new String[]{getId()}));
			}			

			// execute the condition
			try {
				
				rc = em.doCondition(asRuleContext(ctx));
			}
			catch(Exception e) {
				
				// Any failure in the macro is wrapped with its message as the GETDESTINATION_ERROR
				// parameter.
				throw(new EboConditionLinkException("GETDESTINATION_ERROR", new String[]{e.getMessage()}));
			}

		}

		
		return(rc);
	}


	private void setEnvironment() {
		
		// Copies the domain, user, password and JDBC driver from the workflow environment into the
		// rule engine environment, which is static and shared.
		EboEnv.setMode(EboConstant.MODE_SERVER);

		EboEnv.setDomain(com.syrorio.wf.core.EboEnv.getDomain());
		EboEnv.setUserID(com.syrorio.wf.core.EboEnv.getUserID());
		EboEnv.setPassword(com.syrorio.wf.core.EboEnv.getPassword());
		EboEnv.setJDBCDriver(com.syrorio.wf.core.EboEnv.getDriver());

	}


	public com.syrorio.re.api.EbiContext asRuleContext(EbiContext ctx) throws EboConditionLinkException {

		com.syrorio.re.api.EbiContext context = null;
		try {

			context = EboFactory.createEbiContext(ctx);

			// The parent's run number is exposed to the macro under WORKITEM_KEY so conditions can
			// tell which workitem is evaluated.
			context.setValue(WORKITEM_KEY, parent.getRunNumber());
		
		} catch(EboFactoryException fe) {

			// Factory failures are rethrown with this class name and method as message parameters.
			throw (new EboConditionLinkException(fe, ME, new String[]{"asRuleContext()"}));
		}

		return(context);
	}

	/**
    	Constructor for this linkElement.  
    	@param linkElement is the DOM Element document for this link
    	@param parent    is the process or activity that contains this link
    **/
	public EboXORConditionLink(Element linkElement, EbiProcess parent) {

		super(linkElement, parent);

	}

	
}
