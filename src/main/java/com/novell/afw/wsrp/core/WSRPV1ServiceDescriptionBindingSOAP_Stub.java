/*
 * Acts as a client proxy for one remote operation, getServiceDescription: it sends the caller's
 * request object as a literal SOAP message and returns the reply as a ServiceDescription object,
 * or as one of two declared fault exceptions. A static table pairs each Java type with its
 * marshaler class and its XML name in the types namespace. A constructor installs that table in a
 * fresh registry, or installs a registry the caller passes in, and this must happen before any
 * call. Each call sets the operation name, SOAP action and content type on the delegate, copies
 * the delegate properties onto the request, writes the request, invokes it and reads the reply.
 * Server faults are matched by qualified name against the two declared faults, and any other fault
 * becomes a RemoteException; the response stream, once obtained, is closed in the finally block.
 */
package com.novell.afw.wsrp.core;

/**
 * All transport, marshaling and delegate behaviour comes from the inherited Stub; this class
 * supplies the port identity, the type table and the single operation body.
 */
public class WSRPV1ServiceDescriptionBindingSOAP_Stub extends com.syrorio.jbroker.web.portable.Stub implements com.novell.afw.wsrp.core.WSRPV1ServiceDescriptionPortType
{
  /**
   * Shared by every instance and filled once when the class loads; only the constructor that
   * receives a null registry imports it, so a caller-supplied registry never sees these entries.
   */
  static final java.util.Properties typeMappingProps = new java.util.Properties();
  
