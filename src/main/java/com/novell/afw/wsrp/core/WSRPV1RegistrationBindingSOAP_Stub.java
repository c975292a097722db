/*
 * Client-side SOAP proxy for the WSRP v1 registration port. Each public method sends one literal
 * request and turns the reply into a Java object or a typed fault. The constructor first installs
 * a type mapping registry, filled from the static _tmprops table unless the caller passes one, and
 * every call relies on it. On each call the operation name, SOAP action and content type are set
 * on the delegate, then copied into a fresh request. The argument is written, _invoke returns the
 * reply stream, and fault QNames pick the exception to rebuild; other failures become
 * RemoteException.
 */
package com.novell.afw.wsrp.core;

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

import javax.xml.rpc.JAXRPCException;

/**
 * Implements the port interface on top of the runtime's Stub, which supplies _request, _invoke,
 * _getDelegate, _setProperty and _setTypeMappingRegistry as used below. The mapping table and the
 * cached result and fault classes are static, so every instance loaded by the same class loader
 * shares them.
 */
public class WSRPV1RegistrationBindingSOAP_Stub extends Stub implements WSRPV1RegistrationPortType
{
	/**
	 * Namespace of the port type, also reused for the operation QName each method sets before
	 * building its request, giving names such as {bind}register.
	 */
	private static final String portNs = "urn:oasis:names:tc:wsrp:v1:bind";
	
	private static final String portName = "WSRPV1RegistrationPortType";
	/**
	 * Paired with portNs to form the port type QName that every constructor passes to Stub along
	 * with _bindings.
	 */
	private static final QName _portType = new QName(portNs,portName);
	
	/**
	 * Single binding handed to Stub: it pairs the protocol tag "soap" with one fixed endpoint
	 * address, so each stub is built against that address.
	 */
	private static final com.syrorio.jbroker.web.Binding[] _bindings = 
		{new com.syrorio.jbroker.web.Binding("soap","http://my.service:8080/WSRPService") };

	/**
	 * Type mapping table keyed tm0 to tm93. Each value is one space-separated record naming a Java
	 * class, the same marshaler class twice, the XML namespace and the local name, then a final
	 * token. It is imported only into a registry the constructor creates itself, never into one
	 * passed in.
	 */
	static final java.util.Properties _tmprops = new java.util.Properties();
	
