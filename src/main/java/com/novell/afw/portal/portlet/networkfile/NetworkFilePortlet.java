/*
 * Lets a user browse and change a file store through a pluggable NetworkFileProvider. Render calls
 * (doView, doEdit) build XML with a ViewDecorator or EditDecorator and print it to the response.
 * processAction sends view-mode actions to processView and edit-mode actions to processEdit.
 * Connection settings come from the portlet preferences until processView stores a destination in
 * SessionValues; from then on, the session's user, password and destination win. getProvider
 * caches one provider in SessionValues, so later renders, actions and NetworkFilePortletServlet
 * reuse it until a failed render or a destination change clears it.
 */
package com.novell.afw.portal.portlet.networkfile;

import com.novell.afw.portal.portlet.networkfile.logging.Log;
import com.novell.afw.portal.portlet.networkfile.logging.LogFactory;
import com.novell.afw.portal.portlet.networkfile.provider.NFPException;
import com.novell.afw.portal.portlet.networkfile.provider.NetworkFileProvider;
import com.novell.afw.portal.portlet.networkfile.provider.ProviderFactory;
import com.novell.afw.portal.portlet.servlet.PortletServlet;
import com.novell.afw.portal.portlet.util.HelpUtility;
import com.novell.afw.portal.portlet.util.ValidationUtility;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.PortletRequest;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.PortletDiskFileUpload;
import org.apache.commons.fileupload.PortletFileUploadBase;

/**
 * Networkfile portlet main class.
 */
public class NetworkFilePortlet extends GenericPortlet
{

   /**
    * Static, so one logger serves every instance of the portlet.
    */
   private static Log log = LogFactory.getLog(NetworkFilePortlet.class);

   /**
    * Nothing is prepared here; each handler builds its state from the request, the preferences and
    * the session.
    */
   @Override
   public void init() throws PortletException
   {

   }

