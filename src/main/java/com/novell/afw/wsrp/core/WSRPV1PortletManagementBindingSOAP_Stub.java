/*
 * Client-side SOAP stub for a portlet management port: each public operation sends one literal
 * request object and turns the reply into a typed result, a typed fault exception or a remote
 * exception. A static table of type-mapping records is imported by the constructor into a new
 * registry unless the caller supplies one. Every operation runs the same steps in the same order:
 * it stores the operation name, SOAP action and content type on the delegate, hands the delegate
 * properties to a new request, writes the argument, invokes, and reads one response element.
 * Replies carrying a fault arrive as ApplicationException and are matched by qualified name
 * against the faults that operation knows, with anything else becoming a RemoteException. Response
 * and fault classes are resolved lazily through classForName and cached in static fields that all
 * instances share.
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
 * State that outlives one call sits in two places: the properties of the delegate, which each
 * operation overwrites with its own values, and the static class caches, which are filled once and
 * then reused by every instance.
 */
public class WSRPV1PortletManagementBindingSOAP_Stub extends Stub implements WSRPV1PortletManagementPortType {

  /**
   * Namespace of the port type and of the operation-name QNames each method sets; the payload and
   * fault elements use the separate types namespace instead.
   */
  private static final String portNs = "urn:oasis:names:tc:wsrp:v1:bind";
  private static final String portName = "WSRPV1PortletManagementPortType";
  /**
   * Port type QName handed to the Stub superclass together with _bindings; it is built once when
   * the class loads.
   */
  private static final QName _portType = new QName(portNs, portName);
  /**
   * The only binding this stub is constructed with, pairing the soap protocol with one fixed
   * endpoint address.
   */
  private static final Binding[] _bindings = { new Binding("soap", "http://my.service:8080/WSRPService") };

  /**
   * Type-mapping table keyed tm0 to tm93, 94 records in all; each value is one space-separated
   * record giving a Java class, two marshaler class names, an XML namespace, an XML local name and
   * a trailing none.
   */
  static final Properties _tmprops = new Properties();
  static {
    // Keys must stay distinct: Properties is a hashtable, so putting a second record under an
    // existing key replaces the first and that mapping is lost from every registry built
    // afterwards.
    _tmprops.put("tm0", "com.novell.afw.wsrp.core.AccessDeniedFault_Type com.novell.afw.wsrp.core.AccessDeniedFault_TypeMarshaler com.novell.afw.wsrp.core.AccessDeniedFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types AccessDeniedFault none");
    _tmprops.put("tm1", "com.novell.afw.wsrp.core.BlockingInteractionResponse com.novell.afw.wsrp.core.BlockingInteractionResponseMarshaler com.novell.afw.wsrp.core.BlockingInteractionResponseMarshaler urn:oasis:names:tc:wsrp:v1:types BlockingInteractionResponse none");
    _tmprops.put("tm2", "com.novell.afw.wsrp.core.CacheControl com.novell.afw.wsrp.core.CacheControlMarshaler com.novell.afw.wsrp.core.CacheControlMarshaler urn:oasis:names:tc:wsrp:v1:types CacheControl none");
    _tmprops.put("tm3", "com.novell.afw.wsrp.core.ClientData com.novell.afw.wsrp.core.ClientDataMarshaler com.novell.afw.wsrp.core.ClientDataMarshaler urn:oasis:names:tc:wsrp:v1:types ClientData none");
    _tmprops.put("tm4", "com.novell.afw.wsrp.core.Contact com.novell.afw.wsrp.core.ContactMarshaler com.novell.afw.wsrp.core.ContactMarshaler urn:oasis:names:tc:wsrp:v1:types Contact none");
    _tmprops.put("tm5", "com.novell.afw.wsrp.core.CookieProtocol com.novell.afw.wsrp.core.CookieProtocolMarshaler com.novell.afw.wsrp.core.CookieProtocolMarshaler urn:oasis:names:tc:wsrp:v1:types CookieProtocol none");
    _tmprops.put("tm6", "com.novell.afw.wsrp.core.DestroyFailed com.novell.afw.wsrp.core.DestroyFailedMarshaler com.novell.afw.wsrp.core.DestroyFailedMarshaler urn:oasis:names:tc:wsrp:v1:types DestroyFailed none");
    _tmprops.put("tm7", "com.novell.afw.wsrp.core.DestroyPortletsResponse com.novell.afw.wsrp.core.DestroyPortletsResponseMarshaler com.novell.afw.wsrp.core.DestroyPortletsResponseMarshaler urn:oasis:names:tc:wsrp:v1:types DestroyPortletsResponse none");
    _tmprops.put("tm8", "com.novell.afw.wsrp.core.EmployerInfo com.novell.afw.wsrp.core.EmployerInfoMarshaler com.novell.afw.wsrp.core.EmployerInfoMarshaler urn:oasis:names:tc:wsrp:v1:types EmployerInfo none");
    _tmprops.put("tm9", "com.novell.afw.wsrp.core.Extension com.novell.afw.wsrp.core.ExtensionMarshaler com.novell.afw.wsrp.core.ExtensionMarshaler urn:oasis:names:tc:wsrp:v1:types Extension none");
    // Records tm0 to tm67 cover the data and fault detail types; tm10 pairs Fault_Type with the
    // XML name Fault, while each specific fault pairs its X_Type class with the name XFault, for
    // example tm33 OperationFailedFault_Type with OperationFailedFault.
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
    _tmprops.put("tm30", "com.novell.afw.wsrp.core.NamedString com.novell.afw.wsrp.core.NamedStringMarshaler com.novell.afw.wsrp.core.NamedStringMarshaler urn:oasis:names:tc:wsrp:v1:types NamedString none");
    _tmprops.put("tm31", "com.novell.afw.wsrp.core.NamedStringArray com.novell.afw.wsrp.core.NamedStringArrayMarshaler com.novell.afw.wsrp.core.NamedStringArrayMarshaler urn:oasis:names:tc:wsrp:v1:types NamedStringArray none");
    _tmprops.put("tm32", "com.novell.afw.wsrp.core.Online com.novell.afw.wsrp.core.OnlineMarshaler com.novell.afw.wsrp.core.OnlineMarshaler urn:oasis:names:tc:wsrp:v1:types Online none");
    _tmprops.put("tm33", "com.novell.afw.wsrp.core.OperationFailedFault_Type com.novell.afw.wsrp.core.OperationFailedFault_TypeMarshaler com.novell.afw.wsrp.core.OperationFailedFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types OperationFailedFault none");
    _tmprops.put("tm34", "com.novell.afw.wsrp.core.PersonName com.novell.afw.wsrp.core.PersonNameMarshaler com.novell.afw.wsrp.core.PersonNameMarshaler urn:oasis:names:tc:wsrp:v1:types PersonName none");
    _tmprops.put("tm35", "com.novell.afw.wsrp.core.PortletContext com.novell.afw.wsrp.core.PortletContextMarshaler com.novell.afw.wsrp.core.PortletContextMarshaler urn:oasis:names:tc:wsrp:v1:types PortletContext none");
    _tmprops.put("tm36", "com.novell.afw.wsrp.core.PortletDescription com.novell.afw.wsrp.core.PortletDescriptionMarshaler com.novell.afw.wsrp.core.PortletDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types PortletDescription none");
    _tmprops.put("tm37", "com.novell.afw.wsrp.core.PortletDescriptionResponse com.novell.afw.wsrp.core.PortletDescriptionResponseMarshaler com.novell.afw.wsrp.core.PortletDescriptionResponseMarshaler urn:oasis:names:tc:wsrp:v1:types PortletDescriptionResponse none");
    _tmprops.put("tm38", "com.novell.afw.wsrp.core.PortletPropertyDescriptionResponse com.novell.afw.wsrp.core.PortletPropertyDescriptionResponseMarshaler com.novell.afw.wsrp.core.PortletPropertyDescriptionResponseMarshaler urn:oasis:names:tc:wsrp:v1:types PortletPropertyDescriptionResponse none");
    _tmprops.put("tm39", "com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_Type com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_TypeMarshaler com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types PortletStateChangeRequiredFault none");
    _tmprops.put("tm40", "com.novell.afw.wsrp.core.Postal com.novell.afw.wsrp.core.PostalMarshaler com.novell.afw.wsrp.core.PostalMarshaler urn:oasis:names:tc:wsrp:v1:types Postal none");
    _tmprops.put("tm41", "com.novell.afw.wsrp.core.Property com.novell.afw.wsrp.core.PropertyMarshaler com.novell.afw.wsrp.core.PropertyMarshaler urn:oasis:names:tc:wsrp:v1:types Property none");
    _tmprops.put("tm42", "com.novell.afw.wsrp.core.PropertyDescription com.novell.afw.wsrp.core.PropertyDescriptionMarshaler com.novell.afw.wsrp.core.PropertyDescriptionMarshaler urn:oasis:names:tc:wsrp:v1:types PropertyDescription none");
    _tmprops.put("tm43", "com.novell.afw.wsrp.core.PropertyList com.novell.afw.wsrp.core.PropertyListMarshaler com.novell.afw.wsrp.core.PropertyListMarshaler urn:oasis:names:tc:wsrp:v1:types PropertyList none");
    _tmprops.put("tm44", "com.novell.afw.wsrp.core.RegistrationContext com.novell.afw.wsrp.core.RegistrationContextMarshaler com.novell.afw.wsrp.core.RegistrationContextMarshaler urn:oasis:names:tc:wsrp:v1:types RegistrationContext none");
    _tmprops.put("tm45", "com.novell.afw.wsrp.core.RegistrationData com.novell.afw.wsrp.core.RegistrationDataMarshaler com.novell.afw.wsrp.core.RegistrationDataMarshaler urn:oasis:names:tc:wsrp:v1:types RegistrationData none");
    _tmprops.put("tm46", "com.novell.afw.wsrp.core.RegistrationState com.novell.afw.wsrp.core.RegistrationStateMarshaler com.novell.afw.wsrp.core.RegistrationStateMarshaler urn:oasis:names:tc:wsrp:v1:types RegistrationState none");
    _tmprops.put("tm47", "com.novell.afw.wsrp.core.ResetProperty com.novell.afw.wsrp.core.ResetPropertyMarshaler com.novell.afw.wsrp.core.ResetPropertyMarshaler urn:oasis:names:tc:wsrp:v1:types ResetProperty none");
    _tmprops.put("tm48", "com.novell.afw.wsrp.core.Resource com.novell.afw.wsrp.core.ResourceMarshaler com.novell.afw.wsrp.core.ResourceMarshaler urn:oasis:names:tc:wsrp:v1:types Resource none");
    _tmprops.put("tm49", "com.novell.afw.wsrp.core.ResourceList com.novell.afw.wsrp.core.ResourceListMarshaler com.novell.afw.wsrp.core.ResourceListMarshaler urn:oasis:names:tc:wsrp:v1:types ResourceList none");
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
    _tmprops.put("tm60", "com.novell.afw.wsrp.core.UnsupportedLocaleFault_Type com.novell.afw.wsrp.core.UnsupportedLocaleFault_TypeMarshaler com.novell.afw.wsrp.core.UnsupportedLocaleFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedLocaleFault none");
    _tmprops.put("tm61", "com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_Type com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_TypeMarshaler com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedMimeTypeFault none");
    _tmprops.put("tm62", "com.novell.afw.wsrp.core.UnsupportedModeFault_Type com.novell.afw.wsrp.core.UnsupportedModeFault_TypeMarshaler com.novell.afw.wsrp.core.UnsupportedModeFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedModeFault none");
    _tmprops.put("tm63", "com.novell.afw.wsrp.core.UnsupportedWindowStateFault_Type com.novell.afw.wsrp.core.UnsupportedWindowStateFault_TypeMarshaler com.novell.afw.wsrp.core.UnsupportedWindowStateFault_TypeMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedWindowStateFault none");
    _tmprops.put("tm64", "com.novell.afw.wsrp.core.UpdateResponse com.novell.afw.wsrp.core.UpdateResponseMarshaler com.novell.afw.wsrp.core.UpdateResponseMarshaler urn:oasis:names:tc:wsrp:v1:types UpdateResponse none");
    _tmprops.put("tm65", "com.novell.afw.wsrp.core.UploadContext com.novell.afw.wsrp.core.UploadContextMarshaler com.novell.afw.wsrp.core.UploadContextMarshaler urn:oasis:names:tc:wsrp:v1:types UploadContext none");
    _tmprops.put("tm66", "com.novell.afw.wsrp.core.UserContext com.novell.afw.wsrp.core.UserContextMarshaler com.novell.afw.wsrp.core.UserContextMarshaler urn:oasis:names:tc:wsrp:v1:types UserContext none");
    _tmprops.put("tm67", "com.novell.afw.wsrp.core.UserProfile com.novell.afw.wsrp.core.UserProfileMarshaler com.novell.afw.wsrp.core.UserProfileMarshaler urn:oasis:names:tc:wsrp:v1:types UserProfile none");
    // From tm68 on, the records cover request wrapper elements whose XML local names start
    // lower-case and equal the element names the operations pass to writeObject, for example tm69
    // with destroyPortlets.
    _tmprops.put("tm68", "com.novell.afw.wsrp.core.ClonePortlet com.novell.afw.wsrp.core.ClonePortletMarshaler com.novell.afw.wsrp.core.ClonePortletMarshaler urn:oasis:names:tc:wsrp:v1:types clonePortlet none");
    _tmprops.put("tm69", "com.novell.afw.wsrp.core.DestroyPortlets com.novell.afw.wsrp.core.DestroyPortletsMarshaler com.novell.afw.wsrp.core.DestroyPortletsMarshaler urn:oasis:names:tc:wsrp:v1:types destroyPortlets none");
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
    // From tm80 on, the records cover the fault exception classes the operations throw; each
    // reuses the XML local name of its _Type record, so tm81 and tm33 both name
    // OperationFailedFault and two Java classes share one XML name.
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
    _tmprops.put("tm90", "com.novell.afw.wsrp.core.AccessDeniedFault_Exception com.novell.afw.wsrp.core.AccessDeniedFault_ExceptionMarshaler com.novell.afw.wsrp.core.AccessDeniedFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types AccessDeniedFault none");
    _tmprops.put("tm91", "com.novell.afw.wsrp.core.UnsupportedWindowStateFault_Exception com.novell.afw.wsrp.core.UnsupportedWindowStateFault_ExceptionMarshaler com.novell.afw.wsrp.core.UnsupportedWindowStateFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedWindowStateFault none");
    _tmprops.put("tm92", "com.novell.afw.wsrp.core.InvalidCookieFault_Exception com.novell.afw.wsrp.core.InvalidCookieFault_ExceptionMarshaler com.novell.afw.wsrp.core.InvalidCookieFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types InvalidCookieFault none");
    _tmprops.put("tm93", "com.novell.afw.wsrp.core.UnsupportedModeFault_Exception com.novell.afw.wsrp.core.UnsupportedModeFault_ExceptionMarshaler com.novell.afw.wsrp.core.UnsupportedModeFault_ExceptionMarshaler urn:oasis:names:tc:wsrp:v1:types UnsupportedModeFault none");
  }