	/**
	 * Runs once at class load, before any constructor can read _tmprops. Entries are not in key
	 * order, which does not matter because Properties is a hash table looked up by key. The
	 * records cover markup, portlet and fault types well beyond the three registration calls, so
	 * the registry can handle any of them.
	 */
	static 
	{
		// Example record: the Java class PortletStateChangeRequiredFault_Type is bound to the
		// local name PortletStateChangeRequiredFault in the WSRP v1 types namespace, with
		// PortletStateChangeRequiredFault_TypeMarshaler in both marshaler slots. A new type needs
		// one record in the same six-field layout under an unused key.
		_tmprops.put("tm39","com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_Type com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_TypeMarshaler com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types PortletStateChangeRequiredFault none");
		_tmprops.put("tm38","com.novell.afw.wsrp.core.PortletPropertyDescriptionResponse com.novell.afw.wsrp.core.PortletPropertyDescriptionResponseMarshaler com.novell.afw.wsrp.core.PortletPropertyDescriptionResponseMarshaler urn:oasis:names:tc:wsrp:v1:types PortletPropertyDescriptionResponse none");
		_tmprops.put("tm37","com.novell.afw.wsrp.core.PortletDescriptionResponse com.novell.afw.wsrp.core.PortletDescriptionResponseMarshaler com.novell.afw.wsrp.core.PortletDescriptionResponseMarshaler urn:oasis:names:tc:wsrp:v1:types PortletDescriptionResponse none");
		_tmprops.put("tm36","com.novell.afw.wsrp.core.PortletDescription com.novell.afw.wsrp.core.PortletDescriptionMarshaler com.novell.afw.wsrp.core.PortletDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types PortletDescription none");
		_tmprops.put("tm35","com.novell.afw.wsrp.core.PortletContext com.novell.afw.wsrp.core.PortletContextMarshaler com.novell.afw.wsrp.core.PortletContextMarshaler urn:oasis:names:tc:wsrp:v1:types PortletContext none");
		_tmprops.put("tm34","com.novell.afw.wsrp.core.PersonName com.novell.afw.wsrp.core.PersonNameMarshaler com.novell.afw.wsrp.core.PersonNameMarshaler urn:oasis:names:tc:wsrp:v1:types PersonName none");
		_tmprops.put("tm33","com.novell.afw.wsrp.core.OperationFailedFault_Type com.novell.afw.wsrp.core.OperationFailedFault_TypeMarshaler com.novell.afw.wsrp.core.OperationFailedFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types OperationFailedFault none");
		_tmprops.put("tm32","com.novell.afw.wsrp.core.Online com.novell.afw.wsrp.core.OnlineMarshaler com.novell.afw.wsrp.core.OnlineMarshaler urn:oasis:names:tc:wsrp:v1:types Online none");
		_tmprops.put("tm31","com.novell.afw.wsrp.core.NamedStringArray com.novell.afw.wsrp.core.NamedStringArrayMarshaler com.novell.afw.wsrp.core.NamedStringArrayMarshaler urn:oasis:names:tc:wsrp:v1:types NamedStringArray none");
		_tmprops.put("tm30","com.novell.afw.wsrp.core.NamedString com.novell.afw.wsrp.core.NamedStringMarshaler com.novell.afw.wsrp.core.NamedStringMarshaler urn:oasis:names:tc:wsrp:v1:types NamedString none");
		// The _Exception records bind the fault exception classes that the operation methods read
		// back from fault details. Several XML names are bound to both an _Exception and a _Type
		// class, for example AccessDeniedFault in tm90 and tm0.
		_tmprops.put("tm93","com.novell.afw.wsrp.core.UnsupportedModeFault_Exception com.novell.afw.wsrp.core.UnsupportedModeFault_ExceptionMarshaler com.novell.afw.wsrp.core.UnsupportedModeFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedModeFault none");
		_tmprops.put("tm92","com.novell.afw.wsrp.core.InvalidCookieFault_Exception com.novell.afw.wsrp.core.InvalidCookieFault_ExceptionMarshaler com.novell.afw.wsrp.core.InvalidCookieFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidCookieFault none");
		_tmprops.put("tm91","com.novell.afw.wsrp.core.UnsupportedWindowStateFault_Exception com.novell.afw.wsrp.core.UnsupportedWindowStateFault_ExceptionMarshaler com.novell.afw.wsrp.core.UnsupportedWindowStateFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedWindowStateFault none");
		_tmprops.put("tm90","com.novell.afw.wsrp.core.AccessDeniedFault_Exception com.novell.afw.wsrp.core.AccessDeniedFault_ExceptionMarshaler com.novell.afw.wsrp.core.AccessDeniedFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types AccessDeniedFault none");
		_tmprops.put("tm29","com.novell.afw.wsrp.core.ModelTypes com.novell.afw.wsrp.core.ModelTypesMarshaler com.novell.afw.wsrp.core.ModelTypesMarshaler urn:oasis:names:tc:wsrp:v1:types ModelTypes none");
		_tmprops.put("tm28","com.novell.afw.wsrp.core.ModelDescription com.novell.afw.wsrp.core.ModelDescriptionMarshaler com.novell.afw.wsrp.core.ModelDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types ModelDescription none");
		_tmprops.put("tm27","com.novell.afw.wsrp.core.MissingParametersFault_Type com.novell.afw.wsrp.core.MissingParametersFault_TypeMarshaler com.novell.afw.wsrp.core.MissingParametersFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types MissingParametersFault none");
		_tmprops.put("tm26","com.novell.afw.wsrp.core.MarkupType com.novell.afw.wsrp.core.MarkupTypeMarshaler com.novell.afw.wsrp.core.MarkupTypeMarshaler urn:oasis:names:tc:wsrp:v1:types MarkupType none");
		_tmprops.put("tm25","com.novell.afw.wsrp.core.MarkupResponse com.novell.afw.wsrp.core.MarkupResponseMarshaler com.novell.afw.wsrp.core.MarkupResponseMarshaler urn:oasis:names:tc:wsrp:v1:types MarkupResponse none");
		_tmprops.put("tm89","com.novell.afw.wsrp.core.InvalidHandleFault_Exception com.novell.afw.wsrp.core.InvalidHandleFault_ExceptionMarshaler com.novell.afw.wsrp.core.InvalidHandleFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidHandleFault none");
		_tmprops.put("tm24","com.novell.afw.wsrp.core.MarkupParams com.novell.afw.wsrp.core.MarkupParamsMarshaler com.novell.afw.wsrp.core.MarkupParamsMarshaler urn:oasis:names:tc:wsrp:v1:types MarkupParams none");
		_tmprops.put("tm88","com.novell.afw.wsrp.core.InvalidSessionFault_Exception com.novell.afw.wsrp.core.InvalidSessionFault_ExceptionMarshaler com.novell.afw.wsrp.core.InvalidSessionFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidSessionFault none");
		_tmprops.put("tm23","com.novell.afw.wsrp.core.MarkupContext com.novell.afw.wsrp.core.MarkupContextMarshaler com.novell.afw.wsrp.core.MarkupContextMarshaler urn:oasis:names:tc:wsrp:v1:types MarkupContext none");
		_tmprops.put("tm87","com.novell.afw.wsrp.core.UnsupportedLocaleFault_Exception com.novell.afw.wsrp.core.UnsupportedLocaleFault_ExceptionMarshaler com.novell.afw.wsrp.core.UnsupportedLocaleFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedLocaleFault none");
		_tmprops.put("tm22","com.novell.afw.wsrp.core.LocalizedString com.novell.afw.wsrp.core.LocalizedStringMarshaler com.novell.afw.wsrp.core.LocalizedStringMarshaler urn:oasis:names:tc:wsrp:v1:types LocalizedString none");
		_tmprops.put("tm86","com.novell.afw.wsrp.core.InconsistentParametersFault_Exception com.novell.afw.wsrp.core.InconsistentParametersFault_ExceptionMarshaler com.novell.afw.wsrp.core.InconsistentParametersFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InconsistentParametersFault none");
		_tmprops.put("tm21","com.novell.afw.wsrp.core.Key com.novell.afw.wsrp.core.KeyMarshaler com.novell.afw.wsrp.core.KeyMarshaler urn:oasis:names:tc:wsrp:v1:types Key none");
		_tmprops.put("tm85","com.novell.afw.wsrp.core.InvalidUserCategoryFault_Exception com.novell.afw.wsrp.core.InvalidUserCategoryFault_ExceptionMarshaler com.novell.afw.wsrp.core.InvalidUserCategoryFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidUserCategoryFault none");
		_tmprops.put("tm20","com.novell.afw.wsrp.core.ItemDescription com.novell.afw.wsrp.core.ItemDescriptionMarshaler com.novell.afw.wsrp.core.ItemDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types ItemDescription none");
		// InvalidRegistrationFault_Exception, the class the modifyRegistration and deregister
		// methods read when a fault carries the InvalidRegistration name.
		_tmprops.put("tm84","com.novell.afw.wsrp.core.InvalidRegistrationFault_Exception com.novell.afw.wsrp.core.InvalidRegistrationFault_ExceptionMarshaler com.novell.afw.wsrp.core.InvalidRegistrationFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidRegistrationFault none");
		_tmprops.put("tm83","com.novell.afw.wsrp.core.MissingParametersFault_Exception com.novell.afw.wsrp.core.MissingParametersFault_ExceptionMarshaler com.novell.afw.wsrp.core.MissingParametersFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types MissingParametersFault none");
		_tmprops.put("tm82","com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_Exception com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_ExceptionMarshaler com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedMimeTypeFault none");
		_tmprops.put("tm81","com.novell.afw.wsrp.core.OperationFailedFault_Exception com.novell.afw.wsrp.core.OperationFailedFault_ExceptionMarshaler com.novell.afw.wsrp.core.OperationFailedFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types OperationFailedFault none");
		_tmprops.put("tm80","com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_Exception com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_ExceptionMarshaler com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types PortletStateChangeRequiredFault none");
		_tmprops.put("tm19","com.novell.afw.wsrp.core.InvalidUserCategoryFault_Type com.novell.afw.wsrp.core.InvalidUserCategoryFault_TypeMarshaler com.novell.afw.wsrp.core.InvalidUserCategoryFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidUserCategoryFault none");
		_tmprops.put("tm18","com.novell.afw.wsrp.core.InvalidSessionFault_Type com.novell.afw.wsrp.core.InvalidSessionFault_TypeMarshaler com.novell.afw.wsrp.core.InvalidSessionFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidSessionFault none");
		_tmprops.put("tm9","com.novell.afw.wsrp.core.Extension com.novell.afw.wsrp.core.ExtensionMarshaler com.novell.afw.wsrp.core.ExtensionMarshaler urn:oasis:names:tc:wsrp:v1:types Extension none");
		_tmprops.put("tm17","com.novell.afw.wsrp.core.InvalidRegistrationFault_Type com.novell.afw.wsrp.core.InvalidRegistrationFault_TypeMarshaler com.novell.afw.wsrp.core.InvalidRegistrationFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidRegistrationFault none");
		_tmprops.put("tm8","com.novell.afw.wsrp.core.EmployerInfo com.novell.afw.wsrp.core.EmployerInfoMarshaler com.novell.afw.wsrp.core.EmployerInfoMarshaler urn:oasis:names:tc:wsrp:v1:types EmployerInfo none");
		_tmprops.put("tm16","com.novell.afw.wsrp.core.InvalidHandleFault_Type com.novell.afw.wsrp.core.InvalidHandleFault_TypeMarshaler com.novell.afw.wsrp.core.InvalidHandleFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidHandleFault none");
		_tmprops.put("tm7","com.novell.afw.wsrp.core.DestroyPortletsResponse com.novell.afw.wsrp.core.DestroyPortletsResponseMarshaler com.novell.afw.wsrp.core.DestroyPortletsResponseMarshaler urn:oasis:names:tc:wsrp:v1:types DestroyPortletsResponse none");
		_tmprops.put("tm15","com.novell.afw.wsrp.core.InvalidCookieFault_Type com.novell.afw.wsrp.core.InvalidCookieFault_TypeMarshaler com.novell.afw.wsrp.core.InvalidCookieFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidCookieFault none");
		_tmprops.put("tm6","com.novell.afw.wsrp.core.DestroyFailed com.novell.afw.wsrp.core.DestroyFailedMarshaler com.novell.afw.wsrp.core.DestroyFailedMarshaler urn:oasis:names:tc:wsrp:v1:types DestroyFailed none");
		// Records for operation wrappers such as this one use lowercase local names that match
		// operation elements, while data and fault types keep capitalised names.
		_tmprops.put("tm79","com.novell.afw.wsrp.core.SetPortletProperties com.novell.afw.wsrp.core.SetPortletPropertiesMarshaler com.novell.afw.wsrp.core.SetPortletPropertiesMarshaler urn:oasis:names:tc:wsrp:v1:types setPortletProperties none");
		_tmprops.put("tm14","com.novell.afw.wsrp.core.InteractionParams com.novell.afw.wsrp.core.InteractionParamsMarshaler com.novell.afw.wsrp.core.InteractionParamsMarshaler urn:oasis:names:tc:wsrp:v1:types InteractionParams none");
		_tmprops.put("tm5","com.novell.afw.wsrp.core.CookieProtocol com.novell.afw.wsrp.core.CookieProtocolMarshaler com.novell.afw.wsrp.core.CookieProtocolMarshaler urn:oasis:names:tc:wsrp:v1:types CookieProtocol none");
		_tmprops.put("tm78","com.novell.afw.wsrp.core.ReleaseSessions com.novell.afw.wsrp.core.ReleaseSessionsMarshaler com.novell.afw.wsrp.core.ReleaseSessionsMarshaler urn:oasis:names:tc:wsrp:v1:types releaseSessions none");
		_tmprops.put("tm13","com.novell.afw.wsrp.core.InconsistentParametersFault_Type com.novell.afw.wsrp.core.InconsistentParametersFault_TypeMarshaler com.novell.afw.wsrp.core.InconsistentParametersFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InconsistentParametersFault none");
		_tmprops.put("tm4","com.novell.afw.wsrp.core.Contact com.novell.afw.wsrp.core.ContactMarshaler com.novell.afw.wsrp.core.ContactMarshaler urn:oasis:names:tc:wsrp:v1:types Contact none");
		_tmprops.put("tm77","com.novell.afw.wsrp.core.PerformBlockingInteraction com.novell.afw.wsrp.core.PerformBlockingInteractionMarshaler com.novell.afw.wsrp.core.PerformBlockingInteractionMarshaler urn:oasis:names:tc:wsrp:v1:types performBlockingInteraction none");
		_tmprops.put("tm12","com.novell.afw.wsrp.core.ID com.novell.afw.wsrp.core.IDMarshaler com.novell.afw.wsrp.core.IDMarshaler urn:oasis:names:tc:wsrp:v1:types ID none");
		_tmprops.put("tm3","com.novell.afw.wsrp.core.ClientData com.novell.afw.wsrp.core.ClientDataMarshaler com.novell.afw.wsrp.core.ClientDataMarshaler urn:oasis:names:tc:wsrp:v1:types ClientData none");
		// Maps the ModifyRegistration argument class to the local name modifyRegistration, the
		// same element name the modifyRegistration method writes.
		_tmprops.put("tm76","com.novell.afw.wsrp.core.ModifyRegistration com.novell.afw.wsrp.core.ModifyRegistrationMarshaler com.novell.afw.wsrp.core.ModifyRegistrationMarshaler urn:oasis:names:tc:wsrp:v1:types modifyRegistration none");
		_tmprops.put("tm11","com.novell.afw.wsrp.core.Handle com.novell.afw.wsrp.core.HandleMarshaler com.novell.afw.wsrp.core.HandleMarshaler urn:oasis:names:tc:wsrp:v1:types Handle none");
		_tmprops.put("tm2","com.novell.afw.wsrp.core.CacheControl com.novell.afw.wsrp.core.CacheControlMarshaler com.novell.afw.wsrp.core.CacheControlMarshaler urn:oasis:names:tc:wsrp:v1:types CacheControl none");
		_tmprops.put("tm75","com.novell.afw.wsrp.core.InitCookie com.novell.afw.wsrp.core.InitCookieMarshaler com.novell.afw.wsrp.core.InitCookieMarshaler urn:oasis:names:tc:wsrp:v1:types initCookie none");
		_tmprops.put("tm10","com.novell.afw.wsrp.core.Fault_Type com.novell.afw.wsrp.core.Fault_TypeMarshaler com.novell.afw.wsrp.core.Fault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types Fault none");
		_tmprops.put("tm1","com.novell.afw.wsrp.core.BlockingInteractionResponse com.novell.afw.wsrp.core.BlockingInteractionResponseMarshaler com.novell.afw.wsrp.core.BlockingInteractionResponseMarshaler urn:oasis:names:tc:wsrp:v1:types BlockingInteractionResponse none");
		_tmprops.put("tm74","com.novell.afw.wsrp.core.GetServiceDescription com.novell.afw.wsrp.core.GetServiceDescriptionMarshaler com.novell.afw.wsrp.core.GetServiceDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types getServiceDescription none");
		_tmprops.put("tm0","com.novell.afw.wsrp.core.AccessDeniedFault_Type com.novell.afw.wsrp.core.AccessDeniedFault_TypeMarshaler com.novell.afw.wsrp.core.AccessDeniedFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types AccessDeniedFault none");
		_tmprops.put("tm73","com.novell.afw.wsrp.core.GetPortletPropertyDescription com.novell.afw.wsrp.core.GetPortletPropertyDescriptionMarshaler com.novell.afw.wsrp.core.GetPortletPropertyDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types getPortletPropertyDescription none");
		_tmprops.put("tm72","com.novell.afw.wsrp.core.GetPortletProperties com.novell.afw.wsrp.core.GetPortletPropertiesMarshaler com.novell.afw.wsrp.core.GetPortletPropertiesMarshaler urn:oasis:names:tc:wsrp:v1:types getPortletProperties none");
		_tmprops.put("tm71","com.novell.afw.wsrp.core.GetPortletDescription com.novell.afw.wsrp.core.GetPortletDescriptionMarshaler com.novell.afw.wsrp.core.GetPortletDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types getPortletDescription none");
		_tmprops.put("tm70","com.novell.afw.wsrp.core.GetMarkup com.novell.afw.wsrp.core.GetMarkupMarshaler com.novell.afw.wsrp.core.GetMarkupMarshaler urn:oasis:names:tc:wsrp:v1:types getMarkup none");
		_tmprops.put("tm69","com.novell.afw.wsrp.core.DestroyPortlets com.novell.afw.wsrp.core.DestroyPortletsMarshaler com.novell.afw.wsrp.core.DestroyPortletsMarshaler urn:oasis:names:tc:wsrp:v1:types destroyPortlets none");
		_tmprops.put("tm68","com.novell.afw.wsrp.core.ClonePortlet com.novell.afw.wsrp.core.ClonePortletMarshaler com.novell.afw.wsrp.core.ClonePortletMarshaler urn:oasis:names:tc:wsrp:v1:types clonePortlet none");
		_tmprops.put("tm67","com.novell.afw.wsrp.core.UserProfile com.novell.afw.wsrp.core.UserProfileMarshaler com.novell.afw.wsrp.core.UserProfileMarshaler urn:oasis:names:tc:wsrp:v1:types UserProfile none");
		_tmprops.put("tm66","com.novell.afw.wsrp.core.UserContext com.novell.afw.wsrp.core.UserContextMarshaler com.novell.afw.wsrp.core.UserContextMarshaler urn:oasis:names:tc:wsrp:v1:types UserContext none");
		_tmprops.put("tm65","com.novell.afw.wsrp.core.UploadContext com.novell.afw.wsrp.core.UploadContextMarshaler com.novell.afw.wsrp.core.UploadContextMarshaler urn:oasis:names:tc:wsrp:v1:types UploadContext none");
		_tmprops.put("tm64","com.novell.afw.wsrp.core.UpdateResponse com.novell.afw.wsrp.core.UpdateResponseMarshaler com.novell.afw.wsrp.core.UpdateResponseMarshaler urn:oasis:names:tc:wsrp:v1:types UpdateResponse none");
		_tmprops.put("tm63","com.novell.afw.wsrp.core.UnsupportedWindowStateFault_Type com.novell.afw.wsrp.core.UnsupportedWindowStateFault_TypeMarshaler com.novell.afw.wsrp.core.UnsupportedWindowStateFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedWindowStateFault none");
		_tmprops.put("tm62","com.novell.afw.wsrp.core.UnsupportedModeFault_Type com.novell.afw.wsrp.core.UnsupportedModeFault_TypeMarshaler com.novell.afw.wsrp.core.UnsupportedModeFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedModeFault none");
		_tmprops.put("tm61","com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_Type com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_TypeMarshaler com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedMimeTypeFault none");
		_tmprops.put("tm60","com.novell.afw.wsrp.core.UnsupportedLocaleFault_Type com.novell.afw.wsrp.core.UnsupportedLocaleFault_TypeMarshaler com.novell.afw.wsrp.core.UnsupportedLocaleFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedLocaleFault none");
		_tmprops.put("tm59","com.novell.afw.wsrp.core.Templates com.novell.afw.wsrp.core.TemplatesMarshaler com.novell.afw.wsrp.core.TemplatesMarshaler urn:oasis:names:tc:wsrp:v1:types Templates none");
		_tmprops.put("tm58","com.novell.afw.wsrp.core.TelephoneNum com.novell.afw.wsrp.core.TelephoneNumMarshaler com.novell.afw.wsrp.core.TelephoneNumMarshaler urn:oasis:names:tc:wsrp:v1:types TelephoneNum none");
		_tmprops.put("tm57","com.novell.afw.wsrp.core.Telecom com.novell.afw.wsrp.core.TelecomMarshaler com.novell.afw.wsrp.core.TelecomMarshaler urn:oasis:names:tc:wsrp:v1:types Telecom none");
		_tmprops.put("tm56","com.novell.afw.wsrp.core.StringArray com.novell.afw.wsrp.core.StringArrayMarshaler com.novell.afw.wsrp.core.StringArrayMarshaler urn:oasis:names:tc:wsrp:v1:types StringArray none");
		_tmprops.put("tm55","com.novell.afw.wsrp.core.StateChange com.novell.afw.wsrp.core.StateChangeMarshaler com.novell.afw.wsrp.core.StateChangeMarshaler urn:oasis:names:tc:wsrp:v1:types StateChange none");
		_tmprops.put("tm54","com.novell.afw.wsrp.core.SessionContext com.novell.afw.wsrp.core.SessionContextMarshaler com.novell.afw.wsrp.core.SessionContextMarshaler urn:oasis:names:tc:wsrp:v1:types SessionContext none");
		_tmprops.put("tm53","com.novell.afw.wsrp.core.ServiceDescription com.novell.afw.wsrp.core.ServiceDescriptionMarshaler com.novell.afw.wsrp.core.ServiceDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types ServiceDescription none");
		_tmprops.put("tm52","com.novell.afw.wsrp.core.RuntimeContext com.novell.afw.wsrp.core.RuntimeContextMarshaler com.novell.afw.wsrp.core.RuntimeContextMarshaler urn:oasis:names:tc:wsrp:v1:types RuntimeContext none");
		_tmprops.put("tm51","com.novell.afw.wsrp.core.ReturnAny com.novell.afw.wsrp.core.ReturnAnyMarshaler com.novell.afw.wsrp.core.ReturnAnyMarshaler urn:oasis:names:tc:wsrp:v1:types ReturnAny none");
		_tmprops.put("tm50","com.novell.afw.wsrp.core.ResourceValue com.novell.afw.wsrp.core.ResourceValueMarshaler com.novell.afw.wsrp.core.ResourceValueMarshaler urn:oasis:names:tc:wsrp:v1:types ResourceValue none");
		_tmprops.put("tm49","com.novell.afw.wsrp.core.ResourceList com.novell.afw.wsrp.core.ResourceListMarshaler com.novell.afw.wsrp.core.ResourceListMarshaler urn:oasis:names:tc:wsrp:v1:types ResourceList none");
		_tmprops.put("tm48","com.novell.afw.wsrp.core.Resource com.novell.afw.wsrp.core.ResourceMarshaler com.novell.afw.wsrp.core.ResourceMarshaler urn:oasis:names:tc:wsrp:v1:types Resource none");
		_tmprops.put("tm47","com.novell.afw.wsrp.core.ResetProperty com.novell.afw.wsrp.core.ResetPropertyMarshaler com.novell.afw.wsrp.core.ResetPropertyMarshaler urn:oasis:names:tc:wsrp:v1:types ResetProperty none");
		// RegistrationState, RegistrationData and RegistrationContext (tm46 to tm44), together
		// with ReturnAny (tm51), are the arguments and results of the three calls this stub
		// actually makes.
		_tmprops.put("tm46","com.novell.afw.wsrp.core.RegistrationState com.novell.afw.wsrp.core.RegistrationStateMarshaler com.novell.afw.wsrp.core.RegistrationStateMarshaler urn:oasis:names:tc:wsrp:v1:types RegistrationState none");
		_tmprops.put("tm45","com.novell.afw.wsrp.core.RegistrationData com.novell.afw.wsrp.core.RegistrationDataMarshaler com.novell.afw.wsrp.core.RegistrationDataMarshaler urn:oasis:names:tc:wsrp:v1:types RegistrationData none");
		_tmprops.put("tm44","com.novell.afw.wsrp.core.RegistrationContext com.novell.afw.wsrp.core.RegistrationContextMarshaler com.novell.afw.wsrp.core.RegistrationContextMarshaler urn:oasis:names:tc:wsrp:v1:types RegistrationContext none");
		_tmprops.put("tm43","com.novell.afw.wsrp.core.PropertyList com.novell.afw.wsrp.core.PropertyListMarshaler com.novell.afw.wsrp.core.PropertyListMarshaler urn:oasis:names:tc:wsrp:v1:types PropertyList none");
		_tmprops.put("tm42","com.novell.afw.wsrp.core.PropertyDescription com.novell.afw.wsrp.core.PropertyDescriptionMarshaler com.novell.afw.wsrp.core.PropertyDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types PropertyDescription none");
		_tmprops.put("tm41","com.novell.afw.wsrp.core.Property com.novell.afw.wsrp.core.PropertyMarshaler com.novell.afw.wsrp.core.PropertyMarshaler urn:oasis:names:tc:wsrp:v1:types Property none");
		_tmprops.put("tm40","com.novell.afw.wsrp.core.Postal com.novell.afw.wsrp.core.PostalMarshaler com.novell.afw.wsrp.core.PostalMarshaler urn:oasis:names:tc:wsrp:v1:types Postal none");
	}    
    
