/*
 * Answers portal permission checks for portlet entities and registrations through a security
 * delegate and a security meta delegate, both obtained once when the class loads. Admin status is
 * the base check: a caller is portal admin when not anonymous and holding the PROTECT right on the
 * admin element that the meta delegate names for PortalService. Entity writes also accept a WRITE
 * right on the entity itself, registration writes need admin, and both read checks return true.
 */
package com.novell.afw.portlet.util;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.security.api.EbiSecurityDelegate;
import com.syrorio.fw.security.api.EbiSecurityMetaDelegate;
import com.syrorio.fw.security.client.EboFactory;

public class EboPortletSecurityHelper
{
    protected static EbiSecurityDelegate securityDelegate;
    protected static EbiSecurityMetaDelegate metaDelegate;

    /**
     * Runs once at class load; a factory failure is wrapped in EboRuntimeException and thrown from
     * the initializer, which leaves the class unusable.
     */
    static
    {
        try
        {
            securityDelegate = EboFactory.getSecurityDelegate();
            metaDelegate = EboFactory.getSecurityMetaDelegate();
        }
        catch (EboFactoryException e)
        {
            throw new EboRuntimeException(e);
        }
    }

    public static boolean isPortalAdmin(EbiContext ctx) throws EboUnrecoverableSystemException
    {
        // The admin element's ID and type are looked up on each call, each from its own
        // getElementTypeMeta call, and become the target of the PROTECT check.
        String id = metaDelegate.getElementTypeMeta(ctx).getAdminID("PortalService");
        String type = metaDelegate.getElementTypeMeta(ctx).getAdminType("PortalService");
        // The anonymous test comes first and short-circuits, so an anonymous caller is refused
        // without asking the security delegate.
        return (!EboDirectoryHelper.isAnonymous(ctx) &&
                securityDelegate.userHasAccessRight(ctx, "PROTECT", id, type));
    }

    public static boolean userCanReadPortletEntity(EbiContext ctx, String entityID) throws EboUnrecoverableSystemException
    {
        return true;
    }

    public static boolean userCanReadPortletRegistration(EbiContext ctx, String registrationID) throws EboUnrecoverableSystemException
    {
        return true;
    }

    public static boolean userCanWritePortletEntity(EbiContext ctx, String entityID) throws EboUnrecoverableSystemException
    {
        boolean result = false;
        // Anonymous callers keep false; otherwise admin is tried first, then a WRITE right on the
        // entity ID under the portlet entity type name.
        if (!EboDirectoryHelper.isAnonymous(ctx))
        {
            result = (isPortalAdmin(ctx) ||
                        securityDelegate.userHasAccessRight(ctx, "WRITE", entityID, "com.novell.afw.portlet.api.EbiPortletEntity"));
        }
        return result;
    }

    public static boolean userCanWritePortletRegistration(EbiContext ctx, String registrationID) throws EboUnrecoverableSystemException
    {
        return isPortalAdmin(ctx);
    }

}
