/*
 * Routes incoming SOAP requests for four markup operations to abstract handler methods that a
 * subclass implements, and turns each result or declared fault into a reply. During class loading,
 * two lookup tables are filled: one keyed by quoted action URI and one keyed by method name, both
 * giving an operation number from 0 to 3. Class loading also fills a property set that describes
 * the marshaler for each schema type, and the constructor loads that set into a type mapping
 * registry. For each request, _invoke finds the operation number, reads the body as a literal
 * wrapper object, calls the matching abstract method and writes its return value under the
 * matching response element. A declared fault becomes an exception reply named after that fault.
 * Any other throwable inside the dispatch try, including a failed dispatch, becomes a generic
 * exception reply.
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

import java.util.HashMap;
import java.util.Map;

/**
 * Server-side skeleton for the WSRP
 * version 1.0 Markup interface.
 */
public abstract class WSRPV1MarkupPortType_ServiceSkeleton
    extends ServletSkeleton
    implements WSRPV1MarkupPortType
{

   /**
    * Namespace of the port type QName. It is the same string that the RemoteException replies in
    * every case spell out inline.
    */
   private static final String portNs =
        "urn:oasis:names:tc:wsrp:v1:bind";

    /**
     * Local part of the port type name. Together with portNs it forms the QName handed to the base
     * class constructor.
     */
    private static final String portName =
        "WSRPV1MarkupPortType";

    /**
     * Built once at class load. The constructor passes this one shared QName to super for every
     * instance.
     */
    private static final QName portType =
        new QName(portNs, portName);

    /**
     * Keys are action strings with their surrounding double quotes kept; values are the operation
     * numbers tested by the switch in _invoke. The map is filled in the static block below and
     * afterwards only read, by the lookups in _invoke.
     */
    private static Map actionTable = new HashMap();

    /**
     * Starts null and is replaced by a filled HashMap in the static block. Class initialization
     * finishes before any instance can be built, so _invoke sees the filled map. Keys are bare
     * operation names, and the values equal those in actionTable, so either lookup selects the
     * same case.
     */
    private static Map methodTable = null;

    /**
     * Runs during class initialization after actionTable's initializer, because static
     * initializers run in source order. typeMappingProps, declared further down, is filled by a
     * separate static block at the end of the class.
     */
    static
    {
	// The quotes are part of the key. A raw action of
	// urn:oasis:names:tc:wsrp:v1:performBlockingInteraction without quotes misses here at first.
	// It only matches after _invoke wraps it in quotes on its second lookup, which gives operation
	// 0.
	actionTable.put("\"urn:oasis:names:tc:wsrp:v1:performBlockingInteraction\"", new Integer(0));
	// Operation 1 selects the getMarkup case of the switch in _invoke.
	actionTable.put("\"urn:oasis:names:tc:wsrp:v1:getMarkup\"", new Integer(1));
	// Operation 2 selects the initCookie case.
	actionTable.put("\"urn:oasis:names:tc:wsrp:v1:initCookie\"", new Integer(2));
	// These four numbers must stay equal to the numbers in methodTable and to the case labels in
	// _invoke. A new operation needs an entry in both maps, a case in the switch and an abstract
	// method.
	actionTable.put("\"urn:oasis:names:tc:wsrp:v1:releaseSessions\"", new Integer(3));

	// The map is created here, not at the declaration, replacing the null from the field
	// initializer before any entry is added.
	methodTable = new HashMap();
	// Fallback keys, used only when neither form of the action string matched. They are the
	// operation names without namespace or quotes, e.g. a request whose method is
	// performBlockingInteraction reaches case 0.
	methodTable.put("performBlockingInteraction", new Integer(0));
	methodTable.put("getMarkup", new Integer(1));
	methodTable.put("initCookie", new Integer(2));
	// Same number as the quoted releaseSessions action, so the action lookup and the method lookup
	// agree on case 3.
	methodTable.put("releaseSessions", new Integer(3));

    }

    /**
     * Package-private and filled by the static block at the end of the class. That block also runs
     * during class initialization, before any constructor can run, so the registry built in the
     * constructor sees every entry.
     */
    static final java.util.Properties typeMappingProps =
        new java.util.Properties();

    /**
     * Creates the server-side representation of the
     * WSRP version 1.0 Markup service.
     */
    public WSRPV1MarkupPortType_ServiceSkeleton()
    {
        // Hands the port type QName to the base skeleton first; the properties and the type
        // mapping registry are set on the instance only after that.
        super(portType);
        // set the XMLRPC-specific "schema" property to use
        // the W3C XML Schema URI.
        this._setProperty("xmlrpc.schema.uri", "http://www.w3.org/2001/XMLSchema");
        // set the XMLRPC-specific "version" property to "1.1".
        this._setProperty("version", "1.1");

        // Any exception while building or installing the registry aborts construction, so a
        // skeleton object is not returned to its caller without its type mappings.
        try
        {
            // initialize the type mapping registry with the
            // type marshalers for the supported types.
            DefaultTypeMappingRegistry tmr =
                new DefaultTypeMappingRegistry();
            // Loads the marshaler descriptions collected in typeMappingProps into the new
            // registry. Each entry ties a Java class to a schema namespace and local name through
            // its marshaler class.
            tmr.importTypeMappings(typeMappingProps);
            // Installed only after importTypeMappings returns normally, so a failure there leaves
            // no half-filled registry set on this instance.
            this._setTypeMappingRegistry(tmr);
        }
        catch (java.lang.Exception paramEx)
        {
            // Wraps the failure in a ServiceException. Only the message text of the original
            // exception is carried over, so its type and stack trace are not attached.
            throw new ServiceException(
                "failed to populate default type mapping"
                + " registry: "
                + paramEx.getMessage());
        }
    }

    /* (non-Javadoc)
     * @see com.syrorio.jbroker.web.portable.ServletSkeleton#_invoke(com.syrorio.jbroker.web.portable.ServerRequest)
     */
    public ServerResponse _invoke(ServerRequest paramRequest) throws java.io.IOException
    {

        // Stays null only if the switch matches no case. Every value in both tables is 0 to 3, so
        // a dispatched request assigns it in one of the cases or in the outer catch.
        ServerResponse paramResponse = null;
        String encStyle = "soap";
        // Encoding style applied to the request stream before each body is read, so the wrapper
        // objects are decoded as literal XML rather than with the soap style held in encStyle.
        String literalEncStyle = "literal";

        // Dispatch, decoding, the handler call and writing the reply all sit inside this try.
        // Dispatch failures, class loading errors, cast errors and undeclared exceptions therefore
        // reach the Throwable handler below and become an exception reply instead of leaving
        // _invoke.
        try
        {
            // Null means no operation has been chosen yet. Each of the later lookups runs only
            // while it is still null, so the first lookup that hits decides the case.
            Integer caseInd = null;

            // The action string comes from the request as received. It may arrive with quotes,
            // without them, or not at all.
            String action = paramRequest.getAction();
            // Guards the first lookup. With a null action it is skipped and the quoted retry below
            // runs.
            if (action != null)
	    {
                // Direct hit when the action already carries the quotes, e.g. a quoted getMarkup
                // URI gives 1.
                caseInd = (Integer)actionTable.get(action);
            }

            // Second try, with the action wrapped in double quotes to match the quoted keys:
            // urn:oasis:names:tc:wsrp:v1:initCookie becomes the quoted form and maps to 2. If the
            // action was null, StringBuffer.append adds the text null, giving a quoted null that
            // matches no key. An action that was already quoted but unknown gets a second pair of
            // quotes and also misses.
            if (caseInd == null)
	    {
		action = 
                   new StringBuffer(
                          "\"").append(action). // NON-NLS-1
                          append("\""). // NON-NLS-1
                          toString();
                // The rebuilt string overwrites action, but action is not read again after this
                // lookup.
                caseInd = (Integer)actionTable.get(action);
	    }

            // Third try, by operation name. It is reached only when both action forms missed.
            if (caseInd == null)
            {
		// The method name is read only on this fallback path; requests matched by action never
		// consult it.
		String method = paramRequest.getMethod();
                if (method == null)
                {
                    // A missing method name is replaced by ___void. That is not a key in
                    // methodTable, so the lookup yields null and the request goes to the dispatch
                    // failure below.
                    method = "___void"; // NON-NLS-1
                }
		// An unknown name, such as getServiceDescription, also yields null here, because
		// methodTable holds only the four names above.
		caseInd = (Integer)methodTable.get(method);
	    }

            if (caseInd == null)
            {
                // Thrown inside the outer try, so it does not leave _invoke. The Throwable handler
                // turns it into a generic exception reply.
                throw new ServiceException(
                    "unable to dispatch SOAP request"); // NON-NLS-1
            }

            // The case number comes from one of the two tables. Each case reads one wrapper
            // object, calls the matching abstract method, and writes its return value as the reply
            // body.
            switch (caseInd.intValue())
            {
                // performBlockingInteraction has the widest set of named faults. Each catch below
                // matches one entry in the throws clause of the abstract method.
                case 0:
                {

			// The inner try covers decoding, the handler call and the reply write. A declared
			// fault from the handler is therefore turned into a named fault reply instead of
			// reaching the generic handler.
			try
			{

                        ((InputStream)paramRequest).setEncodingStyleURI(literalEncStyle);
                        Object obj = null;
                	// Left unassigned until the read below. The EOFException path sets it to null,
                	// so the variable is definitely assigned before the call, as Java requires.
                	PerformBlockingInteraction parameters;
                	// The request is cast to InputStream here and to ResponseHandler later. A
                	// ServerRequest that is not also both of these fails with ClassCastException,
                	// which only the outer Throwable handler catches.
                	try
                	{
                	// The Class object is loaded on first use and cached in the static field, so
                	// later requests skip Class.forName. The namespace and the element name
                	// performBlockingInteraction name the wrapper element expected as the body.
                	parameters = (PerformBlockingInteraction)
                        ((InputStream)paramRequest).readObject(
                           performBlockingInteractionClass != null ? performBlockingInteractionClass :
                           (performBlockingInteractionClass = loadClass("com.novell.afw.wsrp.core.PerformBlockingInteraction")), // NON-NLS-1
                           "urn:oasis:names:tc:wsrp:v1:types", // NON-NLS-1
                           "performBlockingInteraction"); // NON-NLS-1
                	}
                	catch (java.io.EOFException obje0)
                	{
                   		// An EOFException means the body ended before a wrapper could be read. The
                   		// call still goes ahead with null, so implementations must accept a null
                   		// parameter.
                   		parameters = null;
                	}
                	// The subclass implementation runs here. A declared fault thrown from it skips
                	// createReply and goes to its catch below.
                	BlockingInteractionResponse result =
                      performBlockingInteraction(
                      parameters);
                	// The normal reply is created only after the call returns, so a fault from the
                	// call arrives before any normal reply exists.
                	paramResponse = ((ResponseHandler)paramRequest).createReply();
                	Object obj2 = null;
                    ((OutputStream)paramResponse).writeObject(
                        result,
                        "urn:oasis:names:tc:wsrp:v1:types", // NON-NLS-1
                        "performBlockingInteractionResponse", // NON-NLS-1
                        "urn:oasis:names:tc:wsrp:v1:types", // NON-NLS-1
                        "BlockingInteractionResponse"); // NON-NLS-1

		}
                catch (com.novell.afw.wsrp.core.MissingParametersFault_Exception obje0)
                {
                	// Each fault catch replaces the reply with an exception reply and writes the
                	// fault under the types namespace with the local name given. The second
                	// argument is null in every named-fault catch in this method.
                	paramResponse = ((ResponseHandler)paramRequest).createExceptionReply();
                    	paramResponse.writeException(obje0, null, "urn:oasis:names:tc:wsrp:v1:types", "MissingParameters"); // NON-NLS-1
                }
                catch (com.novell.afw.wsrp.core.InvalidUserCategoryFault_Exception obje0)
                {
                	// InvalidUserCategory is declared by performBlockingInteraction and getMarkup
                	// but not by initCookie or releaseSessions, so only cases 0 and 1 catch it.
                	paramResponse = ((ResponseHandler)paramRequest).createExceptionReply();
                    	paramResponse.writeException(obje0, null, "urn:oasis:names:tc:wsrp:v1:types", "InvalidUserCategory"); // NON-NLS-1
                }
                catch (com.novell.afw.wsrp.core.AccessDeniedFault_Exception obje0)
                {
                	paramResponse = ((ResponseHandler)paramRequest).createExceptionReply();
                    	// AccessDenied is declared by all four abstract methods, so every case
                    	// catches it.
                    	paramResponse.writeException(obje0, null, "urn:oasis:names:tc:wsrp:v1:types", "AccessDenied"); // NON-NLS-1
                }
                catch (com.novell.afw.wsrp.core.InvalidHandleFault_Exception obje0)
                {
                	paramResponse = ((ResponseHandler)paramRequest).createExceptionReply();
                    	// InvalidHandle is reported under the local name InvalidHandle, without
                    	// the Fault suffix used by the type mapping entries.
                    	paramResponse.writeException(obje0, null, "urn:oasis:names:tc:wsrp:v1:types", "InvalidHandle"); // NON-NLS-1
                }
                catch (com.novell.afw.wsrp.core.InvalidRegistrationFault_Exception obje0)
                {
                	paramResponse = ((ResponseHandler)paramRequest).createExceptionReply();
                    	// InvalidRegistration is declared by all four abstract methods and appears
                    	// in every case.
                    	paramResponse.writeException(obje0, null, "urn:oasis:names:tc:wsrp:v1:types", "InvalidRegistration"); // NON-NLS-1
                }
                catch (com.novell.afw.wsrp.core.UnsupportedModeFault_Exception obje0)
                {
                	paramResponse = ((ResponseHandler)paramRequest).createExceptionReply();
                    	// UnsupportedMode is caught only in cases 0 and 1.
                    	paramResponse.writeException(obje0, null, "urn:oasis:names:tc:wsrp:v1:types", "UnsupportedMode"); // NON-NLS-1
                }
                catch (com.novell.afw.wsrp.core.InconsistentParametersFault_Exception obje0)
                {
                	paramResponse = ((ResponseHandler)paramRequest).createExceptionReply();
                    	// InconsistentParameters is caught only in cases 0 and 1.
                    	paramResponse.writeException(obje0, null, "urn:oasis:names:tc:wsrp:v1:types", "InconsistentParameters"); // NON-NLS-1
                }
                catch (com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_Exception obje0)
                {
                	paramResponse = ((ResponseHandler)paramRequest).createExceptionReply();
                    	// UnsupportedMimeType is caught only in cases 0 and 1.
                    	paramResponse.writeException(obje0, null, "urn:oasis:names:tc:wsrp:v1:types", "UnsupportedMimeType"); // NON-NLS-1
                }
                catch (com.novell.afw.wsrp.core.UnsupportedWindowStateFault_Exception obje0)
                {
                	paramResponse = ((ResponseHandler)paramRequest).createExceptionReply();
                    	// UnsupportedWindowState is caught only in cases 0 and 1.
                    	paramResponse.writeException(obje0, null, "urn:oasis:names:tc:wsrp:v1:types", "UnsupportedWindowState"); // NON-NLS-1
                }
                catch (com.novell.afw.wsrp.core.OperationFailedFault_Exception obje0)
                {
                	paramResponse = ((ResponseHandler)paramRequest).createExceptionReply();
                    	// OperationFailed is declared by all four abstract methods and appears in
                    	// every case.
                    	paramResponse.writeException(obje0, null, "urn:oasis:names:tc:wsrp:v1:types", "OperationFailed"); // NON-NLS-1
                }
                catch (com.novell.afw.wsrp.core.InvalidSessionFault_Exception obje0)
                {
                	paramResponse = ((ResponseHandler)paramRequest).createExceptionReply();
                    	// InvalidSession is caught only in cases 0 and 1.
                    	paramResponse.writeException(obje0, null, "urn:oasis:names:tc:wsrp:v1:types", "InvalidSession"); // NON-NLS-1
                }
                catch (com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_Exception obje0)
                {
                	paramResponse = ((ResponseHandler)paramRequest).createExceptionReply();
                    	// PortletStateChangeRequired appears only in this case, matching the
                    	// throws clause of performBlockingInteraction and no other abstract
                    	// method.
                    	paramResponse.writeException(obje0, null, "urn:oasis:names:tc:wsrp:v1:types", "PortletStateChangeRequired"); // NON-NLS-1
                }
                catch (com.novell.afw.wsrp.core.UnsupportedLocaleFault_Exception obje0)
                {
                	paramResponse = ((ResponseHandler)paramRequest).createExceptionReply();
                    	// UnsupportedLocale is caught only in cases 0 and 1.
                    	paramResponse.writeException(obje0, null, "urn:oasis:names:tc:wsrp:v1:types", "UnsupportedLocale"); // NON-NLS-1
                }
                catch (com.novell.afw.wsrp.core.InvalidCookieFault_Exception obje0)
                {
                	paramResponse = ((ResponseHandler)paramRequest).createExceptionReply();
                    	// InvalidCookie is caught only in cases 0 and 1.
                    	paramResponse.writeException(obje0, null, "urn:oasis:names:tc:wsrp:v1:types", "InvalidCookie"); // NON-NLS-1
                }
                catch (java.rmi.RemoteException obje0)
                {
                	paramResponse = ((ResponseHandler)paramRequest).createExceptionReply();
                    	// RemoteException is written under the bind namespace, not the types
                    	// namespace used by the named faults. Exceptions outside all of these
                    	// catches go to the outer handler.
                    	paramResponse.writeException(obje0, null, "urn:oasis:names:tc:wsrp:v1:bind", "RemoteException"); // NON-NLS-1
                }

                    // Without this break, control would fall into case 1 and run getMarkup on the
                    // same request after this reply was built.
                    break;
                }
                // getMarkup follows the same flow as case 0, with a GetMarkup wrapper and a
                // MarkupResponse result. Its fault list is case 0's list without
                // PortletStateChangeRequired.
                case 1:
                {

			// The inner try again covers the read, the call and the reply write, so the catches
			// below see faults from any of the three.
			try
			{

                        ((InputStream)paramRequest).setEncodingStyleURI(literalEncStyle);
                        Object obj = null;
                	// Assigned on both paths of the try below, which makes the call after it
                	// legal.
                	GetMarkup parameters;
                	try
                	{
                	// Cached in getMarkupClass after first use. The element name getMarkup is the
                	// lower-case local name that the type mappings bind to GetMarkup.
                	parameters = (GetMarkup)
                        ((InputStream)paramRequest).readObject(
                           getMarkupClass != null ? getMarkupClass :
                           (getMarkupClass = loadClass("com.novell.afw.wsrp.core.GetMarkup")), // NON-NLS-1
                           "urn:oasis:names:tc:wsrp:v1:types", // NON-NLS-1
                           "getMarkup"); // NON-NLS-1
                	}
                	catch (java.io.EOFException obje0)
                	{
                   		// An empty body gives a null GetMarkup, which the handler must accept.
                   		parameters = null;
                	}
                	// A fault thrown here skips the reply creation below and reaches one of the
                	// named catches.
                	MarkupResponse result =
                      getMarkup(
                      parameters);
                	// Created only after getMarkup returned normally.
                	paramResponse = ((ResponseHandler)paramRequest).createReply();
                	// The result is written under the getMarkupResponse element with the schema
                	// type MarkupResponse, the local name registered for MarkupResponse.
                	Object obj2 = null;
                    ((OutputStream)paramResponse).writeObject(
                        result,
                        "urn:oasis:names:tc:wsrp:v1:types", // NON-NLS-1
                        "getMarkupResponse", // NON-NLS-1
                        "urn:oasis:names:tc:wsrp:v1:types", // NON-NLS-1
                        "MarkupResponse"); // NON-NLS-1

		}
                catch (com.novell.afw.wsrp.core.MissingParametersFault_Exception obje0)
                {
                	paramResponse = ((ResponseHandler)paramRequest).createExceptionReply();
                    	// Missing parameters in a getMarkup request are reported under the local
                    	// name MissingParameters, as in case 0.
                    	paramResponse.writeException(obje0, null, "urn:oasis:names:tc:wsrp:v1:types", "MissingParameters"); // NON-NLS-1
                }
                catch (com.novell.afw.wsrp.core.InvalidUserCategoryFault_Exception obje0)
                {
                	paramResponse = ((ResponseHandler)paramRequest).createExceptionReply();
                    	// Same InvalidUserCategory reply as case 0.
                    	paramResponse.writeException(obje0, null, "urn:oasis:names:tc:wsrp:v1:types", "InvalidUserCategory"); // NON-NLS-1
                }
                catch (com.novell.afw.wsrp.core.AccessDeniedFault_Exception obje0)
                {
                	paramResponse = ((ResponseHandler)paramRequest).createExceptionReply();
                    	// Same AccessDenied reply as case 0.
                    	paramResponse.writeException(obje0, null, "urn:oasis:names:tc:wsrp:v1:types", "AccessDenied"); // NON-NLS-1
                }
                catch (com.novell.afw.wsrp.core.InvalidHandleFault_Exception obje0)
                {
                	paramResponse = ((ResponseHandler)paramRequest).createExceptionReply();
                    	// Same InvalidHandle reply as case 0.
                    	paramResponse.writeException(obje0, null, "urn:oasis:names:tc:wsrp:v1:types", "InvalidHandle"); // NON-NLS-1
                }
                catch (com.novell.afw.wsrp.core.InvalidRegistrationFault_Exception obje0)
                {
                	paramResponse = ((ResponseHandler)paramRequest).createExceptionReply();
                    	// Same InvalidRegistration reply as case 0.
                    	paramResponse.writeException(obje0, null, "urn:oasis:names:tc:wsrp:v1:types", "InvalidRegistration"); // NON-NLS-1
                }
                catch (com.novell.afw.wsrp.core.UnsupportedModeFault_Exception obje0)
                {
                	paramResponse = ((ResponseHandler)paramRequest).createExceptionReply();
                    	// Same UnsupportedMode reply as case 0.
                    	paramResponse.writeException(obje0, null, "urn:oasis:names:tc:wsrp:v1:types", "UnsupportedMode"); // NON-NLS-1
                }
                catch (com.novell.afw.wsrp.core.InconsistentParametersFault_Exception obje0)
                {
                	paramResponse = ((ResponseHandler)paramRequest).createExceptionReply();
                    	// Same InconsistentParameters reply as case 0.
                    	paramResponse.writeException(obje0, null, "urn:oasis:names:tc:wsrp:v1:types", "InconsistentParameters"); // NON-NLS-1
                }
                catch (com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_Exception obje0)
                {
                	paramResponse = ((ResponseHandler)paramRequest).createExceptionReply();
                    	// Same UnsupportedMimeType reply as case 0.
                    	paramResponse.writeException(obje0, null, "urn:oasis:names:tc:wsrp:v1:types", "UnsupportedMimeType"); // NON-NLS-1
                }
                catch (com.novell.afw.wsrp.core.UnsupportedWindowStateFault_Exception obje0)
                {
                	paramResponse = ((ResponseHandler)paramRequest).createExceptionReply();
                    	// Same UnsupportedWindowState reply as case 0.
                    	paramResponse.writeException(obje0, null, "urn:oasis:names:tc:wsrp:v1:types", "UnsupportedWindowState"); // NON-NLS-1
                }
                catch (com.novell.afw.wsrp.core.OperationFailedFault_Exception obje0)
                {
                	paramResponse = ((ResponseHandler)paramRequest).createExceptionReply();
                    	// Same OperationFailed reply as case 0.
                    	paramResponse.writeException(obje0, null, "urn:oasis:names:tc:wsrp:v1:types", "OperationFailed"); // NON-NLS-1
                }
                catch (com.novell.afw.wsrp.core.InvalidSessionFault_Exception obje0)
                {
                	paramResponse = ((ResponseHandler)paramRequest).createExceptionReply();
                    	// There is no PortletStateChangeRequired catch before or after this one,
                    	// because getMarkup does not declare it.
                    	paramResponse.writeException(obje0, null, "urn:oasis:names:tc:wsrp:v1:types", "InvalidSession"); // NON-NLS-1
                }
                catch (com.novell.afw.wsrp.core.UnsupportedLocaleFault_Exception obje0)
                {
                	paramResponse = ((ResponseHandler)paramRequest).createExceptionReply();
                    	// Same UnsupportedLocale reply as case 0.
                    	paramResponse.writeException(obje0, null, "urn:oasis:names:tc:wsrp:v1:types", "UnsupportedLocale"); // NON-NLS-1
                }
                catch (com.novell.afw.wsrp.core.InvalidCookieFault_Exception obje0)
                {
                	paramResponse = ((ResponseHandler)paramRequest).createExceptionReply();
                    	// Same InvalidCookie reply as case 0.
                    	paramResponse.writeException(obje0, null, "urn:oasis:names:tc:wsrp:v1:types", "InvalidCookie"); // NON-NLS-1
                }
                catch (java.rmi.RemoteException obje0)
                {
                	paramResponse = ((ResponseHandler)paramRequest).createExceptionReply();
                    	// Same RemoteException reply under the bind namespace as case 0.
                    	paramResponse.writeException(obje0, null, "urn:oasis:names:tc:wsrp:v1:bind", "RemoteException"); // NON-NLS-1
                }

                    // Ends case 1; without it control would run into the initCookie case.
                    break;
                }
                // initCookie catches only InvalidRegistration, OperationFailed and AccessDenied by
                // name, plus RemoteException, matching the throws clause of initCookie.
                case 2:
                {

			// Same structure as the earlier cases: read the literal wrapper, call the handler,
			// write the reply.
			try
			{

                        ((InputStream)paramRequest).setEncodingStyleURI(literalEncStyle);
                        Object obj = null;
                	// Assigned by the read or, on an empty body, by the EOFException catch.
                	InitCookie parameters;
                	try
                	{
                	// Cached in initCookieClass after the first initCookie request. The element
                	// name initCookie matches the lower-case local name mapped to InitCookie.
                	parameters = (InitCookie)
                        ((InputStream)paramRequest).readObject(
                           initCookieClass != null ? initCookieClass :
                           (initCookieClass = loadClass("com.novell.afw.wsrp.core.InitCookie")), // NON-NLS-1
                           "urn:oasis:names:tc:wsrp:v1:types", // NON-NLS-1
                           "initCookie"); // NON-NLS-1
                	}
                	catch (java.io.EOFException obje0)
                	{
                   		// An empty body gives a null InitCookie, which the handler must accept.
                   		parameters = null;
                	}
                	// The result type is ReturnAny, which is shared with releaseSessions. Here it
                	// is written under the element initCookieResponse.
                	ReturnAny result =
                      initCookie(
                      parameters);
                	// Created only when initCookie returned without a fault.
                	paramResponse = ((ResponseHandler)paramRequest).createReply();
                	Object obj2 = null;
                    ((OutputStream)paramResponse).writeObject(
                        result,
                        "urn:oasis:names:tc:wsrp:v1:types", // NON-NLS-1
                        "initCookieResponse", // NON-NLS-1
                        "urn:oasis:names:tc:wsrp:v1:types", // NON-NLS-1
                        "ReturnAny"); // NON-NLS-1

		}
                catch (com.novell.afw.wsrp.core.InvalidRegistrationFault_Exception obje0)
                {
                	paramResponse = ((ResponseHandler)paramRequest).createExceptionReply();
                    	// The catch order here differs from cases 0 and 1. It follows the order of
                    	// the throws clause of initCookie.
                    	paramResponse.writeException(obje0, null, "urn:oasis:names:tc:wsrp:v1:types", "InvalidRegistration"); // NON-NLS-1
                }
                catch (com.novell.afw.wsrp.core.OperationFailedFault_Exception obje0)
                {
                	paramResponse = ((ResponseHandler)paramRequest).createExceptionReply();
                    	// OperationFailed from initCookie is written the same way as in the other
                    	// cases.
                    	paramResponse.writeException(obje0, null, "urn:oasis:names:tc:wsrp:v1:types", "OperationFailed"); // NON-NLS-1
                }
                catch (com.novell.afw.wsrp.core.AccessDeniedFault_Exception obje0)
                {
                	paramResponse = ((ResponseHandler)paramRequest).createExceptionReply();
                    	// AccessDenied from initCookie is written the same way as in the other
                    	// cases.
                    	paramResponse.writeException(obje0, null, "urn:oasis:names:tc:wsrp:v1:types", "AccessDenied"); // NON-NLS-1
                }
                catch (java.rmi.RemoteException obje0)
                {
                	paramResponse = ((ResponseHandler)paramRequest).createExceptionReply();
                    	// Any RemoteException not matched above is written under the bind
                    	// namespace.
                    	paramResponse.writeException(obje0, null, "urn:oasis:names:tc:wsrp:v1:bind", "RemoteException"); // NON-NLS-1
                }

                    // Prevents falling into the releaseSessions case after initCookie's reply was
                    // built.
                    break;
                }
                // releaseSessions catches InvalidRegistration, OperationFailed, MissingParameters
                // and AccessDenied by name, plus RemoteException, matching its throws clause.
                case 3:
                {

			// The read, the call and the reply write are again covered together by the named-fault
			// catches.
			try
			{

                        ((InputStream)paramRequest).setEncodingStyleURI(literalEncStyle);
                        Object obj = null;
                	// Definitely assigned on both paths of the try below.
                	ReleaseSessions parameters;
                	try
                	{
                	// Cached in releaseSessionsClass after first use. The element name
                	// releaseSessions is the lower-case local name mapped to ReleaseSessions.
                	parameters = (ReleaseSessions)
                        ((InputStream)paramRequest).readObject(
                           releaseSessionsClass != null ? releaseSessionsClass :
                           (releaseSessionsClass = loadClass("com.novell.afw.wsrp.core.ReleaseSessions")), // NON-NLS-1
                           "urn:oasis:names:tc:wsrp:v1:types", // NON-NLS-1
                           "releaseSessions"); // NON-NLS-1
                	}
                	catch (java.io.EOFException obje0)
                	{
                   		// An empty body gives a null ReleaseSessions, which the handler must
                   		// accept.
                   		parameters = null;
                	}
                	// The ReturnAny result is written under releaseSessionsResponse, so the
                	// element name, not the type, tells the two ReturnAny replies apart.
                	ReturnAny result =
                      releaseSessions(
                      parameters);
                	// Created only when releaseSessions returned without a fault.
                	paramResponse = ((ResponseHandler)paramRequest).createReply();
                	Object obj2 = null;
                    ((OutputStream)paramResponse).writeObject(
                        result,
                        "urn:oasis:names:tc:wsrp:v1:types", // NON-NLS-1
                        "releaseSessionsResponse", // NON-NLS-1
                        "urn:oasis:names:tc:wsrp:v1:types", // NON-NLS-1
                        "ReturnAny"); // NON-NLS-1

		}
                catch (com.novell.afw.wsrp.core.InvalidRegistrationFault_Exception obje0)
                {
                	paramResponse = ((ResponseHandler)paramRequest).createExceptionReply();
                    	// The first of the four named faults of releaseSessions, in the order of
                    	// its throws clause.
                    	paramResponse.writeException(obje0, null, "urn:oasis:names:tc:wsrp:v1:types", "InvalidRegistration"); // NON-NLS-1
                }
                catch (com.novell.afw.wsrp.core.OperationFailedFault_Exception obje0)
                {
                	paramResponse = ((ResponseHandler)paramRequest).createExceptionReply();
                    	// OperationFailed from releaseSessions.
                    	paramResponse.writeException(obje0, null, "urn:oasis:names:tc:wsrp:v1:types", "OperationFailed"); // NON-NLS-1
                }
                catch (com.novell.afw.wsrp.core.MissingParametersFault_Exception obje0)
                {
                	paramResponse = ((ResponseHandler)paramRequest).createExceptionReply();
                    	// MissingParameters is caught here but not in case 2, because initCookie
                    	// does not declare it.
                    	paramResponse.writeException(obje0, null, "urn:oasis:names:tc:wsrp:v1:types", "MissingParameters"); // NON-NLS-1
                }
                catch (com.novell.afw.wsrp.core.AccessDeniedFault_Exception obje0)
                {
                	paramResponse = ((ResponseHandler)paramRequest).createExceptionReply();
                    	// AccessDenied from releaseSessions.
                    	paramResponse.writeException(obje0, null, "urn:oasis:names:tc:wsrp:v1:types", "AccessDenied"); // NON-NLS-1
                }
                catch (java.rmi.RemoteException obje0)
                {
                	paramResponse = ((ResponseHandler)paramRequest).createExceptionReply();
                    	// RemoteException from releaseSessions goes under the bind namespace.
                    	paramResponse.writeException(obje0, null, "urn:oasis:names:tc:wsrp:v1:bind", "RemoteException"); // NON-NLS-1
                }

                    // Last case. The break ends the switch, and control goes straight to the
                    // return.
                    break;
                }
            }
        }
        catch (java.lang.Throwable obje0)
	{
            // Checked on each failing request. Any value of the SOAP_DEBUG system property, even
            // an empty one, turns on the stack trace printed to standard error.
            if (System.getProperty("SOAP_DEBUG") != null)
            {
                obje0.printStackTrace();
            }
            // Replaces any reply a case may already have created, so a failure while writing a
            // normal reply still produces an exception reply.
            paramResponse = ((ResponseHandler)paramRequest).createExceptionReply();
            // Unlike the named faults, the throwable is written with a fixed namespace and the
            // local name exception. This covers every kind of throwable that reaches here,
            // including the dispatch ServiceException and errors from loadClass.
            paramResponse.writeException(obje0, "http://schemas.silverstream.com/jBroker", "exception"); // NON-NLS-1
        }

        // Returns the normal reply, a named fault reply or a generic exception reply, depending on
        // which path assigned paramResponse last.
        return paramResponse;
    }

    /* (non-Javadoc)
     * @see com.syrorio.jbroker.web.portable.ServletSkeleton#isDocument(java.lang.String)
     */
    public boolean isDocument(String paramName)
    {
        // Reports document style for every name. The argument is not consulted.
        return true;
    }

    /**
     * @see com.novell.afw.wsrp.core.WSRPV1MarkupPortType#performBlockingInteraction(PerformBlockingInteraction)
     */
    public abstract BlockingInteractionResponse performBlockingInteraction(PerformBlockingInteraction parameters)
        throws com.novell.afw.wsrp.core.MissingParametersFault_Exception, com.novell.afw.wsrp.core.InvalidUserCategoryFault_Exception, com.novell.afw.wsrp.core.AccessDeniedFault_Exception, com.novell.afw.wsrp.core.InvalidHandleFault_Exception, com.novell.afw.wsrp.core.InvalidRegistrationFault_Exception, com.novell.afw.wsrp.core.UnsupportedModeFault_Exception, com.novell.afw.wsrp.core.InconsistentParametersFault_Exception, com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_Exception, com.novell.afw.wsrp.core.UnsupportedWindowStateFault_Exception, com.novell.afw.wsrp.core.OperationFailedFault_Exception, com.novell.afw.wsrp.core.InvalidSessionFault_Exception, com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_Exception, com.novell.afw.wsrp.core.UnsupportedLocaleFault_Exception, com.novell.afw.wsrp.core.InvalidCookieFault_Exception, java.rmi.RemoteException;

    /**
     * @see com.novell.afw.wsrp.core.WSRPV1MarkupPortType#getMarkup(GetMarkup)
     */
    public abstract MarkupResponse getMarkup(GetMarkup parameters)
        throws com.novell.afw.wsrp.core.MissingParametersFault_Exception, com.novell.afw.wsrp.core.InvalidUserCategoryFault_Exception, com.novell.afw.wsrp.core.AccessDeniedFault_Exception, com.novell.afw.wsrp.core.InvalidHandleFault_Exception, com.novell.afw.wsrp.core.InvalidRegistrationFault_Exception, com.novell.afw.wsrp.core.UnsupportedModeFault_Exception, com.novell.afw.wsrp.core.InconsistentParametersFault_Exception, com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_Exception, com.novell.afw.wsrp.core.UnsupportedWindowStateFault_Exception, com.novell.afw.wsrp.core.OperationFailedFault_Exception, com.novell.afw.wsrp.core.InvalidSessionFault_Exception, com.novell.afw.wsrp.core.UnsupportedLocaleFault_Exception, com.novell.afw.wsrp.core.InvalidCookieFault_Exception, java.rmi.RemoteException;

    /**
     * @see com.novell.afw.wsrp.core.WSRPV1MarkupPortType#initCookie(InitCookie)
     */
    public abstract ReturnAny initCookie(InitCookie parameters)
        throws com.novell.afw.wsrp.core.InvalidRegistrationFault_Exception, com.novell.afw.wsrp.core.OperationFailedFault_Exception, com.novell.afw.wsrp.core.AccessDeniedFault_Exception, java.rmi.RemoteException;

    /**
     * @see com.novell.afw.wsrp.core.WSRPV1MarkupPortType#releaseSessions(ReleaseSessions)
     */
    public abstract ReturnAny releaseSessions(ReleaseSessions parameters)
        throws com.novell.afw.wsrp.core.InvalidRegistrationFault_Exception, com.novell.afw.wsrp.core.OperationFailedFault_Exception, com.novell.afw.wsrp.core.MissingParametersFault_Exception, com.novell.afw.wsrp.core.AccessDeniedFault_Exception, java.rmi.RemoteException;

    // Statically define the type marshalers for supported types.
    static
    {
        // Each value holds six space-separated tokens: the Java class, the same marshaler class
        // twice, the schema namespace, the schema local name, and a final none. The tmN keys only
        // need to be distinct, because put with an existing key replaces the earlier value.
        typeMappingProps.put("tm39", "com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_Type com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_TypeMarshaler com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types PortletStateChangeRequiredFault none"); // NON-NLS-1
        typeMappingProps.put("tm38", "com.novell.afw.wsrp.core.PortletPropertyDescriptionResponse com.novell.afw.wsrp.core.PortletPropertyDescriptionResponseMarshaler com.novell.afw.wsrp.core.PortletPropertyDescriptionResponseMarshaler urn:oasis:names:tc:wsrp:v1:types PortletPropertyDescriptionResponse none"); // NON-NLS-1
        typeMappingProps.put("tm37", "com.novell.afw.wsrp.core.PortletDescriptionResponse com.novell.afw.wsrp.core.PortletDescriptionResponseMarshaler com.novell.afw.wsrp.core.PortletDescriptionResponseMarshaler urn:oasis:names:tc:wsrp:v1:types PortletDescriptionResponse none"); // NON-NLS-1
        typeMappingProps.put("tm36", "com.novell.afw.wsrp.core.PortletDescription com.novell.afw.wsrp.core.PortletDescriptionMarshaler com.novell.afw.wsrp.core.PortletDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types PortletDescription none"); // NON-NLS-1
        typeMappingProps.put("tm35", "com.novell.afw.wsrp.core.PortletContext com.novell.afw.wsrp.core.PortletContextMarshaler com.novell.afw.wsrp.core.PortletContextMarshaler urn:oasis:names:tc:wsrp:v1:types PortletContext none"); // NON-NLS-1
        typeMappingProps.put("tm34", "com.novell.afw.wsrp.core.PersonName com.novell.afw.wsrp.core.PersonNameMarshaler com.novell.afw.wsrp.core.PersonNameMarshaler urn:oasis:names:tc:wsrp:v1:types PersonName none"); // NON-NLS-1
        // Fault detail classes end in _Type and map to an XxxFault local name. The matching
        // _Exception classes further down map to the same local name.
        typeMappingProps.put("tm33", "com.novell.afw.wsrp.core.OperationFailedFault_Type com.novell.afw.wsrp.core.OperationFailedFault_TypeMarshaler com.novell.afw.wsrp.core.OperationFailedFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types OperationFailedFault none"); // NON-NLS-1
        typeMappingProps.put("tm32", "com.novell.afw.wsrp.core.Online com.novell.afw.wsrp.core.OnlineMarshaler com.novell.afw.wsrp.core.OnlineMarshaler urn:oasis:names:tc:wsrp:v1:types Online none"); // NON-NLS-1
        typeMappingProps.put("tm31", "com.novell.afw.wsrp.core.NamedStringArray com.novell.afw.wsrp.core.NamedStringArrayMarshaler com.novell.afw.wsrp.core.NamedStringArrayMarshaler urn:oasis:names:tc:wsrp:v1:types NamedStringArray none"); // NON-NLS-1
        typeMappingProps.put("tm30", "com.novell.afw.wsrp.core.NamedString com.novell.afw.wsrp.core.NamedStringMarshaler com.novell.afw.wsrp.core.NamedStringMarshaler urn:oasis:names:tc:wsrp:v1:types NamedString none"); // NON-NLS-1
        // Properties is a hash table, so the order of these lines carries no meaning. Interleaved
        // keys such as tm93 and tm29 work the same as sorted ones.
        typeMappingProps.put("tm93", "com.novell.afw.wsrp.core.UnsupportedModeFault_Exception com.novell.afw.wsrp.core.UnsupportedModeFault_ExceptionMarshaler com.novell.afw.wsrp.core.UnsupportedModeFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedModeFault none"); // NON-NLS-1
        typeMappingProps.put("tm92", "com.novell.afw.wsrp.core.InvalidCookieFault_Exception com.novell.afw.wsrp.core.InvalidCookieFault_ExceptionMarshaler com.novell.afw.wsrp.core.InvalidCookieFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidCookieFault none"); // NON-NLS-1
        typeMappingProps.put("tm91", "com.novell.afw.wsrp.core.UnsupportedWindowStateFault_Exception com.novell.afw.wsrp.core.UnsupportedWindowStateFault_ExceptionMarshaler com.novell.afw.wsrp.core.UnsupportedWindowStateFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedWindowStateFault none"); // NON-NLS-1
        typeMappingProps.put("tm90", "com.novell.afw.wsrp.core.AccessDeniedFault_Exception com.novell.afw.wsrp.core.AccessDeniedFault_ExceptionMarshaler com.novell.afw.wsrp.core.AccessDeniedFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types AccessDeniedFault none"); // NON-NLS-1
        typeMappingProps.put("tm29", "com.novell.afw.wsrp.core.ModelTypes com.novell.afw.wsrp.core.ModelTypesMarshaler com.novell.afw.wsrp.core.ModelTypesMarshaler urn:oasis:names:tc:wsrp:v1:types ModelTypes none"); // NON-NLS-1
        typeMappingProps.put("tm28", "com.novell.afw.wsrp.core.ModelDescription com.novell.afw.wsrp.core.ModelDescriptionMarshaler com.novell.afw.wsrp.core.ModelDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types ModelDescription none"); // NON-NLS-1
        typeMappingProps.put("tm27", "com.novell.afw.wsrp.core.MissingParametersFault_Type com.novell.afw.wsrp.core.MissingParametersFault_TypeMarshaler com.novell.afw.wsrp.core.MissingParametersFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types MissingParametersFault none"); // NON-NLS-1
        typeMappingProps.put("tm26", "com.novell.afw.wsrp.core.MarkupType com.novell.afw.wsrp.core.MarkupTypeMarshaler com.novell.afw.wsrp.core.MarkupTypeMarshaler urn:oasis:names:tc:wsrp:v1:types MarkupType none"); // NON-NLS-1
        // MarkupResponse here is the same local name that case 1 passes to writeObject as the type
        // of the getMarkup result.
        typeMappingProps.put("tm25", "com.novell.afw.wsrp.core.MarkupResponse com.novell.afw.wsrp.core.MarkupResponseMarshaler com.novell.afw.wsrp.core.MarkupResponseMarshaler urn:oasis:names:tc:wsrp:v1:types MarkupResponse none"); // NON-NLS-1
        typeMappingProps.put("tm89", "com.novell.afw.wsrp.core.InvalidHandleFault_Exception com.novell.afw.wsrp.core.InvalidHandleFault_ExceptionMarshaler com.novell.afw.wsrp.core.InvalidHandleFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidHandleFault none"); // NON-NLS-1
        typeMappingProps.put("tm24", "com.novell.afw.wsrp.core.MarkupParams com.novell.afw.wsrp.core.MarkupParamsMarshaler com.novell.afw.wsrp.core.MarkupParamsMarshaler urn:oasis:names:tc:wsrp:v1:types MarkupParams none"); // NON-NLS-1
        typeMappingProps.put("tm88", "com.novell.afw.wsrp.core.InvalidSessionFault_Exception com.novell.afw.wsrp.core.InvalidSessionFault_ExceptionMarshaler com.novell.afw.wsrp.core.InvalidSessionFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidSessionFault none"); // NON-NLS-1
        typeMappingProps.put("tm23", "com.novell.afw.wsrp.core.MarkupContext com.novell.afw.wsrp.core.MarkupContextMarshaler com.novell.afw.wsrp.core.MarkupContextMarshaler urn:oasis:names:tc:wsrp:v1:types MarkupContext none"); // NON-NLS-1
        typeMappingProps.put("tm87", "com.novell.afw.wsrp.core.UnsupportedLocaleFault_Exception com.novell.afw.wsrp.core.UnsupportedLocaleFault_ExceptionMarshaler com.novell.afw.wsrp.core.UnsupportedLocaleFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedLocaleFault none"); // NON-NLS-1
        typeMappingProps.put("tm22", "com.novell.afw.wsrp.core.LocalizedString com.novell.afw.wsrp.core.LocalizedStringMarshaler com.novell.afw.wsrp.core.LocalizedStringMarshaler urn:oasis:names:tc:wsrp:v1:types LocalizedString none"); // NON-NLS-1
        typeMappingProps.put("tm86", "com.novell.afw.wsrp.core.InconsistentParametersFault_Exception com.novell.afw.wsrp.core.InconsistentParametersFault_ExceptionMarshaler com.novell.afw.wsrp.core.InconsistentParametersFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InconsistentParametersFault none"); // NON-NLS-1
        typeMappingProps.put("tm21", "com.novell.afw.wsrp.core.Key com.novell.afw.wsrp.core.KeyMarshaler com.novell.afw.wsrp.core.KeyMarshaler urn:oasis:names:tc:wsrp:v1:types Key none"); // NON-NLS-1
        typeMappingProps.put("tm85", "com.novell.afw.wsrp.core.InvalidUserCategoryFault_Exception com.novell.afw.wsrp.core.InvalidUserCategoryFault_ExceptionMarshaler com.novell.afw.wsrp.core.InvalidUserCategoryFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidUserCategoryFault none"); // NON-NLS-1
        typeMappingProps.put("tm20", "com.novell.afw.wsrp.core.ItemDescription com.novell.afw.wsrp.core.ItemDescriptionMarshaler com.novell.afw.wsrp.core.ItemDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types ItemDescription none"); // NON-NLS-1
        typeMappingProps.put("tm84", "com.novell.afw.wsrp.core.InvalidRegistrationFault_Exception com.novell.afw.wsrp.core.InvalidRegistrationFault_ExceptionMarshaler com.novell.afw.wsrp.core.InvalidRegistrationFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidRegistrationFault none"); // NON-NLS-1
        // MissingParametersFault_Exception shares the local name MissingParametersFault with
        // MissingParametersFault_Type registered under tm27.
        typeMappingProps.put("tm83", "com.novell.afw.wsrp.core.MissingParametersFault_Exception com.novell.afw.wsrp.core.MissingParametersFault_ExceptionMarshaler com.novell.afw.wsrp.core.MissingParametersFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types MissingParametersFault none"); // NON-NLS-1
        typeMappingProps.put("tm82", "com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_Exception com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_ExceptionMarshaler com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedMimeTypeFault none"); // NON-NLS-1
        typeMappingProps.put("tm81", "com.novell.afw.wsrp.core.OperationFailedFault_Exception com.novell.afw.wsrp.core.OperationFailedFault_ExceptionMarshaler com.novell.afw.wsrp.core.OperationFailedFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types OperationFailedFault none"); // NON-NLS-1
        typeMappingProps.put("tm80", "com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_Exception com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_ExceptionMarshaler com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types PortletStateChangeRequiredFault none"); // NON-NLS-1
        typeMappingProps.put("tm19", "com.novell.afw.wsrp.core.InvalidUserCategoryFault_Type com.novell.afw.wsrp.core.InvalidUserCategoryFault_TypeMarshaler com.novell.afw.wsrp.core.InvalidUserCategoryFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidUserCategoryFault none"); // NON-NLS-1
        typeMappingProps.put("tm18", "com.novell.afw.wsrp.core.InvalidSessionFault_Type com.novell.afw.wsrp.core.InvalidSessionFault_TypeMarshaler com.novell.afw.wsrp.core.InvalidSessionFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidSessionFault none"); // NON-NLS-1
        typeMappingProps.put("tm9", "com.novell.afw.wsrp.core.Extension com.novell.afw.wsrp.core.ExtensionMarshaler com.novell.afw.wsrp.core.ExtensionMarshaler urn:oasis:names:tc:wsrp:v1:types Extension none"); // NON-NLS-1
        typeMappingProps.put("tm17", "com.novell.afw.wsrp.core.InvalidRegistrationFault_Type com.novell.afw.wsrp.core.InvalidRegistrationFault_TypeMarshaler com.novell.afw.wsrp.core.InvalidRegistrationFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidRegistrationFault none"); // NON-NLS-1
        typeMappingProps.put("tm8", "com.novell.afw.wsrp.core.EmployerInfo com.novell.afw.wsrp.core.EmployerInfoMarshaler com.novell.afw.wsrp.core.EmployerInfoMarshaler urn:oasis:names:tc:wsrp:v1:types EmployerInfo none"); // NON-NLS-1
        typeMappingProps.put("tm16", "com.novell.afw.wsrp.core.InvalidHandleFault_Type com.novell.afw.wsrp.core.InvalidHandleFault_TypeMarshaler com.novell.afw.wsrp.core.InvalidHandleFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidHandleFault none"); // NON-NLS-1
        typeMappingProps.put("tm7", "com.novell.afw.wsrp.core.DestroyPortletsResponse com.novell.afw.wsrp.core.DestroyPortletsResponseMarshaler com.novell.afw.wsrp.core.DestroyPortletsResponseMarshaler urn:oasis:names:tc:wsrp:v1:types DestroyPortletsResponse none"); // NON-NLS-1
        typeMappingProps.put("tm15", "com.novell.afw.wsrp.core.InvalidCookieFault_Type com.novell.afw.wsrp.core.InvalidCookieFault_TypeMarshaler com.novell.afw.wsrp.core.InvalidCookieFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidCookieFault none"); // NON-NLS-1
        typeMappingProps.put("tm6", "com.novell.afw.wsrp.core.DestroyFailed com.novell.afw.wsrp.core.DestroyFailedMarshaler com.novell.afw.wsrp.core.DestroyFailedMarshaler urn:oasis:names:tc:wsrp:v1:types DestroyFailed none"); // NON-NLS-1
        typeMappingProps.put("tm79", "com.novell.afw.wsrp.core.SetPortletProperties com.novell.afw.wsrp.core.SetPortletPropertiesMarshaler com.novell.afw.wsrp.core.SetPortletPropertiesMarshaler urn:oasis:names:tc:wsrp:v1:types setPortletProperties none"); // NON-NLS-1
        typeMappingProps.put("tm14", "com.novell.afw.wsrp.core.InteractionParams com.novell.afw.wsrp.core.InteractionParamsMarshaler com.novell.afw.wsrp.core.InteractionParamsMarshaler urn:oasis:names:tc:wsrp:v1:types InteractionParams none"); // NON-NLS-1
        typeMappingProps.put("tm5", "com.novell.afw.wsrp.core.CookieProtocol com.novell.afw.wsrp.core.CookieProtocolMarshaler com.novell.afw.wsrp.core.CookieProtocolMarshaler urn:oasis:names:tc:wsrp:v1:types CookieProtocol none"); // NON-NLS-1
        // releaseSessions is the same lower-case element name that case 3 passes to readObject for
        // the ReleaseSessions wrapper.
        typeMappingProps.put("tm78", "com.novell.afw.wsrp.core.ReleaseSessions com.novell.afw.wsrp.core.ReleaseSessionsMarshaler com.novell.afw.wsrp.core.ReleaseSessionsMarshaler urn:oasis:names:tc:wsrp:v1:types releaseSessions none"); // NON-NLS-1
        typeMappingProps.put("tm13", "com.novell.afw.wsrp.core.InconsistentParametersFault_Type com.novell.afw.wsrp.core.InconsistentParametersFault_TypeMarshaler com.novell.afw.wsrp.core.InconsistentParametersFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InconsistentParametersFault none"); // NON-NLS-1
        typeMappingProps.put("tm4", "com.novell.afw.wsrp.core.Contact com.novell.afw.wsrp.core.ContactMarshaler com.novell.afw.wsrp.core.ContactMarshaler urn:oasis:names:tc:wsrp:v1:types Contact none"); // NON-NLS-1
        // performBlockingInteraction is the element name that case 0 reads, bound here to the
        // PerformBlockingInteraction class that case 0 loads by name.
        typeMappingProps.put("tm77", "com.novell.afw.wsrp.core.PerformBlockingInteraction com.novell.afw.wsrp.core.PerformBlockingInteractionMarshaler com.novell.afw.wsrp.core.PerformBlockingInteractionMarshaler urn:oasis:names:tc:wsrp:v1:types performBlockingInteraction none"); // NON-NLS-1
        typeMappingProps.put("tm12", "com.novell.afw.wsrp.core.ID com.novell.afw.wsrp.core.IDMarshaler com.novell.afw.wsrp.core.IDMarshaler urn:oasis:names:tc:wsrp:v1:types ID none"); // NON-NLS-1
        typeMappingProps.put("tm3", "com.novell.afw.wsrp.core.ClientData com.novell.afw.wsrp.core.ClientDataMarshaler com.novell.afw.wsrp.core.ClientDataMarshaler urn:oasis:names:tc:wsrp:v1:types ClientData none"); // NON-NLS-1
        typeMappingProps.put("tm76", "com.novell.afw.wsrp.core.ModifyRegistration com.novell.afw.wsrp.core.ModifyRegistrationMarshaler com.novell.afw.wsrp.core.ModifyRegistrationMarshaler urn:oasis:names:tc:wsrp:v1:types modifyRegistration none"); // NON-NLS-1
        typeMappingProps.put("tm11", "com.novell.afw.wsrp.core.Handle com.novell.afw.wsrp.core.HandleMarshaler com.novell.afw.wsrp.core.HandleMarshaler urn:oasis:names:tc:wsrp:v1:types Handle none"); // NON-NLS-1
        typeMappingProps.put("tm2", "com.novell.afw.wsrp.core.CacheControl com.novell.afw.wsrp.core.CacheControlMarshaler com.novell.afw.wsrp.core.CacheControlMarshaler urn:oasis:names:tc:wsrp:v1:types CacheControl none"); // NON-NLS-1
        // initCookie is the element name that case 2 reads into an InitCookie.
        typeMappingProps.put("tm75", "com.novell.afw.wsrp.core.InitCookie com.novell.afw.wsrp.core.InitCookieMarshaler com.novell.afw.wsrp.core.InitCookieMarshaler urn:oasis:names:tc:wsrp:v1:types initCookie none"); // NON-NLS-1
        typeMappingProps.put("tm10", "com.novell.afw.wsrp.core.Fault_Type com.novell.afw.wsrp.core.Fault_TypeMarshaler com.novell.afw.wsrp.core.Fault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types Fault none"); // NON-NLS-1
        // BlockingInteractionResponse is the type name that case 0 passes to writeObject for its
        // result.
        typeMappingProps.put("tm1", "com.novell.afw.wsrp.core.BlockingInteractionResponse com.novell.afw.wsrp.core.BlockingInteractionResponseMarshaler com.novell.afw.wsrp.core.BlockingInteractionResponseMarshaler urn:oasis:names:tc:wsrp:v1:types BlockingInteractionResponse none"); // NON-NLS-1
        typeMappingProps.put("tm74", "com.novell.afw.wsrp.core.GetServiceDescription com.novell.afw.wsrp.core.GetServiceDescriptionMarshaler com.novell.afw.wsrp.core.GetServiceDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types getServiceDescription none"); // NON-NLS-1
        typeMappingProps.put("tm0", "com.novell.afw.wsrp.core.AccessDeniedFault_Type com.novell.afw.wsrp.core.AccessDeniedFault_TypeMarshaler com.novell.afw.wsrp.core.AccessDeniedFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types AccessDeniedFault none"); // NON-NLS-1
        typeMappingProps.put("tm73", "com.novell.afw.wsrp.core.GetPortletPropertyDescription com.novell.afw.wsrp.core.GetPortletPropertyDescriptionMarshaler com.novell.afw.wsrp.core.GetPortletPropertyDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types getPortletPropertyDescription none"); // NON-NLS-1
        typeMappingProps.put("tm72", "com.novell.afw.wsrp.core.GetPortletProperties com.novell.afw.wsrp.core.GetPortletPropertiesMarshaler com.novell.afw.wsrp.core.GetPortletPropertiesMarshaler urn:oasis:names:tc:wsrp:v1:types getPortletProperties none"); // NON-NLS-1
        typeMappingProps.put("tm71", "com.novell.afw.wsrp.core.GetPortletDescription com.novell.afw.wsrp.core.GetPortletDescriptionMarshaler com.novell.afw.wsrp.core.GetPortletDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types getPortletDescription none"); // NON-NLS-1
        // getMarkup is the element name that case 1 reads into a GetMarkup.
        typeMappingProps.put("tm70", "com.novell.afw.wsrp.core.GetMarkup com.novell.afw.wsrp.core.GetMarkupMarshaler com.novell.afw.wsrp.core.GetMarkupMarshaler urn:oasis:names:tc:wsrp:v1:types getMarkup none"); // NON-NLS-1
        typeMappingProps.put("tm69", "com.novell.afw.wsrp.core.DestroyPortlets com.novell.afw.wsrp.core.DestroyPortletsMarshaler com.novell.afw.wsrp.core.DestroyPortletsMarshaler urn:oasis:names:tc:wsrp:v1:types destroyPortlets none"); // NON-NLS-1
        typeMappingProps.put("tm68", "com.novell.afw.wsrp.core.ClonePortlet com.novell.afw.wsrp.core.ClonePortletMarshaler com.novell.afw.wsrp.core.ClonePortletMarshaler urn:oasis:names:tc:wsrp:v1:types clonePortlet none"); // NON-NLS-1
        typeMappingProps.put("tm67", "com.novell.afw.wsrp.core.UserProfile com.novell.afw.wsrp.core.UserProfileMarshaler com.novell.afw.wsrp.core.UserProfileMarshaler urn:oasis:names:tc:wsrp:v1:types UserProfile none"); // NON-NLS-1
        typeMappingProps.put("tm66", "com.novell.afw.wsrp.core.UserContext com.novell.afw.wsrp.core.UserContextMarshaler com.novell.afw.wsrp.core.UserContextMarshaler urn:oasis:names:tc:wsrp:v1:types UserContext none"); // NON-NLS-1
        typeMappingProps.put("tm65", "com.novell.afw.wsrp.core.UploadContext com.novell.afw.wsrp.core.UploadContextMarshaler com.novell.afw.wsrp.core.UploadContextMarshaler urn:oasis:names:tc:wsrp:v1:types UploadContext none"); // NON-NLS-1
        typeMappingProps.put("tm64", "com.novell.afw.wsrp.core.UpdateResponse com.novell.afw.wsrp.core.UpdateResponseMarshaler com.novell.afw.wsrp.core.UpdateResponseMarshaler urn:oasis:names:tc:wsrp:v1:types UpdateResponse none"); // NON-NLS-1
        typeMappingProps.put("tm63", "com.novell.afw.wsrp.core.UnsupportedWindowStateFault_Type com.novell.afw.wsrp.core.UnsupportedWindowStateFault_TypeMarshaler com.novell.afw.wsrp.core.UnsupportedWindowStateFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedWindowStateFault none"); // NON-NLS-1
        typeMappingProps.put("tm62", "com.novell.afw.wsrp.core.UnsupportedModeFault_Type com.novell.afw.wsrp.core.UnsupportedModeFault_TypeMarshaler com.novell.afw.wsrp.core.UnsupportedModeFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedModeFault none"); // NON-NLS-1
        typeMappingProps.put("tm61", "com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_Type com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_TypeMarshaler com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedMimeTypeFault none"); // NON-NLS-1
        typeMappingProps.put("tm60", "com.novell.afw.wsrp.core.UnsupportedLocaleFault_Type com.novell.afw.wsrp.core.UnsupportedLocaleFault_TypeMarshaler com.novell.afw.wsrp.core.UnsupportedLocaleFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedLocaleFault none"); // NON-NLS-1
        typeMappingProps.put("tm59", "com.novell.afw.wsrp.core.Templates com.novell.afw.wsrp.core.TemplatesMarshaler com.novell.afw.wsrp.core.TemplatesMarshaler urn:oasis:names:tc:wsrp:v1:types Templates none"); // NON-NLS-1
        typeMappingProps.put("tm58", "com.novell.afw.wsrp.core.TelephoneNum com.novell.afw.wsrp.core.TelephoneNumMarshaler com.novell.afw.wsrp.core.TelephoneNumMarshaler urn:oasis:names:tc:wsrp:v1:types TelephoneNum none"); // NON-NLS-1
        typeMappingProps.put("tm57", "com.novell.afw.wsrp.core.Telecom com.novell.afw.wsrp.core.TelecomMarshaler com.novell.afw.wsrp.core.TelecomMarshaler urn:oasis:names:tc:wsrp:v1:types Telecom none"); // NON-NLS-1
        typeMappingProps.put("tm56", "com.novell.afw.wsrp.core.StringArray com.novell.afw.wsrp.core.StringArrayMarshaler com.novell.afw.wsrp.core.StringArrayMarshaler urn:oasis:names:tc:wsrp:v1:types StringArray none"); // NON-NLS-1
        typeMappingProps.put("tm55", "com.novell.afw.wsrp.core.StateChange com.novell.afw.wsrp.core.StateChangeMarshaler com.novell.afw.wsrp.core.StateChangeMarshaler urn:oasis:names:tc:wsrp:v1:types StateChange none"); // NON-NLS-1
        typeMappingProps.put("tm54", "com.novell.afw.wsrp.core.SessionContext com.novell.afw.wsrp.core.SessionContextMarshaler com.novell.afw.wsrp.core.SessionContextMarshaler urn:oasis:names:tc:wsrp:v1:types SessionContext none"); // NON-NLS-1
        typeMappingProps.put("tm53", "com.novell.afw.wsrp.core.ServiceDescription com.novell.afw.wsrp.core.ServiceDescriptionMarshaler com.novell.afw.wsrp.core.ServiceDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types ServiceDescription none"); // NON-NLS-1
        typeMappingProps.put("tm52", "com.novell.afw.wsrp.core.RuntimeContext com.novell.afw.wsrp.core.RuntimeContextMarshaler com.novell.afw.wsrp.core.RuntimeContextMarshaler urn:oasis:names:tc:wsrp:v1:types RuntimeContext none"); // NON-NLS-1
        // ReturnAny is the type name that both case 2 and case 3 pass to writeObject.
        typeMappingProps.put("tm51", "com.novell.afw.wsrp.core.ReturnAny com.novell.afw.wsrp.core.ReturnAnyMarshaler com.novell.afw.wsrp.core.ReturnAnyMarshaler urn:oasis:names:tc:wsrp:v1:types ReturnAny none"); // NON-NLS-1
        typeMappingProps.put("tm50", "com.novell.afw.wsrp.core.ResourceValue com.novell.afw.wsrp.core.ResourceValueMarshaler com.novell.afw.wsrp.core.ResourceValueMarshaler urn:oasis:names:tc:wsrp:v1:types ResourceValue none"); // NON-NLS-1
        typeMappingProps.put("tm49", "com.novell.afw.wsrp.core.ResourceList com.novell.afw.wsrp.core.ResourceListMarshaler com.novell.afw.wsrp.core.ResourceListMarshaler urn:oasis:names:tc:wsrp:v1:types ResourceList none"); // NON-NLS-1
        typeMappingProps.put("tm48", "com.novell.afw.wsrp.core.Resource com.novell.afw.wsrp.core.ResourceMarshaler com.novell.afw.wsrp.core.ResourceMarshaler urn:oasis:names:tc:wsrp:v1:types Resource none"); // NON-NLS-1
        typeMappingProps.put("tm47", "com.novell.afw.wsrp.core.ResetProperty com.novell.afw.wsrp.core.ResetPropertyMarshaler com.novell.afw.wsrp.core.ResetPropertyMarshaler urn:oasis:names:tc:wsrp:v1:types ResetProperty none"); // NON-NLS-1
        typeMappingProps.put("tm46", "com.novell.afw.wsrp.core.RegistrationState com.novell.afw.wsrp.core.RegistrationStateMarshaler com.novell.afw.wsrp.core.RegistrationStateMarshaler urn:oasis:names:tc:wsrp:v1:types RegistrationState none"); // NON-NLS-1
        typeMappingProps.put("tm45", "com.novell.afw.wsrp.core.RegistrationData com.novell.afw.wsrp.core.RegistrationDataMarshaler com.novell.afw.wsrp.core.RegistrationDataMarshaler urn:oasis:names:tc:wsrp:v1:types RegistrationData none"); // NON-NLS-1
        typeMappingProps.put("tm44", "com.novell.afw.wsrp.core.RegistrationContext com.novell.afw.wsrp.core.RegistrationContextMarshaler com.novell.afw.wsrp.core.RegistrationContextMarshaler urn:oasis:names:tc:wsrp:v1:types RegistrationContext none"); // NON-NLS-1
        typeMappingProps.put("tm43", "com.novell.afw.wsrp.core.PropertyList com.novell.afw.wsrp.core.PropertyListMarshaler com.novell.afw.wsrp.core.PropertyListMarshaler urn:oasis:names:tc:wsrp:v1:types PropertyList none"); // NON-NLS-1
        typeMappingProps.put("tm42", "com.novell.afw.wsrp.core.PropertyDescription com.novell.afw.wsrp.core.PropertyDescriptionMarshaler com.novell.afw.wsrp.core.PropertyDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types PropertyDescription none"); // NON-NLS-1
        typeMappingProps.put("tm41", "com.novell.afw.wsrp.core.Property com.novell.afw.wsrp.core.PropertyMarshaler com.novell.afw.wsrp.core.PropertyMarshaler urn:oasis:names:tc:wsrp:v1:types Property none"); // NON-NLS-1
        // Final entry of the set that the constructor imports. The block finishes during class
        // initialization, before any instance exists.
        typeMappingProps.put("tm40", "com.novell.afw.wsrp.core.Postal com.novell.afw.wsrp.core.PostalMarshaler com.novell.afw.wsrp.core.PostalMarshaler urn:oasis:names:tc:wsrp:v1:types Postal none"); // NON-NLS-1
    }

    // Classes used in literal encoding case
    private static Class performBlockingInteractionClass;
    /**
     * Null until the first getMarkup request. It then holds the loaded Class, so the conditional
     * in case 1 skips loadClass on later requests.
     */
    private static Class getMarkupClass;
    /**
     * Null until the first initCookie request, then reused by case 2.
     */
    private static Class initCookieClass;
    /**
     * Null until the first releaseSessions request, then reused by case 3.
     */
    private static Class releaseSessionsClass;

    // Utility method for class loading
    static Class loadClass(String className)
    {
        // Looks up the class by its fully qualified name with Class.forName, which also
        // initializes the class when it loads it.
        try
        {
            // Uses the class loader of this class, as the one-argument Class.forName does.
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // Turns the checked ClassNotFoundException into an Error, so loadClass can sit inside
            // the conditional expressions in _invoke without a throws clause. There the Error is
            // caught by the Throwable handler and sent back as an exception reply; only the
            // message text is kept.
            throw new NoClassDefFoundError(e.getMessage());
        }
    } // loadClass
}