	/**
	 * Passes null, which makes the other constructor create a fresh registry and import every
	 * _tmprops record into it.
	 */
	public WSRPV1RegistrationBindingSOAP_Stub() {
		this(null);
	}

	/**
	 * Sets the schema URI and version properties, then chooses the registry. A non-null argument
	 * is used as given, and _tmprops is not imported into it. Otherwise a new
	 * DefaultTypeMappingRegistry receives every record. Construction therefore either yields a
	 * stub with a registry installed or throws an unchecked JAXRPCException.
	 */
	public WSRPV1RegistrationBindingSOAP_Stub(DefaultTypeMappingRegistry typemapping_obj){
		// Java requires this call first; it hands Stub the port type QName and binding array built
		// from the static fields above.
		super(_portType,_bindings);
		// The schema URI string is interned before it is stored as a stub property; the version is
		// stored next as the plain string "1.1".
		_setProperty("xmlrpc.schema.uri", "http://www.w3.org/2001/XMLSchema".intern());
		_setProperty("version","1.1");
		DefaultTypeMappingRegistry tmr = null;
		try{
			// A caller-supplied registry must already hold mappings for the types these operations
			// exchange, because nothing from _tmprops is added to it.
			tmr = (typemapping_obj != null ? typemapping_obj : new DefaultTypeMappingRegistry());
			// The size check skips the import only for an empty table, which the static block
			// rules out. So a registry created here always receives every record.
			if(typemapping_obj==null&&_tmprops.size()>0){
				((TypeMappingRegistry)tmr).importTypeMappings(_tmprops);
			}
			// The registry is installed last, after the import has succeeded. If creation or
			// import throws, no registry is installed and the constructor fails instead.
			_setTypeMappingRegistry(tmr);
		}
		catch(Exception e){
			// Any exception from creating, importing or installing the registry is turned into an
			// unchecked exception built from its message text. As a result, the constructor
			// declares no checked exceptions.
			throw new JAXRPCException("failed to initialize type mapping registry: "+e.getMessage());
		}
	}

