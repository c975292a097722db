/*
 * Resolves a slash-separated resource path against a resource set and serves or inspects the
 * element found. Each method splits the path at its last slash into a directory and a file name
 * and asks the resource set for that pair; sendResourceToResponse finds the set from the portal
 * context, the other two by the set's name.
 */
package com.syrorio.portal.util;

import com.syrorio.fw.resource.EboResourceElement;
import com.syrorio.fw.resource.api.EbiResource;
import com.syrorio.fw.resource.factory.EboFactory;
import com.syrorio.fw.util.EboMimeTypeHelper;
import com.syrorio.portal.api.EbiPortalContext;

import javax.servlet.http.HttpServletResponse;

public class EboPortalResourceHelper {

	public static void sendResourceToResponse(EbiPortalContext pctx, HttpServletResponse response, String filepathstr) {
		try {
			// A null or empty path, a missing element and any thrown error all end the same way:
			// status 404 with the body File Not Found.
			if (filepathstr != null && filepathstr.length()>=1) {
				EbiResource r = EboFactory.getResourceSetForContext(pctx);
				
        System.out.println("resourcePath = " + filepathstr);
				
				// For images/logo.png the file is logo.png and the directory images; a path
				// without a slash keeps the whole string as the file with an empty directory.
				String file = filepathstr.substring(filepathstr.lastIndexOf("/")+1);
				
				String directory = "";
				
        System.out.println("File = " + file);

        if (filepathstr.indexOf("/") != -1)
          directory = filepathstr.substring(0, filepathstr.lastIndexOf("/"));

        System.out.println("Directory = " + directory);

        EboResourceElement el = r.getResourceElement(directory, file);

				if (el != null) {
          // The content type is derived from the element's own file name and is set before its
          // bytes are written.
          response.setContentType(EboMimeTypeHelper.getMimeTypeByFileName(el.getFileName()));
					response.getOutputStream().write(el.getBytes());
				} else {
					response.setStatus(HttpServletResponse.SC_NOT_FOUND);
					response.getWriter().write("File Not Found.");
				}
					
			} else {
					response.setStatus(HttpServletResponse.SC_NOT_FOUND);
					response.getWriter().write("File Not Found.");
			}
		} catch (Throwable t) {
      t.printStackTrace();
			response.setStatus(HttpServletResponse.SC_NOT_FOUND);
			// Writing the body can fail here, for instance when the output stream was already
			// taken, since the servlet API refuses getWriter after getOutputStream; that error is
			// ignored.
			try {
				response.getWriter().write("File Not Found.");
			} catch (Exception e) {
				//won't matter
			}
		}
	}
	
	/**
	 * Returns the element's last-modified value, or -1 when no element matches; a null path throws
	 * instead.
	 */
	public static long getLastModified(String context, String filepathstr) {
			EbiResource r = EboFactory.getResourceSetForName(context);
				
			String file = filepathstr.substring(filepathstr.lastIndexOf("/")+1);
			
			String directory = "";
			if (filepathstr.indexOf("/") != -1)
					directory = filepathstr.substring(0, filepathstr.lastIndexOf("/"));
			EboResourceElement el = r.getResourceElement(directory, file);
			if (el != null)
				return el.getLastModified();
			return -1;
	}

	/**
	 * Returns the matching element or null; unlike sendResourceToResponse, nothing is caught here,
	 * so any failure reaches the caller.
	 */
	public static EboResourceElement getElement(String context, String filepathstr)
	{
		EbiResource r = EboFactory.getResourceSetForName(context);
		String file = filepathstr.substring(filepathstr.lastIndexOf("/")+1);
        String directory = "";
		if (filepathstr.indexOf("/") != -1)
			directory = filepathstr.substring(0, filepathstr.lastIndexOf("/"));

        return r.getResourceElement(directory, file);
	}
}
