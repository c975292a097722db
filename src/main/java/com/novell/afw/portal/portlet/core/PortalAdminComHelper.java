/*
 * Static helpers that let administration portlets pass parameters to one another through
 * application-scoped PortletSession attributes, plus a lookup of the principals assigned to a
 * role. A sender recognises the target portlet from a URL with an isUrl... check, then stores the
 * target's parameters with the matching set... method; the permissions target reads them back
 * through the get... methods here. Every attribute name except "multi-purpose" starts with a
 * prefix read from the calling portlet's preferences, with a fixed default. Writer and reader must
 * therefore resolve the same prefix for the values to meet.
 */
package com.novell.afw.portal.portlet.core;

import com.novell.srvprv.spi.security.ISecurityContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.directory.api.EbiRealmPrincipal;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.security.client.EboFactory;
import com.syrorio.portal.api.EbiPortalContext;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Collection;

import javax.portlet.PortletRequest;
import javax.portlet.PortletSession;

public class PortalAdminComHelper {

	/**
	 * Shared logger. The trace messages below are built only when isTrace() is true, so their
	 * string concatenation costs nothing while tracing is off.
	 */
	private static EbiLog m_log = EboLogFactory.getLog(
	"PortletLog");

    /**
     * The principals assigned to an administration role: those the security service lists with
     * PROTECT on the role's ACL (element type and id both the role name).
     */
    public static Collection<EbiRealmPrincipal> getAssignedPrincipals(EbiPortalContext ctx,
            ISecurityContext securityContext, String role)
        throws EboSecurityException, EboUnrecoverableSystemException
    {
        Principal[] principals;
        try
        {
            principals = EboFactory.getSecurityAclDelegate().getPrincipalsFromAcl(ctx, role, role, "PROTECT");
        }
        catch (EboFactoryException e)
        {
            // A failure to obtain the ACL delegate is rethrown as EboUnrecoverableSystemException
            // with the same message, so callers never see EboFactoryException.
            throw new EboUnrecoverableSystemException(e, e.getMessage());
        }
        Collection<EbiRealmPrincipal> assigned = new ArrayList<EbiRealmPrincipal>();
        // A null array yields an empty collection. Any entry that is not an EbiRealmPrincipal is
        // skipped rather than cast.
        for (int i = 0; principals != null && i < principals.length; i++)
            if (principals[i] instanceof EbiRealmPrincipal)
                assigned.add((EbiRealmPrincipal) principals[i]);
        return assigned;
    }

    public static boolean isUrlPortletSelector(String url)
    {
    	// Case-insensitive substring test: both sides are lower-cased, so
    	// ".../portalPortletSelector?x=1" matches. A null url throws NullPointerException.
    	return (url.toLowerCase().indexOf("PortalPortletSelector".toLowerCase()) >= 0);
    }

    /**
     * Stores four selector values under prefix + name, taking the names by position 0 to 3 from
     * PortalAdminConstants.groupPortalPortletSelectorParameters, so that list needs at least four
     * entries in this order. By the PortletSession contract, storing a null value removes the
     * attribute.
     */
    public static void setPortletSelectorParams(PortletRequest req,
    		String nodePath, // pass null or "" if undefined
    		String confPath, 
    		String portletType, 
    		String onSave)
    {
        // The prefix comes from this portlet's "group-portalportletselector" preference. With the
        // default, a parameter named X is stored as "PortalPortletSelector:X".
        String pre = req.getPreferences()
                        .getValue("group-portalportletselector", 
                        		"PortalPortletSelector:");

        // getPortletSession() creates a session when none exists. APPLICATION_SCOPE makes the
        // attributes visible to the other portlets of the same application.
        PortletSession ps = req.getPortletSession();
        ps.setAttribute(pre + PortalAdminConstants.groupPortalPortletSelectorParameters.get(0), nodePath, PortletSession.APPLICATION_SCOPE);
        ps.setAttribute(pre + PortalAdminConstants.groupPortalPortletSelectorParameters.get(1), confPath, PortletSession.APPLICATION_SCOPE);
        ps.setAttribute(pre + PortalAdminConstants.groupPortalPortletSelectorParameters.get(2), portletType, PortletSession.APPLICATION_SCOPE);
        ps.setAttribute(pre + PortalAdminConstants.groupPortalPortletSelectorParameters.get(3), onSave, PortletSession.APPLICATION_SCOPE);
    }

    
    public static boolean isUrlPortletPreferences(String url)
    {
    	return (url.toLowerCase().indexOf("group-PortletPreferenceSheet".toLowerCase()) >= 0);
    }