  /**
   * Runs before any constructor, so the table already holds all 94 entries, tm0 through tm93, when
   * the default constructor checks its size.
   */
  static
  {
    // Each value is one space-separated record: the Java class, the marshaler class named twice,
    // the types namespace, the XML local name and a trailing token, all read by
    // importTypeMappings. Here AccessDeniedFault_Type is bound to the local name
    // AccessDeniedFault.
    typeMappingProps.put("tm0", "com.novell.afw.wsrp.core.AccessDeniedFault_Type com.novell.afw.wsrp.core.AccessDeniedFault_TypeMarshaler com.novell.afw.wsrp.core.AccessDeniedFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types AccessDeniedFault none");
    typeMappingProps.put("tm1", "com.novell.afw.wsrp.core.BlockingInteractionResponse com.novell.afw.wsrp.core.BlockingInteractionResponseMarshaler com.novell.afw.wsrp.core.BlockingInteractionResponseMarshaler urn:oasis:names:tc:wsrp:v1:types BlockingInteractionResponse none");
    typeMappingProps.put("tm2", "com.novell.afw.wsrp.core.CacheControl com.novell.afw.wsrp.core.CacheControlMarshaler com.novell.afw.wsrp.core.CacheControlMarshaler urn:oasis:names:tc:wsrp:v1:types CacheControl none");
    typeMappingProps.put("tm3", "com.novell.afw.wsrp.core.ClientData com.novell.afw.wsrp.core.ClientDataMarshaler com.novell.afw.wsrp.core.ClientDataMarshaler urn:oasis:names:tc:wsrp:v1:types ClientData none");
    typeMappingProps.put("tm4", "com.novell.afw.wsrp.core.Contact com.novell.afw.wsrp.core.ContactMarshaler com.novell.afw.wsrp.core.ContactMarshaler urn:oasis:names:tc:wsrp:v1:types Contact none");
    typeMappingProps.put("tm5", "com.novell.afw.wsrp.core.CookieProtocol com.novell.afw.wsrp.core.CookieProtocolMarshaler com.novell.afw.wsrp.core.CookieProtocolMarshaler urn:oasis:names:tc:wsrp:v1:types CookieProtocol none");
    typeMappingProps.put("tm6", "com.novell.afw.wsrp.core.DestroyFailed com.novell.afw.wsrp.core.DestroyFailedMarshaler com.novell.afw.wsrp.core.DestroyFailedMarshaler urn:oasis:names:tc:wsrp:v1:types DestroyFailed none");
    typeMappingProps.put("tm7", "com.novell.afw.wsrp.core.DestroyPortletsResponse com.novell.afw.wsrp.core.DestroyPortletsResponseMarshaler com.novell.afw.wsrp.core.DestroyPortletsResponseMarshaler urn:oasis:names:tc:wsrp:v1:types DestroyPortletsResponse none");
    typeMappingProps.put("tm8", "com.novell.afw.wsrp.core.EmployerInfo com.novell.afw.wsrp.core.EmployerInfoMarshaler com.novell.afw.wsrp.core.EmployerInfoMarshaler urn:oasis:names:tc:wsrp:v1:types EmployerInfo none");
    typeMappingProps.put("tm9", "com.novell.afw.wsrp.core.Extension com.novell.afw.wsrp.core.ExtensionMarshaler com.novell.afw.wsrp.core.ExtensionMarshaler urn:oasis:names:tc:wsrp:v1:types Extension none");
    typeMappingProps.put("tm10", "com.novell.afw.wsrp.core.Fault_Type com.novell.afw.wsrp.core.Fault_TypeMarshaler com.novell.afw.wsrp.core.Fault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types Fault none");
    typeMappingProps.put("tm11", "com.novell.afw.wsrp.core.Handle com.novell.afw.wsrp.core.HandleMarshaler com.novell.afw.wsrp.core.HandleMarshaler urn:oasis:names:tc:wsrp:v1:types Handle none");
    typeMappingProps.put("tm12", "com.novell.afw.wsrp.core.ID com.novell.afw.wsrp.core.IDMarshaler com.novell.afw.wsrp.core.IDMarshaler urn:oasis:names:tc:wsrp:v1:types ID none");
    typeMappingProps.put("tm13", "com.novell.afw.wsrp.core.InconsistentParametersFault_Type com.novell.afw.wsrp.core.InconsistentParametersFault_TypeMarshaler com.novell.afw.wsrp.core.InconsistentParametersFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InconsistentParametersFault none");
    typeMappingProps.put("tm14", "com.novell.afw.wsrp.core.InteractionParams com.novell.afw.wsrp.core.InteractionParamsMarshaler com.novell.afw.wsrp.core.InteractionParamsMarshaler urn:oasis:names:tc:wsrp:v1:types InteractionParams none");
    typeMappingProps.put("tm15", "com.novell.afw.wsrp.core.InvalidCookieFault_Type com.novell.afw.wsrp.core.InvalidCookieFault_TypeMarshaler com.novell.afw.wsrp.core.InvalidCookieFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidCookieFault none");
    typeMappingProps.put("tm16", "com.novell.afw.wsrp.core.InvalidHandleFault_Type com.novell.afw.wsrp.core.InvalidHandleFault_TypeMarshaler com.novell.afw.wsrp.core.InvalidHandleFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidHandleFault none");
    typeMappingProps.put("tm17", "com.novell.afw.wsrp.core.InvalidRegistrationFault_Type com.novell.afw.wsrp.core.InvalidRegistrationFault_TypeMarshaler com.novell.afw.wsrp.core.InvalidRegistrationFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidRegistrationFault none");
    typeMappingProps.put("tm18", "com.novell.afw.wsrp.core.InvalidSessionFault_Type com.novell.afw.wsrp.core.InvalidSessionFault_TypeMarshaler com.novell.afw.wsrp.core.InvalidSessionFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidSessionFault none");
    typeMappingProps.put("tm19", "com.novell.afw.wsrp.core.InvalidUserCategoryFault_Type com.novell.afw.wsrp.core.InvalidUserCategoryFault_TypeMarshaler com.novell.afw.wsrp.core.InvalidUserCategoryFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidUserCategoryFault none");
    typeMappingProps.put("tm20", "com.novell.afw.wsrp.core.ItemDescription com.novell.afw.wsrp.core.ItemDescriptionMarshaler com.novell.afw.wsrp.core.ItemDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types ItemDescription none");
    typeMappingProps.put("tm21", "com.novell.afw.wsrp.core.Key com.novell.afw.wsrp.core.KeyMarshaler com.novell.afw.wsrp.core.KeyMarshaler urn:oasis:names:tc:wsrp:v1:types Key none");
    typeMappingProps.put("tm22", "com.novell.afw.wsrp.core.LocalizedString com.novell.afw.wsrp.core.LocalizedStringMarshaler com.novell.afw.wsrp.core.LocalizedStringMarshaler urn:oasis:names:tc:wsrp:v1:types LocalizedString none");
    typeMappingProps.put("tm23", "com.novell.afw.wsrp.core.MarkupContext com.novell.afw.wsrp.core.MarkupContextMarshaler com.novell.afw.wsrp.core.MarkupContextMarshaler urn:oasis:names:tc:wsrp:v1:types MarkupContext none");
    typeMappingProps.put("tm24", "com.novell.afw.wsrp.core.MarkupParams com.novell.afw.wsrp.core.MarkupParamsMarshaler com.novell.afw.wsrp.core.MarkupParamsMarshaler urn:oasis:names:tc:wsrp:v1:types MarkupParams none");
    typeMappingProps.put("tm25", "com.novell.afw.wsrp.core.MarkupResponse com.novell.afw.wsrp.core.MarkupResponseMarshaler com.novell.afw.wsrp.core.MarkupResponseMarshaler urn:oasis:names:tc:wsrp:v1:types MarkupResponse none");
    typeMappingProps.put("tm26", "com.novell.afw.wsrp.core.MarkupType com.novell.afw.wsrp.core.MarkupTypeMarshaler com.novell.afw.wsrp.core.MarkupTypeMarshaler urn:oasis:names:tc:wsrp:v1:types MarkupType none");
    typeMappingProps.put("tm27", "com.novell.afw.wsrp.core.MissingParametersFault_Type com.novell.afw.wsrp.core.MissingParametersFault_TypeMarshaler com.novell.afw.wsrp.core.MissingParametersFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types MissingParametersFault none");
    typeMappingProps.put("tm28", "com.novell.afw.wsrp.core.ModelDescription com.novell.afw.wsrp.core.ModelDescriptionMarshaler com.novell.afw.wsrp.core.ModelDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types ModelDescription none");
    typeMappingProps.put("tm29", "com.novell.afw.wsrp.core.ModelTypes com.novell.afw.wsrp.core.ModelTypesMarshaler com.novell.afw.wsrp.core.ModelTypesMarshaler urn:oasis:names:tc:wsrp:v1:types ModelTypes none");
    typeMappingProps.put("tm30", "com.novell.afw.wsrp.core.NamedString com.novell.afw.wsrp.core.NamedStringMarshaler com.novell.afw.wsrp.core.NamedStringMarshaler urn:oasis:names:tc:wsrp:v1:types NamedString none");
    typeMappingProps.put("tm31", "com.novell.afw.wsrp.core.NamedStringArray com.novell.afw.wsrp.core.NamedStringArrayMarshaler com.novell.afw.wsrp.core.NamedStringArrayMarshaler urn:oasis:names:tc:wsrp:v1:types NamedStringArray none");
    typeMappingProps.put("tm32", "com.novell.afw.wsrp.core.Online com.novell.afw.wsrp.core.OnlineMarshaler com.novell.afw.wsrp.core.OnlineMarshaler urn:oasis:names:tc:wsrp:v1:types Online none");
    typeMappingProps.put("tm33", "com.novell.afw.wsrp.core.OperationFailedFault_Type com.novell.afw.wsrp.core.OperationFailedFault_TypeMarshaler com.novell.afw.wsrp.core.OperationFailedFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types OperationFailedFault none");
    typeMappingProps.put("tm34", "com.novell.afw.wsrp.core.PersonName com.novell.afw.wsrp.core.PersonNameMarshaler com.novell.afw.wsrp.core.PersonNameMarshaler urn:oasis:names:tc:wsrp:v1:types PersonName none");
    typeMappingProps.put("tm35", "com.novell.afw.wsrp.core.PortletContext com.novell.afw.wsrp.core.PortletContextMarshaler com.novell.afw.wsrp.core.PortletContextMarshaler urn:oasis:names:tc:wsrp:v1:types PortletContext none");
    typeMappingProps.put("tm36", "com.novell.afw.wsrp.core.PortletDescription com.novell.afw.wsrp.core.PortletDescriptionMarshaler com.novell.afw.wsrp.core.PortletDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types PortletDescription none");
    typeMappingProps.put("tm37", "com.novell.afw.wsrp.core.PortletDescriptionResponse com.novell.afw.wsrp.core.PortletDescriptionResponseMarshaler com.novell.afw.wsrp.core.PortletDescriptionResponseMarshaler urn:oasis:names:tc:wsrp:v1:types PortletDescriptionResponse none");
    typeMappingProps.put("tm38", "com.novell.afw.wsrp.core.PortletPropertyDescriptionResponse com.novell.afw.wsrp.core.PortletPropertyDescriptionResponseMarshaler com.novell.afw.wsrp.core.PortletPropertyDescriptionResponseMarshaler urn:oasis:names:tc:wsrp:v1:types PortletPropertyDescriptionResponse none");
    typeMappingProps.put("tm39", "com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_Type com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_TypeMarshaler com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types PortletStateChangeRequiredFault none");
    typeMappingProps.put("tm40", "com.novell.afw.wsrp.core.Postal com.novell.afw.wsrp.core.PostalMarshaler com.novell.afw.wsrp.core.PostalMarshaler urn:oasis:names:tc:wsrp:v1:types Postal none");
    typeMappingProps.put("tm41", "com.novell.afw.wsrp.core.Property com.novell.afw.wsrp.core.PropertyMarshaler com.novell.afw.wsrp.core.PropertyMarshaler urn:oasis:names:tc:wsrp:v1:types Property none");
    typeMappingProps.put("tm42", "com.novell.afw.wsrp.core.PropertyDescription com.novell.afw.wsrp.core.PropertyDescriptionMarshaler com.novell.afw.wsrp.core.PropertyDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types PropertyDescription none");
    typeMappingProps.put("tm43", "com.novell.afw.wsrp.core.PropertyList com.novell.afw.wsrp.core.PropertyListMarshaler com.novell.afw.wsrp.core.PropertyListMarshaler urn:oasis:names:tc:wsrp:v1:types PropertyList none");
    typeMappingProps.put("tm44", "com.novell.afw.wsrp.core.RegistrationContext com.novell.afw.wsrp.core.RegistrationContextMarshaler com.novell.afw.wsrp.core.RegistrationContextMarshaler urn:oasis:names:tc:wsrp:v1:types RegistrationContext none");
    typeMappingProps.put("tm45", "com.novell.afw.wsrp.core.RegistrationData com.novell.afw.wsrp.core.RegistrationDataMarshaler com.novell.afw.wsrp.core.RegistrationDataMarshaler urn:oasis:names:tc:wsrp:v1:types RegistrationData none");
    typeMappingProps.put("tm46", "com.novell.afw.wsrp.core.RegistrationState com.novell.afw.wsrp.core.RegistrationStateMarshaler com.novell.afw.wsrp.core.RegistrationStateMarshaler urn:oasis:names:tc:wsrp:v1:types RegistrationState none");
    typeMappingProps.put("tm47", "com.novell.afw.wsrp.core.ResetProperty com.novell.afw.wsrp.core.ResetPropertyMarshaler com.novell.afw.wsrp.core.ResetPropertyMarshaler urn:oasis:names:tc:wsrp:v1:types ResetProperty none");
    typeMappingProps.put("tm48", "com.novell.afw.wsrp.core.Resource com.novell.afw.wsrp.core.ResourceMarshaler com.novell.afw.wsrp.core.ResourceMarshaler urn:oasis:names:tc:wsrp:v1:types Resource none");
    typeMappingProps.put("tm49", "com.novell.afw.wsrp.core.ResourceList com.novell.afw.wsrp.core.ResourceListMarshaler com.novell.afw.wsrp.core.ResourceListMarshaler urn:oasis:names:tc:wsrp:v1:types ResourceList none");
    typeMappingProps.put("tm50", "com.novell.afw.wsrp.core.ResourceValue com.novell.afw.wsrp.core.ResourceValueMarshaler com.novell.afw.wsrp.core.ResourceValueMarshaler urn:oasis:names:tc:wsrp:v1:types ResourceValue none");
    typeMappingProps.put("tm51", "com.novell.afw.wsrp.core.ReturnAny com.novell.afw.wsrp.core.ReturnAnyMarshaler com.novell.afw.wsrp.core.ReturnAnyMarshaler urn:oasis:names:tc:wsrp:v1:types ReturnAny none");
    typeMappingProps.put("tm52", "com.novell.afw.wsrp.core.RuntimeContext com.novell.afw.wsrp.core.RuntimeContextMarshaler com.novell.afw.wsrp.core.RuntimeContextMarshaler urn:oasis:names:tc:wsrp:v1:types RuntimeContext none");
    // The method's return type is mapped under the local name ServiceDescription, but the reply is
    // read as element getServiceDescriptionResponse, with the class passed explicitly to
    // readObject.
    typeMappingProps.put("tm53", "com.novell.afw.wsrp.core.ServiceDescription com.novell.afw.wsrp.core.ServiceDescriptionMarshaler com.novell.afw.wsrp.core.ServiceDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types ServiceDescription none");
    typeMappingProps.put("tm54", "com.novell.afw.wsrp.core.SessionContext com.novell.afw.wsrp.core.SessionContextMarshaler com.novell.afw.wsrp.core.SessionContextMarshaler urn:oasis:names:tc:wsrp:v1:types SessionContext none");
    typeMappingProps.put("tm55", "com.novell.afw.wsrp.core.StateChange com.novell.afw.wsrp.core.StateChangeMarshaler com.novell.afw.wsrp.core.StateChangeMarshaler urn:oasis:names:tc:wsrp:v1:types StateChange none");
    typeMappingProps.put("tm56", "com.novell.afw.wsrp.core.StringArray com.novell.afw.wsrp.core.StringArrayMarshaler com.novell.afw.wsrp.core.StringArrayMarshaler urn:oasis:names:tc:wsrp:v1:types StringArray none");
    typeMappingProps.put("tm57", "com.novell.afw.wsrp.core.Telecom com.novell.afw.wsrp.core.TelecomMarshaler com.novell.afw.wsrp.core.TelecomMarshaler urn:oasis:names:tc:wsrp:v1:types Telecom none");
    typeMappingProps.put("tm58", "com.novell.afw.wsrp.core.TelephoneNum com.novell.afw.wsrp.core.TelephoneNumMarshaler com.novell.afw.wsrp.core.TelephoneNumMarshaler urn:oasis:names:tc:wsrp:v1:types TelephoneNum none");
    typeMappingProps.put("tm59", "com.novell.afw.wsrp.core.Templates com.novell.afw.wsrp.core.TemplatesMarshaler com.novell.afw.wsrp.core.TemplatesMarshaler urn:oasis:names:tc:wsrp:v1:types Templates none");
    typeMappingProps.put("tm60", "com.novell.afw.wsrp.core.UnsupportedLocaleFault_Type com.novell.afw.wsrp.core.UnsupportedLocaleFault_TypeMarshaler com.novell.afw.wsrp.core.UnsupportedLocaleFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedLocaleFault none");
    typeMappingProps.put("tm61", "com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_Type com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_TypeMarshaler com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedMimeTypeFault none");
    typeMappingProps.put("tm62", "com.novell.afw.wsrp.core.UnsupportedModeFault_Type com.novell.afw.wsrp.core.UnsupportedModeFault_TypeMarshaler com.novell.afw.wsrp.core.UnsupportedModeFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedModeFault none");
    typeMappingProps.put("tm63", "com.novell.afw.wsrp.core.UnsupportedWindowStateFault_Type com.novell.afw.wsrp.core.UnsupportedWindowStateFault_TypeMarshaler com.novell.afw.wsrp.core.UnsupportedWindowStateFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedWindowStateFault none");
    typeMappingProps.put("tm64", "com.novell.afw.wsrp.core.UpdateResponse com.novell.afw.wsrp.core.UpdateResponseMarshaler com.novell.afw.wsrp.core.UpdateResponseMarshaler urn:oasis:names:tc:wsrp:v1:types UpdateResponse none");
    typeMappingProps.put("tm65", "com.novell.afw.wsrp.core.UploadContext com.novell.afw.wsrp.core.UploadContextMarshaler com.novell.afw.wsrp.core.UploadContextMarshaler urn:oasis:names:tc:wsrp:v1:types UploadContext none");
    typeMappingProps.put("tm66", "com.novell.afw.wsrp.core.UserContext com.novell.afw.wsrp.core.UserContextMarshaler com.novell.afw.wsrp.core.UserContextMarshaler urn:oasis:names:tc:wsrp:v1:types UserContext none");
    typeMappingProps.put("tm67", "com.novell.afw.wsrp.core.UserProfile com.novell.afw.wsrp.core.UserProfileMarshaler com.novell.afw.wsrp.core.UserProfileMarshaler urn:oasis:names:tc:wsrp:v1:types UserProfile none");
    // Entries tm68 to tm79 bind request wrapper classes to element names that begin in lower case,
    // such as clonePortlet here.
    typeMappingProps.put("tm68", "com.novell.afw.wsrp.core.ClonePortlet com.novell.afw.wsrp.core.ClonePortletMarshaler com.novell.afw.wsrp.core.ClonePortletMarshaler urn:oasis:names:tc:wsrp:v1:types clonePortlet none");
    typeMappingProps.put("tm69", "com.novell.afw.wsrp.core.DestroyPortlets com.novell.afw.wsrp.core.DestroyPortletsMarshaler com.novell.afw.wsrp.core.DestroyPortletsMarshaler urn:oasis:names:tc:wsrp:v1:types destroyPortlets none");
    typeMappingProps.put("tm70", "com.novell.afw.wsrp.core.GetMarkup com.novell.afw.wsrp.core.GetMarkupMarshaler com.novell.afw.wsrp.core.GetMarkupMarshaler urn:oasis:names:tc:wsrp:v1:types getMarkup none");
    typeMappingProps.put("tm71", "com.novell.afw.wsrp.core.GetPortletDescription com.novell.afw.wsrp.core.GetPortletDescriptionMarshaler com.novell.afw.wsrp.core.GetPortletDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types getPortletDescription none");
    typeMappingProps.put("tm72", "com.novell.afw.wsrp.core.GetPortletProperties com.novell.afw.wsrp.core.GetPortletPropertiesMarshaler com.novell.afw.wsrp.core.GetPortletPropertiesMarshaler urn:oasis:names:tc:wsrp:v1:types getPortletProperties none");
    typeMappingProps.put("tm73", "com.novell.afw.wsrp.core.GetPortletPropertyDescription com.novell.afw.wsrp.core.GetPortletPropertyDescriptionMarshaler com.novell.afw.wsrp.core.GetPortletPropertyDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types getPortletPropertyDescription none");
    // This is the same namespace and local name, getServiceDescription, under which
    // getServiceDescription writes the caller's request object.
    typeMappingProps.put("tm74", "com.novell.afw.wsrp.core.GetServiceDescription com.novell.afw.wsrp.core.GetServiceDescriptionMarshaler com.novell.afw.wsrp.core.GetServiceDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types getServiceDescription none");
    typeMappingProps.put("tm75", "com.novell.afw.wsrp.core.InitCookie com.novell.afw.wsrp.core.InitCookieMarshaler com.novell.afw.wsrp.core.InitCookieMarshaler urn:oasis:names:tc:wsrp:v1:types initCookie none");
    typeMappingProps.put("tm76", "com.novell.afw.wsrp.core.ModifyRegistration com.novell.afw.wsrp.core.ModifyRegistrationMarshaler com.novell.afw.wsrp.core.ModifyRegistrationMarshaler urn:oasis:names:tc:wsrp:v1:types modifyRegistration none");
    typeMappingProps.put("tm77", "com.novell.afw.wsrp.core.PerformBlockingInteraction com.novell.afw.wsrp.core.PerformBlockingInteractionMarshaler com.novell.afw.wsrp.core.PerformBlockingInteractionMarshaler urn:oasis:names:tc:wsrp:v1:types performBlockingInteraction none");
    typeMappingProps.put("tm78", "com.novell.afw.wsrp.core.ReleaseSessions com.novell.afw.wsrp.core.ReleaseSessionsMarshaler com.novell.afw.wsrp.core.ReleaseSessionsMarshaler urn:oasis:names:tc:wsrp:v1:types releaseSessions none");
    typeMappingProps.put("tm79", "com.novell.afw.wsrp.core.SetPortletProperties com.novell.afw.wsrp.core.SetPortletPropertiesMarshaler com.novell.afw.wsrp.core.SetPortletPropertiesMarshaler urn:oasis:names:tc:wsrp:v1:types setPortletProperties none");
    // Entries tm80 to tm93 reuse the XML names of the _Type entries for the _Exception classes.
    // AccessDeniedFault, for example, appears in both tm0 and tm90, so an XML name alone does not
    // single out one Java class. The fault reads in getServiceDescription therefore pass the
    // exception class explicitly.
    typeMappingProps.put("tm80", "com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_Exception com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_ExceptionMarshaler com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types PortletStateChangeRequiredFault none");
    // OperationFailedFault_Exception, registered here, is the class read when an OperationFailed
    // fault arrives.
    typeMappingProps.put("tm81", "com.novell.afw.wsrp.core.OperationFailedFault_Exception com.novell.afw.wsrp.core.OperationFailedFault_ExceptionMarshaler com.novell.afw.wsrp.core.OperationFailedFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types OperationFailedFault none");
    typeMappingProps.put("tm82", "com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_Exception com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_ExceptionMarshaler com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedMimeTypeFault none");
    typeMappingProps.put("tm83", "com.novell.afw.wsrp.core.MissingParametersFault_Exception com.novell.afw.wsrp.core.MissingParametersFault_ExceptionMarshaler com.novell.afw.wsrp.core.MissingParametersFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types MissingParametersFault none");
    // InvalidRegistrationFault_Exception, registered here, is the class read when an
    // InvalidRegistration fault arrives.
    typeMappingProps.put("tm84", "com.novell.afw.wsrp.core.InvalidRegistrationFault_Exception com.novell.afw.wsrp.core.InvalidRegistrationFault_ExceptionMarshaler com.novell.afw.wsrp.core.InvalidRegistrationFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidRegistrationFault none");
    typeMappingProps.put("tm85", "com.novell.afw.wsrp.core.InvalidUserCategoryFault_Exception com.novell.afw.wsrp.core.InvalidUserCategoryFault_ExceptionMarshaler com.novell.afw.wsrp.core.InvalidUserCategoryFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidUserCategoryFault none");
    typeMappingProps.put("tm86", "com.novell.afw.wsrp.core.InconsistentParametersFault_Exception com.novell.afw.wsrp.core.InconsistentParametersFault_ExceptionMarshaler com.novell.afw.wsrp.core.InconsistentParametersFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InconsistentParametersFault none");
    typeMappingProps.put("tm87", "com.novell.afw.wsrp.core.UnsupportedLocaleFault_Exception com.novell.afw.wsrp.core.UnsupportedLocaleFault_ExceptionMarshaler com.novell.afw.wsrp.core.UnsupportedLocaleFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedLocaleFault none");
    typeMappingProps.put("tm88", "com.novell.afw.wsrp.core.InvalidSessionFault_Exception com.novell.afw.wsrp.core.InvalidSessionFault_ExceptionMarshaler com.novell.afw.wsrp.core.InvalidSessionFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidSessionFault none");
    typeMappingProps.put("tm89", "com.novell.afw.wsrp.core.InvalidHandleFault_Exception com.novell.afw.wsrp.core.InvalidHandleFault_ExceptionMarshaler com.novell.afw.wsrp.core.InvalidHandleFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidHandleFault none");
    typeMappingProps.put("tm90", "com.novell.afw.wsrp.core.AccessDeniedFault_Exception com.novell.afw.wsrp.core.AccessDeniedFault_ExceptionMarshaler com.novell.afw.wsrp.core.AccessDeniedFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types AccessDeniedFault none");
    typeMappingProps.put("tm91", "com.novell.afw.wsrp.core.UnsupportedWindowStateFault_Exception com.novell.afw.wsrp.core.UnsupportedWindowStateFault_ExceptionMarshaler com.novell.afw.wsrp.core.UnsupportedWindowStateFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedWindowStateFault none");
    typeMappingProps.put("tm92", "com.novell.afw.wsrp.core.InvalidCookieFault_Exception com.novell.afw.wsrp.core.InvalidCookieFault_ExceptionMarshaler com.novell.afw.wsrp.core.InvalidCookieFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidCookieFault none");
    typeMappingProps.put("tm93", "com.novell.afw.wsrp.core.UnsupportedModeFault_Exception com.novell.afw.wsrp.core.UnsupportedModeFault_ExceptionMarshaler com.novell.afw.wsrp.core.UnsupportedModeFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedModeFault none");
  }
  
  
  /**
   * The binding namespace, used only for the operation QName set before each call; message bodies
   * use the separate types namespace.
   */
  private static final String portNs = "urn:oasis:names:tc:wsrp:v1:bind";
  private static final String portName = "WSRPV1ServiceDescriptionPortType";
  /**
   * Passed to the superclass constructor; it combines the same namespace and name as the two
   * strings above, written out again as literals.
   */
  private static final com.syrorio.jbroker.web.QName portType = new com.syrorio.jbroker.web.QName("urn:oasis:names:tc:wsrp:v1:bind", "WSRPV1ServiceDescriptionPortType");
  /**
   * Holds a single binding labelled soap with a fixed endpoint address, and every instance is
   * built with this same array.
   */
  private static final com.syrorio.jbroker.web.Binding[] bindings = new com.syrorio.jbroker.web.Binding[] {
    new com.syrorio.jbroker.web.Binding("soap", "http://my.service:8080/WSRPService"),
  };


