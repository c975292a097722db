package com.syrorio.wf.ui.wsdl;

import com.syrorio.jbroker.tools.wsdl2java.CodeGenerator;
import com.syrorio.jbroker.tools.wsdl2java.Main;
import com.syrorio.jbroker.tools.wsdlast.ASTBinding;
import com.syrorio.jbroker.tools.wsdlast.ASTDocument;
import com.syrorio.jbroker.tools.wsdlast.ASTOperation;
import com.syrorio.jbroker.tools.wsdlast.ASTPort;
import com.syrorio.jbroker.tools.wsdlast.ASTService;
import com.syrorio.jbroker.tools.wsdlast.ASTSoapBinding;
import com.syrorio.jbroker.tools.wsdlast.ASTSoapOperation;
import com.syrorio.jbroker.tools.wsdlast.ASTSoapPort;
import com.syrorio.jbroker.tools.wsdlast.Util;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class is a container for the results of a WSDL parse.  It contains a number
 * of accessor methods including support for setting the current service and 
 * operation.
 */

public class EboWSDLContainer {
    private ASTDocument astdoc = null;
    private ASTService service = null;
    private ASTSoapPort port = null;
    private ASTSoapOperation operation = null;
    private ASTSoapBinding binding = null;
    
    
    /**
    * Constructor for the EboWSDLContainer
    */

    public EboWSDLContainer(String wsdlurl) {
        // Parsing happens at construction; if the compiler throws, getWsdl throws with the parse
        // messages.
        getWsdl(wsdlurl);
    }
    
    /**
     * Set the current service.  This value will be used to return ports
     * for the current service.   
     */

    public void setSelectedService(String s) {
        // An empty name leaves the current service unchanged; a null name throws. Matching ignores
        // case, and when several services match, the last one wins.
        if (s.length() > 0) {
            ASTService[] services = astdoc.getServices();
            int count = services.length;
            for (int i = 0; i < count; i++) {
                // A name that matches no service keeps the previous selection rather than clearing
                // it.
                if (services[i].getLocalName().equalsIgnoreCase(s)) {
                    this.service = services[i];
                }
            }
        }
    }
    
    /**
     * Retrieve a document style boolean
     */

    public boolean isSelectedOperationDocumentStyle() {
    	// Throws NullPointerException if no operation has been selected yet.
    	ASTSoapOperation p = this.getSelectedOperation();
    	return (p.isDocument());
    }
    
    /**
     * Get the current service.
     */

    public ASTService getSelectedService() {
        return (this.service);
    }

    /**
     * Return the number of services found in the WSDL
     */

    public int getServiceCount() {
        return (getAST().getServices().length);
    }

    /**
     * Return the number of ports for
     * 	1)  if only one service, then get the number of ports for this service.
     *  2)  if multiple services, get the number of ports for the currently selected service
     */

    public int getPortCount() {
        // With exactly one service, the count comes from that service whether or not one was
        // selected. With several services, a selection is required, and without one the count is
        // 0.
        if (getServiceCount() == 1) {
            return (getAST().getServices()[0].numPorts()); 
        } else if (getServiceCount() != 0) {
            if (getSelectedService() != null) {
                return (getSelectedService().numPorts());
            }
        }

        return (0);    
    }

    /**
     * Return the number of operations; currently always 0.
     */

    public int getOperationCount() {
        // No branch ever changes this value, so callers always get 0.
        int operation_count = 0;
        if (getPortCount() == 1) {
		}

        return (operation_count);    
    }
    
    /**
     * Set the current port for the current service.  This value will be used 
     * by the methods that returns the location, operations, actions, etc.   
     */

    public void setSelectedPort(String s) {
        // Requires setSelectedService to have found a service first, or this.service is null and
        // the lookup throws.
        if (s.length() > 0) {
            ASTPort[] ports = this.service.getPorts();
            int count = ports.length;
            for (int i = 0; i < count; i++) {
                if (ports[i].getLocalName().equalsIgnoreCase(s)) {
                    // The cast assumes every matching port is a SOAP port; any other port type
                    // throws ClassCastException.
                    this.port = (ASTSoapPort)ports[i];
                }
            }
            // The binding is refreshed only when a port is held. An unmatched name keeps both the
            // old port and the old binding.
            if (this.port != null) {
                this.binding = (ASTSoapBinding)this.port.getBinding();
            }
        }
    }
    
    public ASTSoapPort getSelectedPort() {
        return (this.port);
    }
       
    public void output(String s, String func_name) {
        System.out.println(">>> EboWSDLContainer." + func_name + ": " + s);
    }
    
    /**
     * Set the current operation for the current service.  This value will be used
     * by the methods that returns the location, operations, actions, etc.
     */

