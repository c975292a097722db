/*
 * Gives a read-only scoped-path view of the resource set that belongs to the calling context.
 * getValue replaces tokens in the stored path, then finds the resource element for it. A path with
 * ".xml/" inside is split into a file path and a node path inside that file's document.
 * getDefinition builds a DOM tree of the set's directories and files and nests slash-separated
 * directory names. It can also embed each XML file's content. setValue and removeValue do nothing,
 * and isWriteable returns false.
 */
package com.syrorio.fw.resource;

import com.novell.afw.util.EboXmlUtil;
import com.novell.afw.util.EboXmlUtilGrey;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiScopedPath;
import com.syrorio.fw.core.EboScopedPathUtil;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.resource.api.EbiResource;
import com.syrorio.fw.resource.factory.EboFactory;
import com.syrorio.fw.util.EboStringMisc;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EboScopedPathResourceSet implements EbiScopedPath, Serializable
{
	private static final boolean debug = false;
    private static EbiLog log;

    /**
     * validExtension matches these case-insensitively against the text from the last dot. Only
     * flat directories in getDefinition use this list.
     */
    String[] validExtensions = new String[] {
        ".xml",
        ".xhtml",
        ".xsl",
        ".html",
        ".class",
        ".wsdl",
        ".java",
        ".txt",
        ".asmx"
    };
    
    private static EbiLog getLog()
    {
     if(log == null)
       {
        log = EboLogFactory.getLog("EboScopedPath"); 
       }
      return log;
    }

  public EboScopedPathResourceSet()
  {
      
     }

	/**
	 * When true, getDefinition copies the root element of each .xml file under that file's node.
	 */
	private boolean m_showFileContent = true;

	public String scopedPath;
    
    public String getSyntax()
    {
      return "ResourceSet/directoryPath/elementKey";	
    }
	/* (non-Javadoc)
	 * @see com.syrorio.fw.api.EbiScopedPath#setScopedPath(java.lang.String)
	 */
	public void setScopedPath(String path) {
	 scopedPath = path;

	}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.api.EbiScopedPath#getScopedPath(com.syrorio.fw.api.EbiContext)
	 */
	public String getScopedPath(EbiContext ctx) {
         try 
         {
          // If token replacement throws any exception, the raw stored path is returned instead.
          return EboScopedPathUtil.replaceTokensSimpleStyle(ctx, scopedPath);
         }
         catch(Exception e)
         {
          return scopedPath;
         }
    }

	private String getPath(EbiContext ctx, String path) {
		String strPath = path;
		return EboScopedPathUtil.getPath(strPath);
	}
	
	private String getXPath(EbiContext ctx)
	{
	    return "";
	}

	
	/* (non-Javadoc)
	 * @see com.syrorio.fw.api.EbiScopedPath#isReadable()
	 */
	public boolean isReadable() {
	    return true;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.api.EbiScopedPath#isWriteable()
	 */
	public boolean isWriteable() {
	    return false;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.api.EbiScopedPath#pathExists(com.syrorio.fw.api.EbiContext)
	 */
	public boolean pathExists(EbiContext ctx) {
	    // The path is resolved in full, so this costs as much as getValue.
	    return getValue(ctx) != null;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.api.EbiScopedPath#isNode(com.syrorio.fw.api.EbiContext)
	 */
	public boolean isNode(EbiContext ctx) {
		// True for a document or a selected element. False for byte content and for text or
		// attribute values, which come back as strings.
		Object n = getValue(ctx);
		return (n instanceof org.w3c.dom.Node);
	}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.api.EbiScopedPath#setValue(com.syrorio.fw.api.EbiContext, java.lang.Object)
	 */
	public void setValue(EbiContext ctx, Object data) {

	}
    /**
     * For example, " page.XML " is trimmed to give ".XML", which matches ".xml". "a.tar.gz" gives
     * ".gz", which does not match. A name with no dot returns false.
     */
    private boolean validExtension(String mfilename)
    {
        mfilename = mfilename.trim();
        int pos = mfilename.lastIndexOf(".");
        if (pos == -1) {
           return false;
        }
        String extension = mfilename.substring(pos);
        for (int i = 0; i < validExtensions.length; i++) {
            if (validExtensions[i].equalsIgnoreCase(extension)) {
                return true;
            }
        }
        return false;
    }



	/* (non-Javadoc)
	 * @see com.syrorio.fw.api.EbiScopedPath#getValue(com.syrorio.fw.api.EbiContext)
	 */
	public Object getValue(EbiContext ctx) {

		Object obj = null;

      	EbiResource rs = getResourceSet(ctx);
		if (rs != null) {
         String cpath = getScopedPath(ctx);
         EboResourceElement mElement = null;
         // The match must come after index 0. For "dir/a.xml/root/item" the file path is
         // "dir/a.xml", and the node path "/root/item" keeps its leading slash because the offset
         // is +4.
         if(cpath.indexOf(".xml/") > 0)
         {
          mElement = getResourceElement(rs,getPath(ctx, cpath.substring(0,cpath.indexOf(".xml")+4)));
          if(mElement!=null)
          {
           // The node path is evaluated from the document's first child, not from the document
           // itself.
           Node xmldata = EboScopedPathUtil.getSelectedNode(mElement.getDocument().getFirstChild(), cpath.substring((cpath.indexOf(".xml/") + 4)));
           if(xmldata == null)
           {
            return null;
           }
           // Text and attribute nodes give their string value, and any other node is returned as a
           // Node.
           if(xmldata.getNodeType() == Node.TEXT_NODE)
           {
            return xmldata.getNodeValue();
           }
           else
           if(xmldata.getNodeType() == Node.ATTRIBUTE_NODE)
           {
            return xmldata.getNodeValue();
           }
           else
           {
            return xmldata;
           }
          }
         }
         else
         {
          mElement = getResourceElement(rs,getPath(ctx, cpath));
         }
         // If the XML file is not found, mElement is null here and the method returns null.
         if(mElement!=null)
         {
          // XML elements give their parsed Document, and other elements give raw bytes.
          if (mElement.isXML())
          {
           obj = mElement.getDocument();
          } else {
           obj = mElement.getBytes();
          }
         }    
        }
		return obj;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.api.EbiScopedPath#removeValue(com.syrorio.fw.api.EbiContext)
	 */
	public void removeValue(EbiContext ctx) {

	}
	
	private EbiResource getResourceSet(EbiContext ctx)
	{
		return EboFactory.getResourceSetForContext(ctx);
	}

	private EboResourceElement getResourceElement(EbiResource rs, String fqpath)
	{
		return rs.getResourceElement(fqpath);
	}
	
	public void setShowFileContent(boolean showFileContent)
	{
	    m_showFileContent = showFileContent;
	}
	
	/* (non-Javadoc)
	 * @see com.syrorio.fw.api.EbiScopedPath#getDefinition(com.syrorio.fw.api.EbiContext)
	 */
	public Node getDefinition(EbiContext ctx)
	{
	 // Builds the root "directory" element, with sp:display set to "ResourceSet" and the sp
	 // namespace prefix declared.
	 Document mdoc =  EboXmlUtilGrey.createDocument();
	 Element mdirectory = (Element)EboXmlUtil.createDocumentRootNode(mdoc,"directory",null);
	 mdirectory.setAttributeNS("http://www.novell.com/scopedpath","sp:display","ResourceSet");
     mdirectory.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:sp", "http://www.novell.com/scopedpath");
	 EboResource rs = (EboResource)getResourceSet(ctx);
     if(rs != null)
     {   
	 Element mInnerDir = null;
	 Element mtempDir = null;
	 Node resourcePathElement = null;
	 String directory;
     Set<String> directories = (Set<String>) rs.getDirectoryNames();
	 Iterator<String> dirIt = directories.iterator();
	 while(dirIt.hasNext()) 
	 {
		 directory = dirIt.next();
		 EboResourceElement resourceElement = null;
		 boolean filesVisible = false;
		 // Names with no '/' and no '.' are flat directories. Names with '/' are nested below.
		 // Names with '.' but no '/' match neither branch and are left out.
		 if(EboStringMisc.containsAnyChar(directory,"/.") == -1)
		 {
           mInnerDir = EboScopedPathUtil.createDefinitionNode(mdoc,directory);
		   Set<String> files = rs.getDirectory(directory).keySet();
		   for(String filename : files) 
		   {
            if(validExtension(filename))
			{
             // Only files with an accepted extension and no '/' in their name get a node.
             if(EboStringMisc.containsAnyChar(filename,"/") == -1)
             {
              if((filename.endsWith(".xml")) && (m_showFileContent == true))
              {
			   resourcePathElement = mInnerDir.appendChild(EboScopedPathUtil.createDefinitionNode(mdoc,filename));
              resourceElement =rs.getResourceElement(directory + "/" + filename);
                if(resourceElement != null)
			    {
			     try
			     {
				  // The file node has already been appended, so if this import fails it stays in
				  // the tree without content.
				  resourcePathElement.appendChild(mdoc.importNode(resourceElement.getDocument().getDocumentElement(),true));
			     }
			     catch(DOMException e)
			     {
			      System.out.println(resourceElement);
			     }
			     catch(Exception e)
			     {
			      System.out.println("Could not load file : " + filename);
			     }
              }
             }
             else
             {
              mInnerDir.appendChild(EboScopedPathUtil.createDefinitionNode(mdoc, filename));
             }
			 filesVisible = true;
            }
			}
		   }
          // A flat directory is attached to the root only if at least one of its files got a node.
          if(filesVisible == true)
		  {
		   try
		   {
			mdirectory.appendChild(mInnerDir);
		   }
		   catch(Exception e)
		   {
		    System.out.println(e);
		   }
		  }
		 }		
		 else
		 if(EboStringMisc.containsAnyChar(directory,"/") != -1)
		 {
		  // Walks the directory name one segment at a time. At each level it reuses the child
		  // whose sp:display equals the segment, or creates one. carry builds the matching path
		  // from the root tag, so "a/b" becomes "directory/a/b".
		  String token = null;
		  String delim = "/";
		  String carry = mdirectory.getTagName();
		  StringTokenizer st = new StringTokenizer(directory,delim);
		  Element marker = mdirectory;
		  while(st.hasMoreTokens())
		  {
		   token = st.nextToken();
		   carry = carry + delim + token;
		   mtempDir = null;
		   NodeList dirNodeList = marker.getChildNodes();
		   Element me = null;
		   boolean found = false;
		   for(int index = 0;index < dirNodeList.getLength();index++)
		   {
		    me =  (Element)dirNodeList.item(index);
            if((me.getAttribute("sp:display").trim().equals(token)))
			{
			 found = true;
			 break;
			}
          }
		  // This second scan picks the same matching child, which becomes the next level.
		  if(found == true)
		  {
     	   NodeList dirInner = marker.getChildNodes();
		   Element e = null;
		   for(int index = 0;index < dirInner.getLength();index++)
		   {
		    e =   (Element)dirInner.item(index);
            if((e.getAttribute("sp:display").trim().equals(token)))
			{
			 mtempDir = e;
		     break;
			}
          }
	     }
		 else
		 {
		  marker.toString();
          try
          {
		   mtempDir = EboScopedPathUtil.createDefinitionNode(mdoc,token);
          }
          catch(DOMException e)
          {
		   // If the node cannot be created, an "ERROR" element is used instead, and the last
		   // segment of carry is replaced. For example, "directory/a/b" becomes
		   // "directory/a/ERROR", so the later lookup still finds the node that was added.
		   mtempDir = mdoc.createElement("ERROR");
		   mtempDir.setAttribute("directory",token);
		   carry = carry.substring(0,carry.lastIndexOf("/")+1) + "ERROR";
           System.out.println("There was an error loading directory : " + token);
          }
          //now we have the dir we need to rebuild the structure ...
		  marker.appendChild(mtempDir);
        }
		// Moves down, so the next segment is looked up under this level.
		marker = mtempDir;
	  }//while
	  //We are ok to append a new element ...
	  Element today = (Element)EboScopedPathUtil.getSelectedNode(mdoc,EboScopedPathUtil.convertXPath(carry));
      //get the files of the directory and add them below the last element of its hierarchy
	  Set<String> xfiles = (Set<String>)rs.getDirectory(directory).keySet();
      String xfile = null;
	  for(Iterator it = xfiles.iterator();it.hasNext();) 
	  {
       xfile = (String)it.next();
       // Nested directories use a narrower list of extensions than validExtensions, and they also
       // skip names that contain '$' or '/'.
       if((xfile.endsWith(".xml")) 
       	|| (xfile.endsWith(".xhtml")) 
       		|| (xfile.endsWith(".xsl"))
       		|| (xfile.endsWith(".html"))
       		|| (xfile.endsWith(".class"))
             )
	   {
        if(EboStringMisc.containsAnyChar(xfile,"$/") == -1)
        {
		 if((xfile.endsWith(".xml")) && (m_showFileContent == true))
		 {
	      mInnerDir = EboScopedPathUtil.createDefinitionNode(mdoc,xfile);
		  resourcePathElement = today.appendChild(mInnerDir);
		  resourceElement = rs.getResourceElement(directory + "/" + xfile);
		  if(resourceElement != null)
		  {
		   try
		   {
		    resourcePathElement.appendChild(mdoc.importNode(resourceElement.getDocument().getDocumentElement(),true));
		   }
		   catch(DOMException e)
		   {
		    System.out.println(resourceElement);
		   }
		   catch(Exception e)
		   {
		    System.out.println("Could not load file : " + xfile);
		   }
		  }
         }
		 else
		 {
          today.appendChild(EboScopedPathUtil.createDefinitionNode(mdoc,xfile));
		 }
		}
       }
	  }
	 }
    }//while
  }//if
  // With no resource set, the result holds only the root element.
  return mdoc;
  }

}
