/*
 * Serves the three registration operations of a WSRP v1 port as a servlet skeleton that a concrete
 * subclass completes. Each request is mapped to an opcode through its SOAP action or its method
 * name. Its literal body is then read into a request object, and the matching abstract method
 * returns the result that is written back as the response element. Declared faults from those
 * methods become fault replies named after the fault, and any other throwable becomes a generic
 * exception reply. The static tables are built once at class load and shared by every instance;
 * the constructor turns the type-mapping table into a registry and hands it to the base class.
 */
package com.novell.afw.wsrp.core;

import com.syrorio.jbroker.web.QName;
import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.encoding.DefaultTypeMappingRegistry;
import com.syrorio.jbroker.web.encoding.TypeMappingRegistry;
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

public abstract class WSRPV1RegistrationPortType_ServiceSkeleton extends ServletSkeleton implements WSRPV1RegistrationPortType {
    
    /**
     * Binding namespace shared by the port type name below and by the RemoteException fault
     * replies written in _invoke.
     */
    private static final String portNs = "urn:oasis:names:tc:wsrp:v1:bind";
    private static final String portName = "WSRPV1RegistrationPortType";
    /**
     * Passed to the base class constructor to identify the port this skeleton serves.
     */
    private static final QName _portType = new QName(portNs, portName);
    
    /**
     * Maps SOAP action URIs to opcodes, and each key includes its surrounding double quotes. The
     * values must stay in step with _mtable and with the case labels of the switch in _invoke: 0
     * is modifyRegistration, 1 is register and 2 is deregister.
     */
    private static Map _atable = new HashMap();
    static {
        _atable.put("\"urn:oasis:names:tc:wsrp:v1:modifyRegistration\"",new Integer(0));
        _atable.put("\"urn:oasis:names:tc:wsrp:v1:register\"",new Integer(1));
        _atable.put("\"urn:oasis:names:tc:wsrp:v1:deregister\"",new Integer(2));
    }
    
    /**
     * Fallback lookup used when the action lookup fails, keyed by the request's method name and
     * holding the same opcode numbers as _atable. There is no entry for the placeholder name that
     * _invoke substitutes for a null method, so such a request finds no opcode.
     */
    private static Map _mtable;
    static {
        _mtable = new HashMap();
        _mtable.put("modifyRegistration",new Integer(0));
        _mtable.put("register",new Integer(1));
        _mtable.put("deregister",new Integer(2));
        
    }
    
