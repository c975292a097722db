package com.syrorio.fw.persist.resourceset.impl;

import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiMetaDataQuery;
import com.syrorio.fw.api.EbiQueryExpression;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.impl.EboDataAccessor;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.impl.EboPersistExceptionRsrc;
import com.syrorio.fw.persist.impl.EboPersistRsrc;
import com.syrorio.fw.persist.resourceset.api.EbiRsDataAccessor;
import com.syrorio.fw.persist.resourceset.api.EbiRsElementMeta;
import com.syrorio.fw.resource.EboResourceElement;
import com.syrorio.fw.resource.api.EbiResource;
import com.syrorio.fw.resource.factory.EboFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/*
    RESOURCE SET DATA ACCESSOR
*/
public class EboRsDataAccessor extends EboDataAccessor
  implements EbiRsDataAccessor 
{
  private static final String g_exbdlid = EboPersistExceptionRsrc.BUNDLE_ID;
  private static final String g_bldid = EboPersistRsrc.BUNDLE_ID;
  /**
   * Static cache shared by all instances, keyed by media type. HashMap is unsynchronized, so
   * getMetaProperties, its only user, locks the class.
   */
  private static HashMap g_metaProps = new HashMap( 89 );
  private EbiLog log = null;

/*
  PUBLIC METHODS FROM EbiDataAccessor 
*/

  /**
  Retrieves one application domain object in the form of an
  <code>EbiElementMemento</code> from the resource set service, given the specified constraints.
  * @param elementType - <code>String</code> one of the constants declared in <code>EbiElementMementoTypes</code>.
  * @param meta - <code>EbiRsElementMeta</code> meta-data describing the structure of elements retrieved using this property.
  * @param key - <code>EbiKey</code> unique identifier representing the primary key for this element.  Should not
  * be set to <code>null</code>.
  * @exception EboUnrecoverableSystemException - unrecoverable persistence architecture problem as a result of either unsuccessful
  * communication with the back-end data store, or returned data that does not contain
  * a string stream which contains the required properties specified by the <code>EbiElementMemento</code>.
  * An <code>EboApplicationException</code> is thrown if any of the arguments are invalid, or if the key retrieval fails.
  */
  public EbiElementMemento load( String elementType, EbiElementMeta meta, 
                                 EbiKey key )
    throws EboUnrecoverableSystemException
  {
    // Validate required args
    if( elementType == null || meta == null || key == null )
    {
      // UNEXPECTED
	  throw new EboApplicationException( null, getRsrcBundleMgr(), 
                                          g_exbdlid, "1" );
    }

    // Only the first key name is used. An empty key-name array throws an
    // ArrayIndexOutOfBoundsException, which escapes before the try block.
    String fname = (key.getKeyNames())[0];
    if( fname == null )
    {
	  throw new EboApplicationException( null, getRsrcBundleMgr(),
										  g_exbdlid, "201" );
    }
    // A non-String key value causes a ClassCastException here, outside the try block.
    String filename = (String) key.getKeyValue( fname );  // should be a primary key value
    if( filename == null )
    {
	  throw new EboApplicationException( null, getRsrcBundleMgr(),
										  g_exbdlid, "202" );
    }

    // Get the resource type from the meta data
    String resourcetype = ((EbiRsElementMeta)meta).getResourceType();
    if( resourcetype == null || resourcetype.trim().equals( "" ) )
    {
	  throw new EboApplicationException( null, getRsrcBundleMgr(), 
                                          g_exbdlid, "200" );
    }

    String resourceString;
    EbiElementMemento m = null;
    EboResourceElement ree;
    String key2 = null;

    try
    {
      resourceString = null;
      key2 = null;
    String primaryKey = getPrimaryKey( (EbiRsElementMeta)meta );
    // A key other than the meta's primary key needs a search by field. The primary key is fetched
    // directly by file name plus extension.
    if( fname != null && !fname.equals( primaryKey ) )
    {
        LinkedList linkedList = getRemoteInterface( (EbiRsElementMeta)meta ).getElementByKey( 
                                                                                             resourcetype, 
                                                                                             fname, 
                                                                                             filename );
      if( linkedList != null )
      {
          // Only the first match is used. An empty list throws inside the try block and is
          // rethrown as unrecoverable.
          ree = (EboResourceElement)linkedList.get( 0 );
        if( ree != null )
        {
          resourceString = ree.getElementString();
          key2 = ree.getFileName();
        }
      }
	  else if( getLog().isWarning() )
      {
        getLog().trace( getRsrcBundleMgr().buildMessage( g_bldid, "18", 
                                                         resourcetype + "/" + filename, 
                                                         "EboRsDataAccessor.load()" ) );
      }
    }
    else
    {
        // A null extension means the file name is used as given. For example, with key "home" and
        // ".xml" the request is for "home.xml".
        String resFileType = ((EbiRsElementMeta)meta).getResourceFileType();
        if (resFileType == null)
            resFileType = "";
        resourceString = getRemoteInterface( (EbiRsElementMeta)meta ).getElement( resourcetype, filename + resFileType );
    }

      // An empty or missing resource gives a null result, not an exception.
      if (resourceString != null && !resourceString.trim().equals("") )
    {
      // Now build the memento object for the element requested
      m = getMemento( elementType, (EbiRsElementMeta)meta );
      buildMementoProps( resourceString, m, filename, key2 );
      if( getLog().isTrace() )
      {
        getLog().trace( getRsrcBundleMgr().buildMessage( g_bldid, "4", "EboRsDataAccessor.load()",
                                                         m.toString() ) );
      }
    }
	  else if( getLog().isTrace() )
    {
      getLog().trace( getRsrcBundleMgr().buildMessage( g_bldid, "4",
                                                       "EboRsDataAccessor.load()", "" ) );
    }
    }
    catch( Exception e )
    {
      // Every failure inside the try block becomes unrecoverable, including the application
      // exceptions thrown while building properties.
      throw new EboUnrecoverableSystemException( e, "" );
    }

	return m;
}

  //----------------------------------------------------------------------
  /**
    Retrieves all elements of the resource set that match the given key.
   */
  public Collection loadMultiple( String elementType, EbiElementMeta meta,
                                  EbiKey key ) 
                                  throws EboUnrecoverableSystemException
  {
    // Validate required args
    if( elementType == null || meta == null || key == null )
    {
      // UNEXPECTED
	  throw new EboApplicationException( null, getRsrcBundleMgr(), 
                                          g_exbdlid, "1" );
    }

    // Same key checks as load. Here the first key name is always searched by field, even when it
    // is the primary key.
    String fname = (key.getKeyNames())[0];
    if( fname == null )
    {
	  throw new EboApplicationException( null, getRsrcBundleMgr(),
										  g_exbdlid, "201" );
    }
    String filename = (String) key.getKeyValue( fname );  // should be a primary key value
    if( filename == null )
    {
	  throw new EboApplicationException( null, getRsrcBundleMgr(),
										  g_exbdlid, "202" );
    }

    // Get the resource type from the meta data
    String resourcetype = ((EbiRsElementMeta)meta).getResourceType();
    if( resourcetype == null || resourcetype.trim().equals( "" ) )
    {
	  throw new EboApplicationException( null, getRsrcBundleMgr(), 
                                          g_exbdlid, "200" );
    }

    String resourceString;
    Collection results = new ArrayList();
    EbiElementMemento m = null;
    EboResourceElement ree;
    String key2 = null;

    try
    {
      // get all elements that match the key
        AbstractList abstractList = getRemoteInterface( (EbiRsElementMeta)meta ).getElementByKey( 
                                                                                                  resourcetype, 
                                                                                                  fname, 
                                                                                                  filename );
      if( abstractList != null )
        {
          ListIterator iterator = abstractList.listIterator();
          while (iterator.hasNext() )
          {
        resourceString = null;
        key2 = null;
              ree = (EboResourceElement)iterator.next();
        if( ree != null )
        {
          resourceString = ree.getElementString();
          key2 = ree.getFileName();
        }

        if( resourceString != null && !resourceString.trim().equals( "" ) )
        {
          // Now build the memento object for the element requested
          m = getMemento( elementType, (EbiRsElementMeta)meta );
          // Every match gets the lookup value as its fallback key, while key2 holds each element's
          // own file name.
          buildMementoProps( resourceString, m, filename, key2 );
          if( getLog().isTrace() )
          {
            getLog().trace( getRsrcBundleMgr().buildMessage( g_bldid, "4", "EboRsDataAccessor.loadMultiple()",
                                                             m.toString() ) );
          }
          results.add( m );
        }
        else if( getLog().isTrace() )
        {
          getLog().trace( getRsrcBundleMgr().buildMessage( g_bldid, "4",
                                                           "EboRsDataAccessor.loadMultiple()", "" ) );
        }
      }  // end while loop
    }
      else if( getLog().isInfo() )
      {
        getLog().trace( getRsrcBundleMgr().buildMessage( g_bldid, "18", 
                                                         resourcetype, "EboRsDataAccessor.loadMultiple()" ) );
      }
    }
    catch( Exception e )
    {
      throw new EboUnrecoverableSystemException( e, "" );
    }

    return results;
  }

  /**
    Not supported; always returns <code>null</code>.
  */
  public Collection loadMultiple( String elementType, EbiElementMeta meta,
                                  EbiKey[] keys) throws EboUnrecoverableSystemException
  {
    return null;
  }

  //----------------------------------------------------------------------
  /**
  Retrieves all elements that belong to the resource set of the given meta-data.
     @param elementType - <code>String</code> type of the element to be loaded
     @param meta - <code>EbiElementMeta</code> meta data for the type of element to be loaded
     @return <code>Collection</code> of all elements that belong to the container.
       Can return empty collection, but not <code>null</code>!
       
     @exception EboUnrecoverableSystemException Object was unable to communicate
       with the backing data source to complete this request.
  */
  public Collection loadAll( String elementType, EbiElementMeta meta )
    throws EboUnrecoverableSystemException 
  {
    // Set up resultset accumulator
    Collection results = new ArrayList();
    EbiElementMemento m = null;

    // Validate required input
    if( elementType == null || meta == null )
    {
      // UNEXPECTED
	  throw new EboApplicationException( null, getRsrcBundleMgr(), 
                                          g_exbdlid, "1" );
    }

    // Get the resource type from the meta data
    String resourcetype = ((EbiRsElementMeta)meta).getResourceType();
    if( resourcetype == null || resourcetype.trim().equals( "" ) )
    {
	  throw new EboApplicationException( null, getRsrcBundleMgr(), 
                                          g_exbdlid, "200" );
    }

    try
    {
        // The directory maps file names to resource elements. A null value throws and is rethrown
        // as unrecoverable.
        Map hashMap = getRemoteInterface( (EbiRsElementMeta)meta ).getDirectory( resourcetype );
        
        EboResourceElement resourceElement;
        Set keySet;
      String filename;
      String resourceString;

      if( hashMap != null )
      {
          keySet = hashMap.keySet();
        if( keySet != null )
        {
            Iterator iterator = keySet.iterator();
            while (iterator.hasNext() )
          {
                filename = (String)iterator.next();
                resourceElement = (EboResourceElement)hashMap.get( filename );
                resourceString = resourceElement.getElementString();
            if( resourceString != null && !resourceString.trim().equals( "" ) )
            {
              // Now build the memento object for the element requested
              m = getMemento( elementType, (EbiRsElementMeta)meta );
                // Removes the meta's file extension when present. For example, "a.xml" becomes "a".
                buildMementoProps( resourceString, m, 
                                   setPrimaryKey( filename, ((EbiRsElementMeta)meta).getResourceFileType(), filename ) ); // get rid of extension at end
                results.add( m );
              if( getLog().isTrace() )
              {
                getLog().trace( getRsrcBundleMgr().buildMessage( g_bldid, "4", "EboRsDataAccessor.loadall()",
                                                                 m.toString() ) );
              }
            }
            else if( getLog().isTrace() )
            {
              getLog().trace( getRsrcBundleMgr().buildMessage( g_bldid, "4",
                                                               "EboRsDataAccessor.loadall()", "" ) );
            }
          }  // end while loop
        }
        else if( getLog().isInfo() )
        {
          getLog().trace( getRsrcBundleMgr().buildMessage( g_bldid, "18", 
                                                           resourcetype, "EboRsDataAccessor.loadAll()" ) );
        }
      }
      else if( getLog().isInfo() )
      {
        getLog().trace( getRsrcBundleMgr().buildMessage( g_bldid, "18", 
                                                         resourcetype, "EboRsDataAccessor.loadAll()" ) );
      }
    }
    catch( Exception e )
    {
      throw new EboUnrecoverableSystemException( e, "" );
    }

    return results;
}

  /**
  * Not supported; always returns 0.
  */
  public int create( EbiElementMemento ement )
    throws EboUnrecoverableSystemException
  {
    return 0;
  }

  /**
  * Not supported; always returns 0.
  */
  public int create( Collection c )
    throws EboUnrecoverableSystemException
  {
    return 0;
  }

  /**
  * Not supported; always returns 0.
  */
  public int store( EbiElementMemento e )
    throws EboUnrecoverableSystemException
  {
    return 0;
  }

  /**
  * Not supported; always returns 0.
  */
  public int store( Collection c )
    throws EboUnrecoverableSystemException
  {
    return 0;
  }

  //----------------------------------------------------------------------
  /**
  * Not supported; always returns 0.
  */
  public int remove( String elementType, EbiElementMeta meta, EbiKey key )
    throws EboUnrecoverableSystemException
  {
    return 0;
  }

  //----------------------------------------------------------------------
  /**
  * Not supported; always returns 0.
  */
  public int remove( String elementType, EbiElementMeta meta, EbiKey[] keys )
    throws EboUnrecoverableSystemException
  {
    return 0;
  }

  //----------------------------------------------------------------------
  /**
  * Not supported; always returns 0.
  */
  public int remove( String elementType, EbiElementMeta meta,
                     EbiQueryExpression expr )
    throws EboUnrecoverableSystemException
  {
    return 0;
  }

  //----------------------------------------------------------------------
  /**
  * Not supported; always returns 0.
  */
  public int getCount( String elementType, EbiElementMeta meta, EbiKey key )
    throws EboUnrecoverableSystemException
  {
    return 0;
  }

  //----------------------------------------------------------------------
  /**
  * Not supported; always returns <code>null</code>.
  */
  public Collection find( EbiMetaDataQuery q )
    throws EboUnrecoverableSystemException
  {
    return null;
  }

/*
    UTILITY METHODS 
*/

  //
  // Helper method used to coerce data result to memento property values
  //
  private void buildMementoProps( String s, EbiElementMemento m, String key )
    throws Exception
  {
    buildMementoProps( s, m, key, null );
  }

  private void buildMementoProps( String s, EbiElementMemento m, String key,
                                  String key2 )
    throws Exception
  {
    String[][] props;
    String pname;
    String ptype;
    String desc = null;
    Document doc;
    Element element = null;
    NodeList nodeList;
    int j;
    int k;

    EbiRsElementMeta meta = (EbiRsElementMeta)m.getElementMeta();
      // Without parsing, only DOCUMENT, LongVarChar and PRIMARY_KEY properties are set. Other
      // properties stay unset.
      if (!meta.parseResource())
      {
          // no need to parse the resource string, so if the property is a type DOCUMENT,
          // just set it to the resource string.
          props = meta.getPropertyMeta();
          for (int i = 0; i < props.length; i++)
          {
              pname = props[i][0]; // property name
              ptype = props[i][1]; // data type
              if (ptype.equals(EbiRsElementMeta.DOCUMENT) || ptype.equals("LongVarChar"))
                  m.setProperty(pname,s);
              else if (ptype.equals(EbiRsElementMeta.PRIMARY_KEY))
                  m.setProperty(pname,setPrimaryKey(key2, meta.getResourceFileType(), key));
          }
          return;
      }
      // Extensions other than ".xml" set no properties at all on this path.
      if( EbiRsElementMeta.XML_FILE_EXT.equals( meta.getResourceFileType() ) )
    {
      try
      {        
        doc = EboXmlUtil.createDocument( s );
        element = doc.getDocumentElement();

        props = meta.getPropertyMeta();
        for( int i = 0; i < props.length; i++ )
        {
          pname = props[i][0];  // property name
          ptype = props[i][1];  // data type
          desc = null;
            if (ptype.equals(EbiRsElementMeta.ELEMENT))
          {
            // Matches descendants at any depth and uses the first match's first non-blank text. A
            // missing tag leaves the property null.
            nodeList = element.getElementsByTagName( pname );
            if( nodeList != null )
            {
              k = nodeList.getLength();
              for( j = 0; j < k; j++ )
              {
                if( nodeList.item( j ) instanceof Element )
                {
                  desc = getTextNode( (Element)nodeList.item( j ) );
                  break;
                }
              }
            }
          }
          else if (ptype.equals(EbiRsElementMeta.ATTRIBUTE))
          {
            // DOM returns an empty string, not null, for a missing attribute.
            desc = element.getAttribute( pname );
          }
          else if (ptype.equals(EbiRsElementMeta.DOCUMENT))
          {
              desc = s;
          }
            else if (ptype.equals(EbiRsElementMeta.PRIMARY_KEY))
                desc = setPrimaryKey(key2, meta.getResourceFileType(), key);
          // Types that are not recognized are still set, with a null value.
          m.setProperty( pname, desc );
        }
      }
      catch( Exception e )
      {
        // At trace level the message includes the full resource text. Otherwise only the key is
        // reported.
        if( getLog().isTrace() )
        {
           throw new EboApplicationException( e, getRsrcBundleMgr(), g_exbdlid, 
                                              "206", key, s ); 
        }
        else
        {
           throw new EboApplicationException( e, getRsrcBundleMgr(), g_exbdlid, 
                                              "205", key, "" ); 
        }
      }
    }  // end if .xml
    } // end buildMementoProps

    /**
     * Removes the extension from the real file name without regard to case, falling back to the
     * lookup key. For example, "Home.XML" with ".xml" becomes "Home".
     */
    private String setPrimaryKey( String key2, String fileType, String key )
    {
        String primaryKey = null;
        if( key2 != null && !key2.trim().equals( "" ) && 
            fileType != null && !fileType.trim().equals( "" ) )
        {
            if( key2.toUpperCase().endsWith( fileType.toUpperCase() ) )
            {
                int len = fileType.length();
                primaryKey = key2.substring( 0, key2.length() - len );
            }
            else
                primaryKey = key;
        }
        else
            primaryKey = key;
        return primaryKey;
    }
  //
  // Helper method used to extract the first non-blank text of an element
  //
  private String getTextNode( Element el )
  {
    Node node;
    NodeList nodeList;
      String text = null;
    String t = null;
    int k, j;

    nodeList = el.getChildNodes();
    k = nodeList.getLength();
    for( j = 0; j < k; j++ )
    {
        node = nodeList.item( j );
        if( node instanceof Text )
      {
        t = ((Text)node).getData();
        // Text that is only whitespace is skipped. The returned text keeps its surrounding
        // whitespace. With no text, the result is null.
        if( !t.trim().equals( "" ) )
        {
          text = t;
          break;
        }
      }
    } //  end for j < k
    return text;
  }

  /*
      Extracts a byte[] from an InputStream.
  */
  private byte[] copyStreamToByteArray( InputStream is )
  {
    if( is == null )
    {
      return null;
    }
    byte[] b = new byte[ 4096 ];
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    int read;
    try
    {
      // Reads until the end of the stream. On an I/O error, the bytes read so far are returned.
      while( (read = is.read( b )) >= 1 )
      {
        os.write( b, 0, read );
      }
    }
    catch( IOException ioe )
    {
        ioe.printStackTrace();
    }

    return os.toByteArray();
  }

  private EbiLog getLog()
  {
    if( log == null )
    {
      log = EboLogFactory.getLog( EboLogFactory.FW );
    }
    return log;
  }

  /**
      Returns the property meta for the given type, caching it on first use.
  */
  private static synchronized String[][] getMetaProperties( String mediaType, EbiElementMeta meta )
  {
    // The first meta seen for a media type wins. Later metas with the same type get the cached
    // array.
    if( g_metaProps.containsKey( mediaType ) == true )
    {
      return (String[][])g_metaProps.get( mediaType );
    }
    String[][] props = meta.getPropertyMeta();
    g_metaProps.put( mediaType, props );
    return props;
  }

  //
  // Creates a base memento object for initialization
  //
  private EbiElementMemento getMemento( String elementType, EbiRsElementMeta meta )
  {
      EbiElementMemento m = new EboElementMemento();
    m.setElementType( elementType );
    m.setElementMeta( meta );

    return m;
  }

  //
  // Returns the primary key name for the specified meta-data
  //
  private String getPrimaryKey( EbiRsElementMeta meta )
  {
      String key = null;
    String[] pkeys = meta.getPrimaryKeys();
    // Returns null when the meta declares no primary keys, so load then searches by field for any
    // key name.
    if( pkeys.length > 0 )
    {
      key = pkeys[0];
    }
    return key;
  }

  //
  // Get remote interface via metadata
  //
  private EbiResource getRemoteInterface( EbiRsElementMeta meta ) 
  throws EboUnrecoverableSystemException
  {
    EbiResource remote = null;
    String ejbclntType = null;
    ejbclntType = meta.getServiceName();
    if( ejbclntType == null || ejbclntType.trim().equals( "" ) )
    {
	  throw new EboApplicationException( null, getRsrcBundleMgr(), 
                                          g_exbdlid, "203" );
    }
      // The service name is read again here rather than reusing the validated value.
      remote = EboFactory.getResourceSetForSubsystem( meta.getServiceName() );
    if( remote == null )
    {
	  throw new EboApplicationException( null, getRsrcBundleMgr(), 
                                          g_exbdlid, "204",
                                          ejbclntType, "" );
    }
    return remote;
  }

  //
  // Returns the resource manager
  //
  protected EboRsrcBundleMgr getRsrcBundleMgr()
  {
    // Not cached. Each call asks the bundle manager factory.
    return EboRsrcBundleMgr.getResourceBundleManager();  
  }

}// END EboRsDataAccessor
