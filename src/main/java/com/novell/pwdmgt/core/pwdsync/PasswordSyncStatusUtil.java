package com.novell.pwdmgt.core.pwdsync;

import com.netiq.logging.ILogger;
import com.netiq.logging.LogManager;
import com.novell.srvprv.impl.portlet.fileupload.FileType;
import com.novell.srvprv.impl.portlet.fileupload.FileUploadPortlet;
import com.novell.srvprv.impl.portlet.fileupload.FileUploadPortletHelper;
import com.syrorio.fw.core.SystemConfig;
import com.syrorio.fw.exception.EboDataException;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import javax.portlet.ActionRequest;
import javax.portlet.PortletException;
import javax.portlet.RenderRequest;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads a multipart upload of a sync application image. The constructor parses the whole request
 * at once, and the results are then read through getFileUploadFieldValue and the two flags.
 */
public final class PasswordSyncStatusUtil extends FileUploadPortlet
{
  private long m_fileMaxSize;
  
  private int m_thresholdSize;

  private int m_maxNumberOfFiles;

  private static final long serialVersionUID = 1L;
  
  private Map<String, String> m_formData = null;
  
  private boolean m_hasUploadError;

  private boolean m_hasEmptyUpload;

  public boolean hasUploadError()
  {
    return m_hasUploadError;
  }

  public boolean hasEmptyUpload()
  {
    return m_hasEmptyUpload;
  }


  /**
   * Constructor will scan the uploaded files. Any needed updates that need to 
   * be performed during an uploaded file will have to be performed here.
   * This constructor stores the form fields and the uploaded image (mime type and
   * Base64 content) as strings in m_formData.
   * 
   * @param request
   * @throws PortletException
   * @throws FileUploadException
   */
  @SuppressWarnings("unchecked")
  public PasswordSyncStatusUtil(ActionRequest request) throws PortletException, FileUploadException
  {
    m_formData = new HashMap<String, String>();

    try 
    {
      SystemConfig systemConfig = SystemConfig.getInstance();
      // The limit is a global property parsed as a decimal int and widened to long. A value that
      // is not a decimal int throws NumberFormatException, which is not wrapped in
      // PortletException.
      m_fileMaxSize = Integer.valueOf( systemConfig.getGlobalProperty( "com.novell.pwdmgmt.passwordsync.PREF_IMAGE_SIZE_LIMIT" )).intValue();

      m_hasUploadError = false;
      m_hasEmptyUpload = false;
            
      for (FileItem fi : (List<FileItem>)getFileItems(request))
      {
        if (fi.isFormField())
        {
          // Values are decoded as UTF-8. A repeated field name keeps only its last value.
          m_formData.put(fi.getFieldName(), fi.getString("UTF-8"));
          
          if ( getLogger().isDebugEnabled() )
          {
             getLogger().debug("Field name: " + fi.getFieldName() + ", Field value: " + fi.getString());
          }
        }
        else 
        {
          // An empty file name only raises this flag. The item still goes through the type check
          // below.
          if (fi.getName().trim().equals(""))
          {
            m_hasEmptyUpload = true;
          }
          
          // Takes the text after the last dot, so "logo.png" gives "png". A name with no dot gives
          // the whole name.
          String ext = fi.getName().substring(fi.getName().lastIndexOf('.') + 1);
          
          // A file is kept only if its extension is allowed, its name does not carry several
          // extensions and its bytes read as an image. With several file items, the last one that
          // passes sets mimetype and image.
          if (isValidFileType(ext) && !FileUploadPortletHelper.isMultipleFileExtension(fi.getName()) && FileUploadPortletHelper.isValidImage(fi.get()))
          {
            /* 
             * Save the mime type used by this file - i.e. JPG, BMP, etc
             * The value is stored in the form field called "mimetype"
             */
            m_formData.put("mimetype", fi.getContentType());
            
            /*
             * Save the actual binary file as a Base64 Encoded string
             * The value is stored in the form field called "image"
             */
            m_formData.put("image", new String(Base64.encodeBase64( fi.get() ), "UTF-8"));
            
            if (getLogger().isDebugEnabled())
            {
              getLogger().debug("Field name: " + fi.getFieldName() + ", Field value: " + new String(Base64.encodeBase64( fi.get() ), "UTF-8"));
            }
          }
          else
          {
            // Not Valid
            m_hasUploadError = true;
          }
        }
      }
    }
    catch (EboDataException de)
    {
      throw new PortletException(de);
    }
    catch (UnsupportedEncodingException fue)
    {
      throw new PortletException(fue);
    }
  }
  
