/*
 * Implements a SOAP client proxy for the WSRP v1 markup port type, turning each Java call into a
 * document/literal SOAP request and turning the reply or SOAP fault back into Java objects. A
 * static property table pairs each Java type used by the service with its marshaler classes and
 * XML type name, and the constructor loads that table into a type mapping registry before any call
 * runs. Each operation method follows the same path: write per-call properties on the shared
 * delegate, copy them into a new request, serialize the argument, invoke, and read the response
 * element. Known WSRP fault names are rebuilt as the declared fault exceptions, other faults
 * become RemoteException, and every throwable then passes through ServiceException.mapToRemote.
 */
package com.novell.afw.wsrp.core;

import com.syrorio.jbroker.web.Binding;
import com.syrorio.jbroker.web.QName;
import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.encoding.DefaultTypeMappingRegistry;
import com.syrorio.jbroker.web.encoding.TypeMappingRegistry;
import com.syrorio.jbroker.web.portable.ApplicationException;
import com.syrorio.jbroker.web.portable.ClientRequest;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;
import com.syrorio.jbroker.web.portable.Stub;

import java.io.EOFException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Properties;

import javax.xml.rpc.JAXRPCException;

/**
 * Inherits request creation, invocation, the delegate and the type mapping registry slot from
 * Stub, and supplies the port type, the binding list and the type table. Callers reach the service
 * only through the WSRPV1MarkupPortType methods below, each of which builds and sends its own
 * request.
 */
