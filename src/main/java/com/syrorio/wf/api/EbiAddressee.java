package com.syrorio.wf.api;

/**
 * An addressee is either a single user or a role, named by the USER and ROLE constants.
 */
public interface EbiAddressee {

	public static final String USER = "user";
	public static final String ROLE = "role";

	/**
	 * Returns the addressee type; "user" or "role"
	 *
	 * @return The addressee type
	 */
	public String getType();

	/**
	 * Returns the addressee
	 *
	 * @return The addressee
	 */
	public String getAddressee();

	/**
	 * Sets the type of the addressee to "user" or "role"
	 *
	 * @param type The new addressee type
	 */
	public void setType(String type);

	/**
	 * Sets the addressee.
	 *
	 * @param addr The new addressee
	 */
	public void setAddressee(String addr);

}