    /**
     * Gives a stub that marshals through the generated type table.
     */
    public WSRPV1ServiceDescriptionBindingSOAP_Stub() {
        // Passing null sends construction down the branch that builds a new registry from the
        // static table.
        this(null);
    }

    /**
     * Calls the superclass constructor first, then sets the schema URI and version properties,
     * then installs a type registry. A non-null registry must already hold a mapping for every
     * class this stub writes or reads, because nothing is imported into it.
     */
    public WSRPV1ServiceDescriptionBindingSOAP_Stub(com.syrorio.jbroker.web.encoding.DefaultTypeMappingRegistry mappingRegistry) {
        super(portType, bindings);
        // The value is the 2001 XML Schema namespace string, interned before it is stored.
        _setProperty("xmlrpc.schema.uri", "http://www.w3.org/2001/XMLSchema".intern());
        _setProperty("version", "1.1");
        try {
          // Both branches below assign r, so the registry installed afterwards is never null.
          com.syrorio.jbroker.web.encoding.DefaultTypeMappingRegistry r = null;
          if (mappingRegistry != null) {
            // A supplied registry is used as given, and the static table is not merged into it.
            r = mappingRegistry;
          }
          else {
            // no registry supplied: build one from the generated type mappings
            r = new com.syrorio.jbroker.web.encoding.DefaultTypeMappingRegistry();
            // With the table filled at class load this test always passes; it only skips the
            // import if the table has been emptied, which the table's package-level access allows.
            if (typeMappingProps.size() > 0) {
              // Copies all table entries into the new registry; a malformed entry makes this
              // throw, which the catch below turns into a construction failure.
              r.importTypeMappings(typeMappingProps);
            }
          }
          // Installs the chosen registry on the stub, so every later write and read in
          // getServiceDescription marshals through it.
          _setTypeMappingRegistry(r);
        }
        catch (java.lang.Exception ex) {
          // Any failure while importing or installing becomes an unchecked JAXRPCException, so no
          // half-initialised stub is returned. If the cause has no message the text ends in
          // "null", as in "failed to initialize type mapping registry: null".
          throw new javax.xml.rpc.JAXRPCException("failed to initialize type mapping registry: " + ex.getMessage());
        }
    }

