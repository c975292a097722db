package com.syrorio.jbroker.tools.wsdlast;

import com.syrorio.jbroker.util.CodeGenUtil;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Properties;

/**
 * the ASTDocument is an abstract interpretation of the wsdl document
 * root element. It contains all the information necessary to generate
 * the wsdl document
 */
public class ASTDocument {

	private ASTPortType[] _porttypes;
	private ASTService[] _services;
	
	private Properties _typeMap;
    
	private URL _wsdlDocument;
	
	private HashSet _pkgsWithHolders;
    
	private boolean _compileStatus;

	/**
	 * Both arrays start empty rather than null, so the lookup loops can read .length safely.
	 */
	public ASTDocument(){
		_porttypes 	= new ASTPortType[0];
		_services	= new ASTService[0];
		_pkgsWithHolders = new HashSet();
	} //ASTDocument

	public ASTDocument( ASTPortType[] portTypes, ASTService[] services ) {
		_porttypes = (portTypes == null ? new ASTPortType[0] : portTypes);
		_services   = (services == null ? new ASTService[0] : services);
		_pkgsWithHolders = new HashSet();
	} //ASTDocument

	/**
	 * Get the portTypes property
	 * @return The portTypes property
	 */
	public ASTPortType[] getPortTypes() {
		return _porttypes;
	} //getPortTypes

	/**
	 * Set the portTypes property
	 * @param portTypes  The portType array to set
	 */
	public void setPortTypes( ASTPortType[] portTypes ) {
		_porttypes = (portTypes == null ? new ASTPortType[0] : portTypes);
	} //setPortTypes


	/**
	 * get the portType definition for the given qualified name
	 * @param nsURI portType's namespace URI (first elem of message QName)
	 * @param name  name of the porttype
	 */
	public ASTPortType getPortType( String nsURI, String name ){
		int i = 0;
		while( i < _porttypes.length ){
			if( _porttypes[i] != null && _porttypes[i].equals(nsURI, name) ){
				return _porttypes[i];
			}
			i++;
		}
		return null;
	} //getPortType


	/**
	 * get the portType definition for the porttype classname
	 * @param name  name of the porttype
	 */
	public ASTPortType getPortType( String name ){

		int i = 0;

		if (name == null ){
      return null;
    }

    // This matches on getName() only, so it can return a port type from any namespace whose name
    // matches.
    while( i < _porttypes.length ){
	  if ( _porttypes[i] != null && _porttypes[i].getName().equals(name) ){
		  return _porttypes[i];
	  }
	  i++;
	}
	return null;
} //getPortType


	/**
	 * initialize the portTypes array
	 * @param size  Size of this array
	 */
	public void initPortTypes( int size ) {
		// A negative size is clamped to 0; addPortType then fills the slots from the front.
		_porttypes = new ASTPortType[(size < 0 ? 0 : size)];
	} //initPortTypes

	/**
	 * has portTypes
	 * @return true if the doc has a list of portTypes already
	 */
	public boolean hasPortTypes() {
		return (_porttypes != null && _porttypes.length >= 1 && _porttypes[0] != null);
	} //hasPortTypes

	/**
	 * add an portType to the portTypes array
	 * @param portType  the portType to add
	 * @return true if it was able to add the portType (e.g. there was space in
	 *         in the array and the array wasn't null)
	 */
	public boolean addPortType( ASTPortType portType ) {
		if( _porttypes == null ) return false;

		int i = 0;
		// A duplicate already in the array, or a full array, makes this return false without
		// storing anything.
		while(i < _porttypes.length && _porttypes[i] != null){
			// check for duplicate portTypes
			if( _porttypes[i++].equals(portType) ){
				return false;
			}
		}
		if( i >= _porttypes.length ){
			//no room to insert new porttype
			return false;
		}

		_porttypes[i] = portType;
		return true;
	} //addPortType

	/**
	 * Check to see if a portType is defined for this RMI interface
	 * @param nsURI portType's namespace URI (first elem of message QName)
	 * @param name  name of the porttype
	 */
	public boolean hasPortType( String nsURI, String name ){
		int i = 0;
		while( i < _porttypes.length ){
			if( _porttypes[i] != null && _porttypes[i].equals(nsURI, name) ){
				return true;
			}
			i++;
		}
		return false;
	} //hasPortType


	/**
	 * Get the services property
	 * @return services property
	 */
	public ASTService[] getServices() {
		return _services;
	} //getServices

	/**
	 * Set the services property
	 * @param services  The new value of the services property
	 */
	public void setServices( ASTService[] services ) {
		_services = (services == null ? new ASTService[0] : services);
	} //setServices