    /**
     * Same scheme for the preference sheet: six values stored under names 0 to 5 of
     * groupPortletPreferenceSheetParameters, behind the prefix from the
     * "group-PortletPreferenceSheet" preference.
     */
    public static void setPortletPreferencesParams(PortletRequest req,
    		String prefName, // pass null for no value
    		String prefDesc, // pass null for no value
    		String prefValue, // pass null for no value
    		String defValue, // pass null for no value
    		boolean readOnly, // false if ok
    		String prefDataID)
    {
        String pre = req.getPreferences()
                        .getValue("group-PortletPreferenceSheet", 
                        		"PortletPreferenceSheet:");
        PortletSession ps = req.getPortletSession();
        ps.setAttribute(pre + PortalAdminConstants.groupPortletPreferenceSheetParameters.get(0), prefName, PortletSession.APPLICATION_SCOPE);
        ps.setAttribute(pre + PortalAdminConstants.groupPortletPreferenceSheetParameters.get(1), prefDesc, PortletSession.APPLICATION_SCOPE);
        ps.setAttribute(pre + PortalAdminConstants.groupPortletPreferenceSheetParameters.get(2), prefValue, PortletSession.APPLICATION_SCOPE);
        ps.setAttribute(pre + PortalAdminConstants.groupPortletPreferenceSheetParameters.get(3), defValue, PortletSession.APPLICATION_SCOPE);
        // The flag is stored as the string "true" or "false", so whoever reads it must parse it.
        ps.setAttribute(pre + PortalAdminConstants.groupPortletPreferenceSheetParameters.get(4), "" + readOnly, PortletSession.APPLICATION_SCOPE);
        ps.setAttribute(pre + PortalAdminConstants.groupPortletPreferenceSheetParameters.get(5), prefDataID, PortletSession.APPLICATION_SCOPE);
    }

    
    public static boolean isUrlPortletPermissions(String url)
    {
    	return (url.toLowerCase().indexOf("PortalPortletPermissions".toLowerCase()) >= 0);
    }

    /**
     * Stores the permission editor's inputs. Here the three prefixed names are literals that the
     * getters below repeat, so renaming one means changing both sides.
     */
    public static void setPortletPermissionsParams(PortletRequest req,
    		String portletType, // pass null for no value
    		String portletInst, // pass null for no value
    		String portletHandle, // pass null for no value
            boolean multiPurpose) {
        String pre = req.getPreferences()
        .getValue("group-portalportletpermissions", 
        		"PortalPortletPermissions:");
        PortletSession ps = req.getPortletSession(true);
        ps.setAttribute(pre + "portlet_type", portletType, PortletSession.APPLICATION_SCOPE);
        ps.setAttribute(pre + "portlet_inst", portletInst, PortletSession.APPLICATION_SCOPE);
        ps.setAttribute(pre + "portlet_registration_handle", portletHandle, PortletSession.APPLICATION_SCOPE);
        // This attribute has no prefix, so one value covers the whole application scope whatever
        // the prefix. getPortletPermissionsPortletMultiPurposeParam reads it by the same bare
        // name.
        ps.setAttribute("multi-purpose", Boolean.toString(multiPurpose), PortletSession.APPLICATION_SCOPE);

        if (m_log.isTrace()) {
            m_log.trace("PortalAdminComHelper: setPortletPermissionsParams(): " +
                    "\t\t" +
                    pre + "portlet_type" +
                    "=" +
                    portletType + "\n" +
                    "\t\t" +
                    pre + "portlet_inst" + "=" +
                    portletInst + "\n" +
                    "\t\t" +
                    pre + "portlet_registration_handle" + "=" +
                    portletHandle  + "\n" +
                    "\t\t" +
                    "multi-purpose" + "=" +
                    multiPurpose  + "\n" +
                    ""
                    );
        }

    }
    

