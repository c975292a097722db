/*
 * Exposes the getServiceDescription SOAP operation as a servlet endpoint and leaves the actual
 * lookup to a subclass. The static block builds two dispatch tables and a set of type-mapping
 * properties, and the constructor loads those properties into the registry used for reading and
 * writing XML. For each request, _invoke resolves a dispatch number from the SOAP action or method
 * name. It reads the request body into a GetServiceDescription, calls the abstract
 * getServiceDescription, and writes the ServiceDescription back as the reply. Declared faults, and
 * any other Throwable, are turned into exception replies instead of escaping the servlet.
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

import java.io.EOFException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Subclasses supply only getServiceDescription; dispatch, decoding, encoding and fault replies all
 * stay here, so an implementation never touches the streams.
 */
public abstract class WSRPV1ServiceDescriptionPortType_ServiceSkeleton extends ServletSkeleton implements WSRPV1ServiceDescriptionPortType {
	private static final String portNs = "urn:oasis:names:tc:wsrp:v1:bind";
	private static final String portName = "WSRPV1ServiceDescriptionPortType";
	/**
	 * The port-type QName given to the superclass constructor; it uses the same namespace and
	 * local name as the two string constants above.
	 */
	private static final QName portType;
	/**
	 * Maps a SOAPAction value, including its surrounding double quotes, to the dispatch number
	 * that selects a case in _invoke.
	 */
	private static Map actionTable;
	/**
	 * Fallback lookup by request method name, used by _invoke only when neither the raw nor the
	 * quoted action matches; it maps to the same dispatch number as actionTable.
	 */
	private static Map methodTable;
	/**
	 * Type-mapping entries the constructor imports into each new DefaultTypeMappingRegistry, so
	 * every skeleton instance starts from the same mappings.
	 */
	static final Properties typeMappingProps;
	/**
	 * Cached Class for the request wrapper. It starts null, and the first decode in _invoke fills
	 * it through classForName. Concurrent first requests may each resolve it, but Class.forName
	 * returns the same Class object for the same loader, so the value stored is the same.
	 */
	private static Class getServiceDescriptionClass;
	static {
		// Everything here runs once, at class initialisation, and must be complete before any
		// constructor or _invoke call reads the tables.
		portType = new QName("urn:oasis:names:tc:wsrp:v1:bind", "WSRPV1ServiceDescriptionPortType");
		actionTable = new HashMap();
		// The key carries literal double quotes because the SOAPAction header value is quoted;
		// _invoke adds the quotes itself when the incoming action lacks them.
		actionTable.put("\"urn:oasis:names:tc:wsrp:v1:getServiceDescription\"", new Integer(0));
		methodTable = new HashMap();
		// Only dispatch number 0 exists, matching the single case in the switch of _invoke; a new
		// operation needs entries here and a matching case there.
		methodTable.put("getServiceDescription", new Integer(0));
		typeMappingProps = new Properties();
		// Each value lists, separated by spaces: the Java class, its marshaler class twice, the
		// XML namespace, the schema local name, and a final "none". Keys are unordered because
		// Properties is a hash table, so the order of these puts does not matter. The set covers
		// the whole WSRP type family, including types such as GetMarkup and ClonePortlet that this
		// port never reads, not just the types of getServiceDescription.
		typeMappingProps.put(
			"tm39",
			"com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_Type com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_TypeMarshaler com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types PortletStateChangeRequiredFault none");
		typeMappingProps.put(
			"tm38",
			"com.novell.afw.wsrp.core.PortletPropertyDescriptionResponse com.novell.afw.wsrp.core.PortletPropertyDescriptionResponseMarshaler com.novell.afw.wsrp.core.PortletPropertyDescriptionResponseMarshaler urn:oasis:names:tc:wsrp:v1:types PortletPropertyDescriptionResponse none");
		typeMappingProps.put(
			"tm37",
			"com.novell.afw.wsrp.core.PortletDescriptionResponse com.novell.afw.wsrp.core.PortletDescriptionResponseMarshaler com.novell.afw.wsrp.core.PortletDescriptionResponseMarshaler urn:oasis:names:tc:wsrp:v1:types PortletDescriptionResponse none");
		typeMappingProps.put(
			"tm36",
			"com.novell.afw.wsrp.core.PortletDescription com.novell.afw.wsrp.core.PortletDescriptionMarshaler com.novell.afw.wsrp.core.PortletDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types PortletDescription none");
		typeMappingProps.put(
			"tm35",
			"com.novell.afw.wsrp.core.PortletContext com.novell.afw.wsrp.core.PortletContextMarshaler com.novell.afw.wsrp.core.PortletContextMarshaler urn:oasis:names:tc:wsrp:v1:types PortletContext none");
		typeMappingProps.put(
			"tm34",
			"com.novell.afw.wsrp.core.PersonName com.novell.afw.wsrp.core.PersonNameMarshaler com.novell.afw.wsrp.core.PersonNameMarshaler urn:oasis:names:tc:wsrp:v1:types PersonName none");
		typeMappingProps.put(
			"tm33",
			"com.novell.afw.wsrp.core.OperationFailedFault_Type com.novell.afw.wsrp.core.OperationFailedFault_TypeMarshaler com.novell.afw.wsrp.core.OperationFailedFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types OperationFailedFault none");
		typeMappingProps.put(
			"tm32",
			"com.novell.afw.wsrp.core.Online com.novell.afw.wsrp.core.OnlineMarshaler com.novell.afw.wsrp.core.OnlineMarshaler urn:oasis:names:tc:wsrp:v1:types Online none");
		typeMappingProps.put(
			"tm31",
			"com.novell.afw.wsrp.core.NamedStringArray com.novell.afw.wsrp.core.NamedStringArrayMarshaler com.novell.afw.wsrp.core.NamedStringArrayMarshaler urn:oasis:names:tc:wsrp:v1:types NamedStringArray none");
		typeMappingProps.put(
			"tm30",
			"com.novell.afw.wsrp.core.NamedString com.novell.afw.wsrp.core.NamedStringMarshaler com.novell.afw.wsrp.core.NamedStringMarshaler urn:oasis:names:tc:wsrp:v1:types NamedString none");
		// The _Exception classes map to the same XML local name as their _Type counterparts; for
		// example, tm93 and tm62 both name UnsupportedModeFault.
		typeMappingProps.put(
			"tm93",
			"com.novell.afw.wsrp.core.UnsupportedModeFault_Exception com.novell.afw.wsrp.core.UnsupportedModeFault_ExceptionMarshaler com.novell.afw.wsrp.core.UnsupportedModeFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedModeFault none");
		typeMappingProps.put(
			"tm92",
			"com.novell.afw.wsrp.core.InvalidCookieFault_Exception com.novell.afw.wsrp.core.InvalidCookieFault_ExceptionMarshaler com.novell.afw.wsrp.core.InvalidCookieFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidCookieFault none");
		typeMappingProps.put(
			"tm91",
			"com.novell.afw.wsrp.core.UnsupportedWindowStateFault_Exception com.novell.afw.wsrp.core.UnsupportedWindowStateFault_ExceptionMarshaler com.novell.afw.wsrp.core.UnsupportedWindowStateFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedWindowStateFault none");
		typeMappingProps.put(
			"tm90",
			"com.novell.afw.wsrp.core.AccessDeniedFault_Exception com.novell.afw.wsrp.core.AccessDeniedFault_ExceptionMarshaler com.novell.afw.wsrp.core.AccessDeniedFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types AccessDeniedFault none");
		typeMappingProps.put(
			"tm29",
			"com.novell.afw.wsrp.core.ModelTypes com.novell.afw.wsrp.core.ModelTypesMarshaler com.novell.afw.wsrp.core.ModelTypesMarshaler urn:oasis:names:tc:wsrp:v1:types ModelTypes none");
		typeMappingProps.put(
			"tm28",
			"com.novell.afw.wsrp.core.ModelDescription com.novell.afw.wsrp.core.ModelDescriptionMarshaler com.novell.afw.wsrp.core.ModelDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types ModelDescription none");
		typeMappingProps.put(
			"tm27",
			"com.novell.afw.wsrp.core.MissingParametersFault_Type com.novell.afw.wsrp.core.MissingParametersFault_TypeMarshaler com.novell.afw.wsrp.core.MissingParametersFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types MissingParametersFault none");
		typeMappingProps.put(
			"tm26",
			"com.novell.afw.wsrp.core.MarkupType com.novell.afw.wsrp.core.MarkupTypeMarshaler com.novell.afw.wsrp.core.MarkupTypeMarshaler urn:oasis:names:tc:wsrp:v1:types MarkupType none");
		typeMappingProps.put(
			"tm25",
			"com.novell.afw.wsrp.core.MarkupResponse com.novell.afw.wsrp.core.MarkupResponseMarshaler com.novell.afw.wsrp.core.MarkupResponseMarshaler urn:oasis:names:tc:wsrp:v1:types MarkupResponse none");
		typeMappingProps.put(
			"tm89",
			"com.novell.afw.wsrp.core.InvalidHandleFault_Exception com.novell.afw.wsrp.core.InvalidHandleFault_ExceptionMarshaler com.novell.afw.wsrp.core.InvalidHandleFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidHandleFault none");
		typeMappingProps.put(
			"tm24",
			"com.novell.afw.wsrp.core.MarkupParams com.novell.afw.wsrp.core.MarkupParamsMarshaler com.novell.afw.wsrp.core.MarkupParamsMarshaler urn:oasis:names:tc:wsrp:v1:types MarkupParams none");
		typeMappingProps.put(
			"tm88",
			"com.novell.afw.wsrp.core.InvalidSessionFault_Exception com.novell.afw.wsrp.core.InvalidSessionFault_ExceptionMarshaler com.novell.afw.wsrp.core.InvalidSessionFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidSessionFault none");
		typeMappingProps.put(
			"tm23",
			"com.novell.afw.wsrp.core.MarkupContext com.novell.afw.wsrp.core.MarkupContextMarshaler com.novell.afw.wsrp.core.MarkupContextMarshaler urn:oasis:names:tc:wsrp:v1:types MarkupContext none");
		typeMappingProps.put(
			"tm87",
			"com.novell.afw.wsrp.core.UnsupportedLocaleFault_Exception com.novell.afw.wsrp.core.UnsupportedLocaleFault_ExceptionMarshaler com.novell.afw.wsrp.core.UnsupportedLocaleFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedLocaleFault none");
		typeMappingProps.put(
			"tm22",
			"com.novell.afw.wsrp.core.LocalizedString com.novell.afw.wsrp.core.LocalizedStringMarshaler com.novell.afw.wsrp.core.LocalizedStringMarshaler urn:oasis:names:tc:wsrp:v1:types LocalizedString none");
		typeMappingProps.put(
			"tm86",
			"com.novell.afw.wsrp.core.InconsistentParametersFault_Exception com.novell.afw.wsrp.core.InconsistentParametersFault_ExceptionMarshaler com.novell.afw.wsrp.core.InconsistentParametersFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InconsistentParametersFault none");
		typeMappingProps.put(
			"tm21",
			"com.novell.afw.wsrp.core.Key com.novell.afw.wsrp.core.KeyMarshaler com.novell.afw.wsrp.core.KeyMarshaler urn:oasis:names:tc:wsrp:v1:types Key none");
		typeMappingProps.put(
			"tm85",
			"com.novell.afw.wsrp.core.InvalidUserCategoryFault_Exception com.novell.afw.wsrp.core.InvalidUserCategoryFault_ExceptionMarshaler com.novell.afw.wsrp.core.InvalidUserCategoryFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidUserCategoryFault none");
		typeMappingProps.put(
			"tm20",
			"com.novell.afw.wsrp.core.ItemDescription com.novell.afw.wsrp.core.ItemDescriptionMarshaler com.novell.afw.wsrp.core.ItemDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types ItemDescription none");
		typeMappingProps.put(
			"tm84",
			"com.novell.afw.wsrp.core.InvalidRegistrationFault_Exception com.novell.afw.wsrp.core.InvalidRegistrationFault_ExceptionMarshaler com.novell.afw.wsrp.core.InvalidRegistrationFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidRegistrationFault none");
		typeMappingProps.put(
			"tm83",
			"com.novell.afw.wsrp.core.MissingParametersFault_Exception com.novell.afw.wsrp.core.MissingParametersFault_ExceptionMarshaler com.novell.afw.wsrp.core.MissingParametersFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types MissingParametersFault none");
		typeMappingProps.put(
			"tm82",
			"com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_Exception com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_ExceptionMarshaler com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedMimeTypeFault none");
		typeMappingProps.put(
			"tm81",
			"com.novell.afw.wsrp.core.OperationFailedFault_Exception com.novell.afw.wsrp.core.OperationFailedFault_ExceptionMarshaler com.novell.afw.wsrp.core.OperationFailedFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types OperationFailedFault none");
		typeMappingProps.put(
			"tm80",
			"com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_Exception com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_ExceptionMarshaler com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types PortletStateChangeRequiredFault none");
		typeMappingProps.put(
			"tm19",
			"com.novell.afw.wsrp.core.InvalidUserCategoryFault_Type com.novell.afw.wsrp.core.InvalidUserCategoryFault_TypeMarshaler com.novell.afw.wsrp.core.InvalidUserCategoryFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidUserCategoryFault none");
		typeMappingProps.put(
			"tm18",
			"com.novell.afw.wsrp.core.InvalidSessionFault_Type com.novell.afw.wsrp.core.InvalidSessionFault_TypeMarshaler com.novell.afw.wsrp.core.InvalidSessionFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidSessionFault none");
		typeMappingProps.put(
			"tm9",
			"com.novell.afw.wsrp.core.Extension com.novell.afw.wsrp.core.ExtensionMarshaler com.novell.afw.wsrp.core.ExtensionMarshaler urn:oasis:names:tc:wsrp:v1:types Extension none");
		typeMappingProps.put(
			"tm17",
			"com.novell.afw.wsrp.core.InvalidRegistrationFault_Type com.novell.afw.wsrp.core.InvalidRegistrationFault_TypeMarshaler com.novell.afw.wsrp.core.InvalidRegistrationFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidRegistrationFault none");
		typeMappingProps.put(
			"tm8",
			"com.novell.afw.wsrp.core.EmployerInfo com.novell.afw.wsrp.core.EmployerInfoMarshaler com.novell.afw.wsrp.core.EmployerInfoMarshaler urn:oasis:names:tc:wsrp:v1:types EmployerInfo none");
		typeMappingProps.put(
			"tm16",
			"com.novell.afw.wsrp.core.InvalidHandleFault_Type com.novell.afw.wsrp.core.InvalidHandleFault_TypeMarshaler com.novell.afw.wsrp.core.InvalidHandleFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidHandleFault none");
		typeMappingProps.put(
			"tm7",
			"com.novell.afw.wsrp.core.DestroyPortletsResponse com.novell.afw.wsrp.core.DestroyPortletsResponseMarshaler com.novell.afw.wsrp.core.DestroyPortletsResponseMarshaler urn:oasis:names:tc:wsrp:v1:types DestroyPortletsResponse none");
		typeMappingProps.put(
			"tm15",
			"com.novell.afw.wsrp.core.InvalidCookieFault_Type com.novell.afw.wsrp.core.InvalidCookieFault_TypeMarshaler com.novell.afw.wsrp.core.InvalidCookieFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidCookieFault none");
		typeMappingProps.put(
			"tm6",
			"com.novell.afw.wsrp.core.DestroyFailed com.novell.afw.wsrp.core.DestroyFailedMarshaler com.novell.afw.wsrp.core.DestroyFailedMarshaler urn:oasis:names:tc:wsrp:v1:types DestroyFailed none");
		// Request wrapper types use lower-case local names such as setPortletProperties, which
		// match the operation element names, while data types use capitalised names.
		typeMappingProps.put(
			"tm79",
			"com.novell.afw.wsrp.core.SetPortletProperties com.novell.afw.wsrp.core.SetPortletPropertiesMarshaler com.novell.afw.wsrp.core.SetPortletPropertiesMarshaler urn:oasis:names:tc:wsrp:v1:types setPortletProperties none");
		typeMappingProps.put(
			"tm14",
			"com.novell.afw.wsrp.core.InteractionParams com.novell.afw.wsrp.core.InteractionParamsMarshaler com.novell.afw.wsrp.core.InteractionParamsMarshaler urn:oasis:names:tc:wsrp:v1:types InteractionParams none");
		typeMappingProps.put(
			"tm5",
			"com.novell.afw.wsrp.core.CookieProtocol com.novell.afw.wsrp.core.CookieProtocolMarshaler com.novell.afw.wsrp.core.CookieProtocolMarshaler urn:oasis:names:tc:wsrp:v1:types CookieProtocol none");
		typeMappingProps.put(
			"tm78",
			"com.novell.afw.wsrp.core.ReleaseSessions com.novell.afw.wsrp.core.ReleaseSessionsMarshaler com.novell.afw.wsrp.core.ReleaseSessionsMarshaler urn:oasis:names:tc:wsrp:v1:types releaseSessions none");
		typeMappingProps.put(
			"tm13",
			"com.novell.afw.wsrp.core.InconsistentParametersFault_Type com.novell.afw.wsrp.core.InconsistentParametersFault_TypeMarshaler com.novell.afw.wsrp.core.InconsistentParametersFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InconsistentParametersFault none");
		typeMappingProps.put(
			"tm4",
			"com.novell.afw.wsrp.core.Contact com.novell.afw.wsrp.core.ContactMarshaler com.novell.afw.wsrp.core.ContactMarshaler urn:oasis:names:tc:wsrp:v1:types Contact none");
		typeMappingProps.put(
			"tm77",
			"com.novell.afw.wsrp.core.PerformBlockingInteraction com.novell.afw.wsrp.core.PerformBlockingInteractionMarshaler com.novell.afw.wsrp.core.PerformBlockingInteractionMarshaler urn:oasis:names:tc:wsrp:v1:types performBlockingInteraction none");
		typeMappingProps.put(
			"tm12",
			"com.novell.afw.wsrp.core.ID com.novell.afw.wsrp.core.IDMarshaler com.novell.afw.wsrp.core.IDMarshaler urn:oasis:names:tc:wsrp:v1:types ID none");
		typeMappingProps.put(
			"tm3",
			"com.novell.afw.wsrp.core.ClientData com.novell.afw.wsrp.core.ClientDataMarshaler com.novell.afw.wsrp.core.ClientDataMarshaler urn:oasis:names:tc:wsrp:v1:types ClientData none");
		typeMappingProps.put(
			"tm76",
			"com.novell.afw.wsrp.core.ModifyRegistration com.novell.afw.wsrp.core.ModifyRegistrationMarshaler com.novell.afw.wsrp.core.ModifyRegistrationMarshaler urn:oasis:names:tc:wsrp:v1:types modifyRegistration none");
		typeMappingProps.put(
			"tm11",
			"com.novell.afw.wsrp.core.Handle com.novell.afw.wsrp.core.HandleMarshaler com.novell.afw.wsrp.core.HandleMarshaler urn:oasis:names:tc:wsrp:v1:types Handle none");
		typeMappingProps.put(
			"tm2",
			"com.novell.afw.wsrp.core.CacheControl com.novell.afw.wsrp.core.CacheControlMarshaler com.novell.afw.wsrp.core.CacheControlMarshaler urn:oasis:names:tc:wsrp:v1:types CacheControl none");
		typeMappingProps.put(
			"tm75",
			"com.novell.afw.wsrp.core.InitCookie com.novell.afw.wsrp.core.InitCookieMarshaler com.novell.afw.wsrp.core.InitCookieMarshaler urn:oasis:names:tc:wsrp:v1:types initCookie none");
		typeMappingProps.put(
			"tm10",
			"com.novell.afw.wsrp.core.Fault_Type com.novell.afw.wsrp.core.Fault_TypeMarshaler com.novell.afw.wsrp.core.Fault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types Fault none");
		typeMappingProps.put(
			"tm1",
			"com.novell.afw.wsrp.core.BlockingInteractionResponse com.novell.afw.wsrp.core.BlockingInteractionResponseMarshaler com.novell.afw.wsrp.core.BlockingInteractionResponseMarshaler urn:oasis:names:tc:wsrp:v1:types BlockingInteractionResponse none");
		// This is the mapping _invoke relies on when it decodes the getServiceDescription element
		// into GetServiceDescription.
		typeMappingProps.put(
			"tm74",
			"com.novell.afw.wsrp.core.GetServiceDescription com.novell.afw.wsrp.core.GetServiceDescriptionMarshaler com.novell.afw.wsrp.core.GetServiceDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types getServiceDescription none");
		typeMappingProps.put(
			"tm0",
			"com.novell.afw.wsrp.core.AccessDeniedFault_Type com.novell.afw.wsrp.core.AccessDeniedFault_TypeMarshaler com.novell.afw.wsrp.core.AccessDeniedFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types AccessDeniedFault none");
		typeMappingProps.put(
			"tm73",
			"com.novell.afw.wsrp.core.GetPortletPropertyDescription com.novell.afw.wsrp.core.GetPortletPropertyDescriptionMarshaler com.novell.afw.wsrp.core.GetPortletPropertyDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types getPortletPropertyDescription none");
		typeMappingProps.put(
			"tm72",
			"com.novell.afw.wsrp.core.GetPortletProperties com.novell.afw.wsrp.core.GetPortletPropertiesMarshaler com.novell.afw.wsrp.core.GetPortletPropertiesMarshaler urn:oasis:names:tc:wsrp:v1:types getPortletProperties none");
		typeMappingProps.put(
			"tm71",
			"com.novell.afw.wsrp.core.GetPortletDescription com.novell.afw.wsrp.core.GetPortletDescriptionMarshaler com.novell.afw.wsrp.core.GetPortletDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types getPortletDescription none");
		typeMappingProps.put(
			"tm70",
			"com.novell.afw.wsrp.core.GetMarkup com.novell.afw.wsrp.core.GetMarkupMarshaler com.novell.afw.wsrp.core.GetMarkupMarshaler urn:oasis:names:tc:wsrp:v1:types getMarkup none");
		typeMappingProps.put(
			"tm69",
			"com.novell.afw.wsrp.core.DestroyPortlets com.novell.afw.wsrp.core.DestroyPortletsMarshaler com.novell.afw.wsrp.core.DestroyPortletsMarshaler urn:oasis:names:tc:wsrp:v1:types destroyPortlets none");
		typeMappingProps.put(
			"tm68",
			"com.novell.afw.wsrp.core.ClonePortlet com.novell.afw.wsrp.core.ClonePortletMarshaler com.novell.afw.wsrp.core.ClonePortletMarshaler urn:oasis:names:tc:wsrp:v1:types clonePortlet none");
		typeMappingProps.put(
			"tm67",
			"com.novell.afw.wsrp.core.UserProfile com.novell.afw.wsrp.core.UserProfileMarshaler com.novell.afw.wsrp.core.UserProfileMarshaler urn:oasis:names:tc:wsrp:v1:types UserProfile none");
		typeMappingProps.put(
			"tm66",
			"com.novell.afw.wsrp.core.UserContext com.novell.afw.wsrp.core.UserContextMarshaler com.novell.afw.wsrp.core.UserContextMarshaler urn:oasis:names:tc:wsrp:v1:types UserContext none");
		typeMappingProps.put(
			"tm65",
			"com.novell.afw.wsrp.core.UploadContext com.novell.afw.wsrp.core.UploadContextMarshaler com.novell.afw.wsrp.core.UploadContextMarshaler urn:oasis:names:tc:wsrp:v1:types UploadContext none");
		typeMappingProps.put(
			"tm64",
			"com.novell.afw.wsrp.core.UpdateResponse com.novell.afw.wsrp.core.UpdateResponseMarshaler com.novell.afw.wsrp.core.UpdateResponseMarshaler urn:oasis:names:tc:wsrp:v1:types UpdateResponse none");
		typeMappingProps.put(
			"tm63",
			"com.novell.afw.wsrp.core.UnsupportedWindowStateFault_Type com.novell.afw.wsrp.core.UnsupportedWindowStateFault_TypeMarshaler com.novell.afw.wsrp.core.UnsupportedWindowStateFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedWindowStateFault none");
		typeMappingProps.put(
			"tm62",
			"com.novell.afw.wsrp.core.UnsupportedModeFault_Type com.novell.afw.wsrp.core.UnsupportedModeFault_TypeMarshaler com.novell.afw.wsrp.core.UnsupportedModeFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedModeFault none");
		typeMappingProps.put(
			"tm61",
			"com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_Type com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_TypeMarshaler com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedMimeTypeFault none");
		typeMappingProps.put(
			"tm60",
			"com.novell.afw.wsrp.core.UnsupportedLocaleFault_Type com.novell.afw.wsrp.core.UnsupportedLocaleFault_TypeMarshaler com.novell.afw.wsrp.core.UnsupportedLocaleFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedLocaleFault none");
		typeMappingProps.put(
			"tm59",
			"com.novell.afw.wsrp.core.Templates com.novell.afw.wsrp.core.TemplatesMarshaler com.novell.afw.wsrp.core.TemplatesMarshaler urn:oasis:names:tc:wsrp:v1:types Templates none");
		typeMappingProps.put(
			"tm58",
			"com.novell.afw.wsrp.core.TelephoneNum com.novell.afw.wsrp.core.TelephoneNumMarshaler com.novell.afw.wsrp.core.TelephoneNumMarshaler urn:oasis:names:tc:wsrp:v1:types TelephoneNum none");
		typeMappingProps.put(
			"tm57",
			"com.novell.afw.wsrp.core.Telecom com.novell.afw.wsrp.core.TelecomMarshaler com.novell.afw.wsrp.core.TelecomMarshaler urn:oasis:names:tc:wsrp:v1:types Telecom none");
		typeMappingProps.put(
			"tm56",
			"com.novell.afw.wsrp.core.StringArray com.novell.afw.wsrp.core.StringArrayMarshaler com.novell.afw.wsrp.core.StringArrayMarshaler urn:oasis:names:tc:wsrp:v1:types StringArray none");
		typeMappingProps.put(
			"tm55",
			"com.novell.afw.wsrp.core.StateChange com.novell.afw.wsrp.core.StateChangeMarshaler com.novell.afw.wsrp.core.StateChangeMarshaler urn:oasis:names:tc:wsrp:v1:types StateChange none");
		typeMappingProps.put(
			"tm54",
			"com.novell.afw.wsrp.core.SessionContext com.novell.afw.wsrp.core.SessionContextMarshaler com.novell.afw.wsrp.core.SessionContextMarshaler urn:oasis:names:tc:wsrp:v1:types SessionContext none");
		// This is the mapping _invoke relies on when it writes the reply as the ServiceDescription
		// type.
		typeMappingProps.put(
			"tm53",
			"com.novell.afw.wsrp.core.ServiceDescription com.novell.afw.wsrp.core.ServiceDescriptionMarshaler com.novell.afw.wsrp.core.ServiceDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types ServiceDescription none");
		typeMappingProps.put(
			"tm52",
			"com.novell.afw.wsrp.core.RuntimeContext com.novell.afw.wsrp.core.RuntimeContextMarshaler com.novell.afw.wsrp.core.RuntimeContextMarshaler urn:oasis:names:tc:wsrp:v1:types RuntimeContext none");
		typeMappingProps.put(
			"tm51",
			"com.novell.afw.wsrp.core.ReturnAny com.novell.afw.wsrp.core.ReturnAnyMarshaler com.novell.afw.wsrp.core.ReturnAnyMarshaler urn:oasis:names:tc:wsrp:v1:types ReturnAny none");
		typeMappingProps.put(
			"tm50",
			"com.novell.afw.wsrp.core.ResourceValue com.novell.afw.wsrp.core.ResourceValueMarshaler com.novell.afw.wsrp.core.ResourceValueMarshaler urn:oasis:names:tc:wsrp:v1:types ResourceValue none");
		typeMappingProps.put(
			"tm49",
			"com.novell.afw.wsrp.core.ResourceList com.novell.afw.wsrp.core.ResourceListMarshaler com.novell.afw.wsrp.core.ResourceListMarshaler urn:oasis:names:tc:wsrp:v1:types ResourceList none");
		typeMappingProps.put(
			"tm48",
			"com.novell.afw.wsrp.core.Resource com.novell.afw.wsrp.core.ResourceMarshaler com.novell.afw.wsrp.core.ResourceMarshaler urn:oasis:names:tc:wsrp:v1:types Resource none");
		typeMappingProps.put(
			"tm47",
			"com.novell.afw.wsrp.core.ResetProperty com.novell.afw.wsrp.core.ResetPropertyMarshaler com.novell.afw.wsrp.core.ResetPropertyMarshaler urn:oasis:names:tc:wsrp:v1:types ResetProperty none");
		typeMappingProps.put(
			"tm46",
			"com.novell.afw.wsrp.core.RegistrationState com.novell.afw.wsrp.core.RegistrationStateMarshaler com.novell.afw.wsrp.core.RegistrationStateMarshaler urn:oasis:names:tc:wsrp:v1:types RegistrationState none");
		typeMappingProps.put(
			"tm45",
			"com.novell.afw.wsrp.core.RegistrationData com.novell.afw.wsrp.core.RegistrationDataMarshaler com.novell.afw.wsrp.core.RegistrationDataMarshaler urn:oasis:names:tc:wsrp:v1:types RegistrationData none");
		typeMappingProps.put(
			"tm44",
			"com.novell.afw.wsrp.core.RegistrationContext com.novell.afw.wsrp.core.RegistrationContextMarshaler com.novell.afw.wsrp.core.RegistrationContextMarshaler urn:oasis:names:tc:wsrp:v1:types RegistrationContext none");
		typeMappingProps.put(
			"tm43",
			"com.novell.afw.wsrp.core.PropertyList com.novell.afw.wsrp.core.PropertyListMarshaler com.novell.afw.wsrp.core.PropertyListMarshaler urn:oasis:names:tc:wsrp:v1:types PropertyList none");
		typeMappingProps.put(
			"tm42",
			"com.novell.afw.wsrp.core.PropertyDescription com.novell.afw.wsrp.core.PropertyDescriptionMarshaler com.novell.afw.wsrp.core.PropertyDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types PropertyDescription none");
		typeMappingProps.put(
			"tm41",
			"com.novell.afw.wsrp.core.Property com.novell.afw.wsrp.core.PropertyMarshaler com.novell.afw.wsrp.core.PropertyMarshaler urn:oasis:names:tc:wsrp:v1:types Property none");
		typeMappingProps.put(
			"tm40",
			"com.novell.afw.wsrp.core.Postal com.novell.afw.wsrp.core.PostalMarshaler com.novell.afw.wsrp.core.PostalMarshaler urn:oasis:names:tc:wsrp:v1:types Postal none");
	}

