/*
 * Generates per-webapp deployment files for the portlet applications under the webapps directory
 * in the first argument, using templates from the directory in the second. main parses each
 * WEB-INF/portlet.xml, collects its portlet names with XPath and writes a novell-portlet.xml
 * holding one portlet entry per name. It then creates WEB-INF/conf and WEB-INF/lib and copies or
 * rewrites services.xml, config.xml, resourceset.xml, PortletImpl.jar and web.xml. The directories
 * must exist before these writers open files inside them. Every parse goes through
 * getDocumentFromStream, whose resolver answers external entity lookups from a local file. Every
 * XML output goes through getStringFromDocument.
 */
package com.novell.afw.portal.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class EboPortalTCKHelper {
    
   /**
    * Needs two arguments; with fewer, reading args[0] or args[1] throws
    * ArrayIndexOutOfBoundsException, which the catch below prints.
    */
   public static final void main(String[] args) {      
      
      try {
         
         File[] dirs = null;
         String  portletName = null;
         FileInputStream fis = null;
         Document doc = null;
         Element root = null;
         NodeList finder = null;
         
         
         String   dirPath = args[0];
         // listFiles returns null when the path is not a readable directory, so the dirs.length
         // check in the loop then throws NullPointerException, which is caught and printed.
         dirs = new File(dirPath).listFiles();
         
         // Plain files directly under the webapps directory are ignored; only subdirectories are
         // treated as webapps.
         for(int i=0; i<dirs.length; i++) {
            
            //  Read the portlet.xml from each application under webapps
            if( dirs[i].isDirectory() ) { 
               
               // The layout assumed is args[0]/<webapp>/WEB-INF/portlet.xml. args[0] is the webapps directory
               // and args[1] is the template directory holding services.xml, config.xml,
               // resourceset.xml, PortletImpl.jar and dummy-entity-resolver.txt.
               String xmlLocation = args[0] + "/" + dirs[i].getName() + "/WEB-INF/portlet.xml";
               File xml = new File(xmlLocation);
               
               // Webapps without a portlet.xml are skipped, so none of their files are generated
               // or changed.
               if (xml == null || !xml.exists()) {
                  continue;
               }
               
               //  Get the portal un-aware portlet names from the un-aware file
               System.out.println("\n\nProcessing Portlet Application: " + dirs[i].getName() + "\n");
               fis = new FileInputStream ( xml );
               String resolver = args[1] + "/dummy-entity-resolver.txt";
               // Parsing with the resolver lets a DOCTYPE in portlet.xml be satisfied from the
               // local resolver file rather than by fetching the referenced DTD.
               doc = getDocumentFromStream ( fis, resolver );
               // The returned node list keeps pointing into the parsed portlet.xml even after doc
               // is reassigned to the new document below.
               finder = XPathAPI.selectNodeList(doc, "//portlet-name");
               
               
               //  For each portlet, create a portlet entry in the novell-portlet.xml file
               doc = createDocument( resolver );
               // The namespace declarations are set as ordinary attributes on a non-namespaced
               // element, and the serializer writes them out as given.
               root = doc.createElement("portlet-app");
               root.setAttribute("xmlns",		"http://www.novell.com/xml/ns/portlet-ext");
               root.setAttribute("xmlns:xsi",	"http://www.w3.org/2001/XMLSchema-instance");
               doc.appendChild( root );
               
               for ( int k=0; k<finder.getLength(); k++ ) {

                  Element portlet = (Element) finder.item(k);
                  // If an item were null, portletName would keep the previous portlet's name, or
                  // that of an earlier webapp, since it is declared outside both loops. An empty
                  // portlet-name element has no first child, so getNodeValue throws and ends the
                  // whole run.
                  if (portlet != null) {
                     portletName = (portlet.getFirstChild()).getNodeValue();
                  }
                  System.out.println(new StringBuffer("    Found Portlet: ").append(portletName).toString());
                  // Example: webapp "demo" with portlet "Clock" yields portlet name="Clock" with
                  // enable-title-bar 1, requires-authentication 0 and auto-register enabled="true"
                  // wrapping registration-id "demo/Clock".
                  Element e = doc.createElement("portlet");
                  e.setAttribute("name", portletName);
                  Node n = doc.createElement("enable-title-bar");
                  n.appendChild( doc.createTextNode("1") );
                  e.appendChild( n );
                  n = doc.createElement("requires-authentication");
                  n.appendChild( doc.createTextNode("0") );
                  e.appendChild( n );
                  Element e1 = doc.createElement("auto-register");
                  e1.setAttribute("enabled", "true");
                  e.appendChild( e1 );
                  n = doc.createElement("registration-id");
                  n.appendChild( doc.createTextNode( dirs[i].getName() + "/" + portletName ) );
                  e1.appendChild( n );
                  root.appendChild( e );
               }
         
               // Replaces any existing novell-portlet.xml; the XML text has no declaration because
               // getStringFromDocument omits it.
               FileWriter fw = new FileWriter( args[0] + "/" + dirs[i].getName() + "/WEB-INF/novell-portlet.xml" );
               fw.write( getStringFromDocument( doc ) ); 
               fw.flush();
               
               
               //  Create all deployment directories based on the webapp name
               createDirectories( args[0], dirs[i].getName() );
               
               
               //  Write the modified services.xml for the webapp
               writeServicesXml ( args[0], args[1], dirs[i].getName() );
               
               
               //  Write the modified config.xml for the webapp
               writeConfigXml( args[0], args[1], dirs[i].getName() );
               
               
               //  Write the modified resourceset.xml for the webapp
               writeResourceSetXml( args[0], args[1], dirs[i].getName() );
               
               
               //  Write the PortletImpl.jar for the webapp
               writePortletImplJar( args[0], args[1], dirs[i].getName() );
               
               
               //  Edit the webapp's web.xml file
               writeWebXml( args[0], args[1], dirs[i].getName() );
             
         }      
       }            
    }   
      catch(Exception e) {
         // An exception from any webapp ends the loop here, so later webapps are not processed,
         // although files already written for earlier ones remain.
         e.printStackTrace();
      }
   }

    /**
     * Gets document from file stream.
     */
    public static Document getDocumentFromStream ( FileInputStream fis, String resolverLocation )
       throws ParserConfigurationException, IOException, SAXException 
    {         
       // Wraps the raw byte stream so the parser does its own decoding; the caller keeps ownership
       // of fis.
       org.xml.sax.InputSource  is = new InputSource(fis);
       DocumentBuilderFactory  factory = DocumentBuilderFactory.newInstance();
       // Turning validation off does not stop the parser from loading an external DTD named in a
       // DOCTYPE, which is why the resolver is installed.
       factory.setValidating(false);
       DocumentBuilder builder = factory.newDocumentBuilder();             
       builder.setEntityResolver( new NonValidatingEntityResolver( resolverLocation ) );
       // Asks the parser to decode the bytes as UTF-8 instead of relying on encoding detection.
       is.setEncoding( "UTF-8" );
       Document d = builder.parse(is);

       return d;
    }

    /**
     * Convert a document to string.
     */
    public static String getStringFromDocument ( Document doc ) 
       throws TransformerConfigurationException, 
              TransformerException,
              UnsupportedEncodingException
    {
        Properties        properties = new java.util.Properties();
        
        // Serializes as XML without the leading declaration, indented; writeWebXml depends on the
        // missing declaration to place its DOCTYPE line first.
        properties.put("method",                  "xml");  
        properties.put("omit-xml-declaration",    "yes");
        properties.put("indent",                  "yes");
        
        ByteArrayOutputStream  stream = new ByteArrayOutputStream();           
        // A transformer created without a stylesheet copies the DOM tree to the output unchanged.
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperties(properties); 
        t.transform(new DOMSource(doc), new StreamResult(stream));
        
        // The XML output method encodes as UTF-8 by default, so decoding the buffered bytes as
        // UTF-8 gives back the same text.
        return stream.toString("UTF-8");
    }
    
    /**
     * Create a generic Document to work on.
     */
   public static Document createDocument( String resolverLocation ) throws ParserConfigurationException {
       DocumentBuilderFactory  factory = DocumentBuilderFactory.newInstance();
       factory.setValidating(false);
       DocumentBuilder builder = factory.newDocumentBuilder();             
       builder.setEntityResolver( new NonValidatingEntityResolver( resolverLocation ) );
       // Returns an empty document with no root; the caller must append exactly one root element.
       return builder.newDocument();
   }  
  
   /**
    * Create the neccessary directories for each servlet
    */
   public static void createDirectories( String baseDir, String appName ) throws FileNotFoundException, IOException {
      // mkdirs also creates any missing parent directories; existing directories are left
      // untouched.
      File conf = new File(baseDir + "/" + appName + "/WEB-INF/conf");
      if ( !conf.exists() ) {
         conf.mkdirs();
      }
      File lib = new File(baseDir + "/" + appName + "/WEB-INF/lib");
      if ( !lib.exists() ) {
         lib.mkdirs();
      }
   }
    
    /**
     * Write the modified services.xml for each servlet
     */  
    public static void writeServicesXml( String baseDir, String templateDir, String appName ) throws FileNotFoundException, IOException {
       
       int b;
       // The template's services.xml is copied as it is.
       File fileIn = new File(templateDir + "/services.xml");
       File fileOut = new File(baseDir + "/" + appName + "/WEB-INF/conf/services.xml");
       // Creating the file first only matters when it is absent; FileWriter below truncates an
       // existing file either way.
       if ( !fileOut.exists() ) {
          fileOut.createNewFile();
       }

       InputStreamReader fis = new FileReader( fileIn );
       FileWriter fos = new FileWriter( fileOut );
       // Copies one character at a time; FileReader and FileWriter both use the platform default
       // charset, so the text comes through unchanged when that charset can represent it.
       while ((b = fis.read()) != -1) {
          fos.write( b );
       }
       fis.close();
       fos.close(); 
       
    }

    /**
     * Write the PortletImpl.jar for each servlet
     */  
    public static void writePortletImplJar( String baseDir, String templateDir, String appName ) throws FileNotFoundException, IOException { 
       
       File fileIn = new File(templateDir + "/PortletImpl.jar");
       File fileOut = new File(baseDir + "/" + appName + "/WEB-INF/lib/PortletImpl.jar");

       if ( !fileOut.exists() ) {
          fileOut.createNewFile();
       }
       // Byte streams are used so the jar's binary content is copied without any character
       // decoding.
       FileInputStream fis = new FileInputStream( fileIn );
       FileOutputStream fos = new FileOutputStream( fileOut );
       int count = 0;
       byte buffer[] = new byte[8192];
       // Each pass writes the bytes read on the previous pass and then reads again, so the first
       // write has count 0. Example with a 10000-byte jar: writes of 0, 8192 and 1808 bytes, then
       // read returns -1 and the loop exits after the last chunk is written.
       while( true ) {
          fos.write( buffer, 0, count );
          count = fis.read( buffer, 0, buffer.length );
          if ( count==-1 ) {
             break;
          }
       } 
       fis.close();
       fos.close(); 
    }
    
    /**
     * Write the modified config.xml for each servlet.
     */
     public static void writeConfigXml( String baseDir, String templateDir, String appName ) throws FileNotFoundException, IOException, TransformerException, SAXException, ParserConfigurationException {
        
        FileInputStream fis = new FileInputStream( templateDir + "/config.xml" );
        String resolver = templateDir + "/dummy-entity-resolver.txt";
        // The template is reparsed for each webapp, so edits for one app never carry over to the
        // next.
        Document doc = getDocumentFromStream ( fis, resolver );        
        // Only the first key element in document order is changed; its first child, expected to be
        // the text node, gets e.g. "demo/resourceset" for app "demo". An empty key element has no
        // child and the call throws.
        Element finder = (Element) XPathAPI.selectNodeList(doc, "//key").item(0);
        if ( finder != null ) {       
           finder.getFirstChild().setNodeValue( appName + "/resourceset" );
        }   
        // Likewise only the first value element is set, e.g. "demo-ResourceSet", the same name
        // writeResourceSetXml gives the resource set.
        finder = (Element) XPathAPI.selectNodeList(doc, "//value").item(0);
        if ( finder != null ) {       
           finder.getFirstChild().setNodeValue( appName + "-ResourceSet" );
        }          
        // Written to WEB-INF/conf, which createDirectories must already have created or the
        // FileWriter fails.
        FileWriter fw = new FileWriter( baseDir + "/" + appName + "/WEB-INF/conf/config.xml" );
        fw.write( getStringFromDocument( doc ) ); 
        fw.flush();  
     }
     
     /**
      * Write the modified resourceset.xml for each servlet.
      */
      public static void writeResourceSetXml( String baseDir, String templateDir, String appName ) throws FileNotFoundException, IOException, TransformerException, SAXException, ParserConfigurationException {
         
         FileInputStream fis = new FileInputStream( templateDir + "/resourceset.xml" );
         String resolver = templateDir + "/dummy-entity-resolver.txt";
         Document doc = getDocumentFromStream ( fis, resolver );        
         // Matches name only under a settings element of a resourceset element; if none is found
         // the template is written back unchanged apart from formatting.
         Element finder = (Element) XPathAPI.selectNodeList(doc, "//resourceset/settings/name").item(0);
         if ( finder != null ) {       
            // The value matches the one written into config.xml, so both files name the same
            // resource set.
            finder.getFirstChild().setNodeValue( appName + "-ResourceSet" );
         }          
         FileWriter fw = new FileWriter( baseDir + "/" + appName + "/WEB-INF/conf/resourceset.xml" );
         fw.write( getStringFromDocument( doc ) ); 
         fw.flush();
      }
     
    /**
     * Edit the web.xml file for each servlet inline.
     */
     public static void writeWebXml( String baseDir, String templateDir, String appName ) throws FileNotFoundException, IOException, TransformerException, SAXException, ParserConfigurationException {
        
        // Reads the webapp's own web.xml and later overwrites it in place; running the tool twice
        // on a webapp inserts a second copy of every added element.
        FileInputStream fis = new FileInputStream( baseDir + "/" + appName + "/WEB-INF/web.xml" );
        String resolver = templateDir + "/dummy-entity-resolver.txt";
        Document doc = getDocumentFromStream ( fis, resolver );        
        // Only the first display-name in document order is renamed to the webapp name, and the
        // additions are placed right after it.
        Element finder = (Element) XPathAPI.selectNodeList(doc, "//display-name").item(0);
        if ( finder != null ) {       
           finder.getFirstChild().setNodeValue( appName );
        }
        Element root = doc.getDocumentElement();
        // Without a display-name the new entries are appended at the end
        Node						notePoint				= finder != null ? finder.getNextSibling() : null;
        Element						contextParamNode		= doc.createElement("context-param");
        // Every insertBefore below uses the same reference node, so the additions end up in
        // creation order: context-param, the dispatcher servlet, the boot servlet, then the
        // resource servlet. With a null reference, insertBefore appends at the end of the root.
        root.insertBefore( contextParamNode, notePoint );
        Element						paramName				= doc.createElement("param-name");
        // The context-param named context-name carries the webapp name, e.g. "demo".
        paramName.appendChild( doc.createTextNode("context-name") );
        contextParamNode.appendChild( paramName );
        Element						paramValue				= doc.createElement("param-value");
        paramValue.appendChild( doc.createTextNode( appName ) );
        contextParamNode.appendChild( paramValue );
        Element						nsdPortletProducerNode	= null;
        Element						scpEwauthCookieNameNode	= null;
        Element						servletNameNode			= null;
        Element						servletClassNode		= null;
        // Dispatcher servlet named portlet-dispatcher with load-on-startup 4, the highest of the
        // three values, so it is started after the boot servlet (2) and the resource servlet (3).
        nsdPortletProducerNode = doc.createElement("servlet");
        root.insertBefore( nsdPortletProducerNode, notePoint );
        servletNameNode = doc.createElement("servlet-name");
        servletNameNode.appendChild( doc.createTextNode( "portlet-dispatcher" ) );
        nsdPortletProducerNode.appendChild( servletNameNode );
        servletClassNode = doc.createElement("servlet-class");
        servletClassNode.appendChild( doc.createTextNode( "com.novell.afw.portlet.producer.core.EboPortletProducer" ) );
        nsdPortletProducerNode.appendChild( servletClassNode );
        scpEwauthCookieNameNode = doc.createElement("load-on-startup");
        scpEwauthCookieNameNode.appendChild( doc.createTextNode( "4" ) );
        nsdPortletProducerNode.appendChild( scpEwauthCookieNameNode );
        
        Element bootServlet			= null;
        Element bootServletName		= null;
        Element bootServletClass		= null;
        Element displayName			= null;
        Element loadOnStartup		= null;
        bootServlet = doc.createElement("servlet");
        root.insertBefore( bootServlet, notePoint );
        bootServletName = doc.createElement("servlet-name");
        // The boot servlet is named after the webapp, so its servlet-name differs for each app.
        bootServletName.appendChild( doc.createTextNode( appName ) );
        bootServlet.appendChild( bootServletName );
        displayName = doc.createElement("display-name");
        displayName.appendChild( doc.createTextNode( "PortletApp Boot Servlet" ) );
        bootServlet.appendChild( displayName );
        bootServletClass = doc.createElement( "servlet-class" );
        bootServletClass.appendChild( doc.createTextNode( "com.syrorio.fw.servlet.EboBootServlet") );
        bootServlet.appendChild( bootServletClass );
        loadOnStartup = doc.createElement("load-on-startup");
        loadOnStartup.appendChild( doc.createTextNode( "2" ) );
        bootServlet.appendChild( loadOnStartup );
        
        
        Element            resourceServlet		= null;
        Element            servletName			= null;
        Element            servletClass			= null;
        Element            initParam			= null;
        Element            paramNode			= null;
        Element            valueNode			= null;
        Element            onStartupNode		= null;
        resourceServlet = doc.createElement("servlet");
        root.insertBefore( resourceServlet, notePoint );
        servletName = doc.createElement("servlet-name");
        servletName.appendChild( doc.createTextNode("resource") );
        resourceServlet.appendChild( servletName );
        servletClass = doc.createElement("servlet-class");
        servletClass.appendChild( doc.createTextNode( "com.syrorio.fw.resource.servlet.EboResourceServlet") );
        resourceServlet.appendChild( servletClass );
        // The resource servlet gets a single init parameter, allow-directory-listing set to true.
        initParam = doc.createElement("init-param");
        resourceServlet.appendChild( initParam );
        paramNode = doc.createElement("param-name");
        paramNode.appendChild( doc.createTextNode("allow-directory-listing") );
        initParam.appendChild( paramNode );
        valueNode = doc.createElement("param-value");
        valueNode.appendChild( doc.createTextNode( "true" ) );
        initParam.appendChild( valueNode );
        onStartupNode = doc.createElement("load-on-startup");
        onStartupNode.appendChild( doc.createTextNode( "3" ) );
        resourceServlet.appendChild( onStartupNode );
        
        
        FileWriter fw = new FileWriter( baseDir + "/" + appName + "/WEB-INF/web.xml" );
        // The DOCTYPE is written as literal text ahead of the serialized document; since no XML
        // declaration is emitted, it becomes the file's first line.
        fw.write("<!DOCTYPE web-app PUBLIC \"-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN\" \"http://java.sun.com/dtd/web-app_2_3.dtd\">\n" + getStringFromDocument( doc ) ); 
        fw.flush();  
     }
  
   /**
    * Resolves every external entity, whatever its public or system id, to the single file stream
    * opened in the constructor.
    */
   static class NonValidatingEntityResolver implements EntityResolver {
      
      private FileInputStream fileStream = null;
      
      public org.xml.sax.InputSource resolveEntity(java.lang.String publicId, java.lang.String systemId) throws org.xml.sax.SAXException,java.io.IOException  {
         // The same stream object is returned on each call, so a second lookup reads on from where
         // the first one stopped.
         return new org.xml.sax.InputSource( fileStream );
      }

      public NonValidatingEntityResolver( String dtdLocation ) {
         super();
         try{
            // If the file cannot be opened the exception is printed and fileStream stays null.
            fileStream = new FileInputStream( dtdLocation );
         }
         catch(Exception e){
            e.printStackTrace();
         }
      }
  }
}