   /**
    * Render portlet for view mode.
    * 
    * @param request the request object
    * @param response the response object
    * @throws PortletException if a portlet exception is found
    * @throws IOException if a file I/O error is found
    */
   @Override
   public void doView(RenderRequest request, RenderResponse response) throws PortletException, IOException
   {
      // Created before the try so the catch block can reset the same session state.
      SessionValues sessionValues = new SessionValues(request);
      // Declared outside the try so the catch block can close a provider obtained before the
      // failure.
      NetworkFileProvider provider = null;

      try
      {
         // When validation reports incomplete configuration, this method writes nothing more and
         // builds no provider.
         if (!ValidationUtility.doViewConfigurationComplete(request, response))
         {
            return;
         }

         Preferences prefs = new Preferences(request);
         ViewParameters vpparms = new ViewParameters(request);

         // processView stores its error text in a ViewParameters built on the action response, and
         // the ViewParameters built on this render request reads it back here.
         String errorMessage = vpparms.getErrorMessage();

         String userName;
         String password;
         String fullPath;
         provider = null;
         // Set before any output, so the error branch's <Error> element is also sent as XML.
         response.setContentType("text/xml");
         PrintWriter writer = response.getWriter();

         if (log.isDebugEnabled())
         {
            log.debug("--------------------In doView---------------------------");
            log.debug("\nPreferences:\n" + prefs);
            log.debug("Parameters:\n" + vpparms);
            log.debug("SessionValues:\n" + sessionValues.toString());
         }

         // Once an initial destination is stored in the session, the session
         // values take precedence over the preferences
         if (sessionValues.getInitialDestination() == null)
         {
            userName = prefs.getUserName();
            password = prefs.getPassword();
            fullPath = prefs.getInitialDestination();
         }
         else
         {
            userName = sessionValues.getUserName();
            password = sessionValues.getPassword();
            fullPath = sessionValues.getInitialDestination();
         }

         // If the session already caches a provider, it is returned and these arguments are
         // ignored; they only matter on the first connect or after a reset.
         provider = NetworkFilePortlet.getProvider(prefs.getNetworkFileProvider(), fullPath, userName, password, prefs
               .getRmiServerAddress(), sessionValues);

         // Moves the provider to the directory the session remembers, such as one stored by a
         // change-directory action in processView.
         provider.setCurrentDirectory(sessionValues.getCurrentDirectory());

         // The servlet action URL lets the generated XML point at NetworkFilePortletServlet, which
         // streams file contents.
         ViewDecorator dx = new ViewDecorator(provider, vpparms, prefs, PortletServlet.getServletActionUrl(request,
               NetworkFilePortletServlet.class.getName()), response, sessionValues);

         // A null message leaves the decorator's error unset.
         if (errorMessage != null)
         {
            dx.setErrorMessage(errorMessage);
         }

         if (log.isDebugEnabled())
         {
            log.debug("The xml is \n" + dx.toXmlString());
         }
         writer.print(dx.toXmlString());
      }
      catch (Exception ex)
      {
         PrintWriter writer = response.getWriter();
         ResourceBundle rsrc = ResourceBundle.getBundle("com.novell.afw.portal.portlet.networkfile.NetworkFileRsrc",
               ((PortletRequest) request).getLocale());

         // NFPException gets a localized text chosen by its error code; any other exception is
         // shown through its toString.
         if (ex instanceof NFPException)
         {
            NFPException auex = (NFPException) ex;
            String message = createNFPExceptionMessage(auex, rsrc);
            writer.print("<Error>" + message + "</Error>");
            // Logs the wrapped cause when there is one, because that carries the underlying
            // failure.
            if (auex.getRootCause() != null)
            {
               log.error("doView (Root Cause)", auex.getRootCause());
            }
            else
            {
               log.error("doView:  Root Cause was null", auex);
            }
         }
         else
         {
            writer.print("<Error>doView General Error:  " + ex + "</Error>");
            log.error("doView General Exception", ex);
         }
         // Clearing the destination makes the next render fall back to the preferences, starting
         // at the root directory.
         sessionValues.setInitialDestination(null);
         sessionValues.setUserName(null);
         sessionValues.setPassword(null);
         sessionValues.setCurrentDirectory("/");
         // Closed before the cache is cleared, since after clearing nothing else holds this
         // provider.
         if (provider != null)
         {
            provider.close();
         }
         // With the cache empty, the next getProvider call builds a fresh provider.
         sessionValues.setProvider(null);
      }
   }

   /**
    * Render portlet for help mode.
    * 
    * @param request the request object
    * @param response the response object
    * @throws PortletException if a portlet exception is found
    */
   @Override
   public void doHelp(RenderRequest request, RenderResponse response) throws PortletException
   {
      try
      {
         // Any failure is printed to standard error and turned into a PortletException with a
         // fixed message.
         HelpUtility.doHelp(request, response);
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
         throw new PortletException("Error rendering portet in doHelp");
      }
   }

   /**
    * Render portlet for edit mode.
    * 
    * @param request the request object
    * @param response the response object
    * @throws PortletException if a portlet exception is found
    * @throws IOException if a file I/O error is found
    */
   @Override
   public void doEdit(RenderRequest request, RenderResponse response) throws PortletException, IOException
   {
      Preferences prefs;
      EditParameters eparms;
      String xml;
      // Created outside the try so the catch block can reset the session.
      SessionValues sessionValues = new SessionValues(request);

      try
      {
         prefs = null;
         eparms = null;
         xml = null;

         response.setContentType("text/xml");
         PrintWriter writer = response.getWriter();

         if (log.isDebugEnabled())
         {
            log.debug("--------------------In doEdit---------------------------");
         }

         prefs = new Preferences(request);

         if (log.isDebugEnabled())
         {
            log.debug("\nPreferences:\n" + prefs);
         }

         eparms = new EditParameters(request);

         if (log.isDebugEnabled())
         {
            log.debug("Parameters:\n" + eparms);
         }

         // Resources come from the context path plus "/resource/portal-general/networkfile". The
         // action URL makes the edit form post back to processAction, which routes it to
         // processEdit.
         EditDecorator dx = new EditDecorator(prefs, ((PortletRequest) request).getContextPath()
               + "/resource/portal-general/networkfile", response.createActionURL().toString());

         // The error message may be null; it is passed on as it is.
         dx.setErrorMessage(eparms.getErrorMessage());

         if (log.isDebugEnabled())
         {
            log.debug("The xml is \n" + dx.toXmlString());
         }
         writer.print(dx.toXmlString());
      }
      catch (Exception ex)
      {
         // Clears the same session values as doView, so the next view render reconnects using the
         // preferences.
         response.getWriter().print("<Error>doEdit:  General Error - " + ex + "</Error>");
         log.error(ex);

         sessionValues.setInitialDestination(null);
         sessionValues.setUserName(null);
         sessionValues.setPassword(null);
         sessionValues.setCurrentDirectory("/");
         sessionValues.setProvider(null);
      }
   }