  /**
   * Passing null makes the other constructor build a fresh default registry and import the static
   * table into it.
   */
  public WSRPV1PortletManagementBindingSOAP_Stub() {
    this(null);
  }

  /**
   * tmr is optional; when given it is installed as is and the static table is not imported into
   * it, so it must already hold every mapping the six operations read and write.
   */
  public WSRPV1PortletManagementBindingSOAP_Stub(DefaultTypeMappingRegistry tmr) {
    // Java runs the superclass constructor first; every _setProperty and _setTypeMappingRegistry
    // call below acts on the Stub state it sets up from the port type and bindings.
    super(_portType, _bindings);
    // A string literal is already interned, so intern returns the same instance; the value is
    // stored under the schema URI property for this stub.
    _setProperty("xmlrpc.schema.uri", "http://www.w3.org/2001/XMLSchema".intern());
    _setProperty("version", "1.1"); // default to SOAP 1.1
    // Declared as the interface type so that either the caller's registry or a new default one
    // reaches the same install call.
    TypeMappingRegistry reg = null;
    try {
      // Example: new WSRPV1PortletManagementBindingSOAP_Stub() arrives here with tmr null and
      // takes the else branch; passing a registry skips creation and import.
      if (tmr != null)
        reg = tmr;
      else {
        // A new registry per stub, so mappings imported here are not shared with other instances.
        reg = new DefaultTypeMappingRegistry();
        // Always true here, since the static block puts 94 records into the table before any
        // constructor can run.
        if (_tmprops.size() > 0)
          reg.importTypeMappings(_tmprops);
      }
      // Installed only after creation and import have both succeeded; if import throws, no
      // registry is installed and construction fails below.
      _setTypeMappingRegistry(reg);
    }
    catch (Exception e) {
      // Any failure while creating, importing or installing becomes an unchecked JAXRPCException
      // that keeps only the original message text, and no stub instance is returned to the caller.
      throw new JAXRPCException("failed to initialize type mapping registry: " + e.getMessage());
    }
  }

  /**
   * Lazy class caches, one per response or fault type; each starts null, is set by the first
   * operation that reads that type, and from then on is shared by every stub instance. The ternary
   * inside each readObject call is the fill step.
   */
  private static Class destroyPortletsResponseClass;
  /**
   * The caches for InvalidUserCategory, InvalidHandle and AccessDenied faults are filled only by
   * the five operations other than destroyPortlets, which never matches those fault names.
   */
  private static Class invalidUserCategoryFaultExceptionClass;
  private static Class inconsistentParametersFaultExceptionClass;
  /**
   * Read only by getPortletProperties.
   */
  private static Class propertyListClass;
  private static Class operationFailedFaultExceptionClass;
  private static Class missingParametersFaultExceptionClass;
  private static Class invalidHandleFaultExceptionClass;
  /**
   * Shared by clonePortlet and setPortletProperties, which both return a PortletContext; whichever
   * of the two runs first fills it.
   */
  private static Class portletContextClass;
  private static Class portletPropertyDescriptionResponseClass;
  private static Class portletDescriptionResponseClass;
  /**
   * The InvalidRegistration, InconsistentParameters, OperationFailed and MissingParameters caches
   * can be filled by any of the six operations, since all of them match those four fault names.
   */
  private static Class invalidRegistrationFaultExceptionClass;
  private static Class accessDeniedFaultExceptionClass;