	/**
	 * Returns the reply for one request. Dispatch, decoding, the call to the implementation and
	 * encoding all run inside one try, so every failure, including one raised while writing a
	 * fault reply, ends in the catch-all exception reply at the bottom.
	 */
	public ServerResponse _invoke(ServerRequest request) throws IOException {
		ServerResponse response = null;
		String encodingStyle = "soap";
		String encodingStyleURI = "literal";
		try {
			Integer dispatchType = null;
			// First attempt: an exact match of the raw action, which succeeds when the client sent
			// the quoted form, for example "\"urn:oasis:names:tc:wsrp:v1:getServiceDescription\"".
			String action = request.getAction();
			if (action != null)
				dispatchType = (Integer) actionTable.get(action);

			if (dispatchType == null) {
				// Second attempt wraps the action in quotes. An unquoted action such as
				// urn:oasis:names:tc:wsrp:v1:getServiceDescription then matches entry 0. When the
				// action is null, this builds the text null in quotes, which is not a key, so
				// control falls through to the method lookup.
				String soapAction = new StringBuffer().append("\"").append(action).append("\"").toString();
				dispatchType = (Integer) actionTable.get(soapAction);
			}

			if (dispatchType == null) {
				String requestMethod = request.getMethod();
				// A null method name becomes a placeholder that methodTable does not contain, so
				// the lookup yields null rather than failing on a null key.
				if (requestMethod == null)
					requestMethod = "___void";

				// A request with no usable action still dispatches to 0 if its method name is
				// exactly getServiceDescription.
				dispatchType = (Integer) methodTable.get(requestMethod);
			}

			// Thrown inside the outer try, so an undispatchable request gets an exception reply
			// from the catch-all below instead of propagating out of _invoke.
			if (dispatchType == null)
				throw new ServiceException("unable to dispatch SOAP request");

			// Both tables map only to 0, so this case is the only dispatch target that can be
			// reached.
			switch (dispatchType.intValue()) {
				case 0 :
					try {
						((InputStream) request).setEncodingStyleURI("literal");
						GetServiceDescription input = null;
						try {
							// Reads the getServiceDescription element in the WSRP types namespace
							// as a GetServiceDescription. The ternary resolves and caches the
							// class on first use. If the class is missing, classForName throws
							// NoClassDefFoundError, which only the catch-all handles.
							input =
								(GetServiceDescription) ((InputStream) request).readObject(
									getServiceDescriptionClass != null
										? getServiceDescriptionClass
										: (getServiceDescriptionClass =
												WSRPV1ServiceDescriptionPortType_ServiceSkeleton
													.classForName("com.novell.afw.wsrp.core.GetServiceDescription")),
									"urn:oasis:names:tc:wsrp:v1:types",
									"getServiceDescription");
						} catch (EOFException e) {
							// an empty request body leaves the input null
						}
						// Because of the EOFException path above, implementations of
						// getServiceDescription must accept a null argument.
						ServiceDescription result = getServiceDescription(input);
						// The normal reply wraps the result in a getServiceDescriptionResponse
						// element, typed as ServiceDescription, in the WSRP types namespace; this
						// relies on the tm53 mapping being registered.
						response = ((ResponseHandler) request).createReply();
						Object forceNamesp = null;
						((OutputStream) response).writeObject(
							result,
							"urn:oasis:names:tc:wsrp:v1:types",
							"getServiceDescriptionResponse",
							"urn:oasis:names:tc:wsrp:v1:types",
							"ServiceDescription");
						// Each branch of the case ends in break, so exactly one response is built
						// per request.
						break;
					} catch (InvalidRegistrationFault_Exception e) {
						// Declared WSRP faults are written with the types namespace and the
						// fault's short element name; here that name is InvalidRegistration.
						response = ((ResponseHandler) request).createExceptionReply();
						response.writeException(e, null, "urn:oasis:names:tc:wsrp:v1:types", "InvalidRegistration");
						break;
					} catch (OperationFailedFault_Exception e) {
						// Handled the same way as the registration fault, with OperationFailed as
						// the element name.
						response = ((ResponseHandler) request).createExceptionReply();
						response.writeException(e, null, "urn:oasis:names:tc:wsrp:v1:types", "OperationFailed");
						break;
					} catch (RemoteException e) {
						// Any other RemoteException is reported under the binding namespace
						// instead of the types namespace, so clients can tell it apart from a
						// declared WSRP fault.
						response = ((ResponseHandler) request).createExceptionReply();
						response.writeException(e, null, "urn:oasis:names:tc:wsrp:v1:bind", "RemoteException");
						break;
					}
			}
		} catch (Throwable t) {
			// Setting the SOAP_DEBUG system property to any value, even an empty one, turns on
			// stack traces for failures that reach this point.
			if (System.getProperty("SOAP_DEBUG") != null)
				t.printStackTrace();
			// Catches everything not handled above: dispatch failures, decoding and IO errors,
			// unchecked exceptions from the implementation, and errors thrown while writing a
			// fault reply. The response built here replaces any partly built one.
			response = ((ResponseHandler) request).createExceptionReply();
			response.writeException(t, "http://schemas.silverstream.com/jBroker", "exception");
		}
		// The result is null only if no case ran and nothing threw; the dispatch tables never
		// produce such a number.
		return response;
	}