	/**
	 * Sends modifyRegistration and returns the RegistrationState read from the
	 * modifyRegistrationResponse element, or null if reading hits end of stream. Faults named
	 * InvalidRegistration, OperationFailed or MissingParameters come back as their typed
	 * exceptions. Any other fault, or one without a QName, becomes a RemoteException that carries
	 * the server's fault string. Request, transport and stream failures are mapped to remote
	 * exceptions too.
	 */
	public RegistrationState modifyRegistration(ModifyRegistration modifyRegistrationElement) throws InvalidRegistrationFault_Exception,OperationFailedFault_Exception,MissingParametersFault_Exception,RemoteException{
		ClientRequest clientRequest = null;
		// Stays null unless readObject completes, and that null is what the method returns when
		// the reply ends early.
		RegistrationState _resp = null;
		// Declared outside the try so finally can close it. It stays null if the call fails before
		// _invoke returns, and then nothing is closed.
		InputStream inputStream = null;
		try{
			// The operation QName is stored on the delegate rather than the request, and every
			// method overwrites it. It must be set before the delegate properties are copied into
			// the request further down.
			_getDelegate().setProperty("xmlrpc.soap.operation.name",new QName(portNs,"modifyRegistration"));
			// Builds the outgoing request for modifyRegistration. The operation name, the
			// "literal" use, the quoted SOAP action and the SOAP 1.1 envelope namespace are passed
			// here, and the boolean flags go to the runtime as given.
			clientRequest = _request("modifyRegistration",true,"literal",true,"\"urn:oasis:names:tc:wsrp:v1:modifyRegistration\"","http://schemas.xmlsoap.org/soap/envelope/",false);
			// The action value keeps its surrounding double quotes, the form a SOAP 1.1 HTTP
			// SOAPAction header carries.
			_getDelegate().setProperty("soapAction","\"urn:oasis:names:tc:wsrp:v1:modifyRegistration\"");
			String temp_contentType = "text/xml; charset=";
			// The content type is rebuilt on every call from the delegate's jbroker.web.charset
			// property. If it is unset the value is "text/xml; charset=utf-8"; if it is set to
			// ISO-8859-1 the value is "text/xml; charset=ISO-8859-1".
			String charset = (String)_getDelegate().getProperty("jbroker.web.charset");
			temp_contentType += charset == null ? "utf-8":charset;
			_getDelegate().setProperty("http.content.type",temp_contentType);
			// Copies every delegate property into this request, so all the property writes above
			// must come first. A property set after this line would not reach this request.
			clientRequest._setProperties(_getDelegate().getProperties());
			OutputStream outp = null;
			outp = (OutputStream)clientRequest;
			// Writes the argument as the literal body element modifyRegistration in the WSRP v1
			// types namespace, using the type mappings the constructor installed.
			outp.writeObject(modifyRegistrationElement,"urn:oasis:names:tc:wsrp:v1:types","modifyRegistration", "urn:oasis:names:tc:wsrp:v1:types","modifyRegistration");
			// Sends the request and yields the reply stream. An ApplicationException raised here
			// or during the read below is decoded by fault name in the handler that follows.
			inputStream = _invoke(clientRequest);
			try{
				// The RegistrationState class is loaded on first use and then reused from its
				// static field. An EOFException while reading modifyRegistrationResponse leaves
				// _resp null, so callers must be ready for a null result.
				_resp = (RegistrationState)inputStream.readObject(registrationStateClass != null ? registrationStateClass : (registrationStateClass = loadClass("com.novell.afw.wsrp.core.RegistrationState")),"urn:oasis:names:tc:wsrp:v1:types","modifyRegistrationResponse");
			}
			catch(EOFException eofe){}
			return _resp;
		}
		catch(ApplicationException appex){
			// Decodes a server fault by its QName. Exceptions thrown anywhere in this handler
			// bypass the catch(Throwable) below, since one catch clause never covers its siblings.
			// The only remapping here is the inner catch of IOException.
			try{
				QName _x_qname = appex.getQName();
				InputStream _x_stream = appex.getInputStream();
				// A fault without a QName cannot be matched to a declared exception. It becomes a
				// RemoteException whose message includes the fault string and whose cause is the
				// ApplicationException.
				if( _x_qname== null){
					appex.getDetail();
					RemoteException exx = new RemoteException( "unknown exception at server "+appex.getFaultString(), appex);
					throw exx;
				}
				else if((_x_qname.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _x_qname.getLocalPart().equals("InvalidRegistration"))){
					InvalidRegistrationFault_Exception _x_ex;
					InvalidRegistrationFault_Exception _x_resp = null;
					try{
						// The detail is read from the fault's own stream as
						// InvalidRegistrationFault_Exception and thrown unchanged, so the caller
						// receives the checked exception the method declares.
						_x_resp = (InvalidRegistrationFault_Exception)_x_stream.readObject(invalidRegistrationFaultClass != null ? invalidRegistrationFaultClass : (invalidRegistrationFaultClass = loadClass("com.novell.afw.wsrp.core.InvalidRegistrationFault_Exception")),"urn:oasis:names:tc:wsrp:v1:types","InvalidRegistration");
					}
					catch(EOFException eofx){
						// End of stream means there is no detail from which to build the typed
						// exception, so a ServiceException is thrown in its place.
						ServiceException sex = new ServiceException("unable to read exception information from stream");
						throw sex;
					}
					_x_ex = _x_resp;
					throw _x_ex;
				}
				else if((_x_qname.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _x_qname.getLocalPart().equals("OperationFailed"))){
					OperationFailedFault_Exception _x_ex;
					OperationFailedFault_Exception _x_resp = null;
					try{
						_x_resp = (OperationFailedFault_Exception)_x_stream.readObject(operationFailedFaultClass != null ? operationFailedFaultClass : (operationFailedFaultClass = loadClass("com.novell.afw.wsrp.core.OperationFailedFault_Exception")),"urn:oasis:names:tc:wsrp:v1:types","OperationFailed");
					}
					catch(EOFException eofx){
						ServiceException sex = new ServiceException("unable to read exception information from stream");
						throw sex;
					}
					_x_ex = _x_resp;
					throw _x_ex;
				}
				else if((_x_qname.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _x_qname.getLocalPart().equals("MissingParameters"))){
					MissingParametersFault_Exception _x_ex;
					MissingParametersFault_Exception _x_resp = null;
					try{
						_x_resp = (MissingParametersFault_Exception)_x_stream.readObject(missingParametersFaultClass != null ? missingParametersFaultClass : (missingParametersFaultClass = loadClass("com.novell.afw.wsrp.core.MissingParametersFault_Exception")),"urn:oasis:names:tc:wsrp:v1:types","MissingParameters");
					}
					catch(EOFException eofx){
						ServiceException sex = new ServiceException("unable to read exception information from stream");
						throw sex;
					}
					_x_ex = _x_resp;
					throw _x_ex;
				}
				else{
					appex.getDetail();
					RemoteException exx = new RemoteException( "unknown exception at server "+appex.getFaultString(), appex);
					throw exx;
				}
			}
			catch(IOException iox){
				// IOExceptions raised while reading a fault detail are converted through the
				// runtime's mapping helper and thrown from here.
				throw ServiceException.mapToRemote(iox);
			}
		}
		catch(Throwable _th){
			// Covers failures in the request steps and the response read. A ServiceException that
			// wraps a target exception is unwrapped first, so the mapping sees the underlying
			// cause and not its wrapper.
			if(_th instanceof ServiceException){
				ServiceException se = (ServiceException)_th;
				if(se.getTargetException() != null){
					_th = se.getTargetException();
				}
			}
			// Every non-fault failure reaches the caller as the exception this mapping produces.
			throw ServiceException.mapToRemote(_th);
		}
		finally{
			// Closes the reply stream on every path once _invoke has returned it. In Java, an
			// exception thrown from finally replaces both the value being returned and any
			// exception already in flight, so a failed close overrides either.
			if(inputStream!=null)try{
				inputStream.close();
			}
			catch(IOException ioe){
				throw ServiceException.mapToRemote(ioe);
			}
		}
	}