   /**
    * Process the action.
    * 
    * @param request the request object
    * @param response the response object
    * @throws PortletException if a portlet exception is found
    * @throws IOException if a file I/O error is found
    */
   @Override
   public void processAction(ActionRequest request, ActionResponse response) throws PortletException, IOException
   {
      if (log.isDebugEnabled())
      {
         log.debug("--------------------In Process Action---------------------------");
      }
      // Modes other than view and edit, such as help, trigger no action processing.
      if (((PortletRequest) request).getPortletMode().equals(PortletMode.VIEW))
      {
         this.processView(request, response);
      }
      else if (((PortletRequest) request).getPortletMode().equals(PortletMode.EDIT))
      {
         this.processEdit(request, response);
      }
   }

   /**
    * Process edit action.
    * 
    * @param request the request object
    * @param response the response object
    * @throws PortletException if a portlet exception is found
    * @throws IOException if a file I/O error is found
    */
   private void processEdit(ActionRequest request, ActionResponse response) throws PortletException, IOException
   {
      Preferences prefs;
      EditActionParameters eparms;

      try
      {
         prefs = null;
         eparms = null;

         if (log.isDebugEnabled())
         {
            log.debug("--------------------In Process Edit---------------------------");
         }

         prefs = new Preferences(request);

         if (log.isDebugEnabled())
         {
            log.debug("\nPreferences:\n" + prefs);
         }

         eparms = new EditActionParameters(request);

         // Action 1 saves the credentials and shortcuts, and action 2 discards the edit. Every
         // branch, and the catch block, returns the portlet to view mode.
         switch (eparms.getAction())
         {
            case 1:

               log.debug("Go Request received");
               prefs.setUserName(eparms.getUserName());
               prefs.setPassword(eparms.getPassword());
               prefs.setShortcuts(eparms.getShortcuts());
               // The committed credentials only take effect while the session holds no
               // destination, because session values override the preferences.
               prefs.commit();
               response.setPortletMode(PortletMode.VIEW);
               break;

            case 2:

               log.debug("Cancel Request received");
               response.setPortletMode(PortletMode.VIEW);
               break;

            default:

               response.setPortletMode(PortletMode.VIEW);
               log.error("Invalid action (" + eparms.getAction() + ")received");
               break;
         }
      }
      catch (Exception ex)
      {
         response.setPortletMode(PortletMode.VIEW);
         log.error("processEdit", ex);
      }
   }

