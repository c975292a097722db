/*
 * Serves bytes and XML listings from one named resource set that is built in init from the
 * "resourceMeta" init parameter. doGet reads directory and element from query parameters or, when
 * either is missing, from the path info. It then picks one branch: class bytes, resource bytes, a
 * listing of all directories, a listing of one directory, or one element's bytes. Class and
 * resource bytes come from the resource object held since init. Elements and listings are looked
 * up afresh under the set's name on each call. Directory listings answer 403 unless the init
 * parameter enables them.
 */
package com.syrorio.fw.resource.servlet;

import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.resource.EboResourceHelper;
import com.syrorio.fw.resource.EboResourceMeta;
import com.syrorio.fw.util.EboDataSchemaListener;
import com.syrorio.fw.util.EboMimeTypeHelper;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;


public class EboResourceServlet extends HttpServlet
{
   private ServletConfig config;
   private ServletContext context;

   /**
    * Built once in init and used directly for class and resource bytes; destroy stops it and
    * clears the reference.
    */
   private EboResource resourceSet;

   private EboResourceMeta resourceSetMeta;

   /**
    * The resource set's name, used as the key for getLoaded, the schema listener and the
    * last-modified lookup.
    */
   private String name;

   /**
    * Gates both listing branches of doGet; it stays false unless the init parameter is present and
    * reads as true.
    */
   private boolean m_allowDirList = false;

   private static final String ALLOW_DIR_LIST = "allow-directory-listing";

   public void init(ServletConfig config) throws ServletException 
   {
      super.init(config);

      this.config = config;

      context = config.getServletContext();

      String dirListParam =
         config.getInitParameter(ALLOW_DIR_LIST);

      // Only a case-insensitive "true" enables listing, so "TRUE" does and "yes" or "1" do not.
      if (dirListParam != null)
         m_allowDirList = dirListParam.equalsIgnoreCase("true");

      try 
      {
         // Passed on as-is even when the init parameter is absent and this is null.
         String path = config.getInitParameter("resourceMeta");

         resourceSetMeta =
            new EboResourceMeta(null, path, config.getServletContext());

         resourceSet = 
            new EboResource (resourceSetMeta, true);

         this.name = resourceSet.getName ();
         // Registers the listener under the same name that getLoaded and getLastModified use.
         EboResource.addStateChangeListener
            (this.name, new EboDataSchemaListener ());

      } 
      catch (Exception e) 
      {
         System.out.println(e);
         // Any failure while building the set becomes a ServletException, so the container does
         // not put the servlet in service.
         throw new ServletException (e.toString (), e);
      }
   }

   /**
    * Maps a file name to a MIME type through EboMimeTypeHelper; a null name, as in the listing
    * branches when no element was given, yields "text/xml".
    */
   private String setContentType (String filename)
   {


      if (filename != null)
         return EboMimeTypeHelper.getMimeTypeByFileName (filename);

      return "text/xml";
   }