    /**
     * Type-mapping definitions loaded into a fresh registry by each constructor call. Every value
     * is a space-separated record: the Java class, its marshaler class named twice, the types
     * namespace, the XML local name, and a trailing none. The key order does not matter because
     * Properties is a hash table. The table also covers types from the namespace that this port
     * never reads or writes, such as GetMarkup and ClonePortlet.
     */
    static final Properties _tmprops = new Properties();
    static {
        _tmprops.put("tm39", "com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_Type com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_TypeMarshaler com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types PortletStateChangeRequiredFault none");
        _tmprops.put("tm38", "com.novell.afw.wsrp.core.PortletPropertyDescriptionResponse com.novell.afw.wsrp.core.PortletPropertyDescriptionResponseMarshaler com.novell.afw.wsrp.core.PortletPropertyDescriptionResponseMarshaler urn:oasis:names:tc:wsrp:v1:types PortletPropertyDescriptionResponse none");
        _tmprops.put("tm37", "com.novell.afw.wsrp.core.PortletDescriptionResponse com.novell.afw.wsrp.core.PortletDescriptionResponseMarshaler com.novell.afw.wsrp.core.PortletDescriptionResponseMarshaler urn:oasis:names:tc:wsrp:v1:types PortletDescriptionResponse none");
        _tmprops.put("tm36", "com.novell.afw.wsrp.core.PortletDescription com.novell.afw.wsrp.core.PortletDescriptionMarshaler com.novell.afw.wsrp.core.PortletDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types PortletDescription none");
        _tmprops.put("tm35", "com.novell.afw.wsrp.core.PortletContext com.novell.afw.wsrp.core.PortletContextMarshaler com.novell.afw.wsrp.core.PortletContextMarshaler urn:oasis:names:tc:wsrp:v1:types PortletContext none");
        _tmprops.put("tm34", "com.novell.afw.wsrp.core.PersonName com.novell.afw.wsrp.core.PersonNameMarshaler com.novell.afw.wsrp.core.PersonNameMarshaler urn:oasis:names:tc:wsrp:v1:types PersonName none");
        // An XML local name can appear in two entries with different Java classes.
        // OperationFailedFault is mapped here to the _Type class and again under tm81 to the
        // _Exception class that the fault replies in _invoke write.
        _tmprops.put("tm33", "com.novell.afw.wsrp.core.OperationFailedFault_Type com.novell.afw.wsrp.core.OperationFailedFault_TypeMarshaler com.novell.afw.wsrp.core.OperationFailedFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types OperationFailedFault none");
        _tmprops.put("tm32", "com.novell.afw.wsrp.core.Online com.novell.afw.wsrp.core.OnlineMarshaler com.novell.afw.wsrp.core.OnlineMarshaler urn:oasis:names:tc:wsrp:v1:types Online none");
        _tmprops.put("tm31", "com.novell.afw.wsrp.core.NamedStringArray com.novell.afw.wsrp.core.NamedStringArrayMarshaler com.novell.afw.wsrp.core.NamedStringArrayMarshaler urn:oasis:names:tc:wsrp:v1:types NamedStringArray none");
        _tmprops.put("tm30", "com.novell.afw.wsrp.core.NamedString com.novell.afw.wsrp.core.NamedStringMarshaler com.novell.afw.wsrp.core.NamedStringMarshaler urn:oasis:names:tc:wsrp:v1:types NamedString none");
        _tmprops.put("tm93", "com.novell.afw.wsrp.core.UnsupportedModeFault_Exception com.novell.afw.wsrp.core.UnsupportedModeFault_ExceptionMarshaler com.novell.afw.wsrp.core.UnsupportedModeFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedModeFault none");
        _tmprops.put("tm92", "com.novell.afw.wsrp.core.InvalidCookieFault_Exception com.novell.afw.wsrp.core.InvalidCookieFault_ExceptionMarshaler com.novell.afw.wsrp.core.InvalidCookieFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidCookieFault none");
        _tmprops.put("tm91", "com.novell.afw.wsrp.core.UnsupportedWindowStateFault_Exception com.novell.afw.wsrp.core.UnsupportedWindowStateFault_ExceptionMarshaler com.novell.afw.wsrp.core.UnsupportedWindowStateFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedWindowStateFault none");
        _tmprops.put("tm90", "com.novell.afw.wsrp.core.AccessDeniedFault_Exception com.novell.afw.wsrp.core.AccessDeniedFault_ExceptionMarshaler com.novell.afw.wsrp.core.AccessDeniedFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types AccessDeniedFault none");
        _tmprops.put("tm29", "com.novell.afw.wsrp.core.ModelTypes com.novell.afw.wsrp.core.ModelTypesMarshaler com.novell.afw.wsrp.core.ModelTypesMarshaler urn:oasis:names:tc:wsrp:v1:types ModelTypes none");
        _tmprops.put("tm28", "com.novell.afw.wsrp.core.ModelDescription com.novell.afw.wsrp.core.ModelDescriptionMarshaler com.novell.afw.wsrp.core.ModelDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types ModelDescription none");
        _tmprops.put("tm27", "com.novell.afw.wsrp.core.MissingParametersFault_Type com.novell.afw.wsrp.core.MissingParametersFault_TypeMarshaler com.novell.afw.wsrp.core.MissingParametersFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types MissingParametersFault none");
        _tmprops.put("tm26", "com.novell.afw.wsrp.core.MarkupType com.novell.afw.wsrp.core.MarkupTypeMarshaler com.novell.afw.wsrp.core.MarkupTypeMarshaler urn:oasis:names:tc:wsrp:v1:types MarkupType none");
        _tmprops.put("tm25", "com.novell.afw.wsrp.core.MarkupResponse com.novell.afw.wsrp.core.MarkupResponseMarshaler com.novell.afw.wsrp.core.MarkupResponseMarshaler urn:oasis:names:tc:wsrp:v1:types MarkupResponse none");
        _tmprops.put("tm89", "com.novell.afw.wsrp.core.InvalidHandleFault_Exception com.novell.afw.wsrp.core.InvalidHandleFault_ExceptionMarshaler com.novell.afw.wsrp.core.InvalidHandleFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidHandleFault none");
        _tmprops.put("tm24", "com.novell.afw.wsrp.core.MarkupParams com.novell.afw.wsrp.core.MarkupParamsMarshaler com.novell.afw.wsrp.core.MarkupParamsMarshaler urn:oasis:names:tc:wsrp:v1:types MarkupParams none");
        _tmprops.put("tm88", "com.novell.afw.wsrp.core.InvalidSessionFault_Exception com.novell.afw.wsrp.core.InvalidSessionFault_ExceptionMarshaler com.novell.afw.wsrp.core.InvalidSessionFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidSessionFault none");
        _tmprops.put("tm23", "com.novell.afw.wsrp.core.MarkupContext com.novell.afw.wsrp.core.MarkupContextMarshaler com.novell.afw.wsrp.core.MarkupContextMarshaler urn:oasis:names:tc:wsrp:v1:types MarkupContext none");
        _tmprops.put("tm87", "com.novell.afw.wsrp.core.UnsupportedLocaleFault_Exception com.novell.afw.wsrp.core.UnsupportedLocaleFault_ExceptionMarshaler com.novell.afw.wsrp.core.UnsupportedLocaleFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedLocaleFault none");
        _tmprops.put("tm22", "com.novell.afw.wsrp.core.LocalizedString com.novell.afw.wsrp.core.LocalizedStringMarshaler com.novell.afw.wsrp.core.LocalizedStringMarshaler urn:oasis:names:tc:wsrp:v1:types LocalizedString none");
        _tmprops.put("tm86", "com.novell.afw.wsrp.core.InconsistentParametersFault_Exception com.novell.afw.wsrp.core.InconsistentParametersFault_ExceptionMarshaler com.novell.afw.wsrp.core.InconsistentParametersFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InconsistentParametersFault none");
        _tmprops.put("tm21", "com.novell.afw.wsrp.core.Key com.novell.afw.wsrp.core.KeyMarshaler com.novell.afw.wsrp.core.KeyMarshaler urn:oasis:names:tc:wsrp:v1:types Key none");
        _tmprops.put("tm85", "com.novell.afw.wsrp.core.InvalidUserCategoryFault_Exception com.novell.afw.wsrp.core.InvalidUserCategoryFault_ExceptionMarshaler com.novell.afw.wsrp.core.InvalidUserCategoryFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidUserCategoryFault none");
        _tmprops.put("tm20", "com.novell.afw.wsrp.core.ItemDescription com.novell.afw.wsrp.core.ItemDescriptionMarshaler com.novell.afw.wsrp.core.ItemDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types ItemDescription none");
        _tmprops.put("tm84", "com.novell.afw.wsrp.core.InvalidRegistrationFault_Exception com.novell.afw.wsrp.core.InvalidRegistrationFault_ExceptionMarshaler com.novell.afw.wsrp.core.InvalidRegistrationFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidRegistrationFault none");
        _tmprops.put("tm83", "com.novell.afw.wsrp.core.MissingParametersFault_Exception com.novell.afw.wsrp.core.MissingParametersFault_ExceptionMarshaler com.novell.afw.wsrp.core.MissingParametersFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types MissingParametersFault none");
        _tmprops.put("tm82", "com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_Exception com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_ExceptionMarshaler com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedMimeTypeFault none");
        _tmprops.put("tm81", "com.novell.afw.wsrp.core.OperationFailedFault_Exception com.novell.afw.wsrp.core.OperationFailedFault_ExceptionMarshaler com.novell.afw.wsrp.core.OperationFailedFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types OperationFailedFault none");
        _tmprops.put("tm80", "com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_Exception com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_ExceptionMarshaler com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types PortletStateChangeRequiredFault none");
        _tmprops.put("tm19", "com.novell.afw.wsrp.core.InvalidUserCategoryFault_Type com.novell.afw.wsrp.core.InvalidUserCategoryFault_TypeMarshaler com.novell.afw.wsrp.core.InvalidUserCategoryFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidUserCategoryFault none");
        _tmprops.put("tm18", "com.novell.afw.wsrp.core.InvalidSessionFault_Type com.novell.afw.wsrp.core.InvalidSessionFault_TypeMarshaler com.novell.afw.wsrp.core.InvalidSessionFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidSessionFault none");
        _tmprops.put("tm9", "com.novell.afw.wsrp.core.Extension com.novell.afw.wsrp.core.ExtensionMarshaler com.novell.afw.wsrp.core.ExtensionMarshaler urn:oasis:names:tc:wsrp:v1:types Extension none");
        _tmprops.put("tm17", "com.novell.afw.wsrp.core.InvalidRegistrationFault_Type com.novell.afw.wsrp.core.InvalidRegistrationFault_TypeMarshaler com.novell.afw.wsrp.core.InvalidRegistrationFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidRegistrationFault none");
        _tmprops.put("tm8", "com.novell.afw.wsrp.core.EmployerInfo com.novell.afw.wsrp.core.EmployerInfoMarshaler com.novell.afw.wsrp.core.EmployerInfoMarshaler urn:oasis:names:tc:wsrp:v1:types EmployerInfo none");
        _tmprops.put("tm16", "com.novell.afw.wsrp.core.InvalidHandleFault_Type com.novell.afw.wsrp.core.InvalidHandleFault_TypeMarshaler com.novell.afw.wsrp.core.InvalidHandleFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidHandleFault none");
        _tmprops.put("tm7", "com.novell.afw.wsrp.core.DestroyPortletsResponse com.novell.afw.wsrp.core.DestroyPortletsResponseMarshaler com.novell.afw.wsrp.core.DestroyPortletsResponseMarshaler urn:oasis:names:tc:wsrp:v1:types DestroyPortletsResponse none");
        _tmprops.put("tm15", "com.novell.afw.wsrp.core.InvalidCookieFault_Type com.novell.afw.wsrp.core.InvalidCookieFault_TypeMarshaler com.novell.afw.wsrp.core.InvalidCookieFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidCookieFault none");
        _tmprops.put("tm6", "com.novell.afw.wsrp.core.DestroyFailed com.novell.afw.wsrp.core.DestroyFailedMarshaler com.novell.afw.wsrp.core.DestroyFailedMarshaler urn:oasis:names:tc:wsrp:v1:types DestroyFailed none");
        _tmprops.put("tm79", "com.novell.afw.wsrp.core.SetPortletProperties com.novell.afw.wsrp.core.SetPortletPropertiesMarshaler com.novell.afw.wsrp.core.SetPortletPropertiesMarshaler urn:oasis:names:tc:wsrp:v1:types setPortletProperties none");
        _tmprops.put("tm14", "com.novell.afw.wsrp.core.InteractionParams com.novell.afw.wsrp.core.InteractionParamsMarshaler com.novell.afw.wsrp.core.InteractionParamsMarshaler urn:oasis:names:tc:wsrp:v1:types InteractionParams none");
        _tmprops.put("tm5", "com.novell.afw.wsrp.core.CookieProtocol com.novell.afw.wsrp.core.CookieProtocolMarshaler com.novell.afw.wsrp.core.CookieProtocolMarshaler urn:oasis:names:tc:wsrp:v1:types CookieProtocol none");
        _tmprops.put("tm78", "com.novell.afw.wsrp.core.ReleaseSessions com.novell.afw.wsrp.core.ReleaseSessionsMarshaler com.novell.afw.wsrp.core.ReleaseSessionsMarshaler urn:oasis:names:tc:wsrp:v1:types releaseSessions none");
        _tmprops.put("tm13", "com.novell.afw.wsrp.core.InconsistentParametersFault_Type com.novell.afw.wsrp.core.InconsistentParametersFault_TypeMarshaler com.novell.afw.wsrp.core.InconsistentParametersFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InconsistentParametersFault none");
        _tmprops.put("tm4", "com.novell.afw.wsrp.core.Contact com.novell.afw.wsrp.core.ContactMarshaler com.novell.afw.wsrp.core.ContactMarshaler urn:oasis:names:tc:wsrp:v1:types Contact none");
        _tmprops.put("tm77", "com.novell.afw.wsrp.core.PerformBlockingInteraction com.novell.afw.wsrp.core.PerformBlockingInteractionMarshaler com.novell.afw.wsrp.core.PerformBlockingInteractionMarshaler urn:oasis:names:tc:wsrp:v1:types performBlockingInteraction none");
        _tmprops.put("tm12", "com.novell.afw.wsrp.core.ID com.novell.afw.wsrp.core.IDMarshaler com.novell.afw.wsrp.core.IDMarshaler urn:oasis:names:tc:wsrp:v1:types ID none");
        _tmprops.put("tm3", "com.novell.afw.wsrp.core.ClientData com.novell.afw.wsrp.core.ClientDataMarshaler com.novell.afw.wsrp.core.ClientDataMarshaler urn:oasis:names:tc:wsrp:v1:types ClientData none");
        _tmprops.put("tm76", "com.novell.afw.wsrp.core.ModifyRegistration com.novell.afw.wsrp.core.ModifyRegistrationMarshaler com.novell.afw.wsrp.core.ModifyRegistrationMarshaler urn:oasis:names:tc:wsrp:v1:types modifyRegistration none");
        _tmprops.put("tm11", "com.novell.afw.wsrp.core.Handle com.novell.afw.wsrp.core.HandleMarshaler com.novell.afw.wsrp.core.HandleMarshaler urn:oasis:names:tc:wsrp:v1:types Handle none");
        _tmprops.put("tm2", "com.novell.afw.wsrp.core.CacheControl com.novell.afw.wsrp.core.CacheControlMarshaler com.novell.afw.wsrp.core.CacheControlMarshaler urn:oasis:names:tc:wsrp:v1:types CacheControl none");
        _tmprops.put("tm75", "com.novell.afw.wsrp.core.InitCookie com.novell.afw.wsrp.core.InitCookieMarshaler com.novell.afw.wsrp.core.InitCookieMarshaler urn:oasis:names:tc:wsrp:v1:types initCookie none");
        _tmprops.put("tm10", "com.novell.afw.wsrp.core.Fault_Type com.novell.afw.wsrp.core.Fault_TypeMarshaler com.novell.afw.wsrp.core.Fault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types Fault none");
        _tmprops.put("tm1", "com.novell.afw.wsrp.core.BlockingInteractionResponse com.novell.afw.wsrp.core.BlockingInteractionResponseMarshaler com.novell.afw.wsrp.core.BlockingInteractionResponseMarshaler urn:oasis:names:tc:wsrp:v1:types BlockingInteractionResponse none");
        _tmprops.put("tm74", "com.novell.afw.wsrp.core.GetServiceDescription com.novell.afw.wsrp.core.GetServiceDescriptionMarshaler com.novell.afw.wsrp.core.GetServiceDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types getServiceDescription none");
        _tmprops.put("tm0", "com.novell.afw.wsrp.core.AccessDeniedFault_Type com.novell.afw.wsrp.core.AccessDeniedFault_TypeMarshaler com.novell.afw.wsrp.core.AccessDeniedFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types AccessDeniedFault none");
        _tmprops.put("tm73", "com.novell.afw.wsrp.core.GetPortletPropertyDescription com.novell.afw.wsrp.core.GetPortletPropertyDescriptionMarshaler com.novell.afw.wsrp.core.GetPortletPropertyDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types getPortletPropertyDescription none");
        _tmprops.put("tm72", "com.novell.afw.wsrp.core.GetPortletProperties com.novell.afw.wsrp.core.GetPortletPropertiesMarshaler com.novell.afw.wsrp.core.GetPortletPropertiesMarshaler urn:oasis:names:tc:wsrp:v1:types getPortletProperties none");
        _tmprops.put("tm71", "com.novell.afw.wsrp.core.GetPortletDescription com.novell.afw.wsrp.core.GetPortletDescriptionMarshaler com.novell.afw.wsrp.core.GetPortletDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types getPortletDescription none");
        _tmprops.put("tm70", "com.novell.afw.wsrp.core.GetMarkup com.novell.afw.wsrp.core.GetMarkupMarshaler com.novell.afw.wsrp.core.GetMarkupMarshaler urn:oasis:names:tc:wsrp:v1:types getMarkup none");
        _tmprops.put("tm69", "com.novell.afw.wsrp.core.DestroyPortlets com.novell.afw.wsrp.core.DestroyPortletsMarshaler com.novell.afw.wsrp.core.DestroyPortletsMarshaler urn:oasis:names:tc:wsrp:v1:types destroyPortlets none");
        _tmprops.put("tm68", "com.novell.afw.wsrp.core.ClonePortlet com.novell.afw.wsrp.core.ClonePortletMarshaler com.novell.afw.wsrp.core.ClonePortletMarshaler urn:oasis:names:tc:wsrp:v1:types clonePortlet none");
        _tmprops.put("tm67", "com.novell.afw.wsrp.core.UserProfile com.novell.afw.wsrp.core.UserProfileMarshaler com.novell.afw.wsrp.core.UserProfileMarshaler urn:oasis:names:tc:wsrp:v1:types UserProfile none");
        _tmprops.put("tm66", "com.novell.afw.wsrp.core.UserContext com.novell.afw.wsrp.core.UserContextMarshaler com.novell.afw.wsrp.core.UserContextMarshaler urn:oasis:names:tc:wsrp:v1:types UserContext none");
        _tmprops.put("tm65", "com.novell.afw.wsrp.core.UploadContext com.novell.afw.wsrp.core.UploadContextMarshaler com.novell.afw.wsrp.core.UploadContextMarshaler urn:oasis:names:tc:wsrp:v1:types UploadContext none");
        _tmprops.put("tm64", "com.novell.afw.wsrp.core.UpdateResponse com.novell.afw.wsrp.core.UpdateResponseMarshaler com.novell.afw.wsrp.core.UpdateResponseMarshaler urn:oasis:names:tc:wsrp:v1:types UpdateResponse none");
        _tmprops.put("tm63", "com.novell.afw.wsrp.core.UnsupportedWindowStateFault_Type com.novell.afw.wsrp.core.UnsupportedWindowStateFault_TypeMarshaler com.novell.afw.wsrp.core.UnsupportedWindowStateFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedWindowStateFault none");
        _tmprops.put("tm62", "com.novell.afw.wsrp.core.UnsupportedModeFault_Type com.novell.afw.wsrp.core.UnsupportedModeFault_TypeMarshaler com.novell.afw.wsrp.core.UnsupportedModeFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedModeFault none");
        _tmprops.put("tm61", "com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_Type com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_TypeMarshaler com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedMimeTypeFault none");
        _tmprops.put("tm60", "com.novell.afw.wsrp.core.UnsupportedLocaleFault_Type com.novell.afw.wsrp.core.UnsupportedLocaleFault_TypeMarshaler com.novell.afw.wsrp.core.UnsupportedLocaleFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedLocaleFault none");
        _tmprops.put("tm59", "com.novell.afw.wsrp.core.Templates com.novell.afw.wsrp.core.TemplatesMarshaler com.novell.afw.wsrp.core.TemplatesMarshaler urn:oasis:names:tc:wsrp:v1:types Templates none");
        _tmprops.put("tm58", "com.novell.afw.wsrp.core.TelephoneNum com.novell.afw.wsrp.core.TelephoneNumMarshaler com.novell.afw.wsrp.core.TelephoneNumMarshaler urn:oasis:names:tc:wsrp:v1:types TelephoneNum none");
        _tmprops.put("tm57", "com.novell.afw.wsrp.core.Telecom com.novell.afw.wsrp.core.TelecomMarshaler com.novell.afw.wsrp.core.TelecomMarshaler urn:oasis:names:tc:wsrp:v1:types Telecom none");
        _tmprops.put("tm56", "com.novell.afw.wsrp.core.StringArray com.novell.afw.wsrp.core.StringArrayMarshaler com.novell.afw.wsrp.core.StringArrayMarshaler urn:oasis:names:tc:wsrp:v1:types StringArray none");
        _tmprops.put("tm55", "com.novell.afw.wsrp.core.StateChange com.novell.afw.wsrp.core.StateChangeMarshaler com.novell.afw.wsrp.core.StateChangeMarshaler urn:oasis:names:tc:wsrp:v1:types StateChange none");
        _tmprops.put("tm54", "com.novell.afw.wsrp.core.SessionContext com.novell.afw.wsrp.core.SessionContextMarshaler com.novell.afw.wsrp.core.SessionContextMarshaler urn:oasis:names:tc:wsrp:v1:types SessionContext none");
        _tmprops.put("tm53", "com.novell.afw.wsrp.core.ServiceDescription com.novell.afw.wsrp.core.ServiceDescriptionMarshaler com.novell.afw.wsrp.core.ServiceDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types ServiceDescription none");
        _tmprops.put("tm52", "com.novell.afw.wsrp.core.RuntimeContext com.novell.afw.wsrp.core.RuntimeContextMarshaler com.novell.afw.wsrp.core.RuntimeContextMarshaler urn:oasis:names:tc:wsrp:v1:types RuntimeContext none");
        _tmprops.put("tm51", "com.novell.afw.wsrp.core.ReturnAny com.novell.afw.wsrp.core.ReturnAnyMarshaler com.novell.afw.wsrp.core.ReturnAnyMarshaler urn:oasis:names:tc:wsrp:v1:types ReturnAny none");
        _tmprops.put("tm50", "com.novell.afw.wsrp.core.ResourceValue com.novell.afw.wsrp.core.ResourceValueMarshaler com.novell.afw.wsrp.core.ResourceValueMarshaler urn:oasis:names:tc:wsrp:v1:types ResourceValue none");
        _tmprops.put("tm49", "com.novell.afw.wsrp.core.ResourceList com.novell.afw.wsrp.core.ResourceListMarshaler com.novell.afw.wsrp.core.ResourceListMarshaler urn:oasis:names:tc:wsrp:v1:types ResourceList none");
        _tmprops.put("tm48", "com.novell.afw.wsrp.core.Resource com.novell.afw.wsrp.core.ResourceMarshaler com.novell.afw.wsrp.core.ResourceMarshaler urn:oasis:names:tc:wsrp:v1:types Resource none");
        _tmprops.put("tm47", "com.novell.afw.wsrp.core.ResetProperty com.novell.afw.wsrp.core.ResetPropertyMarshaler com.novell.afw.wsrp.core.ResetPropertyMarshaler urn:oasis:names:tc:wsrp:v1:types ResetProperty none");
        _tmprops.put("tm46", "com.novell.afw.wsrp.core.RegistrationState com.novell.afw.wsrp.core.RegistrationStateMarshaler com.novell.afw.wsrp.core.RegistrationStateMarshaler urn:oasis:names:tc:wsrp:v1:types RegistrationState none");
        _tmprops.put("tm45", "com.novell.afw.wsrp.core.RegistrationData com.novell.afw.wsrp.core.RegistrationDataMarshaler com.novell.afw.wsrp.core.RegistrationDataMarshaler urn:oasis:names:tc:wsrp:v1:types RegistrationData none");
        _tmprops.put("tm44", "com.novell.afw.wsrp.core.RegistrationContext com.novell.afw.wsrp.core.RegistrationContextMarshaler com.novell.afw.wsrp.core.RegistrationContextMarshaler urn:oasis:names:tc:wsrp:v1:types RegistrationContext none");
        _tmprops.put("tm43", "com.novell.afw.wsrp.core.PropertyList com.novell.afw.wsrp.core.PropertyListMarshaler com.novell.afw.wsrp.core.PropertyListMarshaler urn:oasis:names:tc:wsrp:v1:types PropertyList none");
        _tmprops.put("tm42", "com.novell.afw.wsrp.core.PropertyDescription com.novell.afw.wsrp.core.PropertyDescriptionMarshaler com.novell.afw.wsrp.core.PropertyDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types PropertyDescription none");
        _tmprops.put("tm41", "com.novell.afw.wsrp.core.Property com.novell.afw.wsrp.core.PropertyMarshaler com.novell.afw.wsrp.core.PropertyMarshaler urn:oasis:names:tc:wsrp:v1:types Property none");
        _tmprops.put("tm40", "com.novell.afw.wsrp.core.Postal com.novell.afw.wsrp.core.PostalMarshaler com.novell.afw.wsrp.core.PostalMarshaler urn:oasis:names:tc:wsrp:v1:types Postal none");
        
    }
    
