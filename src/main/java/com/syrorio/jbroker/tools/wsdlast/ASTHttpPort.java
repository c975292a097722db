package com.syrorio.jbroker.tools.wsdlast;

/**
 * http port definition
 */
public class ASTHttpPort extends ASTPort{

	private String _location = null;
	
	/**
	 * This copies the namespace, name and binding from p; the location starts as null.
	 */
	public ASTHttpPort(ASTPort p){
		super( p.getNsURI(), p.getName(), p.getBinding() );
	} //ASTHttpPort
	
	public ASTHttpPort(ASTPort p, String location){
		this(p);
		_location = location;
	} //ASTHttpPort 
	
	
	/**
	 * set the location for this port
	 * @param l location of port
	 */
	public void setLocation(String l){
		_location = l;
	} //setLocation
	
	
	/**
	 * get the location of this port
	 */
	public String getLocation(){
		return _location;
	} //getLocation

    
    /**
     * write the object as a string
     */
    public String toString(){
        return "{HTTP:" + super.toString() + ",L:" + _location + "}";
    }
    
} //ASTHttpPort
