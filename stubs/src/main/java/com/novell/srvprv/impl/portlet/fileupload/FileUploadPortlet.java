package com.novell.srvprv.impl.portlet.fileupload;

import java.io.File;
import java.util.List;

import javax.portlet.ActionRequest;
import javax.portlet.GenericPortlet;
import javax.portlet.RenderRequest;

import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.portlet.PortletFileUpload;

/*
 * Stand-in for the identity application's upload portlet base (com.novell.srvprv.impl.portlet.
 * fileupload), which is not fetched: getFileItems parses a multipart action request with Commons
 * FileUpload, within the limits the subclass gives.
 */
public abstract class FileUploadPortlet extends GenericPortlet
{
  protected List getFileItems(ActionRequest request) throws FileUploadException
  {
    DiskFileItemFactory factory = new DiskFileItemFactory(Math.max(getThresholdSize(), 0),
        new File(System.getProperty("java.io.tmpdir")));
    PortletFileUpload upload = new PortletFileUpload(factory);
    if (getFileMaxSize() > 0)
      upload.setSizeMax(getFileMaxSize());
    return upload.parseRequest(request);
  }

  protected abstract String getPreviewUrl(RenderRequest req, String entityDefinitionKey, String objectKey,
                                          String attrDefinitionKey, int fileIndex);

  protected abstract boolean isValidFileType(String ext);

  protected abstract long getFileMaxSize();

  protected abstract int getThresholdSize();

  protected abstract int getMaxNumberOfFiles();
}