   /**
    * Process view action.
    * 
    * @param request the request object
    * @param response the response object
    * @throws PortletException if a portlet exception is found
    * @throws IOException if a file I/O error is found
    */
   private void processView(ActionRequest request, ActionResponse response) throws PortletException, IOException
   {
      Preferences prefs;
      ActionParameters aparms;
      String userName;
      String password;
      String fullPath;
      NetworkFileProvider provider;
      SessionValues sessionValues;
      // Built on the response before the try, so both the normal path and the catch block can pass
      // a mode or error message to the next render.
      ViewParameters vparms = new ViewParameters(response);

      // Loaded outside the try so the catch block can localize error messages.
      ResourceBundle rsrc = ResourceBundle.getBundle("com.novell.afw.portal.portlet.networkfile.NetworkFileRsrc",
            ((PortletRequest) request).getLocale());

      try
      {
         userName = null;
         password = null;
         fullPath = null;

         prefs = new Preferences(request);
         aparms = new ActionParameters(request);
         sessionValues = new SessionValues(request);
         provider = null;
         String mode = "DefaultDisplay";

         userName = prefs.getUserName();
         password = prefs.getPassword();
         fullPath = prefs.getInitialDestination();

         if (log.isDebugEnabled())
         {
            log.debug("--------------------In Process View---------------------------");
            log.debug("\nPreferences:\n" + prefs);
            log.debug("Parameters:\n" + aparms);
         }

         // Once an initial destination is stored in the session, the session
         // values take precedence over the preferences
         if (sessionValues.getInitialDestination() != null)
         {
            userName = sessionValues.getUserName();
            password = sessionValues.getPassword();
            fullPath = sessionValues.getInitialDestination();
         }

         // Returns the cached session provider when there is one; otherwise it connects with the
         // chosen credentials and caches the result.
         provider = NetworkFilePortlet.getProvider(prefs.getNetworkFileProvider(), fullPath, userName, password, prefs
               .getRmiServerAddress(), sessionValues);

         // The provider is repositioned from the session on every request, so each navigation case
         // must write the new directory back.
         provider.setCurrentDirectory(sessionValues.getCurrentDirectory());

         // Actions 2 and 5 change into a named or typed directory, and action 4 goes to the
         // parent. Each stores the provider's resulting directory in the session.
         switch (aparms.getAction())
         {
            case 2:

               // Change into a named subdirectory
               if (log.isDebugEnabled())
               {
                  log.debug("Change directory to:  " + aparms.getName());
               }
               provider.changeDirectory(aparms.getName());
               sessionValues.setCurrentDirectory(provider.getCurrentDirectory());
               break;

            case 4:

               if (log.isDebugEnabled())
               {
                  log.debug("Going to parent directory");
               }
               provider.upDirectory();
               sessionValues.setCurrentDirectory(provider.getCurrentDirectory());
               break;

            case 5:

               // Change to an entered path
               if (log.isDebugEnabled())
               {
                  log.debug("Change directory to:  " + aparms.getNewPath());
               }
               provider.changeDirectory(aparms.getNewPath());
               sessionValues.setCurrentDirectory(provider.getCurrentDirectory());
               break;

            // Only the last name component of each entry is deleted, in the current directory:
            // "docs/a.txt" deletes "a.txt". A null list deletes nothing.
            case 13:

               // Delete the selected files
               String fileList[] = null;
               StringBuffer errorBuffer;

               fileList = aparms.getFileList();
               errorBuffer = new StringBuffer();

               if (fileList != null)
               {
                  for (int i = 0; i < fileList.length; i++)
                  {
                     provider.deleteObject(new File(fileList[i]).getName());
                  }
               }
               break;
            case 8:

               // Ask for confirmation before deleting
               fileList = aparms.getFileList();
               // With files selected, the list goes to a confirmation display; with none, an error
               // is set and the default display stays.
               if (fileList != null)
               {
                  vparms.setFileList(fileList);
                  mode = "DeleteConfirmDisplay";
               }
               else
               {
                  // An error exists
                  vparms.setErrorMessage(rsrc.getString("error.NoFilesSelectedForDeletion"));
               }

               break;

            case 12:

               // Store the uploaded files in the current directory
               log.debug("file request");

               // A request that is not multipart leaves without storing anything.
               if (!PortletFileUploadBase.isMultipartContent(request))
               {
                  break;
               }

               PortletDiskFileUpload upload = new PortletDiskFileUpload();
               // Each part of the multipart body becomes a FileItem; form fields are only logged.
               List items = upload.parseRequest(request);
               Iterator iterator = items.iterator();

               while (iterator.hasNext())
               {
                  FileItem item = (FileItem) iterator.next();
                  InputStream uploadedStream = null;
                  OutputStream out = null;

                  if (!item.isFormField())
                  {
                     String name = item.getName();

                     try
                     {
                        // Copies the upload in 1024-byte chunks until read returns -1.
                        byte buffer[] = new byte[1024];
                        int bytesRead = 0;
                        uploadedStream = item.getInputStream();
                        // Only the last component of the client-supplied name is used, so
                        // "dir/a.txt" is written as "a.txt" in the current directory.
                        File inputFile = new File(name);

                        log.debug("Writing file:  " + inputFile.getName());
                        out = provider.getFileOutputStream(inputFile.getName());
                        bytesRead = uploadedStream.read(buffer);

                        while (bytesRead != -1)
                        {
                           out.write(buffer, 0, bytesRead);
                           bytesRead = uploadedStream.read(buffer);
                        }
                     }
                     finally
                     {
                        // Both streams are closed even when a write fails. The exception still
                        // ends the loop, skips the remaining items and reaches the outer catch.
                        if (uploadedStream != null)
                           uploadedStream.close();
                        if (out != null)
                           out.close();
                     }
                  }
                  else
                  {
                     log.debug("Got a form field: " + item.getFieldName());
                  }
               }
               break;

            case 10:

               // Only switches to the create-directory form; action 11 does the creation.
               mode = "CreateDirectoryDisplay";
               break;

            case 11:

               if (log.isDebugEnabled())
               {
                  log.debug("Creating the directory " + aparms.getDirectoryName());
               }
               provider.createDirectory(aparms.getDirectoryName());
               break;

            case 9:

               // Only switches to the upload form; action 12 receives the files.
               mode = "UploadFileDisplay";
               break;

            case 14:

               log.debug("Changing Destination");
               mode = "DefaultDisplay";
               // A missing or blank destination reverts to the preferences in the else branch.
               if (aparms.getSessionDestination() != null && aparms.getSessionDestination().trim().length() != 0)
               {
                  // Clean up, so logs in clean
                  sessionValues.setInitialDestination(null);
                  sessionValues.setUserName(null);
                  sessionValues.setPassword(null);
                  sessionValues.setCurrentDirectory("/");
                  if (provider != null)
                  {
                     provider.close();
                  }
                  // Emptying the cache makes the next getProvider call build a new provider for
                  // the new destination.
                  sessionValues.setProvider(null);

                  // Connects before the session is updated. If this throws, the session stays
                  // cleared and the next request uses the preferences.
                  provider = NetworkFilePortlet.getProvider(prefs.getNetworkFileProvider(), aparms
                        .getSessionDestination(), aparms.getSessionUser(), aparms.getSessionPassword(), prefs
                        .getRmiServerAddress(), sessionValues);
                  sessionValues.setInitialDestination(aparms.getSessionDestination());
                  sessionValues.setUserName(aparms.getSessionUser());
                  sessionValues.setPassword(aparms.getSessionPassword());
                  sessionValues.setCurrentDirectory("/");
                  // Clears the provider that getProvider just cached, so the next request connects
                  // again using the session values set above.
                  sessionValues.setProvider(null);
               }
               else
               {
                  sessionValues.setInitialDestination(null);
                  sessionValues.setUserName(null);
                  sessionValues.setPassword(null);
                  sessionValues.setCurrentDirectory("/");
                  if (provider != null)
                  {
                     provider.close();
                  }
                  sessionValues.setProvider(null);
               }

               break;
            case 15:

               // Actions 15 and 16 set whether the change-destination control is hidden, and the
               // session keeps that setting.
               sessionValues.setHideChangeDestination(true);
               break;
            case 16:

               sessionValues.setHideChangeDestination(false);
               break;
            case 17:

               mode = "DefaultDisplay";
               break;
            default:

               log.warn("Unknown action received");
               // Formats the error with the action number, for example 99 fills the message's
               // first placeholder.
               vparms.setErrorMessage(MessageFormat.format(rsrc.getString("error.UnknownViewAction"), new Object[] { new Integer(aparms.getAction()) }));
         }
         // Reached only when no exception occurred; after a failure, only the error message is
         // passed on.
         vparms.setMode(mode);
         response.setPortletMode(PortletMode.VIEW);
      }
      catch (Exception e)
      {
         // NFPException messages are localized by error code; other exceptions go through
         // error.CODE_DEFAULT, using the exception message as the placeholder.
         if (e instanceof NFPException)
         {
            NFPException afue = (NFPException) e;
            if (afue.getRootCause() != null)
            {
               log.error("processView - Root Cause:  ", afue.getRootCause());
            }
            else
            {
               log.error("processView - no root cause:  ", afue);
            }
            if (vparms != null)
            {
               vparms.setErrorMessage(createNFPExceptionMessage(afue, rsrc));
            }
         }
         else
         {
            if (vparms != null)
            {
               vparms.setErrorMessage(MessageFormat.format(rsrc.getString("error.CODE_DEFAULT"), new Object[] { e.getMessage() }));
            }
            log.error("Got an error in doProcess", e);
         }

      }
   }

