/*
 * Holds a description of what is offered: a registration flag, the offered portlet descriptions,
 * four lists of item descriptions, the init-cookie protocol, a registration property model,
 * locales, a resource list and extensions. Setters store the given references without checks or
 * copies. The eleven-argument constructor assigns every field through those setters. equals and
 * hashCode follow the same pattern as RuntimeContext: a field-by-field comparison and a hash of
 * the toString text.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

public class ServiceDescription implements Serializable {

    /**
     * Primitive, so it defaults to false and equals compares it with != instead of a null check.
     */
    private boolean _requiresRegistration;
    private PortletDescription[] _offeredPortlets;
    private ItemDescription[] _userCategoryDescriptions;
    private ItemDescription[] _customUserProfileItemDescriptions;
    private ItemDescription[] _customWindowStateDescriptions;
    private ItemDescription[] _customModeDescriptions;
    /**
     * Starts as the protocol parsed from "none", so a default-constructed description has a value
     * here; the full constructor replaces it with whatever is passed, including null.
     */
    private CookieProtocol _requiresInitCookie = CookieProtocol.fromString("none");
    private ModelDescription _registrationPropertyDescription;
    private String[] _locales;
    private ResourceList _resourceList;
    private Extension[] _extensions;

    public boolean getRequiresRegistration() {
        return _requiresRegistration;
    }

    public void setRequiresRegistration(boolean value) {
        _requiresRegistration = value;
    }

    public PortletDescription[] getOfferedPortlets() {
        return _offeredPortlets;
    }

    /**
     * Stores the caller's array itself, so later changes to that array's elements show through
     * getOfferedPortlets; the other array setters behave the same way.
     */
    public void setOfferedPortlets(PortletDescription[] value) {
        _offeredPortlets = value;
    }

    public ItemDescription[] getUserCategoryDescriptions() {
        return _userCategoryDescriptions;
    }

    public void setUserCategoryDescriptions(ItemDescription[] value) {
        _userCategoryDescriptions = value;
    }

    public ItemDescription[] getCustomUserProfileItemDescriptions() {
        return _customUserProfileItemDescriptions;
    }

    public void setCustomUserProfileItemDescriptions(ItemDescription[] value) {
        _customUserProfileItemDescriptions = value;
    }

    public ItemDescription[] getCustomWindowStateDescriptions() {
        return _customWindowStateDescriptions;
    }

    public void setCustomWindowStateDescriptions(ItemDescription[] value) {
        _customWindowStateDescriptions = value;
    }

    public ItemDescription[] getCustomModeDescriptions() {
        return _customModeDescriptions;
    }

    public void setCustomModeDescriptions(ItemDescription[] value) {
        _customModeDescriptions = value;
    }

    public CookieProtocol getRequiresInitCookie() {
        return _requiresInitCookie;
    }

    /**
     * Accepts null, which replaces the "none" default; equals and toString then treat the field as
     * null.
     */
    public void setRequiresInitCookie(CookieProtocol value) {
        _requiresInitCookie = value;
    }

    public ModelDescription getRegistrationPropertyDescription() {
        return _registrationPropertyDescription;
    }

    public void setRegistrationPropertyDescription(ModelDescription value) {
        _registrationPropertyDescription = value;
    }

    public String[] getLocales() {
        return _locales;
    }

    public void setLocales(String[] value) {
        _locales = value;
    }

    public ResourceList getResourceList() {
        return _resourceList;
    }

    public void setResourceList(ResourceList value) {
        _resourceList = value;
    }

    public Extension[] getExtensions() {
        return _extensions;
    }

    public void setExtensions(Extension[] value) {
        _extensions = value;
    }

    /**
     * Renders the class name and all eleven fields as name=value pairs in declaration order. The
     * seven array fields print as type name plus identity hash, not their contents, and a null
     * field prints as null.
     */
    public java.lang.String toString() {
        StringBuffer buff = new StringBuffer();

        buff.append("com.novell.afw.wsrp.core.ServiceDescription={");
        buff.append("_requiresRegistration=" + _requiresRegistration);
        buff.append(",");
        buff.append("_offeredPortlets=" + _offeredPortlets);
        buff.append(",");
        buff.append("_userCategoryDescriptions=" + _userCategoryDescriptions);
        buff.append(",");
        buff.append("_customUserProfileItemDescriptions=" + _customUserProfileItemDescriptions);
        buff.append(",");
        buff.append("_customWindowStateDescriptions=" + _customWindowStateDescriptions);
        buff.append(",");
        buff.append("_customModeDescriptions=" + _customModeDescriptions);
        buff.append(",");
        buff.append("_requiresInitCookie=" + _requiresInitCookie);
        buff.append(",");
        buff.append("_registrationPropertyDescription=" + _registrationPropertyDescription);
        buff.append(",");
        buff.append("_locales=" + _locales);
        buff.append(",");
        buff.append("_resourceList=" + _resourceList);
        buff.append(",");
        buff.append("_extensions=" + _extensions);
        buff.append("}");

        return buff.toString();
    }

    /**
     * Accepts this class or any subclass, then checks the boolean first and the ten reference
     * fields in declaration order, stopping at the first difference; null matches only null.
     */
    public boolean equals(java.lang.Object o) {
        if (o == null) {
            return false;
        }

        if (!(ServiceDescription.class.isAssignableFrom(o.getClass()))) {
            return false;
        }

        ServiceDescription castObj = (ServiceDescription)o;
        if (_requiresRegistration != castObj._requiresRegistration) {
            return false;
        }
        // Array fields use Object.equals, so they match only when both descriptions hold the very
        // same array instance. Two separately built arrays with equal elements compare unequal.
        if (_offeredPortlets == null) {
            if (castObj._offeredPortlets != null) {
                return false;
            }
        } else {
            if (!_offeredPortlets.equals(castObj._offeredPortlets)) {
                return false;
            }
        }
        if (_userCategoryDescriptions == null) {
            if (castObj._userCategoryDescriptions != null) {
                return false;
            }
        } else {
            if (!_userCategoryDescriptions.equals(castObj._userCategoryDescriptions)) {
                return false;
            }
        }
        if (_customUserProfileItemDescriptions == null) {
            if (castObj._customUserProfileItemDescriptions != null) {
                return false;
            }
        } else {
            if (!_customUserProfileItemDescriptions.equals(castObj._customUserProfileItemDescriptions)) {
                return false;
            }
        }
        if (_customWindowStateDescriptions == null) {
            if (castObj._customWindowStateDescriptions != null) {
                return false;
            }
        } else {
            if (!_customWindowStateDescriptions.equals(castObj._customWindowStateDescriptions)) {
                return false;
            }
        }
        if (_customModeDescriptions == null) {
            if (castObj._customModeDescriptions != null) {
                return false;
            }
        } else {
            if (!_customModeDescriptions.equals(castObj._customModeDescriptions)) {
                return false;
            }
        }
        if (_requiresInitCookie == null) {
            if (castObj._requiresInitCookie != null) {
                return false;
            }
        } else {
            if (!_requiresInitCookie.equals(castObj._requiresInitCookie)) {
                return false;
            }
        }
        if (_registrationPropertyDescription == null) {
            if (castObj._registrationPropertyDescription != null) {
                return false;
            }
        } else {
            if (!_registrationPropertyDescription.equals(castObj._registrationPropertyDescription)) {
                return false;
            }
        }
        if (_locales == null) {
            if (castObj._locales != null) {
                return false;
            }
        } else {
            if (!_locales.equals(castObj._locales)) {
                return false;
            }
        }
        if (_resourceList == null) {
            if (castObj._resourceList != null) {
                return false;
            }
        } else {
            if (!_resourceList.equals(castObj._resourceList)) {
                return false;
            }
        }
        if (_extensions == null) {
            if (castObj._extensions != null) {
                return false;
            }
        } else {
            if (!_extensions.equals(castObj._extensions)) {
                return false;
            }
        }

        return true;
    }

    /**
     * The hash comes from toString, so it covers every field, with arrays contributing their
     * identity-hash text; editing toString changes every hash value.
     */
    public int hashCode() {
        return toString().hashCode();
    }

    /**
     * Keeps the field defaults: requiresRegistration is false, requiresInitCookie is the protocol
     * from "none", and everything else is null.
     */
    public ServiceDescription() {
    }

    /**
     * Assigns every field through its setter in declaration order. None of these setters checks
     * its argument, so nulls are stored as given; passing null for requiresInitCookie drops the
     * "none" default.
     */
    public ServiceDescription(boolean requiresRegistration, PortletDescription[] offeredPortlets, ItemDescription[] userCategoryDescriptions, ItemDescription[] customUserProfileItemDescriptions, ItemDescription[] customWindowStateDescriptions, ItemDescription[] customModeDescriptions, CookieProtocol requiresInitCookie, ModelDescription registrationPropertyDescription, String[] locales, ResourceList resourceList, Extension[] extensions) {
        setRequiresRegistration(requiresRegistration);
        setOfferedPortlets(offeredPortlets);
        setUserCategoryDescriptions(userCategoryDescriptions);
        setCustomUserProfileItemDescriptions(customUserProfileItemDescriptions);
        setCustomWindowStateDescriptions(customWindowStateDescriptions);
        setCustomModeDescriptions(customModeDescriptions);
        setRequiresInitCookie(requiresInitCookie);
        setRegistrationPropertyDescription(registrationPropertyDescription);
        setLocales(locales);
        setResourceList(resourceList);
        setExtensions(extensions);
    }
}
