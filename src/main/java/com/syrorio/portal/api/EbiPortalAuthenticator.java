/*
 * Declares one yes-or-no access check made from an EbiPortalContext.
 */
package com.syrorio.portal.api;

public interface EbiPortalAuthenticator {
    public boolean hasAccess(EbiPortalContext context);
}