    public void setSelectedOperation(String s) {
        if (s.length() > 0) {
            // Operations come from the selected port's binding, so setSelectedPort must succeed
            // first.
            ASTOperation[] operations = ((ASTPort)this.port).getBinding().getOperations();
            int count = operations.length;
            for (int i = 0; i < count; i++) {
            	if (operations[i].getName().equalsIgnoreCase(s)) {
            		// A last match wins, and the cast assumes SOAP operations.
            		this.operation = (ASTSoapOperation)operations[i];
                }
            }
        }
    }
    
    public ASTSoapOperation getSelectedOperation() {
        return (this.operation);
    }
    
    /**
     *  Get the Abstact Syntax Tree (AST) which is a compiler / parser term for
     *  the representation of the source code.   In this case, the AST came from
     *  the jbroker WSDL compiler.
     */ 

    public ASTDocument getAST() {
        return (this.astdoc);
    }
  
    /**
     * The getters below return "" instead of null when nothing is selected, so callers can use the
     * result without a null check.
     */
    public String getLocation() {
        if (this.port != null) {
            return (this.port.getLocation());
        }
        return ("");    
    }

    public String getNamespace() {
        if (this.operation != null) {
            return (this.operation.getNsURI());
        } 
        return ("");    
    }

    public String getMethod() {
        if (this.operation != null) {
            return (this.operation.getMethodName());
        }
        return ("");    
    }

    public String getAction() {
        if (this.operation != null) {
            return (this.operation.getAction());
        }
        return ("");    
    }
    
    /**
     * Parses the WSDL at the given location using the jbroker set of
     * functions and stores the resulting AST structure.
     */

    public void getWsdl(String wsdlfile) {
        // Collects the fourth whitespace-separated token of each type mapping value, with
        // duplicates dropped. For "a b c d e", "d" is kept.
        HashSet hs = new HashSet();

        StringBuffer msg = new StringBuffer();

        // The parse messages are gathered in msg. A failed parse returns null, and they are
        // surfaced in the exception thrown below.
        this.astdoc = parseWsdl(wsdlfile, msg);
        if (this.astdoc == null) {
            throw new IllegalStateException("Unable to parse WSDL " + wsdlfile + ": " + msg);
        }

        if (this.astdoc.hasTypeMappings()) {
            Hashtable types = this.astdoc.getTypeMappings();
            String type;
            Set keys = types.keySet();
            Iterator i = keys.iterator();
            while (i.hasNext()) {
                type = (String)types.get(i.next());
                int count = 0;
                StringTokenizer st = new StringTokenizer(type);
                while (st.hasMoreTokens()) {
                    type = st.nextToken();
                    count++;
                    if (count == 4) {
                        // HashSet.add already ignores duplicates, so both branches behave the
                        // same.
                        if (hs.size() == 0) {
                            hs.add(type);
                        } else {
                            if (!hs.contains(type)) {
                                hs.add(type);
                            }
                        }
                    } else if (count > 4) {
                        break;
                    }
                }
            }
        }

        String namespace_uri = null;
        
        // determine if the style is document or rpc from looking at the bindings
        // associated with the ports.

        int style = 0;
        
        ASTService[] services = this.astdoc.getServices();

        // The loops stop at the first SOAP binding found, so the namespace and style come from
        // that binding alone.
        for (int i = 0; namespace_uri == null && services != null && i < services.length; i++) {
            ASTPort[] ports = services[i].getPorts();
            if (ports != null) {
                for (int j = 0; namespace_uri == null && j < ports.length; j++) {
                    if (ports[j] instanceof ASTSoapPort) {
                        ASTBinding binding = ports[j].getBinding();
                        if (binding != null) {
                            if (binding instanceof ASTSoapBinding) {
                                ASTSoapBinding sb = (ASTSoapBinding)binding;
                                namespace_uri = ((ASTBinding)sb).getNsURI();
                                // The value 1 is the one dump prints for STYLE_DOCUMENT. Neither
                                // style nor namespace_uri is stored on the container.
                                if (sb.getStyle() == 1) {
                                    style = 1;
                                }
                            }
                        }
                    }
                }
            }
        }

    }

 
    /**
     * parse the WSDL file from a uri.  Returns null if the compiler throws;
     * the exception message is appended to errorMessages.
     */

    public static ASTDocument parseWsdl(String uri, StringBuffer errorMessages) {
        Hashtable options = new Hashtable();
        Vector vector = new Vector();

        // parse only: no code generation, no HTTP, no warnings
        options.put("nogenerate", "");
        options.put("nohttp", "");
        options.put("nowarn", "");

        ASTDocument result = null;
        CodeGenerator cg = new CodeGenerator(vector);
        Main m = new Main();


        try {
            result = m.compile(cg, uri, options);
        } catch (Exception e) {
            // getMessage may be null, which appends the text "null"; the stack trace keeps the
            // detail.
            errorMessages.append(e.getMessage());
            e.printStackTrace();  // not all exceptions are message encoded
        }
        return (result);
    }

