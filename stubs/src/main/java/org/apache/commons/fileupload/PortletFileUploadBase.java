/*
 * Stand-in for the portlet upload base of an early portlet build of Commons FileUpload, which no
 * registry serves; it hands on to the portlet support of the served Commons FileUpload.
 */
package org.apache.commons.fileupload;

import javax.portlet.ActionRequest;

import org.apache.commons.fileupload.portlet.PortletFileUpload;

public abstract class PortletFileUploadBase {
    public static boolean isMultipartContent(ActionRequest request) {
        return PortletFileUpload.isMultipartContent(request);
    }
}