  /**
   * Sends one destroyPortlets request and returns the DestroyPortletsResponse read from the reply,
   * or null when the reply body ends before any response element. Of its faults it matches only
   * four by name; InvalidUserCategory, InvalidHandle and AccessDenied faults, which the other
   * operations match, reach the caller of this method as a generic RemoteException.
   */
  public DestroyPortletsResponse destroyPortlets(DestroyPortlets destroyPortletsArg0) throws InvalidRegistrationFault_Exception, InconsistentParametersFault_Exception, OperationFailedFault_Exception, MissingParametersFault_Exception, RemoteException {
    // Declared outside the try so the finally block can close the response stream; it stays null
    // when the call fails before _invoke returns, and then there is nothing to close.
    InputStream _in = null;
    try {
      // Stored on the delegate before the request is created and left there after the call, until
      // the next operation on this stub overwrites it with its own name.
      _getDelegate().setProperty("xmlrpc.soap.operation.name", new QName(portNs, "destroyPortlets"));
      // Creates the request for destroyPortlets with literal use and the SOAP envelope namespace;
      // the double quotes around the action are part of the value passed.
      ClientRequest _req = _request("destroyPortlets", true, "literal", true, "\"urn:oasis:names:tc:wsrp:v1:destroyPortlets\"", "http://schemas.xmlsoap.org/soap/envelope/", false);
      // The same quoted action also goes on the delegate, so it is among the properties handed to
      // the request a few steps later.
      _getDelegate().setProperty("soapAction", "\"urn:oasis:names:tc:wsrp:v1:destroyPortlets\"");
      // Charset chosen through the delegate property jbroker.web.charset; a value of another type
      // fails this cast with ClassCastException, which the Throwable handler below maps.
      String encoding = (String) _getDelegate().getProperty("jbroker.web.charset");
      // An unset charset falls back to utf-8.
      if (encoding == null)
        encoding = "utf-8";
      // Example: a charset of ISO-8859-1 gives text/xml; charset=ISO-8859-1, and an unset one
      // gives text/xml; charset=utf-8.
      String contentType = "text/xml; charset=" + encoding;
      _getDelegate().setProperty("http.content.type", contentType);
      // Must come after every setProperty above, so the properties handed to the request already
      // include the operation name, soapAction and content type for this call.
      _req._setProperties(_getDelegate().getProperties());
      Object _output = null;
      // The single argument is the whole request body, written next as the destroyPortlets element
      // of the types namespace, the same local name the tm69 record carries.
      _output = destroyPortletsArg0;
      ((OutputStream) _req).writeObject(_output, "urn:oasis:names:tc:wsrp:v1:types", "destroyPortlets", "urn:oasis:names:tc:wsrp:v1:types", "destroyPortlets");
      // Sends the request; a reply carrying a fault is handled by the ApplicationException
      // handler, and any other failure by the Throwable handler.
      _in = _invoke(_req);
      // Stays null unless the read below yields a value.
      DestroyPortletsResponse _result = null;
      Object _value = null;
      try {
        // Reads the destroyPortletsResponse element of the types namespace, first filling the
        // static class cache through classForName when it is still null.
        _value = _in.readObject((destroyPortletsResponseClass != null) ? destroyPortletsResponseClass : (destroyPortletsResponseClass = classForName("com.novell.afw.wsrp.core.DestroyPortletsResponse")), "urn:oasis:names:tc:wsrp:v1:types", "destroyPortletsResponse");
      }
      catch (EOFException e) {
        // An empty reply body is not treated as an error: the end-of-file case makes the method
        // return null.
        _value = null;
      }
      // A null value passes the cast unchanged; a value of another type fails it with
      // ClassCastException.
      _result = (com.novell.afw.wsrp.core.DestroyPortletsResponse) _value;
      return _result;
    }
    catch (ApplicationException e) {
      // Qualified name of the fault; null means no name is available to match against the branches
      // below.
      QName _faultName = e.getQName();
      // Stream from which the matching branch reads the fault detail; branches that do not match
      // never touch it.
      InputStream _f_in = e.getInputStream();
      // Filled only by the branch whose name matches.
      Object _value = null;
      try {
        // The null check comes first so the equals calls in the later branches never run on a null
        // name.
        if (_faultName == null) {
          // The detail is fetched and its value discarded; only the fault string goes into the
          // message of the exception built next.
          e.getDetail();
          // RemoteException is an IOException, so this throw is caught by the IOException handler
          // of this same try and passed through mapToRemote before it leaves the method.
          throw new RemoteException("unknown exception at server " + e.getFaultString(), e);
        }
        else if (_faultName.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _faultName.getLocalPart().equals("InvalidRegistration")) {
          // Branches compare namespace and local part; the local names tested here carry no Fault
          // suffix, for example InvalidRegistration.
          _value = null;
          try {
            // Reads the fault detail as an InvalidRegistrationFault_Exception from the fault
            // stream, filling that static cache on first use.
            _value = _f_in.readObject((invalidRegistrationFaultExceptionClass != null) ? invalidRegistrationFaultExceptionClass : (invalidRegistrationFaultExceptionClass = classForName("com.novell.afw.wsrp.core.InvalidRegistrationFault_Exception")), "urn:oasis:names:tc:wsrp:v1:types", "InvalidRegistration");
          }
          catch (EOFException x0) {
            // A fault detail that ends before an object is read is reported as a ServiceException
            // instead of the typed fault.
            throw new ServiceException("unable to read exception information from stream");
          }
          // Thrown from inside a catch block, so the Throwable handler of the outer try does not
          // see it and the caller receives the typed fault from the signature.
          throw (InvalidRegistrationFault_Exception) _value;
        }
        else if (_faultName.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _faultName.getLocalPart().equals("InconsistentParameters")) {
          // An InconsistentParameters fault follows the same read-then-throw steps as the branch
          // above, with its own cached class.
          _value = null;
          try {
            _value = _f_in.readObject((inconsistentParametersFaultExceptionClass != null) ? inconsistentParametersFaultExceptionClass : (inconsistentParametersFaultExceptionClass = classForName("com.novell.afw.wsrp.core.InconsistentParametersFault_Exception")), "urn:oasis:names:tc:wsrp:v1:types", "InconsistentParameters");
          }
          catch (EOFException x0) {
            throw new ServiceException("unable to read exception information from stream");
          }
          // The caller receives the fault object exactly as read from the detail, cast to its
          // declared type.
          throw (InconsistentParametersFault_Exception) _value;
        }
        else if (_faultName.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _faultName.getLocalPart().equals("OperationFailed")) {
          // An OperationFailed fault is read into the OperationFailedFault_Exception class, the
          // same cache the other five operations use for that name.
          _value = null;
          try {
            _value = _f_in.readObject((operationFailedFaultExceptionClass != null) ? operationFailedFaultExceptionClass : (operationFailedFaultExceptionClass = classForName("com.novell.afw.wsrp.core.OperationFailedFault_Exception")), "urn:oasis:names:tc:wsrp:v1:types", "OperationFailed");
          }
          catch (EOFException x0) {
            // Same end-of-stream handling as the other branches: no typed fault is thrown when the
            // detail is cut short.
            throw new ServiceException("unable to read exception information from stream");
          }
          throw (OperationFailedFault_Exception) _value;
        }
        else if (_faultName.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _faultName.getLocalPart().equals("MissingParameters")) {
          // A MissingParameters fault is the last name this operation matches.
          _value = null;
          try {
            _value = _f_in.readObject((missingParametersFaultExceptionClass != null) ? missingParametersFaultExceptionClass : (missingParametersFaultExceptionClass = classForName("com.novell.afw.wsrp.core.MissingParametersFault_Exception")), "urn:oasis:names:tc:wsrp:v1:types", "MissingParameters");
          }
          catch (EOFException x0) {
            throw new ServiceException("unable to read exception information from stream");
          }
          throw (MissingParametersFault_Exception) _value;
        }
        // Reached when the name matched none of the four branches; for example, an AccessDenied
        // fault from this operation ends here, with its fault string in the message.
        e.getDetail();
        throw new RemoteException("unknown exception at server " + e.getFaultString(), e);
      }
      catch (IOException ex) {
        // Any IOException from the fault branches, including the generic RemoteException built
        // above, is converted through ServiceException.mapToRemote before it is thrown.
        throw ServiceException.mapToRemote(ex);
      }
    }
    catch (Throwable e) {
      // Catches failures from the try body only: request setup, writing the argument, invoking,
      // reading the response, or the result cast.
      Throwable t = e;
      // A ServiceException with a target is unwrapped first, so mapToRemote receives the
      // underlying cause; for example, one wrapping an IOException passes that IOException on.
      if (e instanceof ServiceException && ((ServiceException) e).getTargetException() != null)
        t = ((ServiceException) e).getTargetException();
      // The mapped result is what the caller receives in place of the original throwable.
      throw ServiceException.mapToRemote(t);
    }
    finally {
      // Runs on every exit path; after a fault reply _invoke has thrown, _in is still null and
      // nothing is closed.
      if (_in != null) {
        try {
          // Closing happens after the result has already been read, so the returned object does
          // not depend on the open stream.
          _in.close();
        }
        catch (IOException ex) {
          // An exception thrown from finally replaces a return value that has already been
          // computed, so a close failure turns a successful read into a remote exception.
          throw ServiceException.mapToRemote(ex);
        }
      }
    }
  }