   /**
    * Get NetworkFileProvider.
    * 
    * @param providerID identify the provider
    * @param initDestName the initial destination
    * @param userName the user name
    * @param password the password of the user
    * @param rmiServer the rmi server
    * @param sessionValues the session values caching the provider
    * @return NetworkFileProvider
    * @throws NFPException if the provider is unknown or cannot be created
    */
   static NetworkFileProvider getProvider(int providerID, String initDestName, String userName, String password, String rmiServer,
         SessionValues sessionValues) throws NFPException
   {
      // Once a provider is cached, every caller gets the same object and the connection arguments
      // are ignored.
      if (sessionValues.getProvider() != null)
      {
         return sessionValues.getProvider();
      }
      NetworkFileProvider provider = null;

      // The preferences' provider ID picks the factory method. For NJCL, a non-empty RMI server
      // address selects the overload that takes it.
      switch (providerID)
      {

         case Preferences.LOCAL_PROVIDER:

            provider = ProviderFactory.getLocalProvider(initDestName);
            break;

         case Preferences.CIFS_PROVIDER:

            provider = ProviderFactory.getJCIFSProvider(initDestName, userName, password);
            break;

         case Preferences.NJCL_PROVIDER:

            if (rmiServer != null && rmiServer.length() != 0)
            {
               provider = ProviderFactory.getNJCLProvider(initDestName, userName, password, rmiServer);
            }
            else
            {
               provider = ProviderFactory.getNJCLProvider(initDestName, userName, password);
            }
            break;

         default:

            // An unknown ID throws before anything is cached, so the next call tries again.
            throw new NFPException("Unknown Provider " + providerID);
      }
      // Caching lets view renders, actions and NetworkFilePortletServlet share this provider for
      // the session.
      sessionValues.setProvider(provider);
      return provider;
   }

