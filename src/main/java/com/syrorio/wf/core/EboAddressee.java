package com.syrorio.wf.core;

import com.syrorio.wf.api.EbiAddressee;

/**
 * Implementation of the EbiAddressee interface.
 * @see com.syrorio.wf.api.EbiAddressee
 */
public class EboAddressee implements EbiAddressee {

	// private instance variables
	private String type;
	/**
	 * Both fields are mutable and never validated, so either may be null.
	 */
	private String addressee;

	public EboAddressee(String type, String addressee) {
		this.type = type;
		this.addressee = addressee;
	}
	
	/**
	 * @return Returns the addressee.
	 */
	public String getAddressee() {
		return addressee;
	}
	/**
	 * @param addressee The addressee to set.
	 */
	public void setAddressee(String addressee) {
		this.addressee = addressee;
	}
	/**
	 * @return Returns the type.
	 */
	public String getType() {
		return type;
	}
	/**
	 * @param type The type to set.
	 */
	public void setType(String type) {
		this.type = type;
	}

}