  /**
   * Sends one clonePortlet request and returns the PortletContext read from the
   * clonePortletResponse element, or null on an empty body. It matches seven fault names, three
   * more than destroyPortlets: InvalidUserCategory, InvalidHandle and AccessDenied.
   */
  public com.novell.afw.wsrp.core.PortletContext clonePortlet(ClonePortlet clonePortletArg0) throws InvalidRegistrationFault_Exception, InconsistentParametersFault_Exception, InvalidUserCategoryFault_Exception, InvalidHandleFault_Exception, OperationFailedFault_Exception, MissingParametersFault_Exception, AccessDeniedFault_Exception, RemoteException {
    // Kept null until _invoke returns so the finally block closes a stream only when one exists.
    InputStream _in = null;
    try {
      // The operation name for clonePortlet replaces whatever a previous call on this stub left on
      // the delegate.
      _getDelegate().setProperty("xmlrpc.soap.operation.name", new QName(portNs, "clonePortlet"));
      // Apart from the operation name and the quoted action, the request arguments are the same as
      // in the other operations.
      ClientRequest _req = _request("clonePortlet", true, "literal", true, "\"urn:oasis:names:tc:wsrp:v1:clonePortlet\"", "http://schemas.xmlsoap.org/soap/envelope/", false);
      _getDelegate().setProperty("soapAction", "\"urn:oasis:names:tc:wsrp:v1:clonePortlet\"");
      // Read on every call, so a charset set on the delegate between calls takes effect from the
      // next request.
      String encoding = (String) _getDelegate().getProperty("jbroker.web.charset");
      if (encoding == null)
        encoding = "utf-8";
      // The charset text is inserted verbatim, with no check that it names a supported encoding.
      String contentType = "text/xml; charset=" + encoding;
      _getDelegate().setProperty("http.content.type", contentType);
      // Hands over the delegate properties only once the content type and action for clonePortlet
      // are in place.
      _req._setProperties(_getDelegate().getProperties());
      Object _output = null;
      // Written as the clonePortlet element, matching the tm68 record's local name.
      _output = clonePortletArg0;
      ((OutputStream) _req).writeObject(_output, "urn:oasis:names:tc:wsrp:v1:types", "clonePortlet", "urn:oasis:names:tc:wsrp:v1:types", "clonePortlet");
      // A successful reply is left open in _in until the finally block.
      _in = _invoke(_req);
      com.novell.afw.wsrp.core.PortletContext _result = null;
      Object _value = null;
      try {
        // Fills the portletContextClass cache if setPortletProperties has not done so already,
        // then reads the clonePortletResponse element.
        _value = _in.readObject((portletContextClass != null) ? portletContextClass : (portletContextClass = classForName("com.novell.afw.wsrp.core.PortletContext")), "urn:oasis:names:tc:wsrp:v1:types", "clonePortletResponse");
      }
      catch (EOFException e) {
        // No response element means the caller gets null, not an exception.
        _value = null;
      }
      // The declared result type is the same PortletContext returned by setPortletProperties.
      _result = (com.novell.afw.wsrp.core.PortletContext) _value;
      return _result;
    }
    catch (ApplicationException e) {
      // Null when no fault name is available, which sends the reply to the generic RemoteException
      // path.
      QName _faultName = e.getQName();
      InputStream _f_in = e.getInputStream();
      Object _value = null;
      try {
        // Tested before any branch that calls methods on the name.
        if (_faultName == null) {
          e.getDetail();
          // Because this RemoteException is an IOException, the handler at the end of this try
          // passes it through mapToRemote as well.
          throw new RemoteException("unknown exception at server " + e.getFaultString(), e);
        }
        else if (_faultName.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _faultName.getLocalPart().equals("InvalidRegistration")) {
          // Entered for the InvalidRegistration name in the types namespace; another namespace
          // with the same local part falls through to the generic exception.
          _value = null;
          try {
            _value = _f_in.readObject((invalidRegistrationFaultExceptionClass != null) ? invalidRegistrationFaultExceptionClass : (invalidRegistrationFaultExceptionClass = classForName("com.novell.afw.wsrp.core.InvalidRegistrationFault_Exception")), "urn:oasis:names:tc:wsrp:v1:types", "InvalidRegistration");
          }
          catch (EOFException x0) {
            throw new ServiceException("unable to read exception information from stream");
          }
          // Leaves the method as the typed fault; the outer Throwable handler cannot catch an
          // exception thrown from within a catch block of its own try.
          throw (InvalidRegistrationFault_Exception) _value;
        }
        else if (_faultName.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _faultName.getLocalPart().equals("InconsistentParameters")) {
          // InconsistentParameters branch: same pattern, its own cached class.
          _value = null;
          try {
            _value = _f_in.readObject((inconsistentParametersFaultExceptionClass != null) ? inconsistentParametersFaultExceptionClass : (inconsistentParametersFaultExceptionClass = classForName("com.novell.afw.wsrp.core.InconsistentParametersFault_Exception")), "urn:oasis:names:tc:wsrp:v1:types", "InconsistentParameters");
          }
          catch (EOFException x0) {
            throw new ServiceException("unable to read exception information from stream");
          }
          throw (InconsistentParametersFault_Exception) _value;
        }
        else if (_faultName.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _faultName.getLocalPart().equals("InvalidUserCategory")) {
          // InvalidUserCategory is matched here, unlike in destroyPortlets.
          _value = null;
          try {
            // Fills invalidUserCategoryFaultExceptionClass if no earlier call on any instance has
            // done so.
            _value = _f_in.readObject((invalidUserCategoryFaultExceptionClass != null) ? invalidUserCategoryFaultExceptionClass : (invalidUserCategoryFaultExceptionClass = classForName("com.novell.afw.wsrp.core.InvalidUserCategoryFault_Exception")), "urn:oasis:names:tc:wsrp:v1:types", "InvalidUserCategory");
          }
          catch (EOFException x0) {
            throw new ServiceException("unable to read exception information from stream");
          }
          throw (InvalidUserCategoryFault_Exception) _value;
        }
        else if (_faultName.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _faultName.getLocalPart().equals("InvalidHandle")) {
          // InvalidHandle is matched here as well, reading into the InvalidHandleFault_Exception
          // class.
          _value = null;
          try {
            _value = _f_in.readObject((invalidHandleFaultExceptionClass != null) ? invalidHandleFaultExceptionClass : (invalidHandleFaultExceptionClass = classForName("com.novell.afw.wsrp.core.InvalidHandleFault_Exception")), "urn:oasis:names:tc:wsrp:v1:types", "InvalidHandle");
          }
          catch (EOFException x0) {
            throw new ServiceException("unable to read exception information from stream");
          }
          throw (InvalidHandleFault_Exception) _value;
        }
        else if (_faultName.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _faultName.getLocalPart().equals("OperationFailed")) {
          // OperationFailed branch, sharing its class cache with every other operation.
          _value = null;
          try {
            _value = _f_in.readObject((operationFailedFaultExceptionClass != null) ? operationFailedFaultExceptionClass : (operationFailedFaultExceptionClass = classForName("com.novell.afw.wsrp.core.OperationFailedFault_Exception")), "urn:oasis:names:tc:wsrp:v1:types", "OperationFailed");
          }
          catch (EOFException x0) {
            throw new ServiceException("unable to read exception information from stream");
          }
          throw (OperationFailedFault_Exception) _value;
        }
        else if (_faultName.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _faultName.getLocalPart().equals("MissingParameters")) {
          // MissingParameters branch, read with the same element name used by the other
          // operations.
          _value = null;
          try {
            _value = _f_in.readObject((missingParametersFaultExceptionClass != null) ? missingParametersFaultExceptionClass : (missingParametersFaultExceptionClass = classForName("com.novell.afw.wsrp.core.MissingParametersFault_Exception")), "urn:oasis:names:tc:wsrp:v1:types", "MissingParameters");
          }
          catch (EOFException x0) {
            throw new ServiceException("unable to read exception information from stream");
          }
          throw (MissingParametersFault_Exception) _value;
        }
        else if (_faultName.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _faultName.getLocalPart().equals("AccessDenied")) {
          // AccessDenied is the last of the seven names checked; the order matters only for speed,
          // since at most one branch can match a given name.
          _value = null;
          try {
            _value = _f_in.readObject((accessDeniedFaultExceptionClass != null) ? accessDeniedFaultExceptionClass : (accessDeniedFaultExceptionClass = classForName("com.novell.afw.wsrp.core.AccessDeniedFault_Exception")), "urn:oasis:names:tc:wsrp:v1:types", "AccessDenied");
          }
          catch (EOFException x0) {
            // Detail ended early: a ServiceException is thrown instead of
            // AccessDeniedFault_Exception.
            throw new ServiceException("unable to read exception information from stream");
          }
          throw (AccessDeniedFault_Exception) _value;
        }
        // Reached for any name outside the seven, for example a fault in another namespace.
        e.getDetail();
        throw new RemoteException("unknown exception at server " + e.getFaultString(), e);
      }
      catch (IOException ex) {
        // Converts IOExceptions raised while reading or reporting the fault.
        throw ServiceException.mapToRemote(ex);
      }
    }
    catch (Throwable e) {
      // Holds the throwable that will be mapped, starting with the one caught.
      Throwable t = e;
      // Only a ServiceException that actually carries a target is unwrapped; one without a target
      // is mapped itself.
      if (e instanceof ServiceException && ((ServiceException) e).getTargetException() != null)
        t = ((ServiceException) e).getTargetException();
      // The mapped exception replaces the original for the caller.
      throw ServiceException.mapToRemote(t);
    }
    finally {
      // Skipped when no reply stream was obtained.
      if (_in != null) {
        try {
          _in.close();
        }
        catch (IOException ex) {
          // A close failure here replaces the PortletContext that would otherwise have been
          // returned.
          throw ServiceException.mapToRemote(ex);
        }
      }
    }
  }