	public void initServices(int size){
		_services = new ASTService[(size < 0 ? 0 : size)];
	}


	/**
	 * With noNullEIs set, one port type is built for type itself; otherwise one is built for each
	 * remote interface it implements. The namespace always comes from type's own package unless
	 * suppliedNS is given.
	 */
	public void generateASTFromClass(Class type, boolean noNullEIs, String suppliedNS, HashMap pkgMap) {
		if (noNullEIs) {
			initPortTypes(1);
			String ns = (suppliedNS != null ? suppliedNS : CodeGenUtil.packageNS(type.getName(), pkgMap));
			addPortType(new ASTPortType(type, ns));
			return;
		}

		Class[] infcs = CodeGenUtil.getAllRemoteInterfaces(type);
		initPortTypes(infcs.length);
		for (int i = 0; i < infcs.length; i++){
			String ns = (suppliedNS != null ? suppliedNS : CodeGenUtil.packageNS(type.getName(), pkgMap));
			addPortType(new ASTPortType(infcs[i], ns));
		} //for each non-excluded interface
	} //generateASTFromClass()


	/**
	 * Find the first invalid RMI interface or null if all are valid
	 */
	public String[] findInvalidRMI() {
		if (!hasPortTypes())
			return null;
		String[] result = null;
	    for (int i = 0; i < _porttypes.length; i++) {
	        // This stops at the first port type that reports a problem. The null check guards only
	        // the call, and result keeps its previous value for a null slot.
	        if (_porttypes[i] != null)
	          result = _porttypes[i].findInvalidRMI();
	        if (result != null)
	          break;
		}
		return result;
	} //findInvalidRMI

  /**
   * @param location the name of the overriding URL for the service location.
   */
	public void createSoapService( String location ){
	} //createSoapService


	public void makeAdjustments(){
		for(int i = 0; i < _porttypes.length; i++){
			if( _porttypes[i] != null ){
				//fix clashing names, etc
				_porttypes[i].makeAdjustments();
			}
		}
	} //makeAdjustments


