/*
 * Receives SOAP requests for six portlet management operations. It picks the operation from the
 * request's action string, or failing that its method name, and hands the decoded request object
 * to an abstract method that a subclass implements. Two static lookup tables map both kinds of key
 * onto the same operation numbers, and the switch in _invoke turns each number into a read, a call
 * and a write. Each declared fault of an operation becomes an exception reply named after that
 * fault, and every other failure becomes one generic exception reply. The constructor loads a type
 * mapping registry from a static table of class-to-XML bindings, and the request classes are
 * loaded on first use and kept in static fields.
 */
package com.novell.afw.wsrp.core;

import com.syrorio.jbroker.web.QName;
import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.encoding.DefaultTypeMappingRegistry;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;
import com.syrorio.jbroker.web.portable.ResponseHandler;
import com.syrorio.jbroker.web.portable.ServerRequest;
import com.syrorio.jbroker.web.portable.ServerResponse;
import com.syrorio.jbroker.web.portable.ServletSkeleton;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The six operations are abstract, so a concrete subclass supplies the portlet logic and this
 * class keeps the wire handling. The constructor shown below is the only one, so every subclass
 * constructor runs it and the type mapping registry is always installed on construction.
 */
public abstract class WSRPV1PortletManagementPortType_ServiceSkeleton
        extends ServletSkeleton
        implements WSRPV1PortletManagementPortType
{
    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError carrying the same
     * message, so it can be called inside the conditional expressions in _invoke without a try
     * block. That error is not one of the per-fault catches in the cases, so a missing class ends
     * in the generic Throwable handler at the end of _invoke.
     */
    static Class classForName(String className)
    {
        try { return Class.forName(className); }
                catch (ClassNotFoundException e)
                { throw new NoClassDefFoundError(e.getMessage()); }
    }

    /**
     * Namespace and local name of the port type; together they form _portType, the qualified name
     * passed to the superclass constructor.
     */
    private static final String portNs = "urn:oasis:names:tc:wsrp:v1:bind";
    private static final String portName = "WSRPV1PortletManagementPortType";
    private static final QName _portType = new QName(portNs, portName);

    /**
     * Maps action strings to operation numbers 0 to 5. Every key includes the surrounding double
     * quote characters, so an action that arrives already quoted matches on the first lookup in
     * _invoke and an unquoted one matches only after _invoke wraps it in quotes.
     */
    private static Map _atable = new HashMap();
    static {
        // The numbers here must equal those in _mtable for the same operation and must match the
        // case labels in _invoke, for example destroyPortlets is 0 in both tables and case 0 reads
        // a DestroyPortlets.
        _atable.put("\"urn:oasis:names:tc:wsrp:v1:destroyPortlets\"", new Integer(0));
        _atable.put("\"urn:oasis:names:tc:wsrp:v1:clonePortlet\"", new Integer(1));
        _atable.put("\"urn:oasis:names:tc:wsrp:v1:getPortletProperties\"", new Integer(2));
        _atable.put("\"urn:oasis:names:tc:wsrp:v1:setPortletProperties\"", new Integer(3));
        _atable.put("\"urn:oasis:names:tc:wsrp:v1:getPortletPropertyDescription\"", new Integer(4));
        _atable.put("\"urn:oasis:names:tc:wsrp:v1:getPortletDescription\"", new Integer(5));
    }

    /**
     * Fallback table from bare operation names to the same numbers as _atable, used only when the
     * action string gives no match.
     */
    private static Map _mtable = new HashMap();
    static {
        // Keys are plain names with no quotes and are looked up exactly as the request returns
        // them, with no quoting retry as for actions.
        _mtable.put("destroyPortlets", new Integer(0));
        _mtable.put("clonePortlet", new Integer(1));
        _mtable.put("getPortletProperties", new Integer(2));
        _mtable.put("setPortletProperties", new Integer(3));
        _mtable.put("getPortletPropertyDescription", new Integer(4));
        _mtable.put("getPortletDescription", new Integer(5));
    }

    /**
     * Each abstract operation receives the decoded request object, which is null when the body had
     * nothing left to read, and its return value is written back unchanged as the reply body.
     * Throwing one of the declared fault exceptions yields an exception reply named after that
     * fault; an unchecked exception yields the generic reply instead.
     */
    public abstract DestroyPortletsResponse destroyPortlets(DestroyPortlets destroyportletsraw) throws InvalidRegistrationFault_Exception, InconsistentParametersFault_Exception, OperationFailedFault_Exception, MissingParametersFault_Exception, RemoteException ;

    /**
     * Returns a PortletContext, the same type setPortletProperties returns; _invoke writes the two
     * under different element names, clonePortletResponse and setPortletPropertiesResponse.
     */
    public abstract PortletContext clonePortlet(ClonePortlet cloneportletraw) throws InvalidRegistrationFault_Exception, InconsistentParametersFault_Exception, InvalidUserCategoryFault_Exception, InvalidHandleFault_Exception, OperationFailedFault_Exception, MissingParametersFault_Exception, AccessDeniedFault_Exception, RemoteException ;

    /**
     * Its PropertyList result is written with the XML type name PropertyList, which the type
     * mapping table binds to PropertyList and its marshaler.
     */
    public abstract PropertyList getPortletProperties(GetPortletProperties getportletpropertiesraw) throws InvalidRegistrationFault_Exception, InconsistentParametersFault_Exception, InvalidUserCategoryFault_Exception, InvalidHandleFault_Exception, OperationFailedFault_Exception, MissingParametersFault_Exception, AccessDeniedFault_Exception, RemoteException ;

    public abstract PortletContext setPortletProperties(SetPortletProperties setportletpropertiesraw) throws InvalidRegistrationFault_Exception, InconsistentParametersFault_Exception, InvalidUserCategoryFault_Exception, InvalidHandleFault_Exception, OperationFailedFault_Exception, MissingParametersFault_Exception, AccessDeniedFault_Exception, RemoteException ;

    /**
     * Its result is written with the XML type PortletPropertyDescriptionResponse, bound in the
     * type mapping table like the other return types.
     */
    public abstract PortletPropertyDescriptionResponse getPortletPropertyDescription(GetPortletPropertyDescription getportletpropertydescriptionraw) throws InvalidRegistrationFault_Exception, InconsistentParametersFault_Exception, InvalidUserCategoryFault_Exception, InvalidHandleFault_Exception, OperationFailedFault_Exception, MissingParametersFault_Exception, AccessDeniedFault_Exception, RemoteException ;

    public abstract PortletDescriptionResponse getPortletDescription(GetPortletDescription getportletdescriptionraw) throws InvalidRegistrationFault_Exception, InconsistentParametersFault_Exception, InvalidUserCategoryFault_Exception, InvalidHandleFault_Exception, OperationFailedFault_Exception, MissingParametersFault_Exception, AccessDeniedFault_Exception, RemoteException ;

    /**
     * Dispatches one request and returns the reply built for it. Failures raised while choosing or
     * running the operation are caught here and turned into exception replies; only the calls that
     * build those replies in the catch blocks can throw out of the method. The result is null only
     * if the operation number matches no case.
     */
    public ServerResponse _invoke(ServerRequest _request) throws java.io.IOException {
        ServerResponse _response = null;

        String _style = "soap";
        // Passed as the encoding style URI of the input stream in every case before the request
        // object is read.
        String _use = "literal";
        try {
            // Stays null until one of the lookups hits; each later lookup runs only while it is
            // still null, so the quoted action is tried second and the method name last.
            Integer _opnum = null;
            String _action = _request.getAction();
            // The null check keeps a missing action out of the first lookup.
            if (_action != null) _opnum = (Integer)_atable.get(_action);
            if (_opnum == null) {
                // Example: an action of urn:oasis:names:tc:wsrp:v1:clonePortlet without quotes
                // misses the lookup above, is wrapped in quotes here and maps to 1. A null action
                // becomes the quoted word null through string concatenation, which matches no key,
                // so control moves on to the method name.
                _action = "\"" + _action + "\"";
                _opnum = (Integer)_atable.get(_action);
            }
            if (_opnum == null) {
                String _method = _request.getMethod();
                // A missing method name is replaced by ___void, which has no entry in _mtable, so
                // such a request reaches the ServiceException below.
                if (_method == null) _method = "___void";
                _opnum = (Integer)_mtable.get(_method);
            }
            // Thrown inside the outer try, so it is caught by the Throwable handler at the end of
            // this method and sent back as a generic exception reply rather than leaving the
            // method.
            if (_opnum == null)
                throw new ServiceException("unable to dispatch SOAP request");

            // Only the numbers 0 to 5 come out of the two tables and each has a case. There is no
            // default branch, so a number added to a table without a matching case would leave
            // _response null and null would be returned.
            switch (_opnum.intValue()) {
                // Operation 0, destroyPortlets. Each case runs the same steps in order: set the
                // stream's encoding style, read the one request object, call the abstract method,
                // then create a normal reply and write the result. The reply is created only after
                // the call returns, so a fault thrown by the operation is reported before any
                // normal reply exists.
                case 0: {
                    try {
                        ((InputStream)_request).setEncodingStyleURI(_use);
                        // Typed Object so the result can go straight to writeObject; the declared
                        // response type is not checked again here.
                        Object _retval = null;
                        DestroyPortlets destroyportletsraw = null;
                        // Only EOFException is absorbed. Any other IOException from the read that
                        // is not a RemoteException passes every catch in this case and reaches the
                        // generic Throwable handler.
                        try {
                            // The request class is loaded on the first destroyPortlets request and
                            // kept in destroyPortletsClass, so later requests skip Class.forName.
                            // The read expects the element destroyPortlets in the WSRP types
                            // namespace.
                            destroyportletsraw = (DestroyPortlets) ((InputStream)_request).readObject(destroyPortletsClass != null ? destroyPortletsClass : (destroyPortletsClass = classForName("com.novell.afw.wsrp.core.DestroyPortlets")), "urn:oasis:names:tc:wsrp:v1:types", "destroyPortlets");
                        }
                        catch (java.io.EOFException _x) {
                            // empty body: the parameter stays null
                        }
                        // With an empty body the argument is null, and the subclass decides how to
                        // answer, for instance by throwing MissingParametersFault_Exception.
                        _retval = destroyPortlets(destroyportletsraw);

                        // The request object is cast to ResponseHandler here and to InputStream
                        // above, and the reply is cast to OutputStream below; a request or reply
                        // object that lacks one of these types raises a ClassCastException, which
                        // is reported through the generic handler.
                        _response = ((ResponseHandler)_request).createReply();
                        Object destroyportletsresponse = null;
                        // The result goes out as element destroyPortletsResponse with XML type
                        // DestroyPortletsResponse, both in the types namespace; a null result is
                        // passed to writeObject as is.
                        destroyportletsresponse = _retval;
                        ((OutputStream)_response).writeObject(destroyportletsresponse, "urn:oasis:names:tc:wsrp:v1:types", "destroyPortletsResponse", "urn:oasis:names:tc:wsrp:v1:types", "DestroyPortletsResponse");
                    }
                    catch (InvalidRegistrationFault_Exception _ex) {
                        // Each declared fault gets its own exception reply. The written fault name
                        // drops the Fault_Exception suffix of the class, so
                        // InvalidRegistrationFault_Exception is written as InvalidRegistration in
                        // the types namespace.
                        _response = ((ResponseHandler)_request).createExceptionReply();
                        _response.writeException(_ex, null, "urn:oasis:names:tc:wsrp:v1:types", "InvalidRegistration");
                    }
                    catch (InconsistentParametersFault_Exception _ex) {
                        _response = ((ResponseHandler)_request).createExceptionReply();
                        // destroyPortlets declares neither InvalidUserCategory, InvalidHandle nor
                        // AccessDenied, so this case has fewer fault handlers than the other five.
                        _response.writeException(_ex, null, "urn:oasis:names:tc:wsrp:v1:types", "InconsistentParameters");
                    }
                    catch (OperationFailedFault_Exception _ex) {
                        _response = ((ResponseHandler)_request).createExceptionReply();
                        _response.writeException(_ex, null, "urn:oasis:names:tc:wsrp:v1:types", "OperationFailed");
                    }
                    catch (MissingParametersFault_Exception _ex) {
                        _response = ((ResponseHandler)_request).createExceptionReply();
                        // MissingParameters is the fault a subclass can throw when the body was
                        // empty and the parameter arrived as null.
                        _response.writeException(_ex, null, "urn:oasis:names:tc:wsrp:v1:types", "MissingParameters");
                    }
                    catch (java.rmi.RemoteException _ex) {
                        // Caught after the specific faults. Java rejects a catch of a subclass
                        // placed after a catch of its superclass, so if any fault class extends
                        // RemoteException this order has to stay.
                        _response = ((ResponseHandler)_request).createExceptionReply();
                        // Unlike the declared faults, a RemoteException is written under the
                        // binding namespace, the same one as the port type, with the name
                        // RemoteException.
                        _response.writeException(_ex, null, "urn:oasis:names:tc:wsrp:v1:bind", "RemoteException");
                    }
                    // Without this break control would fall into case 1 and run clonePortlet on
                    // the same request after destroyPortlets.
                    break;
                }
                // Operation 1, clonePortlet. It declares three faults beyond those of
                // destroyPortlets, namely InvalidUserCategory, InvalidHandle and AccessDenied,
                // each with its own handler below.
                case 1: {
                    try {
                        ((InputStream)_request).setEncodingStyleURI(_use);
                        Object _retval = null;
                        ClonePortlet cloneportletraw = null;
                        try {
                            // Same lazy load as in case 0, kept in clonePortletClass; the element
                            // read is clonePortlet.
                            cloneportletraw = (ClonePortlet) ((InputStream)_request).readObject(clonePortletClass != null ? clonePortletClass : (clonePortletClass = classForName("com.novell.afw.wsrp.core.ClonePortlet")), "urn:oasis:names:tc:wsrp:v1:types", "clonePortlet");
                        }
                        catch (java.io.EOFException _x) {
                            // empty body: the parameter stays null
                        }
                        // The returned PortletContext describes the cloned portlet; this class
                        // writes it back without inspecting it.
                        _retval = clonePortlet(cloneportletraw);

                        // Written as element clonePortletResponse with XML type PortletContext,
                        // the same type name case 3 uses under a different element name.
                        _response = ((ResponseHandler)_request).createReply();
                        Object clonedportletcontextresponse = null;
                        clonedportletcontextresponse = _retval;
                        ((OutputStream)_response).writeObject(clonedportletcontextresponse, "urn:oasis:names:tc:wsrp:v1:types", "clonePortletResponse", "urn:oasis:names:tc:wsrp:v1:types", "PortletContext");
                    }
                    catch (InvalidRegistrationFault_Exception _ex) {
                        _response = ((ResponseHandler)_request).createExceptionReply();
                        _response.writeException(_ex, null, "urn:oasis:names:tc:wsrp:v1:types", "InvalidRegistration");
                    }
                    catch (InconsistentParametersFault_Exception _ex) {
                        _response = ((ResponseHandler)_request).createExceptionReply();
                        _response.writeException(_ex, null, "urn:oasis:names:tc:wsrp:v1:types", "InconsistentParameters");
                    }
                    catch (InvalidUserCategoryFault_Exception _ex) {
                        _response = ((ResponseHandler)_request).createExceptionReply();
                        // The handlers for InvalidUserCategory, InvalidHandle and AccessDenied
                        // appear in the same order in cases 1 to 5; the order matters only if one
                        // of these classes extends another.
                        _response.writeException(_ex, null, "urn:oasis:names:tc:wsrp:v1:types", "InvalidUserCategory");
                    }
                    catch (InvalidHandleFault_Exception _ex) {
                        _response = ((ResponseHandler)_request).createExceptionReply();
                        _response.writeException(_ex, null, "urn:oasis:names:tc:wsrp:v1:types", "InvalidHandle");
                    }
                    catch (OperationFailedFault_Exception _ex) {
                        _response = ((ResponseHandler)_request).createExceptionReply();
                        _response.writeException(_ex, null, "urn:oasis:names:tc:wsrp:v1:types", "OperationFailed");
                    }
                    catch (MissingParametersFault_Exception _ex) {
                        _response = ((ResponseHandler)_request).createExceptionReply();
                        _response.writeException(_ex, null, "urn:oasis:names:tc:wsrp:v1:types", "MissingParameters");
                    }
                    catch (AccessDeniedFault_Exception _ex) {
                        _response = ((ResponseHandler)_request).createExceptionReply();
                        _response.writeException(_ex, null, "urn:oasis:names:tc:wsrp:v1:types", "AccessDenied");
                    }
                    catch (java.rmi.RemoteException _ex) {
                        _response = ((ResponseHandler)_request).createExceptionReply();
                        _response.writeException(_ex, null, "urn:oasis:names:tc:wsrp:v1:bind", "RemoteException");
                    }
                    break;
                }
                // Operation 2, getPortletProperties, read from the element getPortletProperties
                // and answered with a PropertyList.
                case 2: {
                    try {
                        ((InputStream)_request).setEncodingStyleURI(_use);
                        Object _retval = null;
                        GetPortletProperties getportletpropertiesraw = null;
                        try {
                            // Kept in getPortletPropertiesClass after the first load, like the
                            // other cached request classes.
                            getportletpropertiesraw = (GetPortletProperties) ((InputStream)_request).readObject(getPortletPropertiesClass != null ? getPortletPropertiesClass : (getPortletPropertiesClass = classForName("com.novell.afw.wsrp.core.GetPortletProperties")), "urn:oasis:names:tc:wsrp:v1:types", "getPortletProperties");
                        }
                        catch (java.io.EOFException _x) {
                            // empty body: the parameter stays null
                        }
                        // The PropertyList returned here is written whole; a null return is
                        // written as null, not turned into an empty list.
                        _retval = getPortletProperties(getportletpropertiesraw);

                        // Written as element getPortletPropertiesResponse with XML type
                        // PropertyList.
                        _response = ((ResponseHandler)_request).createReply();
                        Object portletpropertylistresponse = null;
                        portletpropertylistresponse = _retval;
                        ((OutputStream)_response).writeObject(portletpropertylistresponse, "urn:oasis:names:tc:wsrp:v1:types", "getPortletPropertiesResponse", "urn:oasis:names:tc:wsrp:v1:types", "PropertyList");
                    }
                    catch (InvalidRegistrationFault_Exception _ex) {
                        _response = ((ResponseHandler)_request).createExceptionReply();
                        _response.writeException(_ex, null, "urn:oasis:names:tc:wsrp:v1:types", "InvalidRegistration");
                    }
                    catch (InconsistentParametersFault_Exception _ex) {
                        _response = ((ResponseHandler)_request).createExceptionReply();
                        _response.writeException(_ex, null, "urn:oasis:names:tc:wsrp:v1:types", "InconsistentParameters");
                    }
                    catch (InvalidUserCategoryFault_Exception _ex) {
                        _response = ((ResponseHandler)_request).createExceptionReply();
                        _response.writeException(_ex, null, "urn:oasis:names:tc:wsrp:v1:types", "InvalidUserCategory");
                    }
                    catch (InvalidHandleFault_Exception _ex) {
                        _response = ((ResponseHandler)_request).createExceptionReply();
                        _response.writeException(_ex, null, "urn:oasis:names:tc:wsrp:v1:types", "InvalidHandle");
                    }
                    catch (OperationFailedFault_Exception _ex) {
                        _response = ((ResponseHandler)_request).createExceptionReply();
                        _response.writeException(_ex, null, "urn:oasis:names:tc:wsrp:v1:types", "OperationFailed");
                    }
                    catch (MissingParametersFault_Exception _ex) {
                        _response = ((ResponseHandler)_request).createExceptionReply();
                        _response.writeException(_ex, null, "urn:oasis:names:tc:wsrp:v1:types", "MissingParameters");
                    }
                    catch (AccessDeniedFault_Exception _ex) {
                        _response = ((ResponseHandler)_request).createExceptionReply();
                        _response.writeException(_ex, null, "urn:oasis:names:tc:wsrp:v1:types", "AccessDenied");
                    }
                    catch (java.rmi.RemoteException _ex) {
                        _response = ((ResponseHandler)_request).createExceptionReply();
                        _response.writeException(_ex, null, "urn:oasis:names:tc:wsrp:v1:bind", "RemoteException");
                    }
                    break;
                }
                // Operation 3, setPortletProperties, read from the element setPortletProperties
                // and answered with a PortletContext.
                case 3: {
                    try {
                        ((InputStream)_request).setEncodingStyleURI(_use);
                        Object _retval = null;
                        SetPortletProperties setportletpropertiesraw = null;
                        try {
                            // Kept in setPortletPropertiesClass after the first load.
                            setportletpropertiesraw = (SetPortletProperties) ((InputStream)_request).readObject(setPortletPropertiesClass != null ? setPortletPropertiesClass : (setPortletPropertiesClass = classForName("com.novell.afw.wsrp.core.SetPortletProperties")), "urn:oasis:names:tc:wsrp:v1:types", "setPortletProperties");
                        }
                        catch (java.io.EOFException _x) {
                            // empty body: the parameter stays null
                        }
                        // The returned PortletContext is what the subclass reports after applying
                        // the properties; it may differ from the context that was sent in.
                        _retval = setPortletProperties(setportletpropertiesraw);

                        // Written as element setPortletPropertiesResponse with XML type
                        // PortletContext, so a client tells it apart from a clonePortlet reply by
                        // element name alone.
                        _response = ((ResponseHandler)_request).createReply();
                        Object updatedportletcontextresponse = null;
                        updatedportletcontextresponse = _retval;
                        ((OutputStream)_response).writeObject(updatedportletcontextresponse, "urn:oasis:names:tc:wsrp:v1:types", "setPortletPropertiesResponse", "urn:oasis:names:tc:wsrp:v1:types", "PortletContext");
                    }
                    catch (InvalidRegistrationFault_Exception _ex) {
                        _response = ((ResponseHandler)_request).createExceptionReply();
                        _response.writeException(_ex, null, "urn:oasis:names:tc:wsrp:v1:types", "InvalidRegistration");
                    }
                    catch (InconsistentParametersFault_Exception _ex) {
                        _response = ((ResponseHandler)_request).createExceptionReply();
                        _response.writeException(_ex, null, "urn:oasis:names:tc:wsrp:v1:types", "InconsistentParameters");
                    }
                    catch (InvalidUserCategoryFault_Exception _ex) {
                        _response = ((ResponseHandler)_request).createExceptionReply();
                        _response.writeException(_ex, null, "urn:oasis:names:tc:wsrp:v1:types", "InvalidUserCategory");
                    }
                    catch (InvalidHandleFault_Exception _ex) {
                        _response = ((ResponseHandler)_request).createExceptionReply();
                        _response.writeException(_ex, null, "urn:oasis:names:tc:wsrp:v1:types", "InvalidHandle");
                    }
                    catch (OperationFailedFault_Exception _ex) {
                        _response = ((ResponseHandler)_request).createExceptionReply();
                        _response.writeException(_ex, null, "urn:oasis:names:tc:wsrp:v1:types", "OperationFailed");
                    }
                    catch (MissingParametersFault_Exception _ex) {
                        _response = ((ResponseHandler)_request).createExceptionReply();
                        _response.writeException(_ex, null, "urn:oasis:names:tc:wsrp:v1:types", "MissingParameters");
                    }
                    catch (AccessDeniedFault_Exception _ex) {
                        _response = ((ResponseHandler)_request).createExceptionReply();
                        _response.writeException(_ex, null, "urn:oasis:names:tc:wsrp:v1:types", "AccessDenied");
                    }
                    catch (java.rmi.RemoteException _ex) {
                        _response = ((ResponseHandler)_request).createExceptionReply();
                        _response.writeException(_ex, null, "urn:oasis:names:tc:wsrp:v1:bind", "RemoteException");
                    }
                    break;
                }
                // Operation 4, getPortletPropertyDescription, read from the element
                // getPortletPropertyDescription.
                case 4: {
                    try {
                        ((InputStream)_request).setEncodingStyleURI(_use);
                        Object _retval = null;
                        GetPortletPropertyDescription getportletpropertydescriptionraw = null;
                        try {
                            // Kept in getPortletPropertyDescriptionClass after the first load.
                            getportletpropertydescriptionraw = (GetPortletPropertyDescription) ((InputStream)_request).readObject(getPortletPropertyDescriptionClass != null ? getPortletPropertyDescriptionClass : (getPortletPropertyDescriptionClass = classForName("com.novell.afw.wsrp.core.GetPortletPropertyDescription")), "urn:oasis:names:tc:wsrp:v1:types", "getPortletPropertyDescription");
                        }
                        catch (java.io.EOFException _x) {
                            // empty body: the parameter stays null
                        }
                        // The response object is passed through unchanged, its contents are left
                        // to the subclass.
                        _retval = getPortletPropertyDescription(getportletpropertydescriptionraw);

                        // Written as element getPortletPropertyDescriptionResponse with XML type
                        // PortletPropertyDescriptionResponse.
                        _response = ((ResponseHandler)_request).createReply();
                        Object portletpropertydescriptionresponseresponse = null;
                        portletpropertydescriptionresponseresponse = _retval;
                        ((OutputStream)_response).writeObject(portletpropertydescriptionresponseresponse, "urn:oasis:names:tc:wsrp:v1:types", "getPortletPropertyDescriptionResponse", "urn:oasis:names:tc:wsrp:v1:types", "PortletPropertyDescriptionResponse");
                    }
                    catch (InvalidRegistrationFault_Exception _ex) {
                        _response = ((ResponseHandler)_request).createExceptionReply();
                        _response.writeException(_ex, null, "urn:oasis:names:tc:wsrp:v1:types", "InvalidRegistration");
                    }
                    catch (InconsistentParametersFault_Exception _ex) {
                        _response = ((ResponseHandler)_request).createExceptionReply();
                        _response.writeException(_ex, null, "urn:oasis:names:tc:wsrp:v1:types", "InconsistentParameters");
                    }
                    catch (InvalidUserCategoryFault_Exception _ex) {
                        _response = ((ResponseHandler)_request).createExceptionReply();
                        _response.writeException(_ex, null, "urn:oasis:names:tc:wsrp:v1:types", "InvalidUserCategory");
                    }
                    catch (InvalidHandleFault_Exception _ex) {
                        _response = ((ResponseHandler)_request).createExceptionReply();
                        _response.writeException(_ex, null, "urn:oasis:names:tc:wsrp:v1:types", "InvalidHandle");
                    }
                    catch (OperationFailedFault_Exception _ex) {
                        _response = ((ResponseHandler)_request).createExceptionReply();
                        _response.writeException(_ex, null, "urn:oasis:names:tc:wsrp:v1:types", "OperationFailed");
                    }
                    catch (MissingParametersFault_Exception _ex) {
                        _response = ((ResponseHandler)_request).createExceptionReply();
                        _response.writeException(_ex, null, "urn:oasis:names:tc:wsrp:v1:types", "MissingParameters");
                    }
                    catch (AccessDeniedFault_Exception _ex) {
                        _response = ((ResponseHandler)_request).createExceptionReply();
                        _response.writeException(_ex, null, "urn:oasis:names:tc:wsrp:v1:types", "AccessDenied");
                    }
                    catch (java.rmi.RemoteException _ex) {
                        _response = ((ResponseHandler)_request).createExceptionReply();
                        _response.writeException(_ex, null, "urn:oasis:names:tc:wsrp:v1:bind", "RemoteException");
                    }
                    break;
                }
                // Operation 5, getPortletDescription, the highest number in both tables.
                case 5: {
                    try {
                        ((InputStream)_request).setEncodingStyleURI(_use);
                        Object _retval = null;
                        GetPortletDescription getportletdescriptionraw = null;
                        try {
                            // Kept in getPortletDescriptionClass after the first load.
                            getportletdescriptionraw = (GetPortletDescription) ((InputStream)_request).readObject(getPortletDescriptionClass != null ? getPortletDescriptionClass : (getPortletDescriptionClass = classForName("com.novell.afw.wsrp.core.GetPortletDescription")), "urn:oasis:names:tc:wsrp:v1:types", "getPortletDescription");
                        }
                        catch (java.io.EOFException _x) {
                            // empty body: the parameter stays null
                        }
                        _retval = getPortletDescription(getportletdescriptionraw);

                        // Written as element getPortletDescriptionResponse with XML type
                        // PortletDescriptionResponse.
                        _response = ((ResponseHandler)_request).createReply();
                        Object portletdescriptionresponseresponse = null;
                        portletdescriptionresponseresponse = _retval;
                        ((OutputStream)_response).writeObject(portletdescriptionresponseresponse, "urn:oasis:names:tc:wsrp:v1:types", "getPortletDescriptionResponse", "urn:oasis:names:tc:wsrp:v1:types", "PortletDescriptionResponse");
                    }
                    catch (InvalidRegistrationFault_Exception _ex) {
                        _response = ((ResponseHandler)_request).createExceptionReply();
                        _response.writeException(_ex, null, "urn:oasis:names:tc:wsrp:v1:types", "InvalidRegistration");
                    }
                    catch (InconsistentParametersFault_Exception _ex) {
                        _response = ((ResponseHandler)_request).createExceptionReply();
                        _response.writeException(_ex, null, "urn:oasis:names:tc:wsrp:v1:types", "InconsistentParameters");
                    }
                    catch (InvalidUserCategoryFault_Exception _ex) {
                        _response = ((ResponseHandler)_request).createExceptionReply();
                        _response.writeException(_ex, null, "urn:oasis:names:tc:wsrp:v1:types", "InvalidUserCategory");
                    }
                    catch (InvalidHandleFault_Exception _ex) {
                        _response = ((ResponseHandler)_request).createExceptionReply();
                        _response.writeException(_ex, null, "urn:oasis:names:tc:wsrp:v1:types", "InvalidHandle");
                    }
                    catch (OperationFailedFault_Exception _ex) {
                        _response = ((ResponseHandler)_request).createExceptionReply();
                        _response.writeException(_ex, null, "urn:oasis:names:tc:wsrp:v1:types", "OperationFailed");
                    }
                    catch (MissingParametersFault_Exception _ex) {
                        _response = ((ResponseHandler)_request).createExceptionReply();
                        _response.writeException(_ex, null, "urn:oasis:names:tc:wsrp:v1:types", "MissingParameters");
                    }
                    catch (AccessDeniedFault_Exception _ex) {
                        _response = ((ResponseHandler)_request).createExceptionReply();
                        _response.writeException(_ex, null, "urn:oasis:names:tc:wsrp:v1:types", "AccessDenied");
                    }
                    catch (java.rmi.RemoteException _ex) {
                        _response = ((ResponseHandler)_request).createExceptionReply();
                        _response.writeException(_ex, null, "urn:oasis:names:tc:wsrp:v1:bind", "RemoteException");
                    }
                    // Ends the last case; _response now holds either the normal reply or the fault
                    // reply set by one of the handlers above.
                    break;
                }
            }
        }
        catch (Throwable _t) {
            // Any value of the SOAP_DEBUG system property turns on printing the stack trace to
            // standard error; the exception reply is built either way.
            if (System.getProperty("SOAP_DEBUG") != null) _t.printStackTrace();
            // Reached by the ServiceException from a failed dispatch, a NoClassDefFoundError from
            // classForName, ClassCastException from the stream casts, read errors other than
            // EOFException and RemoteException, and unchecked exceptions from the subclass. A
            // normal reply already created by a case before a later failure, such as one in
            // writeObject, is replaced here.
            _response = ((ResponseHandler)_request).createExceptionReply();
            // Unlike the per-fault replies, this uses the three-argument writeException with a
            // fixed namespace and the name exception, so every failure reported here carries the
            // same name whatever its cause.
            _response.writeException(_t, "http://schemas.silverstream.com/jBroker", "exception");
        }
        // Null only when the operation number matched no case.
        return _response;
    }

    /**
     * Answers true for every action, including null, since the argument is not read.
     */
    public boolean isDocument(String _action) {

        return true;
    }

    /**
     * Type mapping table read once per instance by the constructor. Keys tm0 to tm93 serve only as
     * labels, and Properties is a hash table, so the order of the put calls does not matter. Each
     * value lists, separated by spaces, a Java class, a marshaler class given twice, the types
     * namespace, an XML name and a final token, which importTypeMappings parses.
     */
    final static Properties _tmprops = new Properties();
    static {
        // Fault types appear twice: once as the _Type class, as here with AccessDeniedFault_Type,
        // and once as the _Exception class under tm90, both bound to the XML name
        // AccessDeniedFault.
        _tmprops.put("tm0", "com.novell.afw.wsrp.core.AccessDeniedFault_Type com.novell.afw.wsrp.core.AccessDeniedFault_TypeMarshaler com.novell.afw.wsrp.core.AccessDeniedFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types AccessDeniedFault none");
        _tmprops.put("tm1", "com.novell.afw.wsrp.core.BlockingInteractionResponse com.novell.afw.wsrp.core.BlockingInteractionResponseMarshaler com.novell.afw.wsrp.core.BlockingInteractionResponseMarshaler urn:oasis:names:tc:wsrp:v1:types BlockingInteractionResponse none");
        _tmprops.put("tm10", "com.novell.afw.wsrp.core.Fault_Type com.novell.afw.wsrp.core.Fault_TypeMarshaler com.novell.afw.wsrp.core.Fault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types Fault none");
        _tmprops.put("tm11", "com.novell.afw.wsrp.core.Handle com.novell.afw.wsrp.core.HandleMarshaler com.novell.afw.wsrp.core.HandleMarshaler urn:oasis:names:tc:wsrp:v1:types Handle none");
        _tmprops.put("tm12", "com.novell.afw.wsrp.core.ID com.novell.afw.wsrp.core.IDMarshaler com.novell.afw.wsrp.core.IDMarshaler urn:oasis:names:tc:wsrp:v1:types ID none");
        _tmprops.put("tm13", "com.novell.afw.wsrp.core.InconsistentParametersFault_Type com.novell.afw.wsrp.core.InconsistentParametersFault_TypeMarshaler com.novell.afw.wsrp.core.InconsistentParametersFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InconsistentParametersFault none");
        _tmprops.put("tm14", "com.novell.afw.wsrp.core.InteractionParams com.novell.afw.wsrp.core.InteractionParamsMarshaler com.novell.afw.wsrp.core.InteractionParamsMarshaler urn:oasis:names:tc:wsrp:v1:types InteractionParams none");
        _tmprops.put("tm15", "com.novell.afw.wsrp.core.InvalidCookieFault_Type com.novell.afw.wsrp.core.InvalidCookieFault_TypeMarshaler com.novell.afw.wsrp.core.InvalidCookieFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidCookieFault none");
        _tmprops.put("tm16", "com.novell.afw.wsrp.core.InvalidHandleFault_Type com.novell.afw.wsrp.core.InvalidHandleFault_TypeMarshaler com.novell.afw.wsrp.core.InvalidHandleFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidHandleFault none");
        _tmprops.put("tm17", "com.novell.afw.wsrp.core.InvalidRegistrationFault_Type com.novell.afw.wsrp.core.InvalidRegistrationFault_TypeMarshaler com.novell.afw.wsrp.core.InvalidRegistrationFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidRegistrationFault none");
        _tmprops.put("tm18", "com.novell.afw.wsrp.core.InvalidSessionFault_Type com.novell.afw.wsrp.core.InvalidSessionFault_TypeMarshaler com.novell.afw.wsrp.core.InvalidSessionFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidSessionFault none");
        _tmprops.put("tm19", "com.novell.afw.wsrp.core.InvalidUserCategoryFault_Type com.novell.afw.wsrp.core.InvalidUserCategoryFault_TypeMarshaler com.novell.afw.wsrp.core.InvalidUserCategoryFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidUserCategoryFault none");
        _tmprops.put("tm2", "com.novell.afw.wsrp.core.CacheControl com.novell.afw.wsrp.core.CacheControlMarshaler com.novell.afw.wsrp.core.CacheControlMarshaler urn:oasis:names:tc:wsrp:v1:types CacheControl none");
        _tmprops.put("tm20", "com.novell.afw.wsrp.core.ItemDescription com.novell.afw.wsrp.core.ItemDescriptionMarshaler com.novell.afw.wsrp.core.ItemDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types ItemDescription none");
        _tmprops.put("tm21", "com.novell.afw.wsrp.core.Key com.novell.afw.wsrp.core.KeyMarshaler com.novell.afw.wsrp.core.KeyMarshaler urn:oasis:names:tc:wsrp:v1:types Key none");
        _tmprops.put("tm22", "com.novell.afw.wsrp.core.LocalizedString com.novell.afw.wsrp.core.LocalizedStringMarshaler com.novell.afw.wsrp.core.LocalizedStringMarshaler urn:oasis:names:tc:wsrp:v1:types LocalizedString none");
        _tmprops.put("tm23", "com.novell.afw.wsrp.core.MarkupContext com.novell.afw.wsrp.core.MarkupContextMarshaler com.novell.afw.wsrp.core.MarkupContextMarshaler urn:oasis:names:tc:wsrp:v1:types MarkupContext none");
        _tmprops.put("tm24", "com.novell.afw.wsrp.core.MarkupParams com.novell.afw.wsrp.core.MarkupParamsMarshaler com.novell.afw.wsrp.core.MarkupParamsMarshaler urn:oasis:names:tc:wsrp:v1:types MarkupParams none");
        _tmprops.put("tm25", "com.novell.afw.wsrp.core.MarkupResponse com.novell.afw.wsrp.core.MarkupResponseMarshaler com.novell.afw.wsrp.core.MarkupResponseMarshaler urn:oasis:names:tc:wsrp:v1:types MarkupResponse none");
        _tmprops.put("tm26", "com.novell.afw.wsrp.core.MarkupType com.novell.afw.wsrp.core.MarkupTypeMarshaler com.novell.afw.wsrp.core.MarkupTypeMarshaler urn:oasis:names:tc:wsrp:v1:types MarkupType none");
        _tmprops.put("tm27", "com.novell.afw.wsrp.core.MissingParametersFault_Type com.novell.afw.wsrp.core.MissingParametersFault_TypeMarshaler com.novell.afw.wsrp.core.MissingParametersFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types MissingParametersFault none");
        _tmprops.put("tm28", "com.novell.afw.wsrp.core.ModelDescription com.novell.afw.wsrp.core.ModelDescriptionMarshaler com.novell.afw.wsrp.core.ModelDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types ModelDescription none");
        _tmprops.put("tm29", "com.novell.afw.wsrp.core.ModelTypes com.novell.afw.wsrp.core.ModelTypesMarshaler com.novell.afw.wsrp.core.ModelTypesMarshaler urn:oasis:names:tc:wsrp:v1:types ModelTypes none");
        _tmprops.put("tm3", "com.novell.afw.wsrp.core.ClientData com.novell.afw.wsrp.core.ClientDataMarshaler com.novell.afw.wsrp.core.ClientDataMarshaler urn:oasis:names:tc:wsrp:v1:types ClientData none");
        _tmprops.put("tm30", "com.novell.afw.wsrp.core.NamedString com.novell.afw.wsrp.core.NamedStringMarshaler com.novell.afw.wsrp.core.NamedStringMarshaler urn:oasis:names:tc:wsrp:v1:types NamedString none");
        _tmprops.put("tm31", "com.novell.afw.wsrp.core.NamedStringArray com.novell.afw.wsrp.core.NamedStringArrayMarshaler com.novell.afw.wsrp.core.NamedStringArrayMarshaler urn:oasis:names:tc:wsrp:v1:types NamedStringArray none");
        _tmprops.put("tm32", "com.novell.afw.wsrp.core.Online com.novell.afw.wsrp.core.OnlineMarshaler com.novell.afw.wsrp.core.OnlineMarshaler urn:oasis:names:tc:wsrp:v1:types Online none");
        _tmprops.put("tm33", "com.novell.afw.wsrp.core.OperationFailedFault_Type com.novell.afw.wsrp.core.OperationFailedFault_TypeMarshaler com.novell.afw.wsrp.core.OperationFailedFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types OperationFailedFault none");
        _tmprops.put("tm34", "com.novell.afw.wsrp.core.PersonName com.novell.afw.wsrp.core.PersonNameMarshaler com.novell.afw.wsrp.core.PersonNameMarshaler urn:oasis:names:tc:wsrp:v1:types PersonName none");
        _tmprops.put("tm35", "com.novell.afw.wsrp.core.PortletContext com.novell.afw.wsrp.core.PortletContextMarshaler com.novell.afw.wsrp.core.PortletContextMarshaler urn:oasis:names:tc:wsrp:v1:types PortletContext none");
        _tmprops.put("tm36", "com.novell.afw.wsrp.core.PortletDescription com.novell.afw.wsrp.core.PortletDescriptionMarshaler com.novell.afw.wsrp.core.PortletDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types PortletDescription none");
        // The XML names of PortletDescriptionResponse and PortletPropertyDescriptionResponse match
        // the type names passed to writeObject in cases 5 and 4.
        _tmprops.put("tm37", "com.novell.afw.wsrp.core.PortletDescriptionResponse com.novell.afw.wsrp.core.PortletDescriptionResponseMarshaler com.novell.afw.wsrp.core.PortletDescriptionResponseMarshaler urn:oasis:names:tc:wsrp:v1:types PortletDescriptionResponse none");
        _tmprops.put("tm38", "com.novell.afw.wsrp.core.PortletPropertyDescriptionResponse com.novell.afw.wsrp.core.PortletPropertyDescriptionResponseMarshaler com.novell.afw.wsrp.core.PortletPropertyDescriptionResponseMarshaler urn:oasis:names:tc:wsrp:v1:types PortletPropertyDescriptionResponse none");
        _tmprops.put("tm39", "com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_Type com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_TypeMarshaler com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types PortletStateChangeRequiredFault none");
        _tmprops.put("tm4", "com.novell.afw.wsrp.core.Contact com.novell.afw.wsrp.core.ContactMarshaler com.novell.afw.wsrp.core.ContactMarshaler urn:oasis:names:tc:wsrp:v1:types Contact none");
        _tmprops.put("tm40", "com.novell.afw.wsrp.core.Postal com.novell.afw.wsrp.core.PostalMarshaler com.novell.afw.wsrp.core.PostalMarshaler urn:oasis:names:tc:wsrp:v1:types Postal none");
        _tmprops.put("tm41", "com.novell.afw.wsrp.core.Property com.novell.afw.wsrp.core.PropertyMarshaler com.novell.afw.wsrp.core.PropertyMarshaler urn:oasis:names:tc:wsrp:v1:types Property none");
        _tmprops.put("tm42", "com.novell.afw.wsrp.core.PropertyDescription com.novell.afw.wsrp.core.PropertyDescriptionMarshaler com.novell.afw.wsrp.core.PropertyDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types PropertyDescription none");
        // PropertyList here is the XML type name case 2 passes to writeObject for its result.
        _tmprops.put("tm43", "com.novell.afw.wsrp.core.PropertyList com.novell.afw.wsrp.core.PropertyListMarshaler com.novell.afw.wsrp.core.PropertyListMarshaler urn:oasis:names:tc:wsrp:v1:types PropertyList none");
        _tmprops.put("tm44", "com.novell.afw.wsrp.core.RegistrationContext com.novell.afw.wsrp.core.RegistrationContextMarshaler com.novell.afw.wsrp.core.RegistrationContextMarshaler urn:oasis:names:tc:wsrp:v1:types RegistrationContext none");
        _tmprops.put("tm45", "com.novell.afw.wsrp.core.RegistrationData com.novell.afw.wsrp.core.RegistrationDataMarshaler com.novell.afw.wsrp.core.RegistrationDataMarshaler urn:oasis:names:tc:wsrp:v1:types RegistrationData none");
        _tmprops.put("tm46", "com.novell.afw.wsrp.core.RegistrationState com.novell.afw.wsrp.core.RegistrationStateMarshaler com.novell.afw.wsrp.core.RegistrationStateMarshaler urn:oasis:names:tc:wsrp:v1:types RegistrationState none");
        _tmprops.put("tm47", "com.novell.afw.wsrp.core.ResetProperty com.novell.afw.wsrp.core.ResetPropertyMarshaler com.novell.afw.wsrp.core.ResetPropertyMarshaler urn:oasis:names:tc:wsrp:v1:types ResetProperty none");
        _tmprops.put("tm48", "com.novell.afw.wsrp.core.Resource com.novell.afw.wsrp.core.ResourceMarshaler com.novell.afw.wsrp.core.ResourceMarshaler urn:oasis:names:tc:wsrp:v1:types Resource none");
        _tmprops.put("tm49", "com.novell.afw.wsrp.core.ResourceList com.novell.afw.wsrp.core.ResourceListMarshaler com.novell.afw.wsrp.core.ResourceListMarshaler urn:oasis:names:tc:wsrp:v1:types ResourceList none");
        _tmprops.put("tm5", "com.novell.afw.wsrp.core.CookieProtocol com.novell.afw.wsrp.core.CookieProtocolMarshaler com.novell.afw.wsrp.core.CookieProtocolMarshaler urn:oasis:names:tc:wsrp:v1:types CookieProtocol none");
        _tmprops.put("tm50", "com.novell.afw.wsrp.core.ResourceValue com.novell.afw.wsrp.core.ResourceValueMarshaler com.novell.afw.wsrp.core.ResourceValueMarshaler urn:oasis:names:tc:wsrp:v1:types ResourceValue none");
        _tmprops.put("tm51", "com.novell.afw.wsrp.core.ReturnAny com.novell.afw.wsrp.core.ReturnAnyMarshaler com.novell.afw.wsrp.core.ReturnAnyMarshaler urn:oasis:names:tc:wsrp:v1:types ReturnAny none");
        _tmprops.put("tm52", "com.novell.afw.wsrp.core.RuntimeContext com.novell.afw.wsrp.core.RuntimeContextMarshaler com.novell.afw.wsrp.core.RuntimeContextMarshaler urn:oasis:names:tc:wsrp:v1:types RuntimeContext none");
        _tmprops.put("tm53", "com.novell.afw.wsrp.core.ServiceDescription com.novell.afw.wsrp.core.ServiceDescriptionMarshaler com.novell.afw.wsrp.core.ServiceDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types ServiceDescription none");
        _tmprops.put("tm54", "com.novell.afw.wsrp.core.SessionContext com.novell.afw.wsrp.core.SessionContextMarshaler com.novell.afw.wsrp.core.SessionContextMarshaler urn:oasis:names:tc:wsrp:v1:types SessionContext none");
        _tmprops.put("tm55", "com.novell.afw.wsrp.core.StateChange com.novell.afw.wsrp.core.StateChangeMarshaler com.novell.afw.wsrp.core.StateChangeMarshaler urn:oasis:names:tc:wsrp:v1:types StateChange none");
        _tmprops.put("tm56", "com.novell.afw.wsrp.core.StringArray com.novell.afw.wsrp.core.StringArrayMarshaler com.novell.afw.wsrp.core.StringArrayMarshaler urn:oasis:names:tc:wsrp:v1:types StringArray none");
        _tmprops.put("tm57", "com.novell.afw.wsrp.core.Telecom com.novell.afw.wsrp.core.TelecomMarshaler com.novell.afw.wsrp.core.TelecomMarshaler urn:oasis:names:tc:wsrp:v1:types Telecom none");
        _tmprops.put("tm58", "com.novell.afw.wsrp.core.TelephoneNum com.novell.afw.wsrp.core.TelephoneNumMarshaler com.novell.afw.wsrp.core.TelephoneNumMarshaler urn:oasis:names:tc:wsrp:v1:types TelephoneNum none");
        _tmprops.put("tm59", "com.novell.afw.wsrp.core.Templates com.novell.afw.wsrp.core.TemplatesMarshaler com.novell.afw.wsrp.core.TemplatesMarshaler urn:oasis:names:tc:wsrp:v1:types Templates none");
        _tmprops.put("tm6", "com.novell.afw.wsrp.core.DestroyFailed com.novell.afw.wsrp.core.DestroyFailedMarshaler com.novell.afw.wsrp.core.DestroyFailedMarshaler urn:oasis:names:tc:wsrp:v1:types DestroyFailed none");
        _tmprops.put("tm60", "com.novell.afw.wsrp.core.UnsupportedLocaleFault_Type com.novell.afw.wsrp.core.UnsupportedLocaleFault_TypeMarshaler com.novell.afw.wsrp.core.UnsupportedLocaleFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedLocaleFault none");
        _tmprops.put("tm61", "com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_Type com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_TypeMarshaler com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedMimeTypeFault none");
        _tmprops.put("tm62", "com.novell.afw.wsrp.core.UnsupportedModeFault_Type com.novell.afw.wsrp.core.UnsupportedModeFault_TypeMarshaler com.novell.afw.wsrp.core.UnsupportedModeFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedModeFault none");
        _tmprops.put("tm63", "com.novell.afw.wsrp.core.UnsupportedWindowStateFault_Type com.novell.afw.wsrp.core.UnsupportedWindowStateFault_TypeMarshaler com.novell.afw.wsrp.core.UnsupportedWindowStateFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedWindowStateFault none");
        _tmprops.put("tm64", "com.novell.afw.wsrp.core.UpdateResponse com.novell.afw.wsrp.core.UpdateResponseMarshaler com.novell.afw.wsrp.core.UpdateResponseMarshaler urn:oasis:names:tc:wsrp:v1:types UpdateResponse none");
        _tmprops.put("tm65", "com.novell.afw.wsrp.core.UploadContext com.novell.afw.wsrp.core.UploadContextMarshaler com.novell.afw.wsrp.core.UploadContextMarshaler urn:oasis:names:tc:wsrp:v1:types UploadContext none");
        _tmprops.put("tm66", "com.novell.afw.wsrp.core.UserContext com.novell.afw.wsrp.core.UserContextMarshaler com.novell.afw.wsrp.core.UserContextMarshaler urn:oasis:names:tc:wsrp:v1:types UserContext none");
        _tmprops.put("tm67", "com.novell.afw.wsrp.core.UserProfile com.novell.afw.wsrp.core.UserProfileMarshaler com.novell.afw.wsrp.core.UserProfileMarshaler urn:oasis:names:tc:wsrp:v1:types UserProfile none");
        // Request wrapper bindings use lower-case XML names such as clonePortlet, the element
        // names passed to readObject in _invoke. The table also binds wrappers such as getMarkup
        // and initCookie, which no case here reads.
        _tmprops.put("tm68", "com.novell.afw.wsrp.core.ClonePortlet com.novell.afw.wsrp.core.ClonePortletMarshaler com.novell.afw.wsrp.core.ClonePortletMarshaler urn:oasis:names:tc:wsrp:v1:types clonePortlet none");
        _tmprops.put("tm69", "com.novell.afw.wsrp.core.DestroyPortlets com.novell.afw.wsrp.core.DestroyPortletsMarshaler com.novell.afw.wsrp.core.DestroyPortletsMarshaler urn:oasis:names:tc:wsrp:v1:types destroyPortlets none");
        _tmprops.put("tm7", "com.novell.afw.wsrp.core.DestroyPortletsResponse com.novell.afw.wsrp.core.DestroyPortletsResponseMarshaler com.novell.afw.wsrp.core.DestroyPortletsResponseMarshaler urn:oasis:names:tc:wsrp:v1:types DestroyPortletsResponse none");
        _tmprops.put("tm70", "com.novell.afw.wsrp.core.GetMarkup com.novell.afw.wsrp.core.GetMarkupMarshaler com.novell.afw.wsrp.core.GetMarkupMarshaler urn:oasis:names:tc:wsrp:v1:types getMarkup none");
        _tmprops.put("tm71", "com.novell.afw.wsrp.core.GetPortletDescription com.novell.afw.wsrp.core.GetPortletDescriptionMarshaler com.novell.afw.wsrp.core.GetPortletDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types getPortletDescription none");
        _tmprops.put("tm72", "com.novell.afw.wsrp.core.GetPortletProperties com.novell.afw.wsrp.core.GetPortletPropertiesMarshaler com.novell.afw.wsrp.core.GetPortletPropertiesMarshaler urn:oasis:names:tc:wsrp:v1:types getPortletProperties none");
        _tmprops.put("tm73", "com.novell.afw.wsrp.core.GetPortletPropertyDescription com.novell.afw.wsrp.core.GetPortletPropertyDescriptionMarshaler com.novell.afw.wsrp.core.GetPortletPropertyDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types getPortletPropertyDescription none");
        _tmprops.put("tm74", "com.novell.afw.wsrp.core.GetServiceDescription com.novell.afw.wsrp.core.GetServiceDescriptionMarshaler com.novell.afw.wsrp.core.GetServiceDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types getServiceDescription none");
        _tmprops.put("tm75", "com.novell.afw.wsrp.core.InitCookie com.novell.afw.wsrp.core.InitCookieMarshaler com.novell.afw.wsrp.core.InitCookieMarshaler urn:oasis:names:tc:wsrp:v1:types initCookie none");
        _tmprops.put("tm76", "com.novell.afw.wsrp.core.ModifyRegistration com.novell.afw.wsrp.core.ModifyRegistrationMarshaler com.novell.afw.wsrp.core.ModifyRegistrationMarshaler urn:oasis:names:tc:wsrp:v1:types modifyRegistration none");
        _tmprops.put("tm77", "com.novell.afw.wsrp.core.PerformBlockingInteraction com.novell.afw.wsrp.core.PerformBlockingInteractionMarshaler com.novell.afw.wsrp.core.PerformBlockingInteractionMarshaler urn:oasis:names:tc:wsrp:v1:types performBlockingInteraction none");
        _tmprops.put("tm78", "com.novell.afw.wsrp.core.ReleaseSessions com.novell.afw.wsrp.core.ReleaseSessionsMarshaler com.novell.afw.wsrp.core.ReleaseSessionsMarshaler urn:oasis:names:tc:wsrp:v1:types releaseSessions none");
        _tmprops.put("tm79", "com.novell.afw.wsrp.core.SetPortletProperties com.novell.afw.wsrp.core.SetPortletPropertiesMarshaler com.novell.afw.wsrp.core.SetPortletPropertiesMarshaler urn:oasis:names:tc:wsrp:v1:types setPortletProperties none");
        _tmprops.put("tm8", "com.novell.afw.wsrp.core.EmployerInfo com.novell.afw.wsrp.core.EmployerInfoMarshaler com.novell.afw.wsrp.core.EmployerInfoMarshaler urn:oasis:names:tc:wsrp:v1:types EmployerInfo none");
        // From here on the _Exception classes are bound; these are the objects the per-fault
        // handlers in _invoke pass to writeException.
        _tmprops.put("tm80", "com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_Exception com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_ExceptionMarshaler com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types PortletStateChangeRequiredFault none");
        _tmprops.put("tm81", "com.novell.afw.wsrp.core.OperationFailedFault_Exception com.novell.afw.wsrp.core.OperationFailedFault_ExceptionMarshaler com.novell.afw.wsrp.core.OperationFailedFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types OperationFailedFault none");
        _tmprops.put("tm82", "com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_Exception com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_ExceptionMarshaler com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedMimeTypeFault none");
        _tmprops.put("tm83", "com.novell.afw.wsrp.core.MissingParametersFault_Exception com.novell.afw.wsrp.core.MissingParametersFault_ExceptionMarshaler com.novell.afw.wsrp.core.MissingParametersFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types MissingParametersFault none");
        _tmprops.put("tm84", "com.novell.afw.wsrp.core.InvalidRegistrationFault_Exception com.novell.afw.wsrp.core.InvalidRegistrationFault_ExceptionMarshaler com.novell.afw.wsrp.core.InvalidRegistrationFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidRegistrationFault none");
        _tmprops.put("tm85", "com.novell.afw.wsrp.core.InvalidUserCategoryFault_Exception com.novell.afw.wsrp.core.InvalidUserCategoryFault_ExceptionMarshaler com.novell.afw.wsrp.core.InvalidUserCategoryFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidUserCategoryFault none");
        _tmprops.put("tm86", "com.novell.afw.wsrp.core.InconsistentParametersFault_Exception com.novell.afw.wsrp.core.InconsistentParametersFault_ExceptionMarshaler com.novell.afw.wsrp.core.InconsistentParametersFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InconsistentParametersFault none");
        _tmprops.put("tm87", "com.novell.afw.wsrp.core.UnsupportedLocaleFault_Exception com.novell.afw.wsrp.core.UnsupportedLocaleFault_ExceptionMarshaler com.novell.afw.wsrp.core.UnsupportedLocaleFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedLocaleFault none");
        _tmprops.put("tm88", "com.novell.afw.wsrp.core.InvalidSessionFault_Exception com.novell.afw.wsrp.core.InvalidSessionFault_ExceptionMarshaler com.novell.afw.wsrp.core.InvalidSessionFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidSessionFault none");
        _tmprops.put("tm89", "com.novell.afw.wsrp.core.InvalidHandleFault_Exception com.novell.afw.wsrp.core.InvalidHandleFault_ExceptionMarshaler com.novell.afw.wsrp.core.InvalidHandleFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidHandleFault none");
        _tmprops.put("tm9", "com.novell.afw.wsrp.core.Extension com.novell.afw.wsrp.core.ExtensionMarshaler com.novell.afw.wsrp.core.ExtensionMarshaler urn:oasis:names:tc:wsrp:v1:types Extension none");
        _tmprops.put("tm90", "com.novell.afw.wsrp.core.AccessDeniedFault_Exception com.novell.afw.wsrp.core.AccessDeniedFault_ExceptionMarshaler com.novell.afw.wsrp.core.AccessDeniedFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types AccessDeniedFault none");
        _tmprops.put("tm91", "com.novell.afw.wsrp.core.UnsupportedWindowStateFault_Exception com.novell.afw.wsrp.core.UnsupportedWindowStateFault_ExceptionMarshaler com.novell.afw.wsrp.core.UnsupportedWindowStateFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedWindowStateFault none");
        _tmprops.put("tm92", "com.novell.afw.wsrp.core.InvalidCookieFault_Exception com.novell.afw.wsrp.core.InvalidCookieFault_ExceptionMarshaler com.novell.afw.wsrp.core.InvalidCookieFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidCookieFault none");
        _tmprops.put("tm93", "com.novell.afw.wsrp.core.UnsupportedModeFault_Exception com.novell.afw.wsrp.core.UnsupportedModeFault_ExceptionMarshaler com.novell.afw.wsrp.core.UnsupportedModeFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedModeFault none");
    }

    /**
     * Static initializers have run before any constructor, so _tmprops and both dispatch tables
     * are filled by the time this body executes.
     */
    public WSRPV1PortletManagementPortType_ServiceSkeleton() {
        // The port type qualified name goes to the superclass before any property or registry is
        // set.
        super(_portType);
        String xmlSchemaUri = "http://www.w3.org/2001/XMLSchema";
        _setProperty("xmlrpc.schema.uri", xmlSchemaUri);
        String xmlrpcVersion = "1.1";
        _setProperty("version", xmlrpcVersion);
        try {
            // Each instance gets its own registry, filled from the shared static table.
            DefaultTypeMappingRegistry tmr = new DefaultTypeMappingRegistry();
            tmr.importTypeMappings(_tmprops);
            _setTypeMappingRegistry(tmr);
        }
        catch (Exception _e) {
            // Any failure during import is rethrown as a ServiceException, which needs no throws
            // clause here and so is unchecked. Only the message of the original exception is
            // passed on, not the exception itself, and construction fails.
            throw new ServiceException("failed to populate default type mapping registry: " + _e.getMessage());
        }
    }

    /**
     * Cached request classes, null until the first request of their operation. They are assigned
     * without synchronization, so two threads may both call classForName; Class.forName with the
     * same loader returns the same Class object either way.
     */
    private static Class destroyPortletsClass;
    private static Class clonePortletClass;
    private static Class getPortletPropertiesClass;
    private static Class setPortletPropertiesClass;
    private static Class getPortletPropertyDescriptionClass;
    private static Class getPortletDescriptionClass;

}