  /**
   * Sends one getPortletProperties request and returns the PropertyList read from the
   * getPortletPropertiesResponse element, or null on an empty body; it matches the same seven
   * fault names as clonePortlet.
   */
  public PropertyList getPortletProperties(GetPortletProperties getPortletPropertiesArg0) throws InvalidRegistrationFault_Exception, InconsistentParametersFault_Exception, InvalidUserCategoryFault_Exception, InvalidHandleFault_Exception, OperationFailedFault_Exception, MissingParametersFault_Exception, AccessDeniedFault_Exception, RemoteException {
    // Remains null on any failure before _invoke returns.
    InputStream _in = null;
    try {
      // Operation name for getPortletProperties, set on the delegate ahead of request creation
      // like in every operation here.
      _getDelegate().setProperty("xmlrpc.soap.operation.name", new QName(portNs, "getPortletProperties"));
      // Literal-use request for getPortletProperties; its quoted action matches the soapAction
      // value stored next.
      ClientRequest _req = _request("getPortletProperties", true, "literal", true, "\"urn:oasis:names:tc:wsrp:v1:getPortletProperties\"", "http://schemas.xmlsoap.org/soap/envelope/", false);
      _getDelegate().setProperty("soapAction", "\"urn:oasis:names:tc:wsrp:v1:getPortletProperties\"");
      // Looked up afresh on each call rather than cached by the stub.
      String encoding = (String) _getDelegate().getProperty("jbroker.web.charset");
      if (encoding == null)
        encoding = "utf-8";
      // Example: with no charset property the header value is text/xml; charset=utf-8.
      String contentType = "text/xml; charset=" + encoding;
      _getDelegate().setProperty("http.content.type", contentType);
      // The delegate properties reach the request only after the action and content type for this
      // operation are set.
      _req._setProperties(_getDelegate().getProperties());
      Object _output = null;
      // The request wrapper is written as the getPortletProperties element, the local name of the
      // tm72 record.
      _output = getPortletPropertiesArg0;
      ((OutputStream) _req).writeObject(_output, "urn:oasis:names:tc:wsrp:v1:types", "getPortletProperties", "urn:oasis:names:tc:wsrp:v1:types", "getPortletProperties");
      // Fault replies jump straight to the ApplicationException handler without reading any
      // response.
      _in = _invoke(_req);
      PropertyList _result = null;
      Object _value = null;
      try {
        // Only reader of propertyListClass; the first successful call fills it for all instances.
        _value = _in.readObject((propertyListClass != null) ? propertyListClass : (propertyListClass = classForName("com.novell.afw.wsrp.core.PropertyList")), "urn:oasis:names:tc:wsrp:v1:types", "getPortletPropertiesResponse");
      }
      catch (EOFException e) {
        // An empty reply gives a null PropertyList.
        _value = null;
      }
      // The cast succeeds for null and for a PropertyList value.
      _result = (PropertyList) _value;
      return _result;
    }
    catch (ApplicationException e) {
      // The qualified name decides which typed fault, if any, is thrown.
      QName _faultName = e.getQName();
      InputStream _f_in = e.getInputStream();
      Object _value = null;
      try {
        // A fault without a name cannot be matched, so it is reported with its fault string only.
        if (_faultName == null) {
          e.getDetail();
          throw new RemoteException("unknown exception at server " + e.getFaultString(), e);
        }
        else if (_faultName.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _faultName.getLocalPart().equals("InvalidRegistration")) {
          // InvalidRegistration branch for getPortletProperties.
          _value = null;
          try {
            _value = _f_in.readObject((invalidRegistrationFaultExceptionClass != null) ? invalidRegistrationFaultExceptionClass : (invalidRegistrationFaultExceptionClass = classForName("com.novell.afw.wsrp.core.InvalidRegistrationFault_Exception")), "urn:oasis:names:tc:wsrp:v1:types", "InvalidRegistration");
          }
          catch (EOFException x0) {
            throw new ServiceException("unable to read exception information from stream");
          }
          // Cast to the declared type before throwing so the compiler accepts it as a checked
          // fault from the signature.
          throw (InvalidRegistrationFault_Exception) _value;
        }
        else if (_faultName.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _faultName.getLocalPart().equals("InconsistentParameters")) {
          // InconsistentParameters branch.
          _value = null;
          try {
            _value = _f_in.readObject((inconsistentParametersFaultExceptionClass != null) ? inconsistentParametersFaultExceptionClass : (inconsistentParametersFaultExceptionClass = classForName("com.novell.afw.wsrp.core.InconsistentParametersFault_Exception")), "urn:oasis:names:tc:wsrp:v1:types", "InconsistentParameters");
          }
          catch (EOFException x0) {
            throw new ServiceException("unable to read exception information from stream");
          }
          throw (InconsistentParametersFault_Exception) _value;
        }
        else if (_faultName.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _faultName.getLocalPart().equals("InvalidUserCategory")) {
          // InvalidUserCategory branch.
          _value = null;
          try {
            _value = _f_in.readObject((invalidUserCategoryFaultExceptionClass != null) ? invalidUserCategoryFaultExceptionClass : (invalidUserCategoryFaultExceptionClass = classForName("com.novell.afw.wsrp.core.InvalidUserCategoryFault_Exception")), "urn:oasis:names:tc:wsrp:v1:types", "InvalidUserCategory");
          }
          catch (EOFException x0) {
            throw new ServiceException("unable to read exception information from stream");
          }
          throw (InvalidUserCategoryFault_Exception) _value;
        }
        else if (_faultName.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _faultName.getLocalPart().equals("InvalidHandle")) {
          // InvalidHandle branch.
          _value = null;
          try {
            _value = _f_in.readObject((invalidHandleFaultExceptionClass != null) ? invalidHandleFaultExceptionClass : (invalidHandleFaultExceptionClass = classForName("com.novell.afw.wsrp.core.InvalidHandleFault_Exception")), "urn:oasis:names:tc:wsrp:v1:types", "InvalidHandle");
          }
          catch (EOFException x0) {
            throw new ServiceException("unable to read exception information from stream");
          }
          throw (InvalidHandleFault_Exception) _value;
        }
        else if (_faultName.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _faultName.getLocalPart().equals("OperationFailed")) {
          // OperationFailed branch.
          _value = null;
          try {
            _value = _f_in.readObject((operationFailedFaultExceptionClass != null) ? operationFailedFaultExceptionClass : (operationFailedFaultExceptionClass = classForName("com.novell.afw.wsrp.core.OperationFailedFault_Exception")), "urn:oasis:names:tc:wsrp:v1:types", "OperationFailed");
          }
          catch (EOFException x0) {
            throw new ServiceException("unable to read exception information from stream");
          }
          throw (OperationFailedFault_Exception) _value;
        }
        else if (_faultName.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _faultName.getLocalPart().equals("MissingParameters")) {
          // MissingParameters branch.
          _value = null;
          try {
            _value = _f_in.readObject((missingParametersFaultExceptionClass != null) ? missingParametersFaultExceptionClass : (missingParametersFaultExceptionClass = classForName("com.novell.afw.wsrp.core.MissingParametersFault_Exception")), "urn:oasis:names:tc:wsrp:v1:types", "MissingParameters");
          }
          catch (EOFException x0) {
            throw new ServiceException("unable to read exception information from stream");
          }
          throw (MissingParametersFault_Exception) _value;
        }
        else if (_faultName.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _faultName.getLocalPart().equals("AccessDenied")) {
          // AccessDenied branch, the last name matched.
          _value = null;
          try {
            _value = _f_in.readObject((accessDeniedFaultExceptionClass != null) ? accessDeniedFaultExceptionClass : (accessDeniedFaultExceptionClass = classForName("com.novell.afw.wsrp.core.AccessDeniedFault_Exception")), "urn:oasis:names:tc:wsrp:v1:types", "AccessDenied");
          }
          catch (EOFException x0) {
            throw new ServiceException("unable to read exception information from stream");
          }
          throw (AccessDeniedFault_Exception) _value;
        }
        // Fall-through for unmatched names: the detail is fetched and ignored, and the fault
        // string forms the message.
        e.getDetail();
        throw new RemoteException("unknown exception at server " + e.getFaultString(), e);
      }
      catch (IOException ex) {
        // Also catches the RemoteException from the unmatched-name path, since it is an
        // IOException.
        throw ServiceException.mapToRemote(ex);
      }
    }
    catch (Throwable e) {
      // Covers, among others, a ClassCastException from the charset or result casts in the try
      // body.
      Throwable t = e;
      // Unwraps a ServiceException target, for example when the invocation failed underneath it.
      if (e instanceof ServiceException && ((ServiceException) e).getTargetException() != null)
        t = ((ServiceException) e).getTargetException();
      // The caller sees the mapped exception instead of the original throwable.
      throw ServiceException.mapToRemote(t);
    }
    finally {
      // Closes the reply stream only when a reply was received.
      if (_in != null) {
        try {
          _in.close();
        }
        catch (IOException ex) {
          // Replaces the computed PropertyList with a remote exception if closing fails.
          throw ServiceException.mapToRemote(ex);
        }
      }
    }
  }

