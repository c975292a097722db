package com.novell.afw.wsrp.core;

import java.io.Serializable;

/**
 * 		A list of  one or more resources.
 * 		
 */
public class ResourceList
	implements Serializable {
	private Resource[] _resources;
	private Extension[] _extensions;


	/**
	 * Gets the _resources value for this ResourceList.
	 * 
	 * @return _resources
	 */
	
	public Resource[] getResources() {
		return _resources;
	} // getResources()


	/**
	 * Sets the _resources value for this ResourceList.
	 * 
	 * @param _resources
	 */
	
	public void setResources(Resource[] _resources) {
	
		if (_resources == null) throw new IllegalArgumentException("length of the argument should be 1");
	
		if (_resources != null && _resources.length < 1)
			throw new IllegalArgumentException("length of the argument should be 1");
	
		this._resources = _resources;
	} // setResources()


	/**
	 * Gets the _extensions value for this ResourceList.
	 * 
	 * @return _extensions
	 */
	
	public Extension[] getExtensions() {
		return _extensions;
	} // getExtensions()


	/**
	 * Sets the _extensions value for this ResourceList.
	 * 
	 * @param _extensions
	 */
	
	public void setExtensions(Extension[] _extensions) {
	
		this._extensions = _extensions;
	} // setExtensions()


	public String toString() {
	  StringBuffer sb = new StringBuffer();
	
	  sb.append("com.novell.afw.wsrp.core.ResourceList={");
	  sb.append(new StringBuffer().append("_resources=").append(_resources).toString());
	  sb.append(",");
	  sb.append(new StringBuffer().append("_extensions=").append(_extensions).toString());
	  sb.append("}");
	  return sb.toString();
	} // toString()


	/**
	 * Subclass instances pass the type check; arrays compare by reference, not by content.
	 */
	public boolean equals(Object obj) {
	  
	  if (obj == null) return false;
	  
	  else if (!classForName("com.novell.afw.wsrp.core.ResourceList").isAssignableFrom(obj.getClass()))
	  	return false;
	
	  ResourceList other = (ResourceList)obj;
	
	  if (_resources == null) {
	  	
	  	if (other._resources != null) return false; 
	  }
	  
	  else if (!_resources.equals(other._resources)) return false;
	  
	  if (_extensions == null) {
	  	
	  	if (other._extensions != null) return false; 
	  }
	  
	  else if (!_extensions.equals(other._extensions)) return false;
	  
	  return true;
	} // equals()


	/**
	 * Hash comes from toString, so it changes whenever the arrays are replaced.
	 */
	public int hashCode() {
	  return toString().hashCode();
	} // hashCode()


	static Class classForName(String className) {
	  
	  try {
	    return Class.forName(className);
	  } catch (ClassNotFoundException e) {
	      throw new NoClassDefFoundError(e.getMessage());
	  } // try
	
	} // classForName()


	/**
	 * Leaves the resources field null; only the setter and the two-argument constructor enforce
	 * the one-or-more rule.
	 */
	public ResourceList() {
	} // ResourceList()


	/**
	 * Throws IllegalArgumentException for a null or empty resources array before the extensions
	 * are set.
	 */
	public ResourceList(Resource[] _resources, Extension[] _extensions) {
	    setResources(_resources);
	    setExtensions(_extensions);
	
	} // ResourceList()

} // ResourceList