   public void doGet (HttpServletRequest request, 
                      HttpServletResponse response)
      throws ServletException, IOException
   {
      try 
      {
         String directory = request.getParameter("directory");
         String element   = request.getParameter("element");

         String path = request.getParameter("resourcePath");

         String className = request.getParameter("class");
         String resource = request.getParameter("resource");

         String requestPath = request.getPathInfo();

         // Path info is used only when a query parameter is missing, and it overwrites both
         // values. For "/img/icons/a.png", directory is "img/icons" and element is "a.png". For
         // "/img", directory is "img" and element keeps its query value.
         if (directory == null || element == null) 
         {
            if (requestPath != null) 
            {
               // Drops the leading slash so the split works on a relative path.
               String pathInfo = requestPath.substring (1);
               int l = pathInfo.lastIndexOf ("/");
               if (l != -1) 
               {
                  directory = pathInfo.substring (0, l);
                  element   = pathInfo.substring (l + 1);
               }
               else
                 directory = pathInfo;
            }
         }

         // A class parameter wins over a resource parameter, and both win over directory and
         // element.
         if (className != null)
         {
            boolean displayOnly = false;
            String displayOnlyStr = request.getParameter ("displayonly");
            
            if (displayOnlyStr != null)
               displayOnly = (new Boolean (displayOnlyStr)).booleanValue ();

            // displayOnly reaches processBytes as printWriteOnError, choosing a plain-text message
            // over a 404 when nothing is found.
            getClassBytes (className, displayOnly, response);
         }
         else if (resource != null)
         {
            boolean displayOnly = false;
            String displayOnlyStr = request.getParameter ("displayonly");
            
            if (displayOnlyStr != null)
               displayOnly = (new Boolean (displayOnlyStr)).booleanValue ();

            getResourceBytes (resource, displayOnly, response);
         }
         else
         {
            // With no directory, lists every directory as XML, or answers 403 when listing is off.
            if (directory == null)
            {
               if (m_allowDirList)
               {
                  String ret = getDirectoriesXML ();

                  response.setContentType (setContentType (element));

                  PrintWriter out = response.getWriter ();
                  out.print (ret);
                  out.close ();
               }
               else
                  response.setStatus (HttpServletResponse.SC_FORBIDDEN);
            }

            // These are separate ifs, not else-ifs, but their conditions on directory and element
            // exclude each other, so at most one runs.
            if (directory != null && element == null) 
            {
               if (m_allowDirList)
               {
                  String element_list = getDirectoryXML (directory);

                  response.setContentType (setContentType (element));

                  PrintWriter out = response.getWriter ();
                  out.print (element_list);
                  out.close ();
               }
               else
                  response.setStatus (HttpServletResponse.SC_FORBIDDEN);
            }

            if (directory != null && element != null)
            {
               // Class files go through processBytes with printWriteOnError false, so a missing
               // class gets sendError 404 and a found one is sent with a Content-Length header.
               if (element.toLowerCase ().endsWith (".class"))
               {
                  byte[] barray = 
                     getElementBytes(directory, element);

                  processBytes ((directory + "/" + element),
                                barray, false, response); 
               }
               else
               {
                  byte[] barray = 
                     getElementBytes (directory, element);

                  response.setContentType (setContentType (element));

                  OutputStream out = response.getOutputStream ();

                  // A null or zero-length array is answered with 404 instead of a body.
                  if (barray != null && barray.length > 0)
                  {
                     out.write (barray);

                     response.setStatus (HttpServletResponse.SC_OK);
                  }
                  else
                     response.setStatus (HttpServletResponse.SC_NOT_FOUND);

                  out.close ();
               }
            }
         }
      } 
      catch (Exception e)
      {
         System.out.println(e);
         // sendError throws IllegalStateException on a committed response, so it is called only
         // while headers can still change.
         if (!response.isCommitted ())
            response.sendError (HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
      }
   }

   /**
    * Fetches whatever EboResource currently holds under name, instead of using the resourceSet
    * field.
    */
   private EboResource getLoaded ()
   {
      return EboResource.getLoaded (name);
   }

   public String getElement (String directory, String element)
   {
      return getLoaded ().getElement (directory, element);
   }

   public byte[] getElementBytes (String directory, String element)
   {
      return getLoaded ().getElementBytes (directory, element);
   }

   public String getDirectoriesXML () 
   {
      return getLoaded ().getDirectoriesXML ();
   }

   public String getDirectoryXML (String directory) 
   {
      return getLoaded ().getDirectoryXML (directory);
   }

   public void destroy() 
   {
      resourceSet.stop();
      resourceSet = null;
      resourceSetMeta = null;
   }


   private void getClassBytes (String name, 
                               boolean displayOnly,
                               HttpServletResponse response)
      throws IOException
   {
      processBytes (name, resourceSet.getClassBytes (name), 
                    displayOnly, response);
   }

   private void getResourceBytes (String name, 
                                  boolean displayOnly,
                                  HttpServletResponse response)
      throws IOException
   {
      processBytes (name, resourceSet.getResourceBytes (name), 
                    displayOnly, response);
   }

   /**
    * With no bytes, either prints a plain-text "resource not found" line without touching the
    * status, or sends 404. Otherwise it writes the whole array with Content-Length set to its
    * length.
    */
   private void processBytes (String name, 
                              byte[] b, 
                              boolean printWriteOnError,
                              HttpServletResponse response)
      throws IOException
   {
      // Kept at 0, so the trace prints below run only if it is changed.
      int debug = 0;

      if (b == null)
      {
         if (printWriteOnError)
         {
            PrintWriter pw = response.getWriter ();

            response.setContentType ("text/plain");

            pw.println ("resource not found: " + name);
         }
         else
            response.sendError (HttpServletResponse.SC_NOT_FOUND);
      }
      else
      {
         OutputStream os = response.getOutputStream ();
            
         response.setContentLength (b.length);
         os.write (b, 0, b.length);
         if (debug != 0)
            System.out.println (" resource written to outputstream");
         os.close ();
         if (debug != 0) 
            System.out.println (" outputstream closed");
         os.flush ();
         if (debug != 0) 
            System.out.println (" outputstream flushed");
      }
   }


   /**
    * For path info "/img/a.png", asks EboResourceHelper for "img/a.png" under the set's name. A
    * missing path, or one that is only "/", falls back to HttpServlet's default of -1.
    */
   protected long getLastModified (HttpServletRequest req)
   {
      String pathInfo = req.getPathInfo ();

      if (pathInfo != null && pathInfo.length () > 0)
      {
         String path = pathInfo.substring (1);

         if (path.length () > 0)
            return EboResourceHelper.getLastModified (name, path);
      }

      return super.getLastModified (req);
   }
}