  /**
   * Sends one setPortletProperties request and returns the PortletContext read from
   * setPortletPropertiesResponse, or null on an empty body; faults are matched against the same
   * seven names as clonePortlet.
   */
  public com.novell.afw.wsrp.core.PortletContext setPortletProperties(SetPortletProperties setPortletPropertiesArg0) throws InvalidRegistrationFault_Exception, InconsistentParametersFault_Exception, InvalidUserCategoryFault_Exception, InvalidHandleFault_Exception, OperationFailedFault_Exception, MissingParametersFault_Exception, AccessDeniedFault_Exception, RemoteException {
    // Null until a reply stream exists.
    InputStream _in = null;
    try {
      // The operation name stays on the delegate after this call returns.
      _getDelegate().setProperty("xmlrpc.soap.operation.name", new QName(portNs, "setPortletProperties"));
      // Literal-use request for setPortletProperties with the SOAP envelope namespace.
      ClientRequest _req = _request("setPortletProperties", true, "literal", true, "\"urn:oasis:names:tc:wsrp:v1:setPortletProperties\"", "http://schemas.xmlsoap.org/soap/envelope/", false);
      _getDelegate().setProperty("soapAction", "\"urn:oasis:names:tc:wsrp:v1:setPortletProperties\"");
      // The charset lookup runs before the content type is built from it.
      String encoding = (String) _getDelegate().getProperty("jbroker.web.charset");
      if (encoding == null)
        encoding = "utf-8";
      // Example: a charset of UTF-16 gives text/xml; charset=UTF-16.
      String contentType = "text/xml; charset=" + encoding;
      _getDelegate().setProperty("http.content.type", contentType);
      // Everything this call needs is on the delegate by the time its properties reach the
      // request.
      _req._setProperties(_getDelegate().getProperties());
      Object _output = null;
      // Written as the setPortletProperties element, the local name of the tm79 record.
      _output = setPortletPropertiesArg0;
      ((OutputStream) _req).writeObject(_output, "urn:oasis:names:tc:wsrp:v1:types", "setPortletProperties", "urn:oasis:names:tc:wsrp:v1:types", "setPortletProperties");
      // Any failure other than a fault reply lands in the Throwable handler.
      _in = _invoke(_req);
      com.novell.afw.wsrp.core.PortletContext _result = null;
      Object _value = null;
      try {
        // Shares portletContextClass with clonePortlet; the response element name,
        // setPortletPropertiesResponse, is what differs.
        _value = _in.readObject((portletContextClass != null) ? portletContextClass : (portletContextClass = classForName("com.novell.afw.wsrp.core.PortletContext")), "urn:oasis:names:tc:wsrp:v1:types", "setPortletPropertiesResponse");
      }
      catch (EOFException e) {
        // An empty reply returns null instead of a PortletContext.
        _value = null;
      }
      // Null passes this cast; a different type fails it.
      _result = (com.novell.afw.wsrp.core.PortletContext) _value;
      return _result;
    }
    catch (ApplicationException e) {
      // A null name is handled before any comparison.
      QName _faultName = e.getQName();
      InputStream _f_in = e.getInputStream();
      Object _value = null;
      try {
        // Unnamed fault: generic RemoteException with the fault string.
        if (_faultName == null) {
          e.getDetail();
          throw new RemoteException("unknown exception at server " + e.getFaultString(), e);
        }
        else if (_faultName.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _faultName.getLocalPart().equals("InvalidRegistration")) {
          // InvalidRegistration for setPortletProperties.
          _value = null;
          try {
            _value = _f_in.readObject((invalidRegistrationFaultExceptionClass != null) ? invalidRegistrationFaultExceptionClass : (invalidRegistrationFaultExceptionClass = classForName("com.novell.afw.wsrp.core.InvalidRegistrationFault_Exception")), "urn:oasis:names:tc:wsrp:v1:types", "InvalidRegistration");
          }
          catch (EOFException x0) {
            throw new ServiceException("unable to read exception information from stream");
          }
          // Typed fault leaves the method directly, bypassing the Throwable handler.
          throw (InvalidRegistrationFault_Exception) _value;
        }
        else if (_faultName.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _faultName.getLocalPart().equals("InconsistentParameters")) {
          // InconsistentParameters.
          _value = null;
          try {
            _value = _f_in.readObject((inconsistentParametersFaultExceptionClass != null) ? inconsistentParametersFaultExceptionClass : (inconsistentParametersFaultExceptionClass = classForName("com.novell.afw.wsrp.core.InconsistentParametersFault_Exception")), "urn:oasis:names:tc:wsrp:v1:types", "InconsistentParameters");
          }
          catch (EOFException x0) {
            throw new ServiceException("unable to read exception information from stream");
          }
          throw (InconsistentParametersFault_Exception) _value;
        }
        else if (_faultName.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _faultName.getLocalPart().equals("InvalidUserCategory")) {
          // InvalidUserCategory.
          _value = null;
          try {
            _value = _f_in.readObject((invalidUserCategoryFaultExceptionClass != null) ? invalidUserCategoryFaultExceptionClass : (invalidUserCategoryFaultExceptionClass = classForName("com.novell.afw.wsrp.core.InvalidUserCategoryFault_Exception")), "urn:oasis:names:tc:wsrp:v1:types", "InvalidUserCategory");
          }
          catch (EOFException x0) {
            throw new ServiceException("unable to read exception information from stream");
          }
          throw (InvalidUserCategoryFault_Exception) _value;
        }
        else if (_faultName.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _faultName.getLocalPart().equals("InvalidHandle")) {
          // InvalidHandle.
          _value = null;
          try {
            _value = _f_in.readObject((invalidHandleFaultExceptionClass != null) ? invalidHandleFaultExceptionClass : (invalidHandleFaultExceptionClass = classForName("com.novell.afw.wsrp.core.InvalidHandleFault_Exception")), "urn:oasis:names:tc:wsrp:v1:types", "InvalidHandle");
          }
          catch (EOFException x0) {
            throw new ServiceException("unable to read exception information from stream");
          }
          throw (InvalidHandleFault_Exception) _value;
        }
        else if (_faultName.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _faultName.getLocalPart().equals("OperationFailed")) {
          // OperationFailed.
          _value = null;
          try {
            _value = _f_in.readObject((operationFailedFaultExceptionClass != null) ? operationFailedFaultExceptionClass : (operationFailedFaultExceptionClass = classForName("com.novell.afw.wsrp.core.OperationFailedFault_Exception")), "urn:oasis:names:tc:wsrp:v1:types", "OperationFailed");
          }
          catch (EOFException x0) {
            throw new ServiceException("unable to read exception information from stream");
          }
          throw (OperationFailedFault_Exception) _value;
        }
        else if (_faultName.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _faultName.getLocalPart().equals("MissingParameters")) {
          // MissingParameters.
          _value = null;
          try {
            _value = _f_in.readObject((missingParametersFaultExceptionClass != null) ? missingParametersFaultExceptionClass : (missingParametersFaultExceptionClass = classForName("com.novell.afw.wsrp.core.MissingParametersFault_Exception")), "urn:oasis:names:tc:wsrp:v1:types", "MissingParameters");
          }
          catch (EOFException x0) {
            throw new ServiceException("unable to read exception information from stream");
          }
          throw (MissingParametersFault_Exception) _value;
        }
        else if (_faultName.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _faultName.getLocalPart().equals("AccessDenied")) {
          // AccessDenied.
          _value = null;
          try {
            _value = _f_in.readObject((accessDeniedFaultExceptionClass != null) ? accessDeniedFaultExceptionClass : (accessDeniedFaultExceptionClass = classForName("com.novell.afw.wsrp.core.AccessDeniedFault_Exception")), "urn:oasis:names:tc:wsrp:v1:types", "AccessDenied");
          }
          catch (EOFException x0) {
            throw new ServiceException("unable to read exception information from stream");
          }
          throw (AccessDeniedFault_Exception) _value;
        }
        // No branch matched the namespace and local part, so the generic message is built from the
        // fault string.
        e.getDetail();
        throw new RemoteException("unknown exception at server " + e.getFaultString(), e);
      }
      catch (IOException ex) {
        // Mapping step for IOExceptions raised while handling the fault.
        throw ServiceException.mapToRemote(ex);
      }
    }
    catch (Throwable e) {
      // Starts from the throwable caught in the try body.
      Throwable t = e;
      // A ServiceException without a target is mapped as it is.
      if (e instanceof ServiceException && ((ServiceException) e).getTargetException() != null)
        t = ((ServiceException) e).getTargetException();
      // The mapped exception is thrown in its place.
      throw ServiceException.mapToRemote(t);
    }
    finally {
      // Nothing to close when _invoke did not return.
      if (_in != null) {
        try {
          _in.close();
        }
        catch (IOException ex) {
          // Close failure here overrides the returned PortletContext.
          throw ServiceException.mapToRemote(ex);
        }
      }
    }
  }