    /**
     * Reads back what setPortletPermissionsParams stored, resolving the prefix from the same
     * preference and default. Returns null when nothing was stored or a null argument removed the
     * value.
     */
    public static String getPortletPermissionsPortletTypeParam(PortletRequest req) {
        String pre = req.getPreferences()
        .getValue("group-portalportletpermissions", 
        		"PortalPortletPermissions:");
        PortletSession ps = req.getPortletSession();
        String portletType = (String)ps.getAttribute(pre + "portlet_type", PortletSession.APPLICATION_SCOPE);

        if (m_log.isTrace()) {
            m_log.trace("PortalAdminComHelper: getPortletPermissionsPortletTypeParam(): " +
                    "\t\t" +
                    pre + "portlet_type" +
                    "=" +
                    portletType + "\n" +
                    "" 
                    );
        }
        return portletType;
}


    /**
     * Counterpart for the registration handle, with the same prefix rule and a null result when
     * the value is absent.
     */
    public static String getPortletPermissionsPortletHandleParam(PortletRequest req) {
        String pre = req.getPreferences()
        .getValue("group-portalportletpermissions", 
        		"PortalPortletPermissions:");
        PortletSession ps = req.getPortletSession();
        String portletHandle = (String)ps.getAttribute(pre + "portlet_registration_handle", PortletSession.APPLICATION_SCOPE);

        if (m_log.isTrace()) {
            m_log.trace("PortalAdminComHelper: getPortletPermissionsPortletHandleParam(): " +
                    "\t\t" +
                    pre + "portlet_registration_handle" + "=" +
                    portletHandle  + "\n" +
                    ""
                    );
        }
        return portletHandle;
    }


    /**
     * Counterpart for the instance value. It is null after the one-argument
     * setPortletPermissionsParams, because that call stores a null instance.
     */
    public static String getPortletPermissionsPortletInstanceParam(PortletRequest req) {
        String pre = req.getPreferences()
        .getValue("group-portalportletpermissions", 
        		"PortalPortletPermissions:");
        PortletSession ps = req.getPortletSession();
        String portletInst = (String)ps.getAttribute(pre + "portlet_inst", PortletSession.APPLICATION_SCOPE);

        if (m_log.isTrace()) {
            m_log.trace("PortalAdminComHelper: getPortletPermissionsPortletInstanceParam(): " +
                    "\t\t" +
                    pre + "portlet_inst" + "=" +
                    portletInst + "\n" +
                    "" 
                    );
        }
        return portletInst;
}


    /**
     * The prefix is resolved only for the trace text; the value itself is read under the bare name
     * "multi-purpose".
     */
    public static boolean getPortletPermissionsPortletMultiPurposeParam(PortletRequest req) {
        String pre = req.getPreferences()
        .getValue("group-portalportletpermissions", 
        		"PortalPortletPermissions:");
        PortletSession ps = req.getPortletSession();
        String multiPurpose = (String)ps.getAttribute("multi-purpose", PortletSession.APPLICATION_SCOPE);

        if (m_log.isTrace()) {
            m_log.trace("PortalAdminComHelper: getPortletPermissionsPortletMultiPurposeParam(): " +
                    "\t\t" +
                    pre + "multi-purpose" + "=" +
                    multiPurpose + "\n" +
                    "" 
                    );
        }
        // Boolean.valueOf returns true only for "true" in any letter case. A missing attribute
        // (null) or any other text gives false.
        return Boolean.valueOf(multiPurpose).booleanValue();
}

    /**
     * Shortcut for editing the permissions of a portlet registration. It passes a fixed type name,
     * a null instance (which clears any earlier instance value), the given handle, and
     * multi-purpose set to true.
     */
    public static void setPortletPermissionsParams(PortletRequest req,
    		String handle)
    {
        setPortletPermissionsParams(req, 
        		"com.novell.afw.portlet.api.EbiPortletRegistration", // portlet_type
        		null,  // portletInst - always null
        		handle,
        		true);
    }
    
    /**
     * The private constructor blocks instantiation, so the class is used only through its static
     * methods.
     */
    private PortalAdminComHelper() {
    }

}
