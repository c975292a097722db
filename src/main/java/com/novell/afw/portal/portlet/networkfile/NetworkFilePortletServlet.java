/*
 * Streams a file from the portlet's current directory to the browser. It repeats the portlet's
 * connection choice: preferences first, or the session's destination when one is stored.
 * SessionValues is selected by the portlet-instance parameter, and the provider comes from
 * NetworkFilePortlet.getProvider, so a provider the portlet has cached is reused. Only "ShowFile"
 * requests that carry both path and name are served; other actions are only logged. Failures are
 * written to the response as plain text.
 */
package com.novell.afw.portal.portlet.networkfile;

import com.novell.afw.portal.portlet.networkfile.logging.Log;
import com.novell.afw.portal.portlet.networkfile.logging.LogFactory;
import com.novell.afw.portal.portlet.networkfile.provider.NFPException;
import com.novell.afw.portal.portlet.networkfile.provider.NetworkFileProvider;
import com.novell.afw.portal.portlet.servlet.PortletServlet;
import com.novell.afw.portlet.api.EbiPortletPreferencesUserType;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import javax.activation.MimetypesFileTypeMap;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class NetworkFilePortletServlet extends PortletServlet
{

   /**
    * Not static, so each servlet instance creates its own logger.
    */
   private Log log = LogFactory.getLog(getClass());

   public NetworkFilePortletServlet()
   {

   }

   /**
    * Action to suite the servlet operation.
    * 
    * @param request the request object
    * @param response the response object
    * @param prefs the EbiPortletPreferencesUserType object
    * @throws java.io.IOException if a file I/O error is found
    */
   @Override
   public void servletAction(HttpServletRequest request, HttpServletResponse response, EbiPortletPreferencesUserType prefs)
         throws java.io.IOException
   {
      String action;
      String name;
      String path;
      String portletInstance;
      SessionValues sv;
      Preferences pref;
      NetworkFileProvider provider;
      InputStream fis = null;

      // The debug dump logs every parameter with its value, but only the names of session
      // attributes.
      if (log.isDebugEnabled())
      {
         log.debug("--------------------NetworkFilePortletServlet---------------------------");
         Enumeration enu = request.getParameterNames();

         while (enu.hasMoreElements())
         {
            String param = (String) enu.nextElement();
            log.debug("Parameter:  " + param + "  Value:  " + request.getParameter(param));
         }

         HttpSession session = request.getSession();
         Enumeration attrNames = session.getAttributeNames();

         while (attrNames.hasMoreElements())
         {
            String attr = (String) attrNames.nextElement();
            log.debug("Session Value <" + attr + ">");
         }
      }

      try
      {
         action = request.getParameter("action");
         path = request.getParameter("path");
         name = request.getParameter("name");
         String portletClass = request.getParameter("portlet-class");
         portletInstance = request.getParameter("portlet-instance");
         // The portlet-instance parameter selects which portlet instance's session values, and so
         // which cached provider and directory, apply to this request.
         sv = new SessionValues(request, portletInstance);
         pref = new Preferences(prefs);
         String userName = pref.getUserName();
         String password = pref.getPassword();
         String fullPath = pref.getInitialDestination();

         if (log.isDebugEnabled())
         {
            log.debug("--------------------In Servlet---------------------------");
            log.debug("\nPreferences:\nUser name:  " + pref.getUserName() + "\nInitial destination:  "
                  + pref.getInitialDestination() + "\nProvider:  " + pref.getNetworkFileProvider()
                  + "\nRMI server:  " + pref.getRmiServerAddress());
         }

         if (sv.getInitialDestination() != null)
         {
            userName = sv.getUserName();
            password = sv.getPassword();
            fullPath = sv.getInitialDestination();
         }

         // Returns the provider cached by the portlet when there is one; otherwise it connects and
         // caches.
         provider = NetworkFilePortlet.getProvider(pref.getNetworkFileProvider(), fullPath, userName, password, pref
               .getRmiServerAddress(), sv);

         // Uses the directory the user last navigated to in the portlet.
         provider.setCurrentDirectory(sv.getCurrentDirectory());

         // path must be present, but only name's last component picks the file.
         if (action != null && action.equals("ShowFile") && path != null && name != null)
         {
            try
            {

               String fileName = new File(name).getName();
               MimetypesFileTypeMap mftm = new MimetypesFileTypeMap();
               // The type is looked up from the file name's extension. Names with no mapping get
               // application/octet-stream.
               String contentType = mftm.getContentType(fileName);
               response.setContentType(contentType);

               int bytesRead = 0;
               byte bytes[] = new byte[1024];

               // Opened relative to the provider's current directory set just above.
               fis = provider.getFileInputStream(fileName);

               OutputStream out = response.getOutputStream();

               bytesRead = fis.read(bytes);

               // Copies in 1024-byte chunks until read returns -1.
               while (bytesRead != -1)
               {
                  out.write(bytes, 0, bytesRead);
                  bytesRead = fis.read(bytes);
               }
            }
            finally
            {
               // Closes the input even if writing to the response fails.
               if (fis != null)
                  fis.close();
            }
         }
         else
         {
            log.debug("Action:  " + action);
         }
      }
      catch (NFPException ex)
      {
         // The root cause, when present, is logged separately because it holds the underlying
         // failure.
         log.error(ex);
         response.getWriter().println("The following error occured:  " + ex);
         if (ex.getRootCause() != null)
         {
            log.error("Root Cause:  ", ex.getRootCause());
         }
      }
      catch (Exception e)
      {
         response.getWriter().println("The following error occured:  " + e);
         log.error(e);
      }

   }
}