  /**
   * Sends one getPortletPropertyDescription request and returns the
   * PortletPropertyDescriptionResponse read from the reply element of the same name plus Response,
   * or null on an empty body; it matches the seven fault names shared with clonePortlet.
   */
  public PortletPropertyDescriptionResponse getPortletPropertyDescription(GetPortletPropertyDescription getPortletPropertyDescriptionArg0) throws InvalidRegistrationFault_Exception, InconsistentParametersFault_Exception, InvalidUserCategoryFault_Exception, InvalidHandleFault_Exception, OperationFailedFault_Exception, MissingParametersFault_Exception, AccessDeniedFault_Exception, RemoteException {
    // Set only when _invoke returns a reply stream.
    InputStream _in = null;
    try {
      // Operation name for getPortletPropertyDescription, in the port namespace.
      _getDelegate().setProperty("xmlrpc.soap.operation.name", new QName(portNs, "getPortletPropertyDescription"));
      // The quoted action string identifies this operation in the request.
      ClientRequest _req = _request("getPortletPropertyDescription", true, "literal", true, "\"urn:oasis:names:tc:wsrp:v1:getPortletPropertyDescription\"", "http://schemas.xmlsoap.org/soap/envelope/", false);
      _getDelegate().setProperty("soapAction", "\"urn:oasis:names:tc:wsrp:v1:getPortletPropertyDescription\"");
      // Same charset lookup as the other operations; no value is cached between calls.
      String encoding = (String) _getDelegate().getProperty("jbroker.web.charset");
      if (encoding == null)
        encoding = "utf-8";
      // Example: an unset charset yields text/xml; charset=utf-8.
      String contentType = "text/xml; charset=" + encoding;
      _getDelegate().setProperty("http.content.type", contentType);
      // Runs after the action and content type are on the delegate.
      _req._setProperties(_getDelegate().getProperties());
      Object _output = null;
      // Written as the getPortletPropertyDescription element, the local name of tm73.
      _output = getPortletPropertyDescriptionArg0;
      ((OutputStream) _req).writeObject(_output, "urn:oasis:names:tc:wsrp:v1:types", "getPortletPropertyDescription", "urn:oasis:names:tc:wsrp:v1:types", "getPortletPropertyDescription");
      // A reply carrying a fault is handled by the ApplicationException handler.
      _in = _invoke(_req);
      PortletPropertyDescriptionResponse _result = null;
      Object _value = null;
      try {
        // Fills and then uses the portletPropertyDescriptionResponseClass cache, which no other
        // operation reads.
        _value = _in.readObject((portletPropertyDescriptionResponseClass != null) ? portletPropertyDescriptionResponseClass : (portletPropertyDescriptionResponseClass = classForName("com.novell.afw.wsrp.core.PortletPropertyDescriptionResponse")), "urn:oasis:names:tc:wsrp:v1:types", "getPortletPropertyDescriptionResponse");
      }
      catch (EOFException e) {
        // An empty body gives null.
        _value = null;
      }
      // Cast to the declared response type; null passes.
      _result = (com.novell.afw.wsrp.core.PortletPropertyDescriptionResponse) _value;
      return _result;
    }
    catch (ApplicationException e) {
      // The fault name selects which typed exception is rebuilt.
      QName _faultName = e.getQName();
      InputStream _f_in = e.getInputStream();
      Object _value = null;
      try {
        // Missing name goes to the generic path.
        if (_faultName == null) {
          e.getDetail();
          throw new RemoteException("unknown exception at server " + e.getFaultString(), e);
        }
        else if (_faultName.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _faultName.getLocalPart().equals("InvalidRegistration")) {
          // InvalidRegistration for getPortletPropertyDescription.
          _value = null;
          try {
            _value = _f_in.readObject((invalidRegistrationFaultExceptionClass != null) ? invalidRegistrationFaultExceptionClass : (invalidRegistrationFaultExceptionClass = classForName("com.novell.afw.wsrp.core.InvalidRegistrationFault_Exception")), "urn:oasis:names:tc:wsrp:v1:types", "InvalidRegistration");
          }
          catch (EOFException x0) {
            throw new ServiceException("unable to read exception information from stream");
          }
          // Thrown typed and unwrapped to the caller.
          throw (InvalidRegistrationFault_Exception) _value;
        }
        else if (_faultName.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _faultName.getLocalPart().equals("InconsistentParameters")) {
          // InconsistentParameters.
          _value = null;
          try {
            _value = _f_in.readObject((inconsistentParametersFaultExceptionClass != null) ? inconsistentParametersFaultExceptionClass : (inconsistentParametersFaultExceptionClass = classForName("com.novell.afw.wsrp.core.InconsistentParametersFault_Exception")), "urn:oasis:names:tc:wsrp:v1:types", "InconsistentParameters");
          }
          catch (EOFException x0) {
            throw new ServiceException("unable to read exception information from stream");
          }
          throw (InconsistentParametersFault_Exception) _value;
        }
        else if (_faultName.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _faultName.getLocalPart().equals("InvalidUserCategory")) {
          // InvalidUserCategory.
          _value = null;
          try {
            _value = _f_in.readObject((invalidUserCategoryFaultExceptionClass != null) ? invalidUserCategoryFaultExceptionClass : (invalidUserCategoryFaultExceptionClass = classForName("com.novell.afw.wsrp.core.InvalidUserCategoryFault_Exception")), "urn:oasis:names:tc:wsrp:v1:types", "InvalidUserCategory");
          }
          catch (EOFException x0) {
            throw new ServiceException("unable to read exception information from stream");
          }
          throw (InvalidUserCategoryFault_Exception) _value;
        }
        else if (_faultName.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _faultName.getLocalPart().equals("InvalidHandle")) {
          // InvalidHandle.
          _value = null;
          try {
            _value = _f_in.readObject((invalidHandleFaultExceptionClass != null) ? invalidHandleFaultExceptionClass : (invalidHandleFaultExceptionClass = classForName("com.novell.afw.wsrp.core.InvalidHandleFault_Exception")), "urn:oasis:names:tc:wsrp:v1:types", "InvalidHandle");
          }
          catch (EOFException x0) {
            throw new ServiceException("unable to read exception information from stream");
          }
          throw (InvalidHandleFault_Exception) _value;
        }
        else if (_faultName.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _faultName.getLocalPart().equals("OperationFailed")) {
          // OperationFailed.
          _value = null;
          try {
            _value = _f_in.readObject((operationFailedFaultExceptionClass != null) ? operationFailedFaultExceptionClass : (operationFailedFaultExceptionClass = classForName("com.novell.afw.wsrp.core.OperationFailedFault_Exception")), "urn:oasis:names:tc:wsrp:v1:types", "OperationFailed");
          }
          catch (EOFException x0) {
            throw new ServiceException("unable to read exception information from stream");
          }
          throw (OperationFailedFault_Exception) _value;
        }
        else if (_faultName.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _faultName.getLocalPart().equals("MissingParameters")) {
          // MissingParameters.
          _value = null;
          try {
            _value = _f_in.readObject((missingParametersFaultExceptionClass != null) ? missingParametersFaultExceptionClass : (missingParametersFaultExceptionClass = classForName("com.novell.afw.wsrp.core.MissingParametersFault_Exception")), "urn:oasis:names:tc:wsrp:v1:types", "MissingParameters");
          }
          catch (EOFException x0) {
            throw new ServiceException("unable to read exception information from stream");
          }
          throw (MissingParametersFault_Exception) _value;
        }
        else if (_faultName.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _faultName.getLocalPart().equals("AccessDenied")) {
          // AccessDenied.
          _value = null;
          try {
            _value = _f_in.readObject((accessDeniedFaultExceptionClass != null) ? accessDeniedFaultExceptionClass : (accessDeniedFaultExceptionClass = classForName("com.novell.afw.wsrp.core.AccessDeniedFault_Exception")), "urn:oasis:names:tc:wsrp:v1:types", "AccessDenied");
          }
          catch (EOFException x0) {
            throw new ServiceException("unable to read exception information from stream");
          }
          throw (AccessDeniedFault_Exception) _value;
        }
        // Reached only when none of the seven names matched.
        e.getDetail();
        throw new RemoteException("unknown exception at server " + e.getFaultString(), e);
      }
      catch (IOException ex) {
        // IOExceptions from fault handling, including the generic one, pass through mapToRemote.
        throw ServiceException.mapToRemote(ex);
      }
    }
    catch (Throwable e) {
      // Failure from the normal request path.
      Throwable t = e;
      // Unwrapping gives mapToRemote the cause instead of the wrapper.
      if (e instanceof ServiceException && ((ServiceException) e).getTargetException() != null)
        t = ((ServiceException) e).getTargetException();
      // Mapped result thrown to the caller.
      throw ServiceException.mapToRemote(t);
    }
    finally {
      // Only a received reply stream is closed.
      if (_in != null) {
        try {
          _in.close();
        }
        catch (IOException ex) {
          // A close failure replaces the returned description.
          throw ServiceException.mapToRemote(ex);
        }
      }
    }
  }