	/**
	 * Runs the same request sequence as modifyRegistration, but for register. The RegistrationData
	 * argument is written as element register with type name RegistrationData, and a
	 * RegistrationContext is read from registerResponse. Only OperationFailed and
	 * MissingParameters are decoded; an InvalidRegistration fault here takes the generic branch
	 * and reaches the caller as a RemoteException.
	 */
	public RegistrationContext register(RegistrationData registrationElement) throws OperationFailedFault_Exception,MissingParametersFault_Exception,RemoteException{
		ClientRequest clientRequest = null;
		RegistrationContext _resp = null;
		InputStream inputStream = null;
		try{
			// Overwrites whatever operation QName an earlier call on this stub left on the
			// delegate, replacing it with {bind}register before the properties are copied.
			_getDelegate().setProperty("xmlrpc.soap.operation.name",new QName(portNs,"register"));
			clientRequest = _request("register",true,"literal",true,"\"urn:oasis:names:tc:wsrp:v1:register\"","http://schemas.xmlsoap.org/soap/envelope/",false);
			_getDelegate().setProperty("soapAction","\"urn:oasis:names:tc:wsrp:v1:register\"");
			String temp_contentType = "text/xml; charset=";
			// Reads the charset from the same delegate the other methods use, so a charset set for
			// one call applies to every later call on this stub.
			String charset = (String)_getDelegate().getProperty("jbroker.web.charset");
			temp_contentType += charset == null ? "utf-8":charset;
			_getDelegate().setProperty("http.content.type",temp_contentType);
			clientRequest._setProperties(_getDelegate().getProperties());
			OutputStream outp = null;
			outp = (OutputStream)clientRequest;
			// The body element is register with type name RegistrationData. This differs from
			// modifyRegistration, which passes its element name in both positions.
			outp.writeObject(registrationElement,"urn:oasis:names:tc:wsrp:v1:types","register", "urn:oasis:names:tc:wsrp:v1:types","RegistrationData");
			inputStream = _invoke(clientRequest);
			try{
				// Cached in registrationContextClass. A reply that ends before the element yields
				// a null RegistrationContext instead of an exception.
				_resp = (RegistrationContext)inputStream.readObject(registrationContextClass != null ? registrationContextClass : (registrationContextClass = loadClass("com.novell.afw.wsrp.core.RegistrationContext")),"urn:oasis:names:tc:wsrp:v1:types","registerResponse");
			}
			catch(EOFException eofe){}
			return _resp;
		}
		catch(ApplicationException appex){
			try{
				QName _x_qname = appex.getQName();
				InputStream _x_stream = appex.getInputStream();
				if( _x_qname== null){
					appex.getDetail();
					RemoteException exx = new RemoteException( "unknown exception at server "+appex.getFaultString(), appex);
					throw exx;
				}
				else if((_x_qname.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _x_qname.getLocalPart().equals("OperationFailed"))){
					OperationFailedFault_Exception _x_ex;
					OperationFailedFault_Exception _x_resp = null;
					try{
						_x_resp = (OperationFailedFault_Exception)_x_stream.readObject(operationFailedFaultClass != null ? operationFailedFaultClass : (operationFailedFaultClass = loadClass("com.novell.afw.wsrp.core.OperationFailedFault_Exception")),"urn:oasis:names:tc:wsrp:v1:types","OperationFailed");
					}
					catch(EOFException eofx){
						ServiceException sex = new ServiceException("unable to read exception information from stream");
						throw sex;
					}
					_x_ex = _x_resp;
					throw _x_ex;
				}
				else if((_x_qname.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _x_qname.getLocalPart().equals("MissingParameters"))){
					MissingParametersFault_Exception _x_ex;
					MissingParametersFault_Exception _x_resp = null;
					try{
						_x_resp = (MissingParametersFault_Exception)_x_stream.readObject(missingParametersFaultClass != null ? missingParametersFaultClass : (missingParametersFaultClass = loadClass("com.novell.afw.wsrp.core.MissingParametersFault_Exception")),"urn:oasis:names:tc:wsrp:v1:types","MissingParameters");
					}
					catch(EOFException eofx){
						ServiceException sex = new ServiceException("unable to read exception information from stream");
						throw sex;
					}
					_x_ex = _x_resp;
					throw _x_ex;
				}
				else{
					appex.getDetail();
					RemoteException exx = new RemoteException( "unknown exception at server "+appex.getFaultString(), appex);
					throw exx;
				}
			}
			catch(IOException iox){
				throw ServiceException.mapToRemote(iox);
			}
		}
		catch(Throwable _th){
			// Only a ServiceException with a non-null target is replaced by that target; every
			// other throwable is mapped as it is.
			if(_th instanceof ServiceException){
				ServiceException se = (ServiceException)_th;
				if(se.getTargetException() != null){
					_th = se.getTargetException();
				}
			}
			throw ServiceException.mapToRemote(_th);
		}
		finally{
			// If _invoke never returned a stream, nothing is closed, and an exception from the
			// request steps passes through unchanged.
			if(inputStream!=null)try{
				inputStream.close();
			}
			catch(IOException ioe){
				throw ServiceException.mapToRemote(ioe);
			}
		}
	}