    /**
     * Debug listing to stdout. It casts every port, binding and operation to its SOAP type, so a
     * non-SOAP element throws.
     */
    public void dump() {
        ASTService[] services = this.astdoc.getServices();
        System.out.println("%%%%% services found:  " + Integer.toString(services.length));
        String service_name = null;        
        String[] service_names = new String[services.length];
        for (int i = 0; i < services.length; i++) {
            ASTService service = services[i];
            System.out.println("%%%%% found:  " + service.getName());
            System.out.println("%%%%% local name:  " + service.getLocalName());
            System.out.println("%%%%% filename:  " + service.getFileName());
            System.out.println("%%%%% NsURI:  " + service.getNsURI());
            System.out.println("%%%%% package:  " + service.getPackage());
            System.out.println("%%%%% ports:  " + Integer.toString(service.numPorts()));
            
            String[] port_names = new String[service.numPorts()];
            
            ASTPort[] ports = service.getPorts(); 
            for (int j = 0; j < ports.length; j++) {
                ASTSoapPort port = (ASTSoapPort)ports[j];
                port_names[j] = ((ASTPort)port).getLocalName();
                System.out.println("%%%%% port:  " + ((ASTPort)port).getName());
                System.out.println("%%%%% port local name:  " + ((ASTPort)port).getLocalName());
                System.out.println("%%%%% port class:  " + port.getClass().getName());
                System.out.println("%%%%% port NsURI:  " + ((ASTPort)port).getNsURI());
                System.out.println("%%%%% port location:  " + port.getLocation());
                ASTSoapBinding binding = (ASTSoapBinding)((ASTPort)port).getBinding();
                System.out.println("   >>>>> binding:  " + ((ASTBinding)binding).getName());
                System.out.println("   >>>>> binding class:  " + binding.getClass().getName());
                System.out.println("   >>>>> binding type name:  " + ((ASTBinding)binding).getPortTypeName());
                System.out.println("   >>>>> binding style:  " + Util.soapStyle(binding.getStyle()));
                System.out.println("   >>>>> binding transport:  " + binding.getTransport());
                System.out.println("   >>>>> binding type class name:  " + ((ASTBinding)binding).getPortTypeClassName());
                if (((ASTBinding)binding).hasOperations()) {
                    System.out.println("   >>>>> binding has operations");
                }
                
                ASTOperation[] operations = ((ASTBinding)binding).getOperations();
                for (int k = 0; k < operations.length; k++) {
                	ASTSoapOperation operation = (ASTSoapOperation)operations[k];
                	System.out.println("      ===== op name:  " + ((ASTOperation)operation).getName());
                    System.out.println("      ===== op class:  " + operation.getClass().getName());
                    System.out.println("      ===== op action:  " + operation.getAction());
                    System.out.println("      ===== op method name:  " + ((ASTOperation)operation).getMethodName());
                    System.out.println("      ===== op NsURI:  " + ((ASTOperation)operation).getNsURI());
                    System.out.println("      ===== op mangled name:  " + ((ASTOperation)operation).getMangledName());
                    System.out.println("      ===== op return type:  " + operation.getReturnType());
                    System.out.println("      ===== op encoding:  " + Util.soapEncoding(operation.getEncoding()));
                    System.out.println("      ===== op encoding style:  " + operation.getEncodingStyle());
                    if (operation.isDocument()) {
                        System.out.println("      ===== op is document");
                    }
                    if (operation.isRPC()) {
                        System.out.println("      ===== op is rpc");
                    }
                    if (operation.isVoid()) {
                        System.out.println("      ===== op is void");
                    }
                    
                }
            }
            
        }
        
        // These constants are printed as literals here, not read from the library.
        System.out.println("style constants");
        System.out.println("PARAM_FAULT = " + Integer.toString(4));
        System.out.println("PARAM_IN = " + Integer.toString(1));  
        System.out.println("PARAM_INOUT = " + Integer.toString(3));
        System.out.println("PARAM_OUT = " + Integer.toString(2));
        System.out.println("SOAP_ENCODED = " + Integer.toString(2));
        System.out.println("SOAP_ENCODING_DEFAULT = " + Integer.toString(2));
        System.out.println("SOAP_LITERAL = " + Integer.toString(1));
        System.out.println("STYLE_DEFAULT = " + Integer.toString(1));
        System.out.println("STYLE_DOCUMENT = " + Integer.toString(1));
        System.out.println("STYLE_MIXED = " + Integer.toString(2));  
        System.out.println("STYLE_RPC = " + Integer.toString(0));
    }
    
} // end of class definition