    /**
     * Dispatches one request in three stages: resolve the opcode, run the matching operation case,
     * and return the reply. Any failure, including a failed dispatch, ends in the outer Throwable
     * handler, which builds an exception reply instead of letting the error escape. Only an
     * IOException or error raised while that handler builds its own reply leaves the method.
     */
    public ServerResponse _invoke(ServerRequest _req) throws IOException {
        ServerResponse _res = null;
        String _eURI = "soap";
        String _bURI = "literal";
        
        try
        {
            // Stays null until one of the lookups below finds a match; a null value after all
            // three lookups means the request cannot be dispatched.
            Integer _opcode = null;
            
            //
            // obtain the operation code to dispatch on.
            // first we attempt to load the operation code with the static
            // action URI.  if that fails, then try a quoted static action URI.
            // if that fails, then try the method name.  if that really fails,
            // then throw a ServiceException.
            //
            if ((_req.getAction()) != null)
                _opcode = (Integer) _atable.get(_req.getAction());
            
            // The action table stores quoted keys, so a bare action such as
            // urn:oasis:names:tc:wsrp:v1:register misses the first lookup. Wrapped in quotes here,
            // it finds opcode 1.
            if (_opcode == null)
            {
                // When getAction() is null this concatenation yields the four-character text
                // "null" with quotes, which is not a key, so control falls through to the
                // method-name lookup.
                String _action = "\"" + _req.getAction() + "\"";
                _opcode = (Integer) _atable.get(_action);
            }
            
            // Last resort: dispatch on the method name when neither the raw nor the quoted action
            // matched.
            if (_opcode == null)
            {
                String _method = _req.getMethod();
                
                // A null key is replaced by a placeholder name; because _mtable has no entry for
                // it, the lookup returns null and the request is rejected just below.
                if (_method == null)
                    _method = "___void";
                
                _opcode = (Integer) _mtable.get(_method);
            }
            
            if (_opcode == null)
            {
                // Thrown inside the outer try, so the Throwable handler at the end of this method
                // catches it and turns it into an exception reply rather than propagating it to
                // the caller.
                throw new ServiceException("unable to dispatch SOAP request");
            }
            
            // Only opcodes 0 to 2 are ever stored in the tables, so every dispatched request
            // reaches one of these cases and there is no default branch.
            switch (_opcode.intValue())
            {
                // modifyRegistration reads a ModifyRegistration element and replies with a
                // RegistrationState. It maps three declared faults, and then any other
                // RemoteException, to fault replies.
                case 0: // modifyRegistration
                {
                    try
                    {
                        ((InputStream) _req).setEncodingStyleURI("literal");
                        
                        // Declared outside the inner try so it can be assigned either the decoded
                        // object or null.
                        ModifyRegistration __input;
                        try {
                            // The class is resolved on the first request for this operation and
                            // cached in the static field. Its namespace and local name must match
                            // the element expected in the request body.
                            __input = (ModifyRegistration) ((InputStream) _req).readObject(
                            modifyRegistrationClass != null ? modifyRegistrationClass : (modifyRegistrationClass = classForName("com.novell.afw.wsrp.core.ModifyRegistration")),
                            "urn:oasis:names:tc:wsrp:v1:types",
                            "modifyRegistration");
                        } catch (EOFException _ignore) {
                            // An empty body ends the stream before any element is read; the
                            // operation then runs with a null argument instead of failing, so the
                            // implementation must accept null.
                            __input = null;
                        }
                        
                        // Delegates to the subclass. The reply is created only after this returns,
                        // so a thrown fault never leaves a half-written normal reply behind.
                        RegistrationState             __return = modifyRegistration(__input);
                        // The result is written as a modifyRegistrationResponse element of schema
                        // type RegistrationState; a null result is passed to writeObject
                        // unchanged.
                        _res     = ((ResponseHandler) _req).createReply();
                        
                        ((OutputStream)_res).writeObject(__return,
                        "urn:oasis:names:tc:wsrp:v1:types",
                        "modifyRegistrationResponse",
                        "urn:oasis:names:tc:wsrp:v1:types",
                        "RegistrationState");
                    } catch (InvalidRegistrationFault_Exception __ex1) {
                        // Each declared fault replaces any reply with an exception reply whose
                        // element name is the fault name without its Fault suffix, in the types
                        // namespace.
                        _res    = ((ResponseHandler) _req).createExceptionReply();
                        _res.writeException(__ex1, null,
                        "urn:oasis:names:tc:wsrp:v1:types",
                        "InvalidRegistration");
                    } catch (OperationFailedFault_Exception __ex2) {
                        _res    = ((ResponseHandler) _req).createExceptionReply();
                        _res.writeException(__ex2, null,
                        "urn:oasis:names:tc:wsrp:v1:types",
                        "OperationFailed");
                    } catch (MissingParametersFault_Exception __ex3) {
                        _res    = ((ResponseHandler) _req).createExceptionReply();
                        _res.writeException(__ex3, null,
                        "urn:oasis:names:tc:wsrp:v1:types",
                        "MissingParameters");
                    } catch (java.rmi.RemoteException __ex4) {
                        // A RemoteException that is none of the caught faults is reported under
                        // the binding namespace rather than the types namespace.
                        _res    = ((ResponseHandler) _req).createExceptionReply();
                        _res.writeException(__ex4, null,
                        "urn:oasis:names:tc:wsrp:v1:bind",
                        "RemoteException");
                    }
                    
                    break;
                }
                
                // register reads a RegistrationData element named register and replies with a
                // RegistrationContext. register does not declare InvalidRegistrationFault, so this
                // case has one less catch than the other two.
                case 1: // register
                {
                    try
                    {
                        ((InputStream) _req).setEncodingStyleURI("literal");
                        
                        RegistrationData __input;
                        try {
                            __input = (RegistrationData) ((InputStream) _req).readObject(
                            registrationDataClass != null ? registrationDataClass : (registrationDataClass = classForName("com.novell.afw.wsrp.core.RegistrationData")),
                            "urn:oasis:names:tc:wsrp:v1:types",
                            "register");
                        } catch (EOFException _ignore) {
                            // As in the other cases, an empty body yields a null RegistrationData
                            // that is still passed to register.
                            __input = null;
                        }
                        
                        // The returned RegistrationContext becomes the registerResponse element;
                        // the same type is what deregister takes as its input.
                        RegistrationContext           __return = register(__input);
                        _res     = ((ResponseHandler) _req).createReply();
                        
                        ((OutputStream)_res).writeObject(__return,
                        "urn:oasis:names:tc:wsrp:v1:types",
                        "registerResponse",
                        "urn:oasis:names:tc:wsrp:v1:types",
                        "RegistrationContext");
                    } catch (OperationFailedFault_Exception __ex51) {
                        _res    = ((ResponseHandler) _req).createExceptionReply();
                        _res.writeException(__ex51, null,
                        "urn:oasis:names:tc:wsrp:v1:types",
                        "OperationFailed");
                    } catch (MissingParametersFault_Exception __ex52) {
                        _res    = ((ResponseHandler) _req).createExceptionReply();
                        _res.writeException(__ex52, null,
                        "urn:oasis:names:tc:wsrp:v1:types",
                        "MissingParameters");
                    } catch (java.rmi.RemoteException __ex53) {
                        _res    = ((ResponseHandler) _req).createExceptionReply();
                        _res.writeException(__ex53, null,
                        "urn:oasis:names:tc:wsrp:v1:bind",
                        "RemoteException");
                    }
                    
                    break;
                }
                
                // deregister reads a RegistrationContext from an element named deregister and
                // replies with a ReturnAny under deregisterResponse. It maps InvalidRegistration
                // and OperationFailed faults, then any other RemoteException.
                case 2: // deregister
                {
                    try
                    {
                        ((InputStream) _req).setEncodingStyleURI("literal");
                        
                        RegistrationContext __input;
                        try {
                            // Uses its own cached class field, separate from the one used by
                            // register, even though register returns this same type.
                            __input = (RegistrationContext) ((InputStream) _req).readObject(
                            registrationContextClass != null ? registrationContextClass : (registrationContextClass = classForName("com.novell.afw.wsrp.core.RegistrationContext")),
                            "urn:oasis:names:tc:wsrp:v1:types",
                            "deregister");
                        } catch (EOFException _ignore) {
                            // Here too an empty body means deregister runs with a null context.
                            __input = null;
                        }
                        
                        ReturnAny                     __return = deregister(__input);
                        _res     = ((ResponseHandler) _req).createReply();
                        
                        ((OutputStream)_res).writeObject(__return,
                        "urn:oasis:names:tc:wsrp:v1:types",
                        "deregisterResponse",
                        "urn:oasis:names:tc:wsrp:v1:types",
                        "ReturnAny");
                    } catch (InvalidRegistrationFault_Exception __ex101) {
                        _res    = ((ResponseHandler) _req).createExceptionReply();
                        _res.writeException(__ex101, null,
                        "urn:oasis:names:tc:wsrp:v1:types",
                        "InvalidRegistration");
                    } catch (OperationFailedFault_Exception __ex102) {
                        _res    = ((ResponseHandler) _req).createExceptionReply();
                        _res.writeException(__ex102, null,
                        "urn:oasis:names:tc:wsrp:v1:types",
                        "OperationFailed");
                    } catch (java.rmi.RemoteException __ex103) {
                        _res    = ((ResponseHandler) _req).createExceptionReply();
                        _res.writeException(__ex103, null,
                        "urn:oasis:names:tc:wsrp:v1:bind",
                        "RemoteException");
                    }
                    
                    break;
                }
            }
            
        }
        catch (Throwable __ex201)
        {
            // Any value of the SOAP_DEBUG system property, even an empty one, enables the stack
            // trace; only the property's absence keeps it quiet.
            if (System.getProperty("SOAP_DEBUG") != null) {
                __ex201.printStackTrace();
            }
            
            // Discards any reply a case may already have created and replaces it with a fresh
            // exception reply.
            _res = ((ResponseHandler) _req).createExceptionReply();
            // Catch-all reply for dispatch failures, unmapped runtime exceptions and errors such
            // as the NoClassDefFoundError from classForName. It uses a fixed library namespace and
            // the element name exception instead of a WSRP fault name.
            _res.writeException(__ex201, "http://schemas.silverstream.com/jBroker",
            "exception");
        }
        
        return _res;
    }
    