	/**
	 * Every operation on this port is treated as document style, whatever style value is passed
	 * in.
	 */
	public boolean isDocument(String style) {
		return true;
	}

	/**
	 * Receives the decoded wrapper, or null if the request body was empty. The two WSRP fault
	 * exceptions it declares become named fault replies in _invoke, and any other RemoteException
	 * is reported under the binding namespace.
	 */
	public abstract ServiceDescription getServiceDescription(GetServiceDescription getServiceDescription)
		throws InvalidRegistrationFault_Exception, OperationFailedFault_Exception, java.rmi.RemoteException;
	/**
	 * Wraps Class.forName so it can be used inside an expression. The checked
	 * ClassNotFoundException becomes an unchecked NoClassDefFoundError that carries the same
	 * message.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Each instance gets its own registry filled from the shared typeMappingProps, so every
	 * mapping must be valid before any instance can be built.
	 */
	public WSRPV1ServiceDescriptionPortType_ServiceSkeleton() {
		// Registers this servlet for the WSRPV1ServiceDescriptionPortType QName built in the
		// static block.
		super(portType);
		// Sets the XML Schema URI used by the runtime for this endpoint.
		_setProperty("xmlrpc.schema.uri", "http://www.w3.org/2001/XMLSchema");
		_setProperty("version", "1.1");
		try {
			DefaultTypeMappingRegistry registry = new DefaultTypeMappingRegistry();
			// Any failure while importing, such as a class named in typeMappingProps that cannot
			// be loaded, surfaces here rather than on the first request.
			registry.importTypeMappings(typeMappingProps);
			_setTypeMappingRegistry(registry);
		} catch (Exception ex) {
			// Wraps the cause's message in an unchecked ServiceException, so construction fails
			// outright and no instance exists with a partly populated registry.
			throw new ServiceException("failed to populate default type mapping registry: " + ex.getMessage());
		}
	}
}