  /**
   * Gets the form field values from the user input
   * 
   * @param fieldName the name of the field to retrieve the value for
   * @return the form field value
   */
  public String getFileUploadFieldValue(String fieldName)
  {
    // Returns null for a field that was not posted. It also returns null for mimetype and image
    // when no file passed the checks.
    return m_formData.get(fieldName);
  }

  /**
   * Previews are not supported here.
   * 
   * @return always null
   */
  protected String getPreviewUrl(RenderRequest req,
                                 String entityDefinitionKey,
                                 String objectKey,
                                 String attrDefinitionKey,
                                 int fileIndex)
  {
    return null;
  }

    /**
     * 
     * @param ext the file extension to check for validity
     * @return true if the file type is valid, false otherwise
     */
    protected boolean isValidFileType(String ext)
    {
      return FileType.isValidFileType( ext );
    } // isValidFileType 
    
    protected long getFileMaxSize()
    {
      return m_fileMaxSize;
    }
    
    protected int getThresholdSize()
    {
      return m_thresholdSize;
    }
    
    protected int getMaxNumberOfFiles()
    {
      return m_maxNumberOfFiles;
    }

    /**
     * Returns the HMAC-SHA1 of value under key, both taken as UTF-8 bytes, as 40 upper-case hex
     * digits. Any failure, such as a null argument, is logged at debug level and gives null.
     */
    public static String generateKeyedHash(String key, String value)
    {
      try
      {
        SecretKey macKey = new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(macKey);
        byte[] hashBytes = mac.doFinal(value.getBytes("UTF-8"));

        // Sign 1 keeps the 20 bytes positive. toString(16) drops leading zeros, so a first byte of
        // 0x0a gives 39 digits, and the loop pads the result back to 40.
        BigInteger bigInt = new BigInteger(1, hashBytes);
        String hash = bigInt.toString(16);
        while (hash.length() < 40)
          hash = "0".concat(hash);
        return hash.toUpperCase();
      }
      catch (Exception e)
      {
        PasswordSyncStatusUtil.getLogger().debug(e);
      }
      return null;
    }
    
    /**
     * Returns the value of the first child of the first node the path matches. No match, a match
     * with no children or a bad path all give null.
     */
    public static String getNodeValue(Document doc, String path)
    {
      try
      {
        XPath xpath = XPathFactory.newInstance().newXPath();
        Node node = (Node)xpath.evaluate(path, doc, XPathConstants.NODE);
        if (node == null)
          return null;
        
        return node.getFirstChild().getNodeValue();
      }
      catch (Exception e)
      {
        return null;
      }
    }

    /**
     * Builds one entry per matched element from its lang attribute and the value of its first
     * child. No match gives an empty array. A matched node that is not an Element, or a bad path,
     * makes the whole call return null.
     */
    public static PasswordSyncStatusLocale[] getSyncStatusLocales(Document doc, String path)
    {
      PasswordSyncStatusLocale[] passwordSyncStatusLocale = null;
      try
      {
        XPath xpath = XPathFactory.newInstance().newXPath();
        NodeList nodeList = (NodeList)xpath.evaluate(path, doc, XPathConstants.NODESET);
        
        passwordSyncStatusLocale = new PasswordSyncStatusLocale[nodeList.getLength()];
        for (int i = 0; i < nodeList.getLength(); i++)
        {
          Element node = (Element)nodeList.item(i);
          passwordSyncStatusLocale[i] = new PasswordSyncStatusLocale();
          // A missing lang attribute yields an empty string, not null.
          passwordSyncStatusLocale[i].setValue(node.getAttribute("lang"));
          if (node.getFirstChild() != null)
            passwordSyncStatusLocale[i].setDisplayName(node.getFirstChild().getNodeValue());
          else
            passwordSyncStatusLocale[i].setDisplayName("");
        }
        
        return passwordSyncStatusLocale;
      }
      catch (Exception e)
      {
        return null;
      }
    }

    
    
    
    
    private static ILogger getLogger()
    {
      return LogManager.getLoggerFactory().getLogger(PasswordSyncStatusUtil.class);
    }

}
