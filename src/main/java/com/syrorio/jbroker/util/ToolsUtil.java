package com.syrorio.jbroker.util;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

/**
 * Utility class for common routines shared by the various tools.
 *
 */
public class ToolsUtil
{
  /**
   * Result is a valid compile construction result
   */
  public static final boolean NO_ERROR = true;

  /**
   * A compile construction error occurred
   */
  public static final boolean COMPILE_ERROR = false;

  /**
   * WSDL namespace
   */
  public static final String WSDL_NS = "http://schemas.xmlsoap.org/wsdl/";

  /**
   * SOAP namespace
   */
  public static final String SOAP_11_NS = "http://schemas.xmlsoap.org/wsdl/soap/";

  /**
   * Resolve the directory in which to place the generated files
   *
   * @param parentDir if specified, can contain an absolute or relative (base
   *        on current working directory) path. If not specified the
   *        current working directory is returned
   * @param createFailedErrorMsg Error message to give if the destination
   *        directory does not exist and cannot be created
   * @param destIsFileErrorMsg Error message to give if the destination
   *        directory identifies an existing file not a directory
   * @return The directory in which the construction should be placed
   */  
  public static File getDestDir(String parentDir, String createFailedErrorMsg,
    String destIsFileErrorMsg)
    throws Exception
  {
    // A null parentDir means the current working directory; no check is made on it.
    File retVal = null;

    if (parentDir != null)
    {
      retVal = new File (parentDir);

      // If the output directory does not exist, create it. If
      // we cannot create it, issue rejected message.
      if (!retVal.exists())
      {
        // mkdirs also creates any missing parent directories; a false result makes the method fail
        // with the given message.
        if (!retVal.mkdirs())
          throw new Exception(createFailedErrorMsg);
      }

      // If the destination directory specifies a file, not a directory,
      // issue rejected message.
      if (!retVal.isDirectory())
        throw new Exception(destIsFileErrorMsg);
    }
    else
    {
      // Default to the current working directory
      retVal = new File(".");
    }

    return retVal;
  }

  /**
   * Extract the base URI from a filesystem source or URL so that relative URLs in dependent
   * files and URLs can be resolved.
   *
   * @param source The input file name or URL from which to extract the
   *        base URI.
   * @return The base URI or an empty string if there isn't one
   */
  public static String getBaseLocation(String source)
  {
    String baseURI = "";

    // If the source is a URL, resolve partial URLs in documents against the
    // root URL
    try
    {
      // Sources that parse as URLs are handled first; everything else falls through to the
      // file-name branch.
      URL sourceURL = new URL(source);

      String sourceURLString = sourceURL.toString();

      int index = sourceURLString.lastIndexOf("/");

      if (index != -1)
        baseURI = sourceURLString.substring(0, index + 1);
    }

    // If the source is a filesystem name, root all the files at the
    // file system directory so that relative file URIs work.
    catch (MalformedURLException e)
    {
      // Only File.separator is searched, so on Windows a path written with forward slashes yields
      // an empty base.
      int index = source.lastIndexOf(File.separator);

      if (index != -1)
        baseURI = source.substring(0, index + 1);
    }

    return baseURI;
  }

  /**
   * Convert a source specification to a valid URL.
   */
  public static URL getURLFromSource(String source)
  {
    File inputFileX = null;
    URL inputURLX = null;

    try
    {
      inputFileX = new File(source);
      // An existing local file is preferred over reading the source as a URL; null is returned
      // when neither works.
      if (!inputFileX.exists())
        inputFileX = null;
    }
    catch (Throwable t)
    {
      inputFileX = null;
    }

    try
    {
      if (inputFileX == null)
        inputURLX = new URL(source);
      else
        inputURLX = inputFileX.toURL();
    }
    catch (MalformedURLException e)
    {
      inputURLX = null;
    }

    return inputURLX;
  }

  /**
   * Parses the document source specified by a URL and creates the corresponding
   * DOM Document object using the default JAXP encoding. Returned to the caller.
   */
  public static Document parseSource(URL source)
    throws Exception
  {
    return parseSource(source, null);
  }


  /**
   * Parses the document source specified by a URL and creates the corresponding
   * DOM Document object using the specified encoding. Returned to the caller.
   */
  public static Document parseSource(URL source, String encoding)
    throws Exception
  {
    DocumentBuilder parser = getParser();

    Document doc = null;

    if ((encoding == null) || (encoding.length() == 0))
    {
      // An empty encoding is treated the same as null.
      doc = parser.parse(source.openStream());
    }
    else
    {
      doc = parser.parse(source.openStream(), encoding);
    }

    return doc;
  }

  /**
   * Creates a DocumentBuilder. Returned to the caller.
   */
  public static DocumentBuilder getParser()
  {
    DocumentBuilder parser;

    try
    {
      DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
      // External entities are disabled before the builder is created so the setting applies to
      // every parse.
      disableExternalEntities(dbFactory);

      parser = dbFactory.newDocumentBuilder();
    }
    catch (ParserConfigurationException e)
    {
      throw new RuntimeException("failed to instantiate parser: " + e);
    }

    return parser;
  }


  /**
   * Creates a DocumentBuilder with the specified vailidating and namespace aware options.
   * Returned to the caller.
   */
  public static DocumentBuilder getParser( boolean validating, boolean namespaceAware)
  {
    DocumentBuilder parser;

    try
    {
      DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
      disableExternalEntities(dbFactory);
      dbFactory.setValidating(validating);
      dbFactory.setNamespaceAware(namespaceAware);

      parser = dbFactory.newDocumentBuilder();
    }
    catch (ParserConfigurationException e)
    {
      throw new RuntimeException("failed to instantiate parser: " + e);
    }

    return parser;
  }

  /**
   * Turns off resolution of external general and parameter entities,
   * where the parser supports it.
   */
  private static void disableExternalEntities(DocumentBuilderFactory dbFactory)
  {
    try
    {
      // These are the standard SAX feature names for external general and parameter entities.
      dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    }
    catch (ParserConfigurationException e)
    {
      // Parser does not support these features; keep its defaults
    }
  }

  /**
   * Ensures that the directory exists for pathToDir
   * If a directory does not exist for pathToDir, it will be created.
   *
   * @return true if a directory exists for pathToDir, otherwise false
   */
  public static boolean ensureDirExists(String pathToDir)
  {
    File pathToDirFile = new File(pathToDir);
    if (pathToDirFile.exists())
      return true;
    else
      return pathToDirFile.mkdirs();
  }

  /**
   * Generate the standard header info for each generated file.
   *
   * @param out Writer to generate the header into
   * @param sourceURL information about where the input source came from
   * @param authority Authority under which the tool is being executed
   * @exception IOException An IO error occurred writing the data
   */
  public static void generateFileHeader (Writer out, String sourceURL,
    String authority) throws IOException
  {
    out.write ("// Generated by " + authority + "\n");
    // The timestamp makes each generated header differ from run to run.
    out.write ("// On " + new Date().toString() + "\n");
    if (sourceURL != null)
      out.write ("// From " + sourceURL + "\n");
    out.write ("\n");
  }
}
