/*
 * A security-role-ref entry: the inherited name plus a link. Two refs are equal only when both
 * link and name match, and the hash is built from the same pair.
 */
package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletSecurityRoleRef;

/** Metadata for Security Role Refs for portlets. */
public class EboPortletModelSecurityRoleRef extends EboPortletDescriptorMetaElement implements EbiPortletSecurityRoleRef {

    // Implementation of EbiPortletSecurityRoleRef.
    public String getLink() {
        return link;
    }

    public void setLink(String newLink) {
        link = newLink;
    }
    // End EbiPortletSecurityRoleRef implementation

    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        
        if (!(that instanceof EboPortletModelSecurityRoleRef)) {
            return false;
        }
        
        EboPortletModelSecurityRoleRef other = (EboPortletModelSecurityRoleRef) that;

        // link and name are dereferenced on this object, so both must be set before comparing or
        // hashing.
        if (!link.equals(other.link)) {
            return false;
        }

        if (!super.name.equals(other.name)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int result = 0;
        result = 29 * result + super.name.hashCode();
        result = 29 * result + link.hashCode();
        return result;
    }

    protected String link;
}