public class WSRPV1MarkupBindingSOAP_Stub extends Stub
		implements WSRPV1MarkupPortType {
	/**
	 * Namespace shared by the port type QName and by the operation-name QNames each method places
	 * on the delegate; it differs from the types namespace used for message elements and faults.
	 */
	private final static String portNs = "urn:oasis:names:tc:wsrp:v1:bind";
	private final static String portName = "WSRPV1MarkupPortType";

	/**
	 * Port type identity handed to the Stub constructor, built from portNs and portName so both
	 * stay in step with the operation QNames.
	 */
	private final static QName _portType = new QName(portNs, portName);

	/**
	 * Single binding of kind "soap" with a fixed default endpoint address; the superclass receives
	 * this array in the constructor, so any change to the target endpoint or binding kind starts
	 * here.
	 */
	private final static Binding[] _bindings = { 
		new Binding("soap", "http://my.service:8080/WSRPService") 
	};

	/**
	 * Type mapping table read only by the constructor, and only when no registry is passed in.
	 * Each value holds space-separated fields: the Java class, a marshaler class named twice, the
	 * XML namespace, the XML local name and a trailing "none". The "tmN" keys carry no meaning
	 * beyond being distinct, and Properties keeps no insertion order, so the out-of-sequence puts
	 * have no effect on the result.
	 */
	final static Properties _tmprops = new Properties();

	static {
		// Fault payloads appear twice in the table: a _Type class (as here) and a matching
		// _Exception class (tm80 for this one), both bound to the same XML local name,
		// PortletStateChangeRequiredFault. Keep the two entries of a pair in step when renaming or
		// adding a fault.
		_tmprops.put("tm39",
				"com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_Type com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_TypeMarshaler com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types PortletStateChangeRequiredFault none");
		_tmprops.put("tm38",
				"com.novell.afw.wsrp.core.PortletPropertyDescriptionResponse com.novell.afw.wsrp.core.PortletPropertyDescriptionResponseMarshaler com.novell.afw.wsrp.core.PortletPropertyDescriptionResponseMarshaler urn:oasis:names:tc:wsrp:v1:types PortletPropertyDescriptionResponse none");
		_tmprops.put("tm37",
				"com.novell.afw.wsrp.core.PortletDescriptionResponse com.novell.afw.wsrp.core.PortletDescriptionResponseMarshaler com.novell.afw.wsrp.core.PortletDescriptionResponseMarshaler urn:oasis:names:tc:wsrp:v1:types PortletDescriptionResponse none");
		_tmprops.put("tm36",
				"com.novell.afw.wsrp.core.PortletDescription com.novell.afw.wsrp.core.PortletDescriptionMarshaler com.novell.afw.wsrp.core.PortletDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types PortletDescription none");
		_tmprops.put("tm35",
				"com.novell.afw.wsrp.core.PortletContext com.novell.afw.wsrp.core.PortletContextMarshaler com.novell.afw.wsrp.core.PortletContextMarshaler urn:oasis:names:tc:wsrp:v1:types PortletContext none");
		_tmprops.put("tm34",
				"com.novell.afw.wsrp.core.PersonName com.novell.afw.wsrp.core.PersonNameMarshaler com.novell.afw.wsrp.core.PersonNameMarshaler urn:oasis:names:tc:wsrp:v1:types PersonName none");
		_tmprops.put("tm33",
				"com.novell.afw.wsrp.core.OperationFailedFault_Type com.novell.afw.wsrp.core.OperationFailedFault_TypeMarshaler com.novell.afw.wsrp.core.OperationFailedFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types OperationFailedFault none");
		_tmprops.put("tm32",
				"com.novell.afw.wsrp.core.Online com.novell.afw.wsrp.core.OnlineMarshaler com.novell.afw.wsrp.core.OnlineMarshaler urn:oasis:names:tc:wsrp:v1:types Online none");
		_tmprops.put("tm31",
				"com.novell.afw.wsrp.core.NamedStringArray com.novell.afw.wsrp.core.NamedStringArrayMarshaler com.novell.afw.wsrp.core.NamedStringArrayMarshaler urn:oasis:names:tc:wsrp:v1:types NamedStringArray none");
		_tmprops.put("tm30",
				"com.novell.afw.wsrp.core.NamedString com.novell.afw.wsrp.core.NamedStringMarshaler com.novell.afw.wsrp.core.NamedStringMarshaler urn:oasis:names:tc:wsrp:v1:types NamedString none");
		// The _Exception entries are the classes the fault branches below ask readObject for, so
		// each fault a method maps must have its exception class registered here or that branch
		// cannot deserialize the detail.
		_tmprops.put("tm93",
				"com.novell.afw.wsrp.core.UnsupportedModeFault_Exception com.novell.afw.wsrp.core.UnsupportedModeFault_ExceptionMarshaler com.novell.afw.wsrp.core.UnsupportedModeFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedModeFault none");
		_tmprops.put("tm92",
				"com.novell.afw.wsrp.core.InvalidCookieFault_Exception com.novell.afw.wsrp.core.InvalidCookieFault_ExceptionMarshaler com.novell.afw.wsrp.core.InvalidCookieFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidCookieFault none");
		_tmprops.put("tm91",
				"com.novell.afw.wsrp.core.UnsupportedWindowStateFault_Exception com.novell.afw.wsrp.core.UnsupportedWindowStateFault_ExceptionMarshaler com.novell.afw.wsrp.core.UnsupportedWindowStateFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedWindowStateFault none");
		_tmprops.put("tm90",
				"com.novell.afw.wsrp.core.AccessDeniedFault_Exception com.novell.afw.wsrp.core.AccessDeniedFault_ExceptionMarshaler com.novell.afw.wsrp.core.AccessDeniedFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types AccessDeniedFault none");
		_tmprops.put("tm29",
				"com.novell.afw.wsrp.core.ModelTypes com.novell.afw.wsrp.core.ModelTypesMarshaler com.novell.afw.wsrp.core.ModelTypesMarshaler urn:oasis:names:tc:wsrp:v1:types ModelTypes none");
		_tmprops.put("tm28",
				"com.novell.afw.wsrp.core.ModelDescription com.novell.afw.wsrp.core.ModelDescriptionMarshaler com.novell.afw.wsrp.core.ModelDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types ModelDescription none");
		_tmprops.put("tm27",
				"com.novell.afw.wsrp.core.MissingParametersFault_Type com.novell.afw.wsrp.core.MissingParametersFault_TypeMarshaler com.novell.afw.wsrp.core.MissingParametersFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types MissingParametersFault none");
		_tmprops.put("tm26",
				"com.novell.afw.wsrp.core.MarkupType com.novell.afw.wsrp.core.MarkupTypeMarshaler com.novell.afw.wsrp.core.MarkupTypeMarshaler urn:oasis:names:tc:wsrp:v1:types MarkupType none");
		_tmprops.put("tm25",
				"com.novell.afw.wsrp.core.MarkupResponse com.novell.afw.wsrp.core.MarkupResponseMarshaler com.novell.afw.wsrp.core.MarkupResponseMarshaler urn:oasis:names:tc:wsrp:v1:types MarkupResponse none");
		_tmprops.put("tm89",
				"com.novell.afw.wsrp.core.InvalidHandleFault_Exception com.novell.afw.wsrp.core.InvalidHandleFault_ExceptionMarshaler com.novell.afw.wsrp.core.InvalidHandleFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidHandleFault none");
		_tmprops.put("tm24",
				"com.novell.afw.wsrp.core.MarkupParams com.novell.afw.wsrp.core.MarkupParamsMarshaler com.novell.afw.wsrp.core.MarkupParamsMarshaler urn:oasis:names:tc:wsrp:v1:types MarkupParams none");
		_tmprops.put("tm88",
				"com.novell.afw.wsrp.core.InvalidSessionFault_Exception com.novell.afw.wsrp.core.InvalidSessionFault_ExceptionMarshaler com.novell.afw.wsrp.core.InvalidSessionFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidSessionFault none");
		_tmprops.put("tm23",
				"com.novell.afw.wsrp.core.MarkupContext com.novell.afw.wsrp.core.MarkupContextMarshaler com.novell.afw.wsrp.core.MarkupContextMarshaler urn:oasis:names:tc:wsrp:v1:types MarkupContext none");
		_tmprops.put("tm87",
				"com.novell.afw.wsrp.core.UnsupportedLocaleFault_Exception com.novell.afw.wsrp.core.UnsupportedLocaleFault_ExceptionMarshaler com.novell.afw.wsrp.core.UnsupportedLocaleFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedLocaleFault none");
		_tmprops.put("tm22",
				"com.novell.afw.wsrp.core.LocalizedString com.novell.afw.wsrp.core.LocalizedStringMarshaler com.novell.afw.wsrp.core.LocalizedStringMarshaler urn:oasis:names:tc:wsrp:v1:types LocalizedString none");
		_tmprops.put("tm86",
				"com.novell.afw.wsrp.core.InconsistentParametersFault_Exception com.novell.afw.wsrp.core.InconsistentParametersFault_ExceptionMarshaler com.novell.afw.wsrp.core.InconsistentParametersFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InconsistentParametersFault none");
		_tmprops.put("tm21",
				"com.novell.afw.wsrp.core.Key com.novell.afw.wsrp.core.KeyMarshaler com.novell.afw.wsrp.core.KeyMarshaler urn:oasis:names:tc:wsrp:v1:types Key none");
		_tmprops.put("tm85",
				"com.novell.afw.wsrp.core.InvalidUserCategoryFault_Exception com.novell.afw.wsrp.core.InvalidUserCategoryFault_ExceptionMarshaler com.novell.afw.wsrp.core.InvalidUserCategoryFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidUserCategoryFault none");
		_tmprops.put("tm20",
				"com.novell.afw.wsrp.core.ItemDescription com.novell.afw.wsrp.core.ItemDescriptionMarshaler com.novell.afw.wsrp.core.ItemDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types ItemDescription none");
		_tmprops.put("tm84",
				"com.novell.afw.wsrp.core.InvalidRegistrationFault_Exception com.novell.afw.wsrp.core.InvalidRegistrationFault_ExceptionMarshaler com.novell.afw.wsrp.core.InvalidRegistrationFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidRegistrationFault none");
		// Same XML local name as tm27 but bound to the exception class, matching the
		// MissingParametersFault_Exception read in the MissingParameters branches.
		_tmprops.put("tm83",
				"com.novell.afw.wsrp.core.MissingParametersFault_Exception com.novell.afw.wsrp.core.MissingParametersFault_ExceptionMarshaler com.novell.afw.wsrp.core.MissingParametersFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types MissingParametersFault none");
		_tmprops.put("tm82",
				"com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_Exception com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_ExceptionMarshaler com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedMimeTypeFault none");
		_tmprops.put("tm81",
				"com.novell.afw.wsrp.core.OperationFailedFault_Exception com.novell.afw.wsrp.core.OperationFailedFault_ExceptionMarshaler com.novell.afw.wsrp.core.OperationFailedFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types OperationFailedFault none");
		_tmprops.put("tm80",
				"com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_Exception com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_ExceptionMarshaler com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types PortletStateChangeRequiredFault none");
		_tmprops.put("tm19",
				"com.novell.afw.wsrp.core.InvalidUserCategoryFault_Type com.novell.afw.wsrp.core.InvalidUserCategoryFault_TypeMarshaler com.novell.afw.wsrp.core.InvalidUserCategoryFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidUserCategoryFault none");
		_tmprops.put("tm18",
				"com.novell.afw.wsrp.core.InvalidSessionFault_Type com.novell.afw.wsrp.core.InvalidSessionFault_TypeMarshaler com.novell.afw.wsrp.core.InvalidSessionFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidSessionFault none");
		_tmprops.put("tm9",
				"com.novell.afw.wsrp.core.Extension com.novell.afw.wsrp.core.ExtensionMarshaler com.novell.afw.wsrp.core.ExtensionMarshaler urn:oasis:names:tc:wsrp:v1:types Extension none");
		_tmprops.put("tm17",
				"com.novell.afw.wsrp.core.InvalidRegistrationFault_Type com.novell.afw.wsrp.core.InvalidRegistrationFault_TypeMarshaler com.novell.afw.wsrp.core.InvalidRegistrationFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidRegistrationFault none");
		_tmprops.put("tm8",
				"com.novell.afw.wsrp.core.EmployerInfo com.novell.afw.wsrp.core.EmployerInfoMarshaler com.novell.afw.wsrp.core.EmployerInfoMarshaler urn:oasis:names:tc:wsrp:v1:types EmployerInfo none");
		_tmprops.put("tm16",
				"com.novell.afw.wsrp.core.InvalidHandleFault_Type com.novell.afw.wsrp.core.InvalidHandleFault_TypeMarshaler com.novell.afw.wsrp.core.InvalidHandleFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidHandleFault none");
		_tmprops.put("tm7",
				"com.novell.afw.wsrp.core.DestroyPortletsResponse com.novell.afw.wsrp.core.DestroyPortletsResponseMarshaler com.novell.afw.wsrp.core.DestroyPortletsResponseMarshaler urn:oasis:names:tc:wsrp:v1:types DestroyPortletsResponse none");
		_tmprops.put("tm15",
				"com.novell.afw.wsrp.core.InvalidCookieFault_Type com.novell.afw.wsrp.core.InvalidCookieFault_TypeMarshaler com.novell.afw.wsrp.core.InvalidCookieFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidCookieFault none");
		_tmprops.put("tm6",
				"com.novell.afw.wsrp.core.DestroyFailed com.novell.afw.wsrp.core.DestroyFailedMarshaler com.novell.afw.wsrp.core.DestroyFailedMarshaler urn:oasis:names:tc:wsrp:v1:types DestroyFailed none");
		// Request wrapper types use lower-case XML local names that equal the operation names, for
		// example setPortletProperties; the methods below pass these same local names to
		// writeObject when serializing their argument.
		_tmprops.put("tm79",
				"com.novell.afw.wsrp.core.SetPortletProperties com.novell.afw.wsrp.core.SetPortletPropertiesMarshaler com.novell.afw.wsrp.core.SetPortletPropertiesMarshaler urn:oasis:names:tc:wsrp:v1:types setPortletProperties none");
		_tmprops.put("tm14",
				"com.novell.afw.wsrp.core.InteractionParams com.novell.afw.wsrp.core.InteractionParamsMarshaler com.novell.afw.wsrp.core.InteractionParamsMarshaler urn:oasis:names:tc:wsrp:v1:types InteractionParams none");
		_tmprops.put("tm5",
				"com.novell.afw.wsrp.core.CookieProtocol com.novell.afw.wsrp.core.CookieProtocolMarshaler com.novell.afw.wsrp.core.CookieProtocolMarshaler urn:oasis:names:tc:wsrp:v1:types CookieProtocol none");
		_tmprops.put("tm78",
				"com.novell.afw.wsrp.core.ReleaseSessions com.novell.afw.wsrp.core.ReleaseSessionsMarshaler com.novell.afw.wsrp.core.ReleaseSessionsMarshaler urn:oasis:names:tc:wsrp:v1:types releaseSessions none");
		_tmprops.put("tm13",
				"com.novell.afw.wsrp.core.InconsistentParametersFault_Type com.novell.afw.wsrp.core.InconsistentParametersFault_TypeMarshaler com.novell.afw.wsrp.core.InconsistentParametersFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InconsistentParametersFault none");
		_tmprops.put("tm4",
				"com.novell.afw.wsrp.core.Contact com.novell.afw.wsrp.core.ContactMarshaler com.novell.afw.wsrp.core.ContactMarshaler urn:oasis:names:tc:wsrp:v1:types Contact none");
		// Maps the wrapper written by performBlockingInteraction; the response elements it reads,
		// such as performBlockingInteractionResponse, are named in readObject calls rather than in
		// this table.
		_tmprops.put("tm77",
				"com.novell.afw.wsrp.core.PerformBlockingInteraction com.novell.afw.wsrp.core.PerformBlockingInteractionMarshaler com.novell.afw.wsrp.core.PerformBlockingInteractionMarshaler urn:oasis:names:tc:wsrp:v1:types performBlockingInteraction none");
		_tmprops.put("tm12",
				"com.novell.afw.wsrp.core.ID com.novell.afw.wsrp.core.IDMarshaler com.novell.afw.wsrp.core.IDMarshaler urn:oasis:names:tc:wsrp:v1:types ID none");
		_tmprops.put("tm3",
				"com.novell.afw.wsrp.core.ClientData com.novell.afw.wsrp.core.ClientDataMarshaler com.novell.afw.wsrp.core.ClientDataMarshaler urn:oasis:names:tc:wsrp:v1:types ClientData none");
		_tmprops.put("tm76",
				"com.novell.afw.wsrp.core.ModifyRegistration com.novell.afw.wsrp.core.ModifyRegistrationMarshaler com.novell.afw.wsrp.core.ModifyRegistrationMarshaler urn:oasis:names:tc:wsrp:v1:types modifyRegistration none");
		_tmprops.put("tm11",
				"com.novell.afw.wsrp.core.Handle com.novell.afw.wsrp.core.HandleMarshaler com.novell.afw.wsrp.core.HandleMarshaler urn:oasis:names:tc:wsrp:v1:types Handle none");
		_tmprops.put("tm2",
				"com.novell.afw.wsrp.core.CacheControl com.novell.afw.wsrp.core.CacheControlMarshaler com.novell.afw.wsrp.core.CacheControlMarshaler urn:oasis:names:tc:wsrp:v1:types CacheControl none");
		_tmprops.put("tm75",
				"com.novell.afw.wsrp.core.InitCookie com.novell.afw.wsrp.core.InitCookieMarshaler com.novell.afw.wsrp.core.InitCookieMarshaler urn:oasis:names:tc:wsrp:v1:types initCookie none");
		_tmprops.put("tm10",
				"com.novell.afw.wsrp.core.Fault_Type com.novell.afw.wsrp.core.Fault_TypeMarshaler com.novell.afw.wsrp.core.Fault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types Fault none");
		_tmprops.put("tm1",
				"com.novell.afw.wsrp.core.BlockingInteractionResponse com.novell.afw.wsrp.core.BlockingInteractionResponseMarshaler com.novell.afw.wsrp.core.BlockingInteractionResponseMarshaler urn:oasis:names:tc:wsrp:v1:types BlockingInteractionResponse none");
		_tmprops.put("tm74",
				"com.novell.afw.wsrp.core.GetServiceDescription com.novell.afw.wsrp.core.GetServiceDescriptionMarshaler com.novell.afw.wsrp.core.GetServiceDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types getServiceDescription none");
		_tmprops.put("tm0",
				"com.novell.afw.wsrp.core.AccessDeniedFault_Type com.novell.afw.wsrp.core.AccessDeniedFault_TypeMarshaler com.novell.afw.wsrp.core.AccessDeniedFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types AccessDeniedFault none");
		_tmprops.put("tm73",
				"com.novell.afw.wsrp.core.GetPortletPropertyDescription com.novell.afw.wsrp.core.GetPortletPropertyDescriptionMarshaler com.novell.afw.wsrp.core.GetPortletPropertyDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types getPortletPropertyDescription none");
		_tmprops.put("tm72",
				"com.novell.afw.wsrp.core.GetPortletProperties com.novell.afw.wsrp.core.GetPortletPropertiesMarshaler com.novell.afw.wsrp.core.GetPortletPropertiesMarshaler urn:oasis:names:tc:wsrp:v1:types getPortletProperties none");
		_tmprops.put("tm71",
				"com.novell.afw.wsrp.core.GetPortletDescription com.novell.afw.wsrp.core.GetPortletDescriptionMarshaler com.novell.afw.wsrp.core.GetPortletDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types getPortletDescription none");
		// Argument type of getMarkup; its XML local name getMarkup is the same one getMarkup
		// passes as the element name to writeObject.
		_tmprops.put("tm70",
				"com.novell.afw.wsrp.core.GetMarkup com.novell.afw.wsrp.core.GetMarkupMarshaler com.novell.afw.wsrp.core.GetMarkupMarshaler urn:oasis:names:tc:wsrp:v1:types getMarkup none");
		_tmprops.put("tm69",
				"com.novell.afw.wsrp.core.DestroyPortlets com.novell.afw.wsrp.core.DestroyPortletsMarshaler com.novell.afw.wsrp.core.DestroyPortletsMarshaler urn:oasis:names:tc:wsrp:v1:types destroyPortlets none");
		_tmprops.put("tm68",
				"com.novell.afw.wsrp.core.ClonePortlet com.novell.afw.wsrp.core.ClonePortletMarshaler com.novell.afw.wsrp.core.ClonePortletMarshaler urn:oasis:names:tc:wsrp:v1:types clonePortlet none");
		_tmprops.put("tm67",
				"com.novell.afw.wsrp.core.UserProfile com.novell.afw.wsrp.core.UserProfileMarshaler com.novell.afw.wsrp.core.UserProfileMarshaler urn:oasis:names:tc:wsrp:v1:types UserProfile none");
		_tmprops.put("tm66",
				"com.novell.afw.wsrp.core.UserContext com.novell.afw.wsrp.core.UserContextMarshaler com.novell.afw.wsrp.core.UserContextMarshaler urn:oasis:names:tc:wsrp:v1:types UserContext none");
		_tmprops.put("tm65",
				"com.novell.afw.wsrp.core.UploadContext com.novell.afw.wsrp.core.UploadContextMarshaler com.novell.afw.wsrp.core.UploadContextMarshaler urn:oasis:names:tc:wsrp:v1:types UploadContext none");
		_tmprops.put("tm64",
				"com.novell.afw.wsrp.core.UpdateResponse com.novell.afw.wsrp.core.UpdateResponseMarshaler com.novell.afw.wsrp.core.UpdateResponseMarshaler urn:oasis:names:tc:wsrp:v1:types UpdateResponse none");
		_tmprops.put("tm63",
				"com.novell.afw.wsrp.core.UnsupportedWindowStateFault_Type com.novell.afw.wsrp.core.UnsupportedWindowStateFault_TypeMarshaler com.novell.afw.wsrp.core.UnsupportedWindowStateFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedWindowStateFault none");
		_tmprops.put("tm62",
				"com.novell.afw.wsrp.core.UnsupportedModeFault_Type com.novell.afw.wsrp.core.UnsupportedModeFault_TypeMarshaler com.novell.afw.wsrp.core.UnsupportedModeFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedModeFault none");
		_tmprops.put("tm61",
				"com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_Type com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_TypeMarshaler com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedMimeTypeFault none");
		_tmprops.put("tm60",
				"com.novell.afw.wsrp.core.UnsupportedLocaleFault_Type com.novell.afw.wsrp.core.UnsupportedLocaleFault_TypeMarshaler com.novell.afw.wsrp.core.UnsupportedLocaleFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedLocaleFault none");
		_tmprops.put("tm59",
				"com.novell.afw.wsrp.core.Templates com.novell.afw.wsrp.core.TemplatesMarshaler com.novell.afw.wsrp.core.TemplatesMarshaler urn:oasis:names:tc:wsrp:v1:types Templates none");
		_tmprops.put("tm58",
				"com.novell.afw.wsrp.core.TelephoneNum com.novell.afw.wsrp.core.TelephoneNumMarshaler com.novell.afw.wsrp.core.TelephoneNumMarshaler urn:oasis:names:tc:wsrp:v1:types TelephoneNum none");
		_tmprops.put("tm57",
				"com.novell.afw.wsrp.core.Telecom com.novell.afw.wsrp.core.TelecomMarshaler com.novell.afw.wsrp.core.TelecomMarshaler urn:oasis:names:tc:wsrp:v1:types Telecom none");
		_tmprops.put("tm56",
				"com.novell.afw.wsrp.core.StringArray com.novell.afw.wsrp.core.StringArrayMarshaler com.novell.afw.wsrp.core.StringArrayMarshaler urn:oasis:names:tc:wsrp:v1:types StringArray none");
		_tmprops.put("tm55",
				"com.novell.afw.wsrp.core.StateChange com.novell.afw.wsrp.core.StateChangeMarshaler com.novell.afw.wsrp.core.StateChangeMarshaler urn:oasis:names:tc:wsrp:v1:types StateChange none");
		_tmprops.put("tm54",
				"com.novell.afw.wsrp.core.SessionContext com.novell.afw.wsrp.core.SessionContextMarshaler com.novell.afw.wsrp.core.SessionContextMarshaler urn:oasis:names:tc:wsrp:v1:types SessionContext none");
		_tmprops.put("tm53",
				"com.novell.afw.wsrp.core.ServiceDescription com.novell.afw.wsrp.core.ServiceDescriptionMarshaler com.novell.afw.wsrp.core.ServiceDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types ServiceDescription none");
		_tmprops.put("tm52",
				"com.novell.afw.wsrp.core.RuntimeContext com.novell.afw.wsrp.core.RuntimeContextMarshaler com.novell.afw.wsrp.core.RuntimeContextMarshaler urn:oasis:names:tc:wsrp:v1:types RuntimeContext none");
		// Result class for both initCookie and releaseSessions, each reading it from its own
		// response element name.
		_tmprops.put("tm51",
				"com.novell.afw.wsrp.core.ReturnAny com.novell.afw.wsrp.core.ReturnAnyMarshaler com.novell.afw.wsrp.core.ReturnAnyMarshaler urn:oasis:names:tc:wsrp:v1:types ReturnAny none");
		_tmprops.put("tm50",
				"com.novell.afw.wsrp.core.ResourceValue com.novell.afw.wsrp.core.ResourceValueMarshaler com.novell.afw.wsrp.core.ResourceValueMarshaler urn:oasis:names:tc:wsrp:v1:types ResourceValue none");
		_tmprops.put("tm49",
				"com.novell.afw.wsrp.core.ResourceList com.novell.afw.wsrp.core.ResourceListMarshaler com.novell.afw.wsrp.core.ResourceListMarshaler urn:oasis:names:tc:wsrp:v1:types ResourceList none");
		_tmprops.put("tm48",
				"com.novell.afw.wsrp.core.Resource com.novell.afw.wsrp.core.ResourceMarshaler com.novell.afw.wsrp.core.ResourceMarshaler urn:oasis:names:tc:wsrp:v1:types Resource none");
		_tmprops.put("tm47",
				"com.novell.afw.wsrp.core.ResetProperty com.novell.afw.wsrp.core.ResetPropertyMarshaler com.novell.afw.wsrp.core.ResetPropertyMarshaler urn:oasis:names:tc:wsrp:v1:types ResetProperty none");
		_tmprops.put("tm46",
				"com.novell.afw.wsrp.core.RegistrationState com.novell.afw.wsrp.core.RegistrationStateMarshaler com.novell.afw.wsrp.core.RegistrationStateMarshaler urn:oasis:names:tc:wsrp:v1:types RegistrationState none");
		_tmprops.put("tm45",
				"com.novell.afw.wsrp.core.RegistrationData com.novell.afw.wsrp.core.RegistrationDataMarshaler com.novell.afw.wsrp.core.RegistrationDataMarshaler urn:oasis:names:tc:wsrp:v1:types RegistrationData none");
		_tmprops.put("tm44",
				"com.novell.afw.wsrp.core.RegistrationContext com.novell.afw.wsrp.core.RegistrationContextMarshaler com.novell.afw.wsrp.core.RegistrationContextMarshaler urn:oasis:names:tc:wsrp:v1:types RegistrationContext none");
		_tmprops.put("tm43",
				"com.novell.afw.wsrp.core.PropertyList com.novell.afw.wsrp.core.PropertyListMarshaler com.novell.afw.wsrp.core.PropertyListMarshaler urn:oasis:names:tc:wsrp:v1:types PropertyList none");
		_tmprops.put("tm42",
				"com.novell.afw.wsrp.core.PropertyDescription com.novell.afw.wsrp.core.PropertyDescriptionMarshaler com.novell.afw.wsrp.core.PropertyDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types PropertyDescription none");
		_tmprops.put("tm41",
				"com.novell.afw.wsrp.core.Property com.novell.afw.wsrp.core.PropertyMarshaler com.novell.afw.wsrp.core.PropertyMarshaler urn:oasis:names:tc:wsrp:v1:types Property none");
		_tmprops.put("tm40",
				"com.novell.afw.wsrp.core.Postal com.novell.afw.wsrp.core.PostalMarshaler com.novell.afw.wsrp.core.PostalMarshaler urn:oasis:names:tc:wsrp:v1:types Postal none");
	}

	/**
	 * Sends one performBlockingInteraction request and returns the decoded
	 * BlockingInteractionResponse. A normal reply is read from the
	 * performBlockingInteractionResponse element; an empty body yields null. A SOAP fault whose
	 * QName is in the WSRP types namespace and has one of fourteen local names is read back as the
	 * matching declared exception. Whatever leaves the main try block, including those exceptions,
	 * goes through the Throwable handler and ServiceException.mapToRemote before reaching the
	 * caller, and the finally block closes the response stream.
	 */
	public BlockingInteractionResponse performBlockingInteraction(
			PerformBlockingInteraction interaction)
					throws MissingParametersFault_Exception,
					InvalidUserCategoryFault_Exception,
					AccessDeniedFault_Exception, InvalidHandleFault_Exception,
					InvalidRegistrationFault_Exception,
					UnsupportedModeFault_Exception,
					InconsistentParametersFault_Exception,
					UnsupportedMimeTypeFault_Exception,
					UnsupportedWindowStateFault_Exception,
					OperationFailedFault_Exception,
					InvalidSessionFault_Exception,
					PortletStateChangeRequiredFault_Exception,
					UnsupportedLocaleFault_Exception,
					InvalidCookieFault_Exception, RemoteException {
		// Declared outside the try so the finally block can close the stream; it stays null if the
		// call fails before _invoke returns, and the close is then skipped.
		InputStream _in = null;
		try {
			// Delegate properties persist on the stub between calls, so each method overwrites the
			// operation name, soapAction and content type before building its request; otherwise a
			// value from the previous operation would be sent.
			_getDelegate().setProperty("xmlrpc.soap.operation.name",
					new QName(portNs, "performBlockingInteraction"));
			// Creates the request for this operation with "literal" encoding, the quoted
			// SOAPAction value and the SOAP 1.1 envelope namespace; the remaining boolean flags
			// are passed through to Stub unchanged.
			ClientRequest _req = _request("performBlockingInteraction", true,
					"literal", true,
					"\"urn:oasis:names:tc:wsrp:v1:performBlockingInteraction\"",
					"http://schemas.xmlsoap.org/soap/envelope/", false);
			// The SOAPAction value keeps its embedded double quotes, as the SOAP 1.1 HTTP binding
			// writes the header as a quoted string.
			_getDelegate().setProperty("soapAction",
					"\"urn:oasis:names:tc:wsrp:v1:performBlockingInteraction\"");
			// An optional charset set by the caller on the delegate overrides the default below.
			String _charset = (String) _getDelegate().getProperty(
					"jbroker.web.charset");
			// Falls back to utf-8 when no charset is configured; for example an unset property
			// gives "text/xml; charset=utf-8", while "iso-8859-1" gives "text/xml;
			// charset=iso-8859-1".
			if (_charset == null)
				_charset = "utf-8";
			_getDelegate().setProperty("http.content.type",
					"text/xml; charset=" + _charset);
			// Must follow all the setProperty calls above, since this hands the delegate's
			// properties to the request; moving it earlier would send whatever operation name,
			// SOAPAction and content type the previous call left behind. The next statement then
			// serializes the argument as the performBlockingInteraction element in the types
			// namespace, using the marshaler registered for PerformBlockingInteraction.
			_req._setProperties(_getDelegate().getProperties());
			((OutputStream) _req).writeObject(interaction,
					"urn:oasis:names:tc:wsrp:v1:types",
					"performBlockingInteraction",
					"urn:oasis:names:tc:wsrp:v1:types",
					"performBlockingInteraction");
			// Sends the request and returns the stream holding the reply body; a SOAP fault
			// surfaces here as ApplicationException instead of a stream.
			_in = _invoke(_req);
			BlockingInteractionResponse _out;
			// The reply must contain the performBlockingInteractionResponse element in the types
			// namespace, decoded through the marshaler registered for BlockingInteractionResponse.
			try {
				_out = (BlockingInteractionResponse) _in
						.readObject(BlockingInteractionResponse.class,
								"urn:oasis:names:tc:wsrp:v1:types",
								"performBlockingInteractionResponse");
			} catch (EOFException _e) {
				// A reply with no body content ends the stream early; that case is reported to the
				// caller as a null result rather than an error.
				_out = null;
			}
			// The return still passes through the finally block, which closes _in before the value
			// reaches the caller.
			return _out;
		} catch (ApplicationException _apex) {
			// map the SOAP fault to the declared fault exception
			try {
				// The fault QName selects which declared exception to rebuild; the fault's own
				// stream carries the detail that readObject decodes into that exception object.
				QName _qname = _apex.getQName();
				InputStream _ains = _apex.getInputStream();

				// A fault with no QName cannot be matched against any WSRP fault, so it is
				// reported as a RemoteException carrying the server's fault string and the
				// original ApplicationException as cause.
				if (_qname == null) {
					_apex.getDetail();
					throw new RemoteException(
							"unknown exception at server " + _apex.getFaultString(),
							_apex);
				}

				// Each branch matches both the namespace and the exact, case-sensitive local part.
				// For example a fault named AccessDenied in urn:oasis:names:tc:wsrp:v1:types fails
				// this test and the next, matches the third branch and is read as
				// AccessDeniedFault_Exception; the same local name in another namespace matches no
				// branch.
				if (_qname.getNamespaceURI().equals(
						"urn:oasis:names:tc:wsrp:v1:types")
						&& _qname.getLocalPart().equals("MissingParameters")) {
					MissingParametersFault_Exception _fault;
					try {
						// Decodes the fault detail using the class registered under
						// MissingParametersFault in the type table, then throws the decoded object
						// itself, so the caller receives the server's fault data.
						_fault = (MissingParametersFault_Exception) _ains
								.readObject(MissingParametersFault_Exception.class,
										"urn:oasis:names:tc:wsrp:v1:types",
										"MissingParameters");
					} catch (EOFException _eof) {
						// A matched fault whose detail cannot be read is reported as
						// ServiceException; the Throwable handler below unwraps any target
						// exception and maps the result to a remote exception.
						throw new ServiceException(
								"unable to read exception information from stream");
					}
					// Thrown from inside the outer try, so this exception also reaches the catch
					// (Throwable) handler below rather than leaving the method directly.
					throw _fault;
				}
				// The remaining branches repeat the same read-then-throw pattern for the other
				// WSRP faults this operation declares; their order does not affect the outcome, as
				// each name matches at most one branch.
				if (_qname.getNamespaceURI().equals(
						"urn:oasis:names:tc:wsrp:v1:types")
						&& _qname.getLocalPart()
								.equals("InvalidUserCategory")) {
					InvalidUserCategoryFault_Exception _fault;
					try {
						_fault = (InvalidUserCategoryFault_Exception) _ains
								.readObject(InvalidUserCategoryFault_Exception.class,
										"urn:oasis:names:tc:wsrp:v1:types",
										"InvalidUserCategory");
					} catch (EOFException _eof) {
						throw new ServiceException(
								"unable to read exception information from stream");
					}
					throw _fault;
				}
				if (_qname.getNamespaceURI().equals(
						"urn:oasis:names:tc:wsrp:v1:types")
						&& _qname.getLocalPart().equals("AccessDenied")) {
					AccessDeniedFault_Exception _fault;
					try {
						_fault = (AccessDeniedFault_Exception) _ains
								.readObject(AccessDeniedFault_Exception.class,
										"urn:oasis:names:tc:wsrp:v1:types",
										"AccessDenied");
					} catch (EOFException _eof) {
						throw new ServiceException(
								"unable to read exception information from stream");
					}
					throw _fault;
				}
				if (_qname.getNamespaceURI().equals(
						"urn:oasis:names:tc:wsrp:v1:types")
						&& _qname.getLocalPart().equals("InvalidHandle")) {
					InvalidHandleFault_Exception _fault;
					try {
						_fault = (InvalidHandleFault_Exception) _ains
								.readObject(InvalidHandleFault_Exception.class,
										"urn:oasis:names:tc:wsrp:v1:types",
										"InvalidHandle");
					} catch (EOFException _eof) {
						throw new ServiceException(
								"unable to read exception information from stream");
					}
					throw _fault;
				}
				if (_qname.getNamespaceURI().equals(
						"urn:oasis:names:tc:wsrp:v1:types")
						&& _qname.getLocalPart()
								.equals("InvalidRegistration")) {
					InvalidRegistrationFault_Exception _fault;
					try {
						_fault = (InvalidRegistrationFault_Exception) _ains
								.readObject(InvalidRegistrationFault_Exception.class,
										"urn:oasis:names:tc:wsrp:v1:types",
										"InvalidRegistration");
					} catch (EOFException _eof) {
						throw new ServiceException(
								"unable to read exception information from stream");
					}
					throw _fault;
				}
				if (_qname.getNamespaceURI().equals(
						"urn:oasis:names:tc:wsrp:v1:types")
						&& _qname.getLocalPart()
								.equals("UnsupportedMode")) {
					UnsupportedModeFault_Exception _fault;
					try {
						_fault = (UnsupportedModeFault_Exception) _ains
								.readObject(UnsupportedModeFault_Exception.class,
										"urn:oasis:names:tc:wsrp:v1:types",
										"UnsupportedMode");
					} catch (EOFException _eof) {
						throw new ServiceException(
								"unable to read exception information from stream");
					}
					throw _fault;
				}
				if (_qname.getNamespaceURI().equals(
						"urn:oasis:names:tc:wsrp:v1:types")
						&& _qname.getLocalPart()
								.equals("InconsistentParameters")) {
					InconsistentParametersFault_Exception _fault;
					try {
						_fault = (InconsistentParametersFault_Exception) _ains
								.readObject(InconsistentParametersFault_Exception.class,
										"urn:oasis:names:tc:wsrp:v1:types",
										"InconsistentParameters");
					} catch (EOFException _eof) {
						throw new ServiceException(
								"unable to read exception information from stream");
					}
					throw _fault;
				}
				if (_qname.getNamespaceURI().equals(
						"urn:oasis:names:tc:wsrp:v1:types")
						&& _qname.getLocalPart()
								.equals("UnsupportedMimeType")) {
					UnsupportedMimeTypeFault_Exception _fault;
					try {
						_fault = (UnsupportedMimeTypeFault_Exception) _ains
								.readObject(UnsupportedMimeTypeFault_Exception.class,
										"urn:oasis:names:tc:wsrp:v1:types",
										"UnsupportedMimeType");
					} catch (EOFException _eof) {
						throw new ServiceException(
								"unable to read exception information from stream");
					}
					throw _fault;
				}
				if (_qname.getNamespaceURI().equals(
						"urn:oasis:names:tc:wsrp:v1:types")
						&& _qname.getLocalPart()
								.equals("UnsupportedWindowState")) {
					UnsupportedWindowStateFault_Exception _fault;
					try {
						_fault = (UnsupportedWindowStateFault_Exception) _ains
								.readObject(UnsupportedWindowStateFault_Exception.class,
										"urn:oasis:names:tc:wsrp:v1:types",
										"UnsupportedWindowState");
					} catch (EOFException _eof) {
						throw new ServiceException(
								"unable to read exception information from stream");
					}
					throw _fault;
				}
				if (_qname.getNamespaceURI().equals(
						"urn:oasis:names:tc:wsrp:v1:types")
						&& _qname.getLocalPart().equals("OperationFailed")) {
					OperationFailedFault_Exception _fault;
					try {
						_fault = (OperationFailedFault_Exception) _ains
								.readObject(OperationFailedFault_Exception.class,
										"urn:oasis:names:tc:wsrp:v1:types",
										"OperationFailed");
					} catch (EOFException _eof) {
						throw new ServiceException(
								"unable to read exception information from stream");
					}
					throw _fault;
				}
				if (_qname.getNamespaceURI().equals(
						"urn:oasis:names:tc:wsrp:v1:types")
						&& _qname.getLocalPart().equals("InvalidSession")) {
					InvalidSessionFault_Exception _fault;
					try {
						_fault = (InvalidSessionFault_Exception) _ains
								.readObject(InvalidSessionFault_Exception.class,
										"urn:oasis:names:tc:wsrp:v1:types",
										"InvalidSession");
					} catch (EOFException _eof) {
						throw new ServiceException(
								"unable to read exception information from stream");
					}
					throw _fault;
				}
				// This branch exists in performBlockingInteraction but not in getMarkup, matching
				// the PortletStateChangeRequiredFault_Exception in this method's throws clause.
				if (_qname.getNamespaceURI().equals(
						"urn:oasis:names:tc:wsrp:v1:types")
						&& _qname.getLocalPart().equals(
								"PortletStateChangeRequired")) {
					PortletStateChangeRequiredFault_Exception _fault;
					try {
						_fault = (PortletStateChangeRequiredFault_Exception) _ains
								.readObject(PortletStateChangeRequiredFault_Exception.class,
										"urn:oasis:names:tc:wsrp:v1:types",
										"PortletStateChangeRequired");
					} catch (EOFException _eof) {
						throw new ServiceException(
								"unable to read exception information from stream");
					}
					throw _fault;
				}
				if (_qname.getNamespaceURI().equals(
						"urn:oasis:names:tc:wsrp:v1:types")
						&& _qname.getLocalPart().equals("UnsupportedLocale")) {
					UnsupportedLocaleFault_Exception _fault;
					try {
						_fault = (UnsupportedLocaleFault_Exception) _ains
								.readObject(UnsupportedLocaleFault_Exception.class,
										"urn:oasis:names:tc:wsrp:v1:types",
										"UnsupportedLocale");
					} catch (EOFException _eof) {
						throw new ServiceException(
								"unable to read exception information from stream");
					}
					throw _fault;
				}
				if (_qname.getNamespaceURI().equals(
						"urn:oasis:names:tc:wsrp:v1:types")
						&& _qname.getLocalPart().equals("InvalidCookie")) {
					InvalidCookieFault_Exception _fault;
					try {
						_fault = (InvalidCookieFault_Exception) _ains
								.readObject(InvalidCookieFault_Exception.class,
										"urn:oasis:names:tc:wsrp:v1:types",
										"InvalidCookie");
					} catch (EOFException _eof) {
						throw new ServiceException(
								"unable to read exception information from stream");
					}
					throw _fault;
				}
				// Reached when the QName is present but names no fault this method declares, for
				// example a local part of Foo; the caller then sees a RemoteException with the
				// server's fault string.
				_apex.getDetail();
				throw new RemoteException(
						"unknown exception at server "
								+ _apex.getFaultString(), _apex);
			} catch (IOException _e) {
				// I/O errors while reading the fault QName, stream or detail are converted to a
				// remote exception rather than propagated as IOException, which the method does
				// not declare.
				throw ServiceException.mapToRemote(_e);
			}

		} catch (Throwable thr) {
			// When the throwable is a ServiceException wrapping another exception, the wrapped
			// target is mapped instead, so the caller sees the underlying cause and not the
			// wrapper.
			if (thr instanceof ServiceException) {
				ServiceException _se = (ServiceException) thr;
				if (_se.getTargetException() != null)
					thr = _se.getTargetException();
			}
			// Receives every throwable leaving the main try, including the declared fault
			// exceptions and RemoteExceptions thrown above; whatever mapToRemote returns is what
			// the caller gets.
			throw ServiceException.mapToRemote(thr);
		} finally {
			// Runs after both the normal return and every exception path, releasing the reply
			// stream when _invoke produced one.
			if (_in != null) {
				try {
					_in.close();
				} catch (IOException _e) {
					// An IOException on close is thrown from the finally block, which by Java
					// rules replaces any return value or exception already leaving the method.
					throw ServiceException.mapToRemote(_e);
				}
			}
		}
	}

	/**
	 * Fetches rendered markup for a GetMarkup request and returns the MarkupResponse read from the
	 * getMarkupResponse element, or null when the reply body is empty. Request setup, response
	 * reading and stream closing match performBlockingInteraction; the fault mapping recognises
	 * thirteen WSRP fault names, the same set as performBlockingInteraction without
	 * PortletStateChangeRequired, matching this method's throws clause.
	 */
	public MarkupResponse getMarkup(GetMarkup markup)
			throws MissingParametersFault_Exception,
			InvalidUserCategoryFault_Exception, AccessDeniedFault_Exception,
			InvalidHandleFault_Exception, InvalidRegistrationFault_Exception,
			UnsupportedModeFault_Exception,
			InconsistentParametersFault_Exception,
			UnsupportedMimeTypeFault_Exception,
			UnsupportedWindowStateFault_Exception,
			OperationFailedFault_Exception, InvalidSessionFault_Exception,
			UnsupportedLocaleFault_Exception, InvalidCookieFault_Exception,
			RemoteException {
		// Null until _invoke succeeds; the finally block closes it only when set.
		InputStream _in = null;
		try {
			// Overwrites the operation name left on the shared delegate by any earlier call,
			// before the request is created from it.
			_getDelegate().setProperty("xmlrpc.soap.operation.name",
					new QName(portNs, "getMarkup"));
			ClientRequest _req = _request("getMarkup", true, "literal", true,
					"\"urn:oasis:names:tc:wsrp:v1:getMarkup\"",
					"http://schemas.xmlsoap.org/soap/envelope/", false);
			// SOAPAction for this operation, in the same quoted form passed to _request above.
			_getDelegate().setProperty("soapAction",
					"\"urn:oasis:names:tc:wsrp:v1:getMarkup\"");
			String _charset = (String) _getDelegate().getProperty(
					"jbroker.web.charset");
			// Same utf-8 default as the other operations when the delegate has no
			// jbroker.web.charset value.
			if (_charset == null)
				_charset = "utf-8";
			_getDelegate().setProperty("http.content.type",
					"text/xml; charset=" + _charset);
			// Delegate properties are passed to the request only after all three per-call values
			// are set, so this request carries getMarkup's operation name and SOAPAction; the
			// argument is then written as the getMarkup element in the types namespace.
			_req._setProperties(_getDelegate().getProperties());
			((OutputStream) _req).writeObject(markup,
					"urn:oasis:names:tc:wsrp:v1:types", "getMarkup",
					"urn:oasis:names:tc:wsrp:v1:types", "getMarkup");
			// Faults from the service arrive here as ApplicationException and jump to the handler
			// below.
			_in = _invoke(_req);
			MarkupResponse _out;
			try {
				_out = (MarkupResponse) _in
						.readObject(MarkupResponse.class,
								"urn:oasis:names:tc:wsrp:v1:types",
								"getMarkupResponse");
			} catch (EOFException _e) {
				// An empty reply body produces a null MarkupResponse rather than an exception.
				_out = null;
			}
			return _out;
		} catch (ApplicationException _apex) {
			// map the SOAP fault to the declared fault exception
			try {
				// The fault QName chooses the branch and the fault's own stream supplies the
				// detail for readObject.
				QName _qname = _apex.getQName();
				InputStream _ains = _apex.getInputStream();

				// Without a QName no branch can match, so the fault becomes a RemoteException
				// carrying the fault string.
				if (_qname == null) {
					_apex.getDetail();
					throw new RemoteException(
							"unknown exception at server " + _apex.getFaultString(),
							_apex);
				}

				// The branches compare namespace and local part exactly; only names declared in
				// this method's throws clause are recognised, and all others fall through to the
				// RemoteException after the last branch.
				if (_qname.getNamespaceURI().equals(
						"urn:oasis:names:tc:wsrp:v1:types")
						&& _qname.getLocalPart().equals("MissingParameters")) {
					MissingParametersFault_Exception _fault;
					try {
						_fault = (MissingParametersFault_Exception) _ains
								.readObject(MissingParametersFault_Exception.class,
										"urn:oasis:names:tc:wsrp:v1:types",
										"MissingParameters");
					} catch (EOFException _eof) {
						// Failure to decode the detail of a recognised fault becomes a
						// ServiceException, which the Throwable handler later maps.
						throw new ServiceException(
								"unable to read exception information from stream");
					}
					// The decoded fault is thrown inside the outer try, so it also passes through
					// the Throwable handler and mapToRemote.
					throw _fault;
				}
				if (_qname.getNamespaceURI().equals(
						"urn:oasis:names:tc:wsrp:v1:types")
						&& _qname.getLocalPart()
								.equals("InvalidUserCategory")) {
					InvalidUserCategoryFault_Exception _fault;
					try {
						_fault = (InvalidUserCategoryFault_Exception) _ains
								.readObject(InvalidUserCategoryFault_Exception.class,
										"urn:oasis:names:tc:wsrp:v1:types",
										"InvalidUserCategory");
					} catch (EOFException _eof) {
						throw new ServiceException(
								"unable to read exception information from stream");
					}
					throw _fault;
				}
				if (_qname.getNamespaceURI().equals(
						"urn:oasis:names:tc:wsrp:v1:types")
						&& _qname.getLocalPart().equals("AccessDenied")) {
					AccessDeniedFault_Exception _fault;
					try {
						_fault = (AccessDeniedFault_Exception) _ains
								.readObject(AccessDeniedFault_Exception.class,
										"urn:oasis:names:tc:wsrp:v1:types",
										"AccessDenied");
					} catch (EOFException _eof) {
						throw new ServiceException(
								"unable to read exception information from stream");
					}
					throw _fault;
				}
				if (_qname.getNamespaceURI().equals(
						"urn:oasis:names:tc:wsrp:v1:types")
						&& _qname.getLocalPart().equals("InvalidHandle")) {
					InvalidHandleFault_Exception _fault;
					try {
						_fault = (InvalidHandleFault_Exception) _ains
								.readObject(InvalidHandleFault_Exception.class,
										"urn:oasis:names:tc:wsrp:v1:types",
										"InvalidHandle");
					} catch (EOFException _eof) {
						throw new ServiceException(
								"unable to read exception information from stream");
					}
					throw _fault;
				}
				if (_qname.getNamespaceURI().equals(
						"urn:oasis:names:tc:wsrp:v1:types")
						&& _qname.getLocalPart()
								.equals("InvalidRegistration")) {
					InvalidRegistrationFault_Exception _fault;
					try {
						_fault = (InvalidRegistrationFault_Exception) _ains
								.readObject(InvalidRegistrationFault_Exception.class,
										"urn:oasis:names:tc:wsrp:v1:types",
										"InvalidRegistration");
					} catch (EOFException _eof) {
						throw new ServiceException(
								"unable to read exception information from stream");
					}
					throw _fault;
				}
				if (_qname.getNamespaceURI().equals(
						"urn:oasis:names:tc:wsrp:v1:types")
						&& _qname.getLocalPart()
								.equals("UnsupportedMode")) {
					UnsupportedModeFault_Exception _fault;
					try {
						_fault = (UnsupportedModeFault_Exception) _ains
								.readObject(UnsupportedModeFault_Exception.class,
										"urn:oasis:names:tc:wsrp:v1:types",
										"UnsupportedMode");
					} catch (EOFException _eof) {
						throw new ServiceException(
								"unable to read exception information from stream");
					}
					throw _fault;
				}
				if (_qname.getNamespaceURI().equals(
						"urn:oasis:names:tc:wsrp:v1:types")
						&& _qname.getLocalPart()
								.equals("InconsistentParameters")) {
					InconsistentParametersFault_Exception _fault;
					try {
						_fault = (InconsistentParametersFault_Exception) _ains
								.readObject(InconsistentParametersFault_Exception.class,
										"urn:oasis:names:tc:wsrp:v1:types",
										"InconsistentParameters");
					} catch (EOFException _eof) {
						throw new ServiceException(
								"unable to read exception information from stream");
					}
					throw _fault;
				}
				if (_qname.getNamespaceURI().equals(
						"urn:oasis:names:tc:wsrp:v1:types")
						&& _qname.getLocalPart()
								.equals("UnsupportedMimeType")) {
					UnsupportedMimeTypeFault_Exception _fault;
					try {
						_fault = (UnsupportedMimeTypeFault_Exception) _ains
								.readObject(UnsupportedMimeTypeFault_Exception.class,
										"urn:oasis:names:tc:wsrp:v1:types",
										"UnsupportedMimeType");
					} catch (EOFException _eof) {
						throw new ServiceException(
								"unable to read exception information from stream");
					}
					throw _fault;
				}
				if (_qname.getNamespaceURI().equals(
						"urn:oasis:names:tc:wsrp:v1:types")
						&& _qname.getLocalPart()
								.equals("UnsupportedWindowState")) {
					UnsupportedWindowStateFault_Exception _fault;
					try {
						_fault = (UnsupportedWindowStateFault_Exception) _ains
								.readObject(UnsupportedWindowStateFault_Exception.class,
										"urn:oasis:names:tc:wsrp:v1:types",
										"UnsupportedWindowState");
					} catch (EOFException _eof) {
						throw new ServiceException(
								"unable to read exception information from stream");
					}
					throw _fault;
				}
				if (_qname.getNamespaceURI().equals(
						"urn:oasis:names:tc:wsrp:v1:types")
						&& _qname.getLocalPart().equals("OperationFailed")) {
					OperationFailedFault_Exception _fault;
					try {
						_fault = (OperationFailedFault_Exception) _ains
								.readObject(OperationFailedFault_Exception.class,
										"urn:oasis:names:tc:wsrp:v1:types",
										"OperationFailed");
					} catch (EOFException _eof) {
						throw new ServiceException(
								"unable to read exception information from stream");
					}
					throw _fault;
				}
				if (_qname.getNamespaceURI().equals(
						"urn:oasis:names:tc:wsrp:v1:types")
						&& _qname.getLocalPart().equals("InvalidSession")) {
					InvalidSessionFault_Exception _fault;
					try {
						_fault = (InvalidSessionFault_Exception) _ains
								.readObject(InvalidSessionFault_Exception.class,
										"urn:oasis:names:tc:wsrp:v1:types",
										"InvalidSession");
					} catch (EOFException _eof) {
						throw new ServiceException(
								"unable to read exception information from stream");
					}
					throw _fault;
				}
				if (_qname.getNamespaceURI().equals(
						"urn:oasis:names:tc:wsrp:v1:types")
						&& _qname.getLocalPart().equals("UnsupportedLocale")) {
					UnsupportedLocaleFault_Exception _fault;
					try {
						_fault = (UnsupportedLocaleFault_Exception) _ains
								.readObject(UnsupportedLocaleFault_Exception.class,
										"urn:oasis:names:tc:wsrp:v1:types",
										"UnsupportedLocale");
					} catch (EOFException _eof) {
						throw new ServiceException(
								"unable to read exception information from stream");
					}
					throw _fault;
				}
				if (_qname.getNamespaceURI().equals(
						"urn:oasis:names:tc:wsrp:v1:types")
						&& _qname.getLocalPart().equals("InvalidCookie")) {
					InvalidCookieFault_Exception _fault;
					try {
						_fault = (InvalidCookieFault_Exception) _ains
								.readObject(InvalidCookieFault_Exception.class,
										"urn:oasis:names:tc:wsrp:v1:types",
										"InvalidCookie");
					} catch (EOFException _eof) {
						throw new ServiceException(
								"unable to read exception information from stream");
					}
					throw _fault;
				}
				// Reached for a fault QName outside this method's declared set, including
				// PortletStateChangeRequired, which getMarkup does not map.
				_apex.getDetail();
				throw new RemoteException(
						"unknown exception at server "
								+ _apex.getFaultString(), _apex);
			} catch (IOException _e) {
				// I/O errors during fault decoding are converted to a remote exception here.
				throw ServiceException.mapToRemote(_e);
			}

		} catch (Throwable thr) {
			// A ServiceException with a target is replaced by that target before mapping, so the
			// underlying cause is what gets converted.
			if (thr instanceof ServiceException) {
				ServiceException _se = (ServiceException) thr;
				if (_se.getTargetException() != null)
					thr = _se.getTargetException();
			}
			// Every throwable from the main try, declared faults included, leaves the method
			// through this call.
			throw ServiceException.mapToRemote(thr);
		} finally {
			// Closes the reply stream on every path once _invoke has produced it; a close failure
			// replaces whatever was leaving the method.
			if (_in != null) {
				try {
					_in.close();
				} catch (IOException _e) {
					throw ServiceException.mapToRemote(_e);
				}
			}
		}
	}

	/**
	 * Sends an initCookie request and returns the ReturnAny read from the initCookieResponse
	 * element, or null when the reply body is empty. Only three fault names are mapped here,
	 * InvalidRegistration, OperationFailed and AccessDenied, matching the throws clause; any other
	 * fault becomes a RemoteException. Delegate setup, the Throwable handler and closing follow
	 * the same sequence as the other operations.
	 */
	public ReturnAny initCookie(InitCookie cookie)
			throws InvalidRegistrationFault_Exception,
			OperationFailedFault_Exception, AccessDeniedFault_Exception,
			RemoteException {
		// Set only once _invoke returns, so the finally block skips closing when the call fails
		// earlier.
		InputStream _in = null;
		try {
			// Per-call values on the delegate must be rewritten for this operation before the
			// request copies them.
			_getDelegate().setProperty("xmlrpc.soap.operation.name",
					new QName(portNs, "initCookie"));
			ClientRequest _req = _request("initCookie", true, "literal", true,
					"\"urn:oasis:names:tc:wsrp:v1:initCookie\"",
					"http://schemas.xmlsoap.org/soap/envelope/", false);
			_getDelegate().setProperty("soapAction",
					"\"urn:oasis:names:tc:wsrp:v1:initCookie\"");
			// Same charset lookup and utf-8 fallback used by every operation in this stub.
			String _charset = (String) _getDelegate().getProperty(
					"jbroker.web.charset");
			if (_charset == null)
				_charset = "utf-8";
			_getDelegate().setProperty("http.content.type",
					"text/xml; charset=" + _charset);
			// Copies the freshly set delegate properties into the request, then writes the
			// InitCookie argument as the initCookie element in the types namespace.
			_req._setProperties(_getDelegate().getProperties());
			((OutputStream) _req).writeObject(cookie,
					"urn:oasis:names:tc:wsrp:v1:types", "initCookie",
					"urn:oasis:names:tc:wsrp:v1:types", "initCookie");
			_in = _invoke(_req);
			ReturnAny _out;
			try {
				// The result is decoded through the ReturnAny marshaler from the element
				// initCookieResponse; releaseSessions reads the same class from a different
				// element name.
				_out = (ReturnAny) _in.readObject(
						ReturnAny.class,
						"urn:oasis:names:tc:wsrp:v1:types",
						"initCookieResponse");
			} catch (EOFException _e) {
				// An empty response body is treated as a null result, not as an error.
				_out = null;
			}
			return _out;
		} catch (ApplicationException _apex) {
			// map the SOAP fault to the declared fault exception
			try {
				QName _qname = _apex.getQName();
				InputStream _ains = _apex.getInputStream();

				// Faults without a QName skip matching and become a RemoteException with the fault
				// string and cause.
				if (_qname == null) {
					_apex.getDetail();
					throw new RemoteException(
							"unknown exception at server " + _apex.getFaultString(),
							_apex);
				}

				// Only the three faults declared by initCookie are matched; each branch reads the
				// exception class registered for that XML fault name and throws it.
				if (_qname.getNamespaceURI().equals(
						"urn:oasis:names:tc:wsrp:v1:types")
						&& _qname.getLocalPart()
								.equals("InvalidRegistration")) {
					InvalidRegistrationFault_Exception _fault;
					try {
						_fault = (InvalidRegistrationFault_Exception) _ains
								.readObject(InvalidRegistrationFault_Exception.class,
										"urn:oasis:names:tc:wsrp:v1:types",
										"InvalidRegistration");
					} catch (EOFException _eof) {
						// A recognised fault with unreadable detail is turned into a
						// ServiceException for the outer handler.
						throw new ServiceException(
								"unable to read exception information from stream");
					}
					throw _fault;
				}
				if (_qname.getNamespaceURI().equals(
						"urn:oasis:names:tc:wsrp:v1:types")
						&& _qname.getLocalPart().equals("OperationFailed")) {
					OperationFailedFault_Exception _fault;
					try {
						_fault = (OperationFailedFault_Exception) _ains
								.readObject(OperationFailedFault_Exception.class,
										"urn:oasis:names:tc:wsrp:v1:types",
										"OperationFailed");
					} catch (EOFException _eof) {
						throw new ServiceException(
								"unable to read exception information from stream");
					}
					throw _fault;
				}
				if (_qname.getNamespaceURI().equals(
						"urn:oasis:names:tc:wsrp:v1:types")
						&& _qname.getLocalPart().equals("AccessDenied")) {
					AccessDeniedFault_Exception _fault;
					try {
						_fault = (AccessDeniedFault_Exception) _ains
								.readObject(AccessDeniedFault_Exception.class,
										"urn:oasis:names:tc:wsrp:v1:types",
										"AccessDenied");
					} catch (EOFException _eof) {
						throw new ServiceException(
								"unable to read exception information from stream");
					}
					throw _fault;
				}
				// Any other fault name, such as MissingParameters, is not mapped for this
				// operation and ends as a RemoteException.
				_apex.getDetail();
				throw new RemoteException(
						"unknown exception at server "
								+ _apex.getFaultString(), _apex);
			} catch (IOException _e) {
				// Converts I/O errors during fault decoding into a remote exception.
				throw ServiceException.mapToRemote(_e);
			}

		} catch (Throwable thr) {
			// Unwraps a ServiceException to its target before mapping, so callers see the
			// underlying cause.
			if (thr instanceof ServiceException) {
				ServiceException _se = (ServiceException) thr;
				if (_se.getTargetException() != null)
					thr = _se.getTargetException();
			}
			// The declared faults thrown above also pass through this mapping before reaching the
			// caller.
			throw ServiceException.mapToRemote(thr);
		} finally {
			// Releases the reply stream on every exit path once it exists; an IOException on close
			// replaces any pending result or exception.
			if (_in != null) {
				try {
					_in.close();
				} catch (IOException _e) {
					throw ServiceException.mapToRemote(_e);
				}
			}
		}
	}

	/**
	 * Sends a releaseSessions request and returns the ReturnAny read from the
	 * releaseSessionsResponse element, or null when the body is empty. It maps four fault names,
	 * InvalidRegistration, OperationFailed, MissingParameters and AccessDenied, to their declared
	 * exceptions; any other fault becomes a RemoteException. The delegate setup, the Throwable
	 * handler and the stream closing match the other operations.
	 */
	public ReturnAny releaseSessions(ReleaseSessions sessions)
			throws InvalidRegistrationFault_Exception,
			OperationFailedFault_Exception,
			MissingParametersFault_Exception, AccessDeniedFault_Exception,
			RemoteException {
		// Stays null until _invoke returns, which tells the finally block whether there is a
		// stream to close.
		InputStream _in = null;
		try {
			// Rewrites the operation name on the shared delegate so this request is not labelled
			// with the previous call's operation.
			_getDelegate().setProperty("xmlrpc.soap.operation.name",
					new QName(portNs, "releaseSessions"));
			ClientRequest _req = _request("releaseSessions", true, "literal",
					true, "\"urn:oasis:names:tc:wsrp:v1:releaseSessions\"",
					"http://schemas.xmlsoap.org/soap/envelope/", false);
			// Quoted SOAPAction value for releaseSessions, matching the one passed to _request.
			_getDelegate().setProperty("soapAction",
					"\"urn:oasis:names:tc:wsrp:v1:releaseSessions\"");
			String _charset = (String) _getDelegate().getProperty(
					"jbroker.web.charset");
			// Defaults the charset to utf-8 when the caller has not set one on the delegate.
			if (_charset == null)
				_charset = "utf-8";
			_getDelegate().setProperty("http.content.type",
					"text/xml; charset=" + _charset);
			// Delegate properties go to the request after the per-call values are set; the
			// ReleaseSessions argument is then written as the releaseSessions element in the types
			// namespace.
			_req._setProperties(_getDelegate().getProperties());
			((OutputStream) _req).writeObject(sessions,
					"urn:oasis:names:tc:wsrp:v1:types", "releaseSessions",
					"urn:oasis:names:tc:wsrp:v1:types", "releaseSessions");
			_in = _invoke(_req);
			ReturnAny _out;
			try {
				// Reads the reply element releaseSessionsResponse as ReturnAny; a different
				// element name in the reply would not decode into this result.
				_out = (ReturnAny) _in.readObject(
						ReturnAny.class,
						"urn:oasis:names:tc:wsrp:v1:types",
						"releaseSessionsResponse");
			} catch (EOFException _e) {
				// An empty reply body produces a null result.
				_out = null;
			}
			return _out;
		} catch (ApplicationException _apex) {
			// map the SOAP fault to the declared fault exception
			try {
				QName _qname = _apex.getQName();
				InputStream _ains = _apex.getInputStream();

				// Faults with no QName are reported as RemoteException with the server's fault
				// string.
				if (_qname == null) {
					_apex.getDetail();
					throw new RemoteException(
							"unknown exception at server " + _apex.getFaultString(),
							_apex);
				}

				// Matches the four faults declared by releaseSessions; each reads its registered
				// exception class from the fault stream and throws it into the outer handler.
				if (_qname.getNamespaceURI().equals(
						"urn:oasis:names:tc:wsrp:v1:types")
						&& _qname.getLocalPart()
								.equals("InvalidRegistration")) {
					InvalidRegistrationFault_Exception _fault;
					try {
						_fault = (InvalidRegistrationFault_Exception) _ains
								.readObject(InvalidRegistrationFault_Exception.class,
										"urn:oasis:names:tc:wsrp:v1:types",
										"InvalidRegistration");
					} catch (EOFException _eof) {
						// Unreadable detail on a recognised fault becomes a ServiceException,
						// later unwrapped and mapped by the Throwable handler.
						throw new ServiceException(
								"unable to read exception information from stream");
					}
					throw _fault;
				}
				if (_qname.getNamespaceURI().equals(
						"urn:oasis:names:tc:wsrp:v1:types")
						&& _qname.getLocalPart().equals("OperationFailed")) {
					OperationFailedFault_Exception _fault;
					try {
						_fault = (OperationFailedFault_Exception) _ains
								.readObject(OperationFailedFault_Exception.class,
										"urn:oasis:names:tc:wsrp:v1:types",
										"OperationFailed");
					} catch (EOFException _eof) {
						throw new ServiceException(
								"unable to read exception information from stream");
					}
					throw _fault;
				}
				if (_qname.getNamespaceURI().equals(
						"urn:oasis:names:tc:wsrp:v1:types")
						&& _qname.getLocalPart().equals("MissingParameters")) {
					MissingParametersFault_Exception _fault;
					try {
						_fault = (MissingParametersFault_Exception) _ains
								.readObject(MissingParametersFault_Exception.class,
										"urn:oasis:names:tc:wsrp:v1:types",
										"MissingParameters");
					} catch (EOFException _eof) {
						throw new ServiceException(
								"unable to read exception information from stream");
					}
					throw _fault;
				}
				if (_qname.getNamespaceURI().equals(
						"urn:oasis:names:tc:wsrp:v1:types")
						&& _qname.getLocalPart().equals("AccessDenied")) {
					AccessDeniedFault_Exception _fault;
					try {
						_fault = (AccessDeniedFault_Exception) _ains
								.readObject(AccessDeniedFault_Exception.class,
										"urn:oasis:names:tc:wsrp:v1:types",
										"AccessDenied");
					} catch (EOFException _eof) {
						throw new ServiceException(
								"unable to read exception information from stream");
					}
					throw _fault;
				}
				// Fault names outside the four declared ones end here as a RemoteException.
				_apex.getDetail();
				throw new RemoteException(
						"unknown exception at server "
								+ _apex.getFaultString(), _apex);
			} catch (IOException _e) {
				// I/O errors while decoding a fault are converted to a remote exception.
				throw ServiceException.mapToRemote(_e);
			}

		} catch (Throwable thr) {
			// A wrapped target exception is mapped in place of its ServiceException wrapper.
			if (thr instanceof ServiceException) {
				ServiceException _se = (ServiceException) thr;
				if (_se.getTargetException() != null)
					thr = _se.getTargetException();
			}
			// Every throwable from the main try, including the declared faults thrown above, is
			// returned to the caller through this mapping.
			throw ServiceException.mapToRemote(thr);
		} finally {
			// Closes the reply stream when one was obtained; a close failure is thrown from here
			// and replaces any pending return or exception.
			if (_in != null) {
				try {
					_in.close();
				} catch (IOException _e) {
					throw ServiceException.mapToRemote(_e);
				}
			}
		}
	}

	/**
	 * Passing null makes the other constructor build a new registry loaded from _tmprops, so a
	 * stub made this way can marshal all the WSRP types listed above.
	 */
	public WSRPV1MarkupBindingSOAP_Stub() {
		this(null);
	}

	/**
	 * Registers the port type and bindings with Stub, sets the schema URI and version properties,
	 * and installs a type mapping registry. A registry passed in is used unchanged and _tmprops is
	 * not imported into it, so it must already hold every mapping the operations need. Without
	 * one, a new DefaultTypeMappingRegistry is created and loaded from _tmprops. Any exception
	 * during this setup is rethrown as JAXRPCException carrying only its message.
	 */
	public WSRPV1MarkupBindingSOAP_Stub(DefaultTypeMappingRegistry mtmr) {
		// Must run first, as Java requires, and gives the superclass the port type and binding it
		// uses for every request.
		super(_portType, _bindings);
		// Declares the XML Schema namespace for type references; intern gives the canonical String
		// instance for this value.
		_setProperty("xmlrpc.schema.uri",
				new String("http://www.w3.org/2001/XMLSchema").intern());
		// Stub-level version property; the envelope namespace passed by every _request call is the
		// SOAP 1.1 one.
		_setProperty("version", "1.1");
		java.lang.Exception _ex = null;
		try {

			DefaultTypeMappingRegistry tmpmtmr;
			// A caller-supplied registry takes precedence over building a new one.
			tmpmtmr = (mtmr != null ? mtmr
					: new DefaultTypeMappingRegistry());
			// The import happens only for a registry created here; since the static block fills
			// _tmprops before any constructor can run, the size test is true whenever this line is
			// reached with a null argument.
			if (mtmr == null && _tmprops.size() > 0)
				((TypeMappingRegistry) tmpmtmr).importTypeMappings(_tmprops);
			// Installs the registry that readObject and writeObject use to find marshalers for the
			// request, response and fault classes.
			_setTypeMappingRegistry(tmpmtmr);
			// Returning here skips the JAXRPCException below, which is reached only when the try
			// block threw.
			return;
		} catch (java.lang.Exception eee) {
			// Holds the failure so its message can be reported after the try block ends.
			_ex = eee;
		}
		// Setup failures surface as an unchecked JAXRPCException; only the message of the original
		// exception is kept, not the exception itself as a cause.
		throw new JAXRPCException("failed to initialize type "
				+ "mapping registry: " + _ex.getMessage());
	}

}