	/**
	 * Sends deregister with the RegistrationContext argument written as element deregister of type
	 * RegistrationContext. It returns the ReturnAny read from deregisterResponse, or null on early
	 * end of stream. The decoded faults are InvalidRegistration and OperationFailed.
	 * MissingParameters, which the other two methods decode, is treated here as an unknown fault.
	 */
	public ReturnAny deregister(RegistrationContext deregisterElement) throws InvalidRegistrationFault_Exception,OperationFailedFault_Exception,RemoteException{
		ClientRequest clientRequest = null;
		ReturnAny _resp = null;
		InputStream inputStream = null;
		try{
			// Sets the operation QName to {bind}deregister on the delegate, in the same position
			// before the request is built and its properties are copied.
			_getDelegate().setProperty("xmlrpc.soap.operation.name",new QName(portNs,"deregister"));
			clientRequest = _request("deregister",true,"literal",true,"\"urn:oasis:names:tc:wsrp:v1:deregister\"","http://schemas.xmlsoap.org/soap/envelope/",false);
			_getDelegate().setProperty("soapAction","\"urn:oasis:names:tc:wsrp:v1:deregister\"");
			String temp_contentType = "text/xml; charset=";
			String charset = (String)_getDelegate().getProperty("jbroker.web.charset");
			temp_contentType += charset == null ? "utf-8":charset;
			_getDelegate().setProperty("http.content.type",temp_contentType);
			clientRequest._setProperties(_getDelegate().getProperties());
			OutputStream outp = null;
			outp = (OutputStream)clientRequest;
			// The argument has the same RegistrationContext type that register returns, so a
			// context obtained there can be passed back here unchanged.
			outp.writeObject(deregisterElement,"urn:oasis:names:tc:wsrp:v1:types","deregister", "urn:oasis:names:tc:wsrp:v1:types","RegistrationContext");
			inputStream = _invoke(clientRequest);
			try{
				// Cached in returnAnyClass and read from the deregisterResponse element. End of
				// stream leaves the result null.
				_resp = (ReturnAny)inputStream.readObject(returnAnyClass != null ? returnAnyClass : (returnAnyClass = loadClass("com.novell.afw.wsrp.core.ReturnAny")),"urn:oasis:names:tc:wsrp:v1:types","deregisterResponse");
			}
			catch(EOFException eofe){}
			return _resp;
		}
		catch(ApplicationException appex){
			try{
				QName _x_qname = appex.getQName();
				InputStream _x_stream = appex.getInputStream();
				if( _x_qname== null){
					appex.getDetail();
					RemoteException exx = new RemoteException( "unknown exception at server "+appex.getFaultString(), appex);
					throw exx;
				}
				else if((_x_qname.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _x_qname.getLocalPart().equals("InvalidRegistration"))){
					InvalidRegistrationFault_Exception _x_ex;
					InvalidRegistrationFault_Exception _x_resp = null;
					try{
						_x_resp = (InvalidRegistrationFault_Exception)_x_stream.readObject(invalidRegistrationFaultClass != null ? invalidRegistrationFaultClass : (invalidRegistrationFaultClass = loadClass("com.novell.afw.wsrp.core.InvalidRegistrationFault_Exception")),"urn:oasis:names:tc:wsrp:v1:types","InvalidRegistration");
					}
					catch(EOFException eofx){
						ServiceException sex = new ServiceException("unable to read exception information from stream");
						throw sex;
					}
					_x_ex = _x_resp;
					throw _x_ex;
				}
				else if((_x_qname.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _x_qname.getLocalPart().equals("OperationFailed"))){
					OperationFailedFault_Exception _x_ex;
					OperationFailedFault_Exception _x_resp = null;
					try{
						_x_resp = (OperationFailedFault_Exception)_x_stream.readObject(operationFailedFaultClass != null ? operationFailedFaultClass : (operationFailedFaultClass = loadClass("com.novell.afw.wsrp.core.OperationFailedFault_Exception")),"urn:oasis:names:tc:wsrp:v1:types","OperationFailed");
					}
					catch(EOFException eofx){
						ServiceException sex = new ServiceException("unable to read exception information from stream");
						throw sex;
					}
					_x_ex = _x_resp;
					throw _x_ex;
				}
				else{
					appex.getDetail();
					RemoteException exx = new RemoteException( "unknown exception at server "+appex.getFaultString(), appex);
					throw exx;
				}
			}
			catch(IOException iox){
				throw ServiceException.mapToRemote(iox);
			}
		}
		catch(Throwable _th){
			// Non-fault failures of deregister are unwrapped and mapped exactly as in the other
			// two operations.
			if(_th instanceof ServiceException){
				ServiceException se = (ServiceException)_th;
				if(se.getTargetException() != null){
					_th = se.getTargetException();
				}
			}
			throw ServiceException.mapToRemote(_th);
		}
		finally{
			if(inputStream!=null)try{
				inputStream.close();
			}
			catch(IOException ioe){
				throw ServiceException.mapToRemote(ioe);
			}
		}
	}


	// Lazily resolved classes passed to the stream readers
	private static Class invalidRegistrationFaultClass;
	/**
	 * The fault caches are shared by every operation that decodes the same fault. Each field is
	 * filled by the conditional at its read site on first use and then reused for the life of the
	 * class.
	 */
	private static Class operationFailedFaultClass;
	private static Class missingParametersFaultClass;
	/**
	 * The last three fields each serve one operation's result: RegistrationState for
	 * modifyRegistration, RegistrationContext for register, and ReturnAny for deregister.
	 */
	private static Class registrationStateClass;
	private static Class registrationContextClass;
	private static Class returnAnyClass;

	/**
	 * Resolves a fully qualified name with Class.forName, which uses this stub's defining class
	 * loader and initializes the class. When called during a response read, an error from here is
	 * caught by the Throwable handler and mapped. When called from a fault branch, it escapes as
	 * the Error itself.
	 */
	static Class loadClass(String name){
		try{
			return Class.forName(name);
		}
		catch(ClassNotFoundException cnfe){
			// A missing class becomes NoClassDefFoundError, an unchecked Error, so callers need no
			// checked handling; the ClassNotFoundException message is kept as the error text.
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