    /**
     * Reports document style for every operation; the opcode argument is ignored.
     */
    public boolean isDocument(String opcode) {
        return true;
    }
    
    /**
     * Implemented by the subclass. The parameter is null when the request body was empty, and each
     * declared fault becomes a named fault reply in _invoke.
     */
    public abstract RegistrationState modifyRegistration(ModifyRegistration parameters) throws InvalidRegistrationFault_Exception, OperationFailedFault_Exception, MissingParametersFault_Exception, java.rmi.RemoteException;
    
    /**
     * The consumerData parameter may be null for an empty request body; a thrown OperationFailed
     * or MissingParameters fault is returned to the client as that fault.
     */
    public abstract RegistrationContext register(RegistrationData consumerData) throws OperationFailedFault_Exception, MissingParametersFault_Exception, java.rmi.RemoteException;
    
    /**
     * Its argument comes from the deregister element and may be null. The ReturnAny result is
     * written even when it is null.
     */
    public abstract ReturnAny deregister(RegistrationContext registrationContext) throws InvalidRegistrationFault_Exception, OperationFailedFault_Exception, java.rmi.RemoteException;
    
    // lazily resolved class objects for the request parameter types
    private static Class modifyRegistrationClass;
    /**
     * Used by the register case, while registrationContextClass serves deregister. Each starts
     * null and is filled by the first request of its operation.
     */
    private static Class registrationDataClass;
    private static Class registrationContextClass;
    