    /**
     * Returns the decoded ServiceDescription, or null when the reply body is empty.
     * InvalidRegistrationFault_Exception and OperationFailedFault_Exception reach the caller from
     * matching server faults, and every other failure leaves as a RemoteException. The steps run
     * in a fixed order: delegate properties, request, property copy, write, invoke, read.
     */
    public com.novell.afw.wsrp.core.ServiceDescription getServiceDescription(com.novell.afw.wsrp.core.GetServiceDescription getServiceDescriptionRequest) throws java.rmi.RemoteException, com.novell.afw.wsrp.core.InvalidRegistrationFault_Exception, com.novell.afw.wsrp.core.OperationFailedFault_Exception{
      // Declared outside the try so the finally block can reach it; it stays null unless _invoke
      // returns normally.
      com.syrorio.jbroker.web.portable.InputStream resInputStream = null;
      try {
        // Names the operation by a QName in the binding namespace; like the soapAction and content
        // type below, it goes on the delegate before the request copies the properties.
        _getDelegate().setProperty("xmlrpc.soap.operation.name", new com.syrorio.jbroker.web.QName(portNs, "getServiceDescription"));
        // Builds the request from the operation name, the literal style, the quoted SOAP action
        // and the SOAP 1.1 envelope namespace; the boolean flags are interpreted by the inherited
        // _request.
        com.syrorio.jbroker.web.portable.ClientRequest _req = _request("getServiceDescription", true, "literal", true, "\"urn:oasis:names:tc:wsrp:v1:getServiceDescription\"", "http://schemas.xmlsoap.org/soap/envelope/", false);
      // The action value carries literal double quotes, and it is the same string handed to
      // _request just above.
      _getDelegate().setProperty("soapAction", "\"urn:oasis:names:tc:wsrp:v1:getServiceDescription\"");
      // A caller can choose the character set by setting this property on the delegate before
      // calling.
      String charset = (String)_getDelegate().getProperty("jbroker.web.charset");
      if (charset == null) {
        // Falls back to utf-8 when no character set has been configured.
        charset = "utf-8";
      }
      // With no charset set this gives "text/xml; charset=utf-8"; with ISO-8859-1 set it gives
      // "text/xml; charset=ISO-8859-1".
      String type = "text/xml; charset=" + charset;
      _getDelegate().setProperty("http.content.type", type);
      // Copies the delegate properties onto this request after every per-call value has been set.
      // A setProperty moved below this line would be missing from the request being built.
      _req._setProperties(_getDelegate().getProperties());
        
        // The cast relies on the request object also being the output stream that serialises the
        // body.
        com.syrorio.jbroker.web.portable.OutputStream outputStream = (com.syrorio.jbroker.web.portable.OutputStream)_req;
        // Writes the caller's object as element getServiceDescription in the types namespace, for
        // both the element name and the type name; the argument is passed as it is, with no null
        // check here.
        outputStream.writeObject(getServiceDescriptionRequest, "urn:oasis:names:tc:wsrp:v1:types", "getServiceDescription", "urn:oasis:names:tc:wsrp:v1:types", "getServiceDescription");
          // Sends the request and returns the reply stream. A server fault instead surfaces as
          // ApplicationException, handled below, and in that case resInputStream stays null.
          com.syrorio.jbroker.web.portable.InputStream _in = _invoke(_req);
        // Recorded only after _invoke succeeds, so the finally block closes a stream only when a
        // reply was actually received.
        resInputStream = _in;
        com.novell.afw.wsrp.core.ServiceDescription result = null;
        try {
          // Reads the element getServiceDescriptionResponse into a ServiceDescription; the cast
          // assumes the marshaler produces that class.
          result = (com.novell.afw.wsrp.core.ServiceDescription)_in.readObject(com.novell.afw.wsrp.core.ServiceDescription.class, "urn:oasis:names:tc:wsrp:v1:types", "getServiceDescriptionResponse");
        }
        catch (java.io.EOFException eofe) {
          // an empty response body yields no description
          result = null;
        }
        // The result may be null when the reply body was empty, so callers must allow for a null
        // description.
        return result;
      }
      catch (com.syrorio.jbroker.web.portable.ApplicationException ex) {
        // The fault's qualified name decides which exception is rebuilt; a null name leaves
        // nothing to match.
        com.syrorio.jbroker.web.QName qname = ex.getQName();
        // The fault detail is read from the exception's own stream, not from resInputStream.
        com.syrorio.jbroker.web.portable.InputStream _in = ex.getInputStream();
        try {
          // A fault with no qualified name goes straight to the generic RemoteException.
          if (qname == null) {
            ex.getDetail();
            // With a fault string of "Server error" the message becomes "unknown exception at
            // server Server error", and the ApplicationException is kept as the cause.
            java.rmi.RemoteException rex = new java.rmi.RemoteException(("unknown exception at server " + ex.getFaultString()), ex);
      throw rex;
          }
          // Both the namespace and the local part must match exactly, so the same local name under
          // another namespace falls through to the generic case.
          if (qname.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && (qname.getLocalPart().equals("InvalidRegistration"))) {
            com.novell.afw.wsrp.core.InvalidRegistrationFault_Exception obj = null;
      
            try {
              // Decodes the detail element InvalidRegistration into the declared exception class,
              // which is then thrown as it is.
              obj = (com.novell.afw.wsrp.core.InvalidRegistrationFault_Exception)_in.readObject(com.novell.afw.wsrp.core.InvalidRegistrationFault_Exception.class, "urn:oasis:names:tc:wsrp:v1:types", "InvalidRegistration");
      }
      catch (java.io.EOFException ioe) {
        // Reaching the end of the stream means the fault detail is missing, so a ServiceException
        // is raised in place of the declared fault.
        throw new com.syrorio.jbroker.web.ServiceException("unable to read exception information from stream");
      }
      
            // Thrown from inside a catch clause, so the sibling catch of Throwable does not see
            // it; after the finally block runs, it reaches the caller unchanged.
            throw obj;
          }
          
          // The same matching rule applies to the second declared fault, under local name
          // OperationFailed.
          if (qname.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && (qname.getLocalPart().equals("OperationFailed"))) {
            com.novell.afw.wsrp.core.OperationFailedFault_Exception obj = null;
      
            try {
              // Decodes the OperationFailed detail into the declared exception class before it is
              // thrown.
              obj = (com.novell.afw.wsrp.core.OperationFailedFault_Exception)_in.readObject(com.novell.afw.wsrp.core.OperationFailedFault_Exception.class, "urn:oasis:names:tc:wsrp:v1:types", "OperationFailed");
      }
      catch (java.io.EOFException ioe) {
        throw new com.syrorio.jbroker.web.ServiceException("unable to read exception information from stream");
      }
      
            throw obj;
          }
          
          // Reached for any qualified fault name other than the two declared ones.
          ex.getDetail();
          // Built the same way as in the null-name case, with the server's fault string appended
          // and the original exception as the cause.
          java.rmi.RemoteException rex = new java.rmi.RemoteException(("unknown exception at server " + ex.getFaultString()), ex);
      throw rex;
        }
        catch (java.io.IOException ioe) {
          // Other IOExceptions raised while reading the fault detail are converted by mapToRemote
          // before they are thrown.
          throw com.syrorio.jbroker.web.ServiceException.mapToRemote(ioe);
        }
      }
      catch (Throwable t) {
        // report the wrapped cause rather than the service wrapper
        if (t instanceof com.syrorio.jbroker.web.ServiceException) {
          // This catch gets everything from the main try except ApplicationException, such as
          // failures while writing, invoking or reading the reply. A ServiceException that wraps a
          // target is unwrapped first.
          if (((com.syrorio.jbroker.web.ServiceException)t).getTargetException() != null) {
            // If a ServiceException wraps an IOException, mapToRemote receives the IOException
            // itself.
            t = ((com.syrorio.jbroker.web.ServiceException)t).getTargetException();
          }
        }
        // The caller receives whatever mapToRemote builds from the unwrapped throwable.
        throw com.syrorio.jbroker.web.ServiceException.mapToRemote(t);
      }
      finally {
          // A stream exists only if _invoke returned; on failures before that, or on a server
          // fault, there is nothing here to close.
          if (resInputStream != null) {
            try {
              // Closing runs after a normal return, a fault or a failure alike, once the reply
              // stream has been obtained.
              resInputStream.close();
            }
            catch (java.io.IOException e) {
              // A failure to close is converted and thrown from the finally block, so it takes the
              // place of any pending return value or exception.
              throw com.syrorio.jbroker.web.ServiceException.mapToRemote(e);
            }
          }
      }
    }

}
