package com.syrorio.wf.re.exception;

import com.syrorio.wf.exception.EboLinkException;
import com.syrorio.wf.re.resources.EboConditionLinkResources;

/**
Defines the EboConditionLinkException class.  Messages are looked up in the
<code>EboConditionLinkResources</code> bundle.
**/
public class EboConditionLinkException extends EboLinkException {

	/**
	Constructor.  Uses parental constructor.
	**/
	public EboConditionLinkException (String id) {
		super(id);
	}

	/**
	Constructor.
	**/
	public EboConditionLinkException (Throwable cause, String id, String[] parms) {
		// The bundle id points message lookup at EboConditionLinkResources; parms fill the
		// numbered placeholders of the message.
		super(cause, EboConditionLinkResources.BUNDLE_ID, id, parms);
	}

	/**
	Constructor.
	**/
	public EboConditionLinkException (String id, String[] parms) {
		// Same as the cause form, with no underlying throwable.
		super(null, EboConditionLinkResources.BUNDLE_ID, id, parms);
	}

	
}
