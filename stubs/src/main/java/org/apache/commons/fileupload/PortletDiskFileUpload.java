/*
 * Stand-in for the disk-backed portlet upload of an early portlet build of Commons FileUpload, which
 * no registry serves; it is the served Commons FileUpload's portlet upload over a disk item factory.
 */
package org.apache.commons.fileupload;

import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.portlet.PortletFileUpload;

public class PortletDiskFileUpload extends PortletFileUpload {
    public PortletDiskFileUpload() {
        super(new DiskFileItemFactory());
    }
}
