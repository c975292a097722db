package com.syrorio.fw.security.api;

import com.syrorio.fw.api.EbiFrameworkElement;

/**
 * Registry of element types that can carry ACLs, grouped by owning subsystem, each with an
 * administrator id and type.
 */
public interface EbiElementTypeMeta
	extends EbiFrameworkElement
{
	/**
	 * Returned by getElementTypeID when the name is not registered.
	 */
	public static final int       ELEMTYPE_ID_UNKNOWN = -1;
	public static final String    EL_FW_ELEMENTTYPEMETA = "com.syrorio.fw.security.api.EbiElementTypeMeta";
	
	// key to access the meta data from the security manager
  public static final String    ACL_ELEMENT_TYPE_META = "_EB_ACL_ELEMENT_META_KEY_";

	

	/**
	 * method to check if an ACL element type is a valid ACL element
	 *
	 * @param name of the ACL element type
	 * 
	 * @return boolean value indicating whether ACL is valid
	 */
	public boolean validateElementType(String name);

	/**
	 * method to check if an ACL element type is a valid ACL element for a specified subsystem
	 *
	 * @param element type name, string subsystem name
	 * 
	 * @return boolean value indicating whether ACL is valid
	 */
	public boolean validateElementType(String name, String subsystem);
	
	/**
	 * Given an element type get the subsystem that owns it
	 * 
	 * @param name
	 * 
	 * @return String subsystem name
	 */
	public String getSubsystem(String name);

	/**
	 * Validate a subsystem
	 * 
	 * @param subsystemType subsystem name
	 * 
	 * @return boolean value indicating whether the subsystem is valid
	 */
	public boolean validateSubsystem(String subsystemType);

    /**
     * method to check if a user can administer the element type
     *
     * @param elementType element type
     * @param adminID administrator id
     */
    public boolean validateAdminID(String elementType, String adminID);

	/**
	 * adds an element type to the meta data
	 * 
	 * @param name String of the element type 
	 * 
	 * @return boolean value whether succesfully added or not, false if already exists
	 */
	public boolean addElementType(String name);

	/**
	 * adds an element type to the meta data, needs a name for the subsystem;
	 * may be null.
	 * 
	 * @param name String of the element type 
	 * 
	 * @return boolean value whether succesfully added or not, false if already exists
	 */
	public boolean addElementType(String name, String subsystem);

	/**
	 * adds an element type with a user defined id
	 * 
	 * @param name String of the element type
	 * @param right integer id for the element type; not already in use
	 * 
	 * @return boolean value whether succesfully added or not, false if already exists
	 */
	public boolean addElementType(String name, int right);

	/**
	 * adds an element type with a user defined id; needs a name for the subsystem
	 * 
	 * @param name String of the element type
	 * @param right integer id for the element type; not already in use
	 * @param subsystem name of the subsystem with which the element is associated
	 * 
	 * @return boolean value whether succesfully added or not, false if already exists
	 */
	public boolean addElementType(String name, int right, String subsystem);

	/**
	 * removes an element type from the meta data
	 * 
	 * @param name String name of the element type 
	 * 
	 * @return boolean value whether succesfully removed or not, false means does not exist
	 */
	public boolean removeElementType(String name);

	/**
	 * removes an element type from the meta data for a specified subsystem
	 * 
	 * @param name String name of the element type 
	 * 
	 * @return boolean value whether succesfully removed or not, false means does not exist
	 */
	public boolean removeElementType(String name, String subsystem);

	/**
     * method to set the administrative ID for a subsystem
     *
     * @param name subsystem name 
     * @param adminID administrator id
     */
    public void setAdminID(String name, String adminID);

	/**
     * method to set the administrative type for a subsystem
     *
     * @param name subsystem name 
     * @param adminType administrator type
     */
   public void setAdminType(String name, String adminType);

   /**
    * Return registered subsystems
    * 
    * @return string array subsystem names
    */
   public String[] getSubsystems();
   
	/**
	 * returns the ACL element names that this meta data supports
	 * 
	 * @return string array of element types
	 */
	public String[] getElementTypes();

	/**
	 * returns the ACL element names that this meta data supports
	 * for a specified subsystem
	 * 
	 * @return string array of element types
	 */
	public String[] getElementTypes(String subsystem);
	
	/**
	 * Return the administrator ID for the specified subsystem
	 * 
	 * @param subsystem name
	 * 
	 * @return String administrator userid
	 */
	public String getAdminID(String subsystem);

	/**
	 * Return the administrator type for the specified subsystem
	 * 
	 * @param subsystem name
	 * 
	 * @return String administrator type
	 */
	public String getAdminType(String subsystem);

	
	 /**
     * getElementTypeMetaXML - returns the XML version of the element type meta data
     * 
     * @return XML representation of all meta data
     */
    public String getElementTypeMetaXML();

	/**
     * removes a subsystem from the meta data
     * 
     * @param subsystem, String name of subsystem to remove including all element types
     */
    public void removeSubsystem(String subsystem);
  
	
	/**
     * method returns a element Type's ID
     * 
     * @param elemType name of the element type
     */
	public int getElementTypeID(String elemType);
}