   /**
    * Maps error codes 1 to 6 to fixed resource keys. Any other code uses error.CODE_DEFAULT with
    * the exception message filled in.
    */
   private String createNFPExceptionMessage(NFPException ex, ResourceBundle rsrc)
   {
      String errCode = null;

      try
      {
         switch (ex.getErrorCode())
         {

            case 1:

               errCode = "error.CODE_AUTHENTICATION";
               break;

            case 2:

               errCode = "error.CODE_INVALID_PATH";
               break;

            case 3:

               errCode = "error.CODE_INVALID_RIGHTS";
               break;

            case 4:

               errCode = "error.CODE_DIRECTORY_NOT_EMPTY";
               break;
            case 5:

               errCode = "error.CODE_FILE_NOT_FOUND";
               break;

            case 6:

               errCode = "error.CODE_FILE_EXISTS";
               break;

            default:

               errCode = "error.CODE_DEFAULT";
               // Only the default key has a placeholder, so only this branch calls MessageFormat.
               return MessageFormat.format(rsrc.getString(errCode), new Object[] { ex.getMessage() });
         }

         return rsrc.getString(errCode);
      }
      catch (Exception ee)
      {
         // A missing resource key or bad pattern ends up here, and the method falls back to a
         // literal text with the code and message.
         log.error("Unable to format message", ee);
      }
      return "Unable to format message for (" + ex.getErrorCode() + ") Error:  " + ex.getMessage();
   }

}