	public void addSoapBinding(String location,
                               boolean isDocument,
                               String transport,
                               String soapAction,
                               boolean isLiteral,
                               String encodingStyle,
                               String protocol,
                               String szServiceLocalName,
                               HashMap nsMap,
                               HashMap ret){
		ASTService[] services = null;
		// This requires a filled first slot. Later slots are read without a null check, so the
		// array must be fully populated.
		if( this._porttypes == null ||
		    this._porttypes.length < 1 ||
		    this._porttypes[0] == null ){
			//no services to add
			return;
		}

		//instantiate binding w/no messages
		ASTSoapBinding[] bindings	= new ASTSoapBinding[_porttypes.length];
		ArrayList 		portList	= new ArrayList();
		for(int i = 0; i < bindings.length; i++){
			String nsURI = null;
			String portTypeName = _porttypes[i].getName();
			String portTypeClassName = _porttypes[i].getClassName();
			// Only the simple class name is kept, so "a.b.Foo" becomes "Foo".
			if (portTypeClassName.indexOf(".") != -1) {
				portTypeClassName = portTypeClassName.substring(portTypeClassName.lastIndexOf(".") + 1);
			}
			nsURI = _porttypes[i].getNsURI();
			bindings[i] = new ASTSoapBinding(nsURI,
			    	                         portTypeName+"Binding",
											 portTypeName,
											 portTypeClassName,
									         transport,
									         (isDocument ? "document":"rpc") );

			ASTOperation[] ptOps = _porttypes[i].getOperations();
			ArrayList ops = new ArrayList();
			if( ptOps != null && ptOps.length > 0 ){
				for(int j = 0; j < ptOps.length; j++){
					if( ptOps[j] == null ){ continue; }
					String opName = ptOps[j].getName();
                    // An explicit soapAction applies to every operation. Otherwise the action is
                    // protocol + "/" + opName, for example "urn:x/add".
                    String actionVal = soapAction != null ? soapAction : protocol+"/"+opName;
					ASTSoapOperation op = new ASTSoapOperation(nsURI,
															opName,
															ptOps[j].getMangledName(),															  
													  		actionVal,
													  		bindings[i].getStyle());

					op.setMethodName(opName);
					String defaultEncoding = encodingStyle;
					
					// If no encoding style is given, it defaults to literal or to SOAP encoding,
					// according to isLiteral.
					if (defaultEncoding == null)
						defaultEncoding = (
                                            isLiteral ? 
                                            "literal" : 
                                            "http://schemas.xmlsoap.org/soap/encoding/" // If no encoding style was given, default to literal or soap encoding.
                                          );

                    HashSet ns = null, oldNs = null;
					if (nsMap != null) ns = (HashSet)nsMap.get(opName);
					if (ret != null) oldNs = (HashSet)ret.get(opName);
					
					//set the input
					if( ptOps[j].hasInput() ){
						ASTSoapBodyMessage m = new ASTSoapBodyMessage(ptOps[j].getInput(),
												  isLiteral ? "literal" : "encoded",
												  defaultEncoding,
												  null,
                                                  ns,
                                                  oldNs);

					    m.setNamespace(nsURI);
						op.setInput(m, false);
                    }

					//set the output
					if( ptOps[j].hasOutput() ){
						ASTSoapBodyMessage m = new ASTSoapBodyMessage(ptOps[j].getOutput(),
                                                                      isLiteral ? "literal" : "encoded",
                                                                      defaultEncoding,
                                                                      null,
                                                                      ns,
                                                                      oldNs );

					    m.setNamespace(nsURI);
						op.setOutput(m, false);
					}

					//set up the faults (if necessary)
					if( ptOps[j].hasFaults() ){
						ASTMessage[] faults = ptOps[j].getFaults();
						ASTSoapFaultMessage[] faultMsgs = new ASTSoapFaultMessage[faults.length];
						for(int k = 0; k < faultMsgs.length; k++){
							faultMsgs[k] = new ASTSoapFaultMessage(faults[k],
                                                                   isLiteral ? "literal" : "encoded",
																   defaultEncoding,
																   null);
						}
						op.setFaults(faultMsgs);
					}

					ops.add(op);
				}
			}
			bindings[i].initOperations(ops.size());
			ASTSoapOperation[] opsArray = new ASTSoapOperation[ops.size()];
			bindings[i].setOperations((ASTSoapOperation[])ops.toArray(opsArray));
			String name = portTypeName + "Port";

			String addr = null;
			//compute the port address
			if(this._porttypes.length > 1){
				if (location.charAt(location.length() - 1) == '/')
					addr = location + Util.getLocalName(name, ".") + "/";
				else
          addr = location + "/" + Util.getLocalName(name, ".");
			}else{
				addr = location;
			}

			portList.add( new ASTSoapPort(new ASTPort(nsURI, name, bindings[i]), addr ) );
		}

		String localName = null;
		String className = this._porttypes[0].getName();
		String defaultNS = this._porttypes[0].getNsURI();

		// A supplied service name keeps the package prefix of the first port type: "a.b.Foo" with
		// "Svc" gives "a.b.Svc". Without one, the name is the class name plus "Service".
		if (szServiceLocalName == null || szServiceLocalName.length() <= 0) {
			localName = className + "Service";
		} else {
			if (className.indexOf(".") > 0) {
				localName = className.substring(0, className.lastIndexOf(".") + 1) + szServiceLocalName;
			} else {
				localName = szServiceLocalName;
			}
		}
		// All ports go into a single service, whose namespace is taken from the first port type.
		services = new ASTService[1];
		services[0] = new ASTService(defaultNS, localName);
		//set up the entire array of ports
		ASTSoapPort[] portArray = new ASTSoapPort[portList.size()];
		portArray = (ASTSoapPort[])portList.toArray(portArray);
		services[0].setPorts(portArray);
		this.setServices(services);
	} //addSoapBinding


	/**
	 * get the types
	 * @see #setTypeMappings
	 * @return Handle to Holder of types or null
	 */
	public Properties getTypeMappings() {
		return _typeMap;
	} //getTypeMappings

	/**
	 * set the types
	 * @see #getTypeMappings
	 * @param tm Handle to Holder of types or null
	 */
	public void setTypeMappings(Properties tm) {
		_typeMap = tm;
	} //setTypeMappings

	/**
	 * does this doc have type mappings
	 */
	public boolean hasTypeMappings(){
		return ( _typeMap == null ? false : _typeMap.size() > 0 );
	}


    /**
     *
     * @return  URL of the wsdl document.
     *          Return null if not available
     */
    public URL getWSDLDocument(){
      return this._wsdlDocument;
    } 

  /**
   *
   * @param wsdlLocation URL of wsdl file location
   */
  public void setWSDLDocument(URL wsdlLocation){
    this._wsdlDocument = wsdlLocation;
  }

  public HashSet getPkgsWithHolders() {
    return _pkgsWithHolders;
  }

  public void setPkgsWithHolders( HashSet hash ) {
    _pkgsWithHolders = hash;
  }   

  public boolean getStatus()
  {
        return _compileStatus;
  }

  public void setStatus(boolean status)
  {
        _compileStatus = status;
  }

} //ASTDocument