  /**
   * Sends one getPortletDescription request and returns the PortletDescriptionResponse read from
   * getPortletDescriptionResponse, or null on an empty body; fault handling matches the same seven
   * names as the other property and description operations.
   */
  public PortletDescriptionResponse getPortletDescription(GetPortletDescription getPortletDescriptionArg0) throws InvalidRegistrationFault_Exception, InconsistentParametersFault_Exception, InvalidUserCategoryFault_Exception, InvalidHandleFault_Exception, OperationFailedFault_Exception, MissingParametersFault_Exception, AccessDeniedFault_Exception, RemoteException {
    // Null when no reply is obtained.
    InputStream _in = null;
    try {
      // Last operation name written to the delegate wins until the next call.
      _getDelegate().setProperty("xmlrpc.soap.operation.name", new QName(portNs, "getPortletDescription"));
      // Literal-use request with the quoted getPortletDescription action.
      ClientRequest _req = _request("getPortletDescription", true, "literal", true, "\"urn:oasis:names:tc:wsrp:v1:getPortletDescription\"", "http://schemas.xmlsoap.org/soap/envelope/", false);
      _getDelegate().setProperty("soapAction", "\"urn:oasis:names:tc:wsrp:v1:getPortletDescription\"");
      // Charset property read on every call.
      String encoding = (String) _getDelegate().getProperty("jbroker.web.charset");
      if (encoding == null)
        encoding = "utf-8";
      // Example: ISO-8859-1 gives text/xml; charset=ISO-8859-1.
      String contentType = "text/xml; charset=" + encoding;
      _getDelegate().setProperty("http.content.type", contentType);
      // Follows all property settings for this call.
      _req._setProperties(_getDelegate().getProperties());
      Object _output = null;
      // Written as the getPortletDescription element, the local name of tm71.
      _output = getPortletDescriptionArg0;
      ((OutputStream) _req).writeObject(_output, "urn:oasis:names:tc:wsrp:v1:types", "getPortletDescription", "urn:oasis:names:tc:wsrp:v1:types", "getPortletDescription");
      // Fault replies skip straight to the fault handler.
      _in = _invoke(_req);
      PortletDescriptionResponse _result = null;
      Object _value = null;
      try {
        // Fills the portletDescriptionResponseClass cache on first use, then reads the response
        // element.
        _value = _in.readObject((portletDescriptionResponseClass != null) ? portletDescriptionResponseClass : (portletDescriptionResponseClass = classForName("com.novell.afw.wsrp.core.PortletDescriptionResponse")), "urn:oasis:names:tc:wsrp:v1:types", "getPortletDescriptionResponse");
      }
      catch (EOFException e) {
        // An empty reply gives null.
        _value = null;
      }
      // Null or a PortletDescriptionResponse passes this cast.
      _result = (com.novell.afw.wsrp.core.PortletDescriptionResponse) _value;
      return _result;
    }
    catch (ApplicationException e) {
      // Name used to pick the typed fault.
      QName _faultName = e.getQName();
      InputStream _f_in = e.getInputStream();
      Object _value = null;
      try {
        // Unnamed fault is not matched.
        if (_faultName == null) {
          e.getDetail();
          throw new RemoteException("unknown exception at server " + e.getFaultString(), e);
        }
        else if (_faultName.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _faultName.getLocalPart().equals("InvalidRegistration")) {
          // InvalidRegistration for getPortletDescription.
          _value = null;
          try {
            _value = _f_in.readObject((invalidRegistrationFaultExceptionClass != null) ? invalidRegistrationFaultExceptionClass : (invalidRegistrationFaultExceptionClass = classForName("com.novell.afw.wsrp.core.InvalidRegistrationFault_Exception")), "urn:oasis:names:tc:wsrp:v1:types", "InvalidRegistration");
          }
          catch (EOFException x0) {
            throw new ServiceException("unable to read exception information from stream");
          }
          // Typed fault reaches the caller as declared.
          throw (InvalidRegistrationFault_Exception) _value;
        }
        else if (_faultName.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _faultName.getLocalPart().equals("InconsistentParameters")) {
          // InconsistentParameters.
          _value = null;
          try {
            _value = _f_in.readObject((inconsistentParametersFaultExceptionClass != null) ? inconsistentParametersFaultExceptionClass : (inconsistentParametersFaultExceptionClass = classForName("com.novell.afw.wsrp.core.InconsistentParametersFault_Exception")), "urn:oasis:names:tc:wsrp:v1:types", "InconsistentParameters");
          }
          catch (EOFException x0) {
            throw new ServiceException("unable to read exception information from stream");
          }
          throw (InconsistentParametersFault_Exception) _value;
        }
        else if (_faultName.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _faultName.getLocalPart().equals("InvalidUserCategory")) {
          // InvalidUserCategory.
          _value = null;
          try {
            _value = _f_in.readObject((invalidUserCategoryFaultExceptionClass != null) ? invalidUserCategoryFaultExceptionClass : (invalidUserCategoryFaultExceptionClass = classForName("com.novell.afw.wsrp.core.InvalidUserCategoryFault_Exception")), "urn:oasis:names:tc:wsrp:v1:types", "InvalidUserCategory");
          }
          catch (EOFException x0) {
            throw new ServiceException("unable to read exception information from stream");
          }
          throw (InvalidUserCategoryFault_Exception) _value;
        }
        else if (_faultName.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _faultName.getLocalPart().equals("InvalidHandle")) {
          // InvalidHandle.
          _value = null;
          try {
            _value = _f_in.readObject((invalidHandleFaultExceptionClass != null) ? invalidHandleFaultExceptionClass : (invalidHandleFaultExceptionClass = classForName("com.novell.afw.wsrp.core.InvalidHandleFault_Exception")), "urn:oasis:names:tc:wsrp:v1:types", "InvalidHandle");
          }
          catch (EOFException x0) {
            throw new ServiceException("unable to read exception information from stream");
          }
          throw (InvalidHandleFault_Exception) _value;
        }
        else if (_faultName.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _faultName.getLocalPart().equals("OperationFailed")) {
          // OperationFailed.
          _value = null;
          try {
            _value = _f_in.readObject((operationFailedFaultExceptionClass != null) ? operationFailedFaultExceptionClass : (operationFailedFaultExceptionClass = classForName("com.novell.afw.wsrp.core.OperationFailedFault_Exception")), "urn:oasis:names:tc:wsrp:v1:types", "OperationFailed");
          }
          catch (EOFException x0) {
            throw new ServiceException("unable to read exception information from stream");
          }
          throw (OperationFailedFault_Exception) _value;
        }
        else if (_faultName.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _faultName.getLocalPart().equals("MissingParameters")) {
          // MissingParameters.
          _value = null;
          try {
            _value = _f_in.readObject((missingParametersFaultExceptionClass != null) ? missingParametersFaultExceptionClass : (missingParametersFaultExceptionClass = classForName("com.novell.afw.wsrp.core.MissingParametersFault_Exception")), "urn:oasis:names:tc:wsrp:v1:types", "MissingParameters");
          }
          catch (EOFException x0) {
            throw new ServiceException("unable to read exception information from stream");
          }
          throw (MissingParametersFault_Exception) _value;
        }
        else if (_faultName.getNamespaceURI().equals("urn:oasis:names:tc:wsrp:v1:types") && _faultName.getLocalPart().equals("AccessDenied")) {
          // AccessDenied.
          _value = null;
          try {
            _value = _f_in.readObject((accessDeniedFaultExceptionClass != null) ? accessDeniedFaultExceptionClass : (accessDeniedFaultExceptionClass = classForName("com.novell.afw.wsrp.core.AccessDeniedFault_Exception")), "urn:oasis:names:tc:wsrp:v1:types", "AccessDenied");
          }
          catch (EOFException x0) {
            throw new ServiceException("unable to read exception information from stream");
          }
          throw (AccessDeniedFault_Exception) _value;
        }
        // Unmatched fault name: generic remote exception carrying the fault string.
        e.getDetail();
        throw new RemoteException("unknown exception at server " + e.getFaultString(), e);
      }
      catch (IOException ex) {
        // Converts the IOExceptions raised while reporting the fault.
        throw ServiceException.mapToRemote(ex);
      }
    }
    catch (Throwable e) {
      // Failure from the normal request path.
      Throwable t = e;
      // Unwraps a ServiceException that carries a target.
      if (e instanceof ServiceException && ((ServiceException) e).getTargetException() != null)
        t = ((ServiceException) e).getTargetException();
      // Mapped exception replaces the original.
      throw ServiceException.mapToRemote(t);
    }
    finally {
      // Nothing to close after a fault reply, since _invoke threw.
      if (_in != null) {
        try {
          _in.close();
        }
        catch (IOException ex) {
          // A close failure replaces the returned description.
          throw ServiceException.mapToRemote(ex);
        }
      }
    }
  }

  /**
   * Resolves a class by its fully qualified name through Class.forName, which uses the loader of
   * this stub class and initializes the class; a missing class becomes a NoClassDefFoundError that
   * keeps the message. Because that is an unchecked Error, the cache fills need no checked
   * handling: in an operation's try body it is caught and mapped by the Throwable handler, while
   * inside a fault branch neither the IOException handler nor the outer Throwable handler catches
   * it, so it propagates unchanged.
   */
  static final Class classForName(String n) {
    try {
      return Class.forName(n);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