    /**
     * Resolves a parameter class by name for the lazy fields. It returns the loaded Class, and a
     * missing class surfaces as an Error rather than a checked exception.
     */
    static Class classForName(String className) {
        Class cls;
        try {
            cls = Class.forName(className);
        } catch (ClassNotFoundException _ex) {
            // Rewrapping as NoClassDefFoundError keeps the checked exception out of the
            // conditional expressions in _invoke; there the error falls through to the outer
            // Throwable handler and becomes an exception reply.
            throw new NoClassDefFoundError(_ex.getMessage());
        }
        
        return cls;
    }
    
    /**
     * Each instance builds its own type-mapping registry from the shared static table before it
     * can marshal any request.
     */
    public WSRPV1RegistrationPortType_ServiceSkeleton() {
        // Must come first, as Java requires; it registers the port type name with the base class.
        super(_portType);
        
        // Both settings are only stored on the base class here; no code in this class reads them
        // back.
        _setProperty("xmlrpc.schema.uri", "http://www.w3.org/2001/XMLSchema");
        _setProperty("version", "1.1");
        
        try {
            // A fresh registry per instance, so mappings imported here are not shared with other
            // skeletons.
            TypeMappingRegistry _tmpreg = new DefaultTypeMappingRegistry();
            // Loads every record from _tmprops; a malformed record or a marshaler class that
            // cannot be loaded would fail here and be reported by the catch below.
            _tmpreg.importTypeMappings(_tmprops);
            _setTypeMappingRegistry(_tmpreg);
        } catch (Exception _ex) {
            // Any import failure aborts construction, so no instance exists without a populated
            // registry. The constructor declares no checked exceptions, so ServiceException must
            // be unchecked.
            throw new ServiceException("failed to populate default type mapping registry: " + _ex.getMessage());
        }
    }
    
}
