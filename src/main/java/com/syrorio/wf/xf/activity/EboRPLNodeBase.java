package com.syrorio.wf.xf.activity;

import com.novell.afw.ds.dataaccess.sql.EboSqlRecordInfo;
import com.novell.afw.ds.dataaccess.sql.EboTableName;
import com.novell.afw.ds.dataaccess.sql.finder.EboOrderByClause;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiScopedPath;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.util.EboConvert;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.jbroker.web.soap.mapping.CalendarMapping;
import com.syrorio.wf.activity.EboProcessNode;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiProperty;
import com.syrorio.wf.base.EbiProcess;
import com.syrorio.wf.core.EbiComponent;
import com.syrorio.wf.exception.EboActivityException;
import com.syrorio.wf.exception.EboProcessException;
import com.syrorio.wf.xf.factory.EboFactory;
import com.syrorio.wf.xf.resources.EboResourceBundle;
import com.syrorio.wf.xf.resources.EboResourceUtil;
import com.syrorio.wf.xf.rpl.datamanager.EboDataCenter;
import com.syrorio.wf.xf.rpl.datamanager.EboDataManager;
import com.syrorio.wf.xf.rpl.datamanager.database.EboDatabaseDataManager;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeIterator;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Base for page-flow activities that work on records through a database data manager; it reads its
 * settings from the DataAccess activity named by the DataAccessName property and keeps one shared
 * data center per session.
 */
public abstract class EboRPLNodeBase extends EboProcessNode
{
   // The key used to save the DataCenter object in the flow
   private static final String DATACENTER_STORE = "RPL_DATACENTER";

   // Path to the Request parameter with the name of the Query verb
   private static final String REQUESTVERB_SCOPEDPATH = "/Request/param/verb";

   // path to a flow object
   private static final String FLOW_SCOPEDPATH = "/Session/";

   /**
    * Resolved once by findDataAccessActivity and reused on every later call.
    */
   private EboDataAccessNode m_dataAccess;

   private EbiLog m_log;

   // very simple error and trace message stack used to capture messages during process
   private String m_traceMessage = "";
   private String m_errorMessage = "";

/**
 *
 * @return EbiProperty for dataaccess/query node
 */
protected EbiProperty getDataAccessProperty(String pName)throws EboActivityException
{
   findDataAccessActivity();
   return m_dataAccess.getPropertyFriend( pName );

}//end getDataAccessProperty

/**
 * Looks up and caches the DataAccess activity named by the DataAccessName property
 */
private void findDataAccessActivity() throws EboActivityException
{
   // Cached after the first successful lookup, so a DataAccessName change is not seen by this
   // instance afterwards.
   if(m_dataAccess!=null) return;
   EbiComponent ac=null;
   try
   {
      // A process exception is swallowed here so that any failed lookup ends in the same E_RPL_004
      // error below.
      ac = parent.getActivityByName( getDataAccessName() );
   }
   catch(EboProcessException pe)
   {
      // don't handle this exception here
   }

   // Either a missing activity or a swallowed lookup exception leads here.
   if(ac==null) throw new EboActivityException( EboResourceBundle.BUNDLE_ID,"E_RPL_004",new String[] { getDataAccessName(), getName() });

   // cast
   if( !(ac instanceof EboDataAccessNode) ) throw new EboActivityException( EboResourceBundle.BUNDLE_ID,"E_RPL_005",new String[] { ac.getName() });
   m_dataAccess = (EboDataAccessNode)ac;

}//end findDataAccessActivity

/**
 *  Return the DataAccess activity that this activity points to
*/
protected String getDataAccessName() throws EboActivityException
{
   // Missing, null or empty values all throw E_RPL_006, so callers always get a non-empty name.
   String name = null;
   EbiProperty pr = getProperty("DataAccessName");
   if( pr != null ) name = pr.getPropertyValue();

   if(EboStringMisc.isEmpty(name))
      throw new EboActivityException(EboResourceBundle.BUNDLE_ID,"E_RPL_006",new String[] {getName()});

   return name;
}//end getDataAccessName



/**
 * method <code>deserialize</code>
 *
 * @param dman 
 * @param cname 
 * @param fv 
 * @return  the value with type value
 * @exception EboActivityException
 */
protected Object deserialize(EboDataManager dman,String cname,Object fv)
                          throws EboActivityException
{
   // The schema type name decides the conversion; a column name unknown to the record info fails
   // here before any value is looked at.
   String stype = dman.getSqlRecordInfo().getColumnPathInfo(cname).getSqlColumnInfo().getSchemaTypeName();
   // The empty string is passed through untouched, so an empty date stays empty instead of failing
   // to parse.
   if( (stype.equals( "xsd:dateTime" ) || stype.equals("ndt:dateTimeOrEmpty") ) && !("".equals(fv)) )
   {
       // then this needs to be converted to a timestamp
       Calendar cal = CalendarMapping.deserialize( (String)fv );
       // Only millisecond precision is carried from the Calendar into the Timestamp.
       fv = new java.sql.Timestamp( cal.getTime().getTime() );
      if(getLog().isTrace()) getLog().trace("deserializing: fv = " + fv.toString() + " " + "type = "+ fv.getClass());
   }
   return fv;
}//end deserialize            

/**
 * method <code>serialize</code>
 *
 * @param dman 
 * @param cname 
 * @param fv 
 * @return  the string form of a value or object
 * @exception EboActivityException
 */
protected String serialize(EboDataManager dman,String cname,Object fv)
                     throws EboActivityException
{
   
   // For TIMESTAMP columns fv must be a java.sql.Timestamp, or the cast below throws
   // ClassCastException.
   if(dman.getSqlRecordInfo().getColumnPathInfo( cname ).getSqlColumnInfo().getSqlType()==Types.TIMESTAMP)
   {
       // then this needs to be converted to a calendar
       java.sql.Timestamp ts = (java.sql.Timestamp) fv;
       // The default time zone of the JVM is used for the calendar.
       java.util.Calendar cal = new java.util.GregorianCalendar();
       cal.setTime(ts);
       fv = CalendarMapping.serialize( cal );
   }
   // A null fv throws NullPointerException here.
   return fv.toString();
}//end serailize

/**
 * get the logging object
 *
 * @return EbiLog object
 */
protected EbiLog getLog()
{
   // Created lazily, so it works even when called from a constructor before any field setup.
   if(m_log==null) m_log = EboFactory.getPageFlowLog();
   return m_log;
}//end getLog


/**
 * method <code>setupDataManager</code>
 * This method sets up the dataManager the first time it is created.
 * An existing dataManager is left as it is.
 * @param EbiDataManager  the dataManager
 * @param boolean  True if this is a new dataManager created by this process
 */
private void setupDataManager(EboDatabaseDataManager dman,boolean bCreated,EbiContext pContext)
                            throws javax.naming.NamingException,
                           EboActivityException,EboFactoryException
{
   // Only a newly created dman needs setting up
   if(bCreated)
   {
      //read properties and set up the dman with them

      dman.setCachingStrategy(getCachingStrategy());

      // need to set any other properties that don't require reflection/access
       dman.resetCache();

       //recordinfo-----------------------------------------------------------------

       // RecordInfo needs to be deserialized before it is set
       EbiProperty pr = getDataAccessProperty( "RecordInfo" );
       // RecordInfo is required; a missing property throws NullPointerException here, unlike the
       // optional properties below.
       Element firstElement = pr.getPropertyElement();
       dman.setRecordInfo( new EboSqlRecordInfo(firstElement) );

       //rowlimit-------------------------------------------------------------------
       pr=getDataAccessProperty("RowLimit");
       // The optional properties below are only set when present, so the data manager defaults
       // apply otherwise.
       if(pr!=null) dman.setRowLimit(EboConvert.toInt(pr.getPropertyValue()));

       //quoteidentifiers-----------------------------------------------------------
       pr=getDataAccessProperty("QuoteIdentifiers");
       if(pr!=null) dman.setUseQuotedIdentifers(EboConvert.toBoolean(pr.getPropertyValue()));


       // primary table-----------------------------------------------------------------
       // need to deserialize  PrimaryTable before it is set into the datamanager
       pr = getDataAccessProperty("PrimaryTable");
       if(pr!=null)
       {
          firstElement = pr.getPropertyElement();
          EboTableName tname = new EboTableName( firstElement );
          dman.setPrimaryTable( tname );
       }

       // RowsPerPage ----------------------------------------------------------------------
       pr=getDataAccessProperty("RowsPerPage");
       if(pr!=null)
       {
          String sRPP = pr.getPropertyValue();
          int iRPP = EboConvert.toInt( sRPP );
          // Page size must be at least 1; zero or a negative value is rejected rather than
          // silently clamped.
          if(iRPP<1) throw new EboActivityException( EboResourceBundle.BUNDLE_ID,"E_RPL_007",new String[] { getDataAccessName() });
          dman.setChunkSize( iRPP );
       }

       // Sort order----------------------------------------------------------------------
       pr = getDataAccessProperty("SortOrder");
       if(pr!=null)
       {
          firstElement = pr.getPropertyElement();
          EboOrderByClause eoby = new EboOrderByClause( firstElement );
          dman.setOrderBy( eoby );
       }


       // EnableChangeLog ---------------------------------------------------------------
       dman.setChangeLogEnabled( getBooleanPropertyValue( "EnableChangelog" ) );

       // ChangeLog -------------------------------------------------------------------
       dman.setChangeLog(getDataCenter(pContext).getChangeLog());

   }//end bCreated


}//end setupDataManager


/**
 * method <code>getBooleanPropertyValue</code>
 * @param sProperty as String
 * @return boolean
 * @exception EboActivityException
 */
protected boolean getBooleanPropertyValue(String sProperty)
                                            throws EboActivityException
{
   EbiProperty pr = getDataAccessProperty(sProperty);
   // if the property is not there it is false.
   if(pr == null ) return false;
   // Only the exact lowercase string "true" counts; "TRUE" or "yes" give false.
   return "true".equals(pr.getPropertyValue());
}//end getBooleanPropertyValue


/**
 * Returns def when the property is missing or empty; a non-numeric value throws
 * NumberFormatException.
 */
protected int getIntPropertyValue(String sProperty, int def ) throws EboActivityException
{
   int result = def;
   EbiProperty pr = getDataAccessProperty(sProperty);
   if (pr == null )
      return result;
   String s = pr.getPropertyValue();
   if (s != null && s.length() > 0 )
   {
      result = Integer.parseInt(s);
   }
   return result;
}

/**
 * method <code>getCachingStrategy</code>
 *
 * @return int
 * @exception EboActivityException
 */
protected int getCachingStrategy() throws EboActivityException
{
   // Defaults to strategy 1 when CachingStrategy is not set.
   return getIntPropertyValue("CachingStrategy", 1 );
}//end getCachingStrategy


/**
 * method <code>getTransactionProperty</code>
 *
 * @return boolean
 */
protected boolean getTransactionProperty() throws EboActivityException
{
   /* false when the UserTransaction API is enabled in the configuration */
   String configValue = com.syrorio.fw.factory.EboFactory.getConfig().getBooleanProperty("com.syrorio.fw.userTransaction.enable", false)==true?"true":"false";

   // Returns true only when the user-transaction configuration flag is false or absent; enabling
   // it returns false.
   boolean result=true;
   if (!"false".equals(configValue))
   {
      result=false;
   }
   return result;
}//end getTransactionProperty


/**
 * method <code>getUserSqlHandlerProperty</code>
 *
 * @return String
 */
protected String getUserSqlHandlerProperty()
{
   String result="";
   EbiProperty pr = getProperty("SqlHandlerClass");
   if (pr!=null)
   {
      result=pr.getPropertyValue();
   }
   return result;
}//end getUserSqlHandlerProperty

/**
 * method <code>getDataSource</code>
 *
 * @return DataSource
 */
protected DataSource getDataSource() throws javax.naming.NamingException,EboActivityException
{
   // look up the datasource in the jndi tree
   DataSource ds=null;

   // Get Name of Data Source (value must be valid for JNDI)
   String jndiName = getDataAccessProperty("JNDIDataSourceName").getPropertyValue();
   // A missing JNDIDataSourceName property throws NullPointerException on the line above.
   if(getLog().isTrace())getLog().trace("Jndi DataSource Name "+jndiName);
   // First the name is tried relative to java:comp/env, then as a global JNDI name; a
   // NamingException from the second lookup reaches the caller.
   try
   {
      //datasources are found in this context:
      Context ctx =(Context)(new InitialContext().lookup("java:comp/env"));
      ds = (DataSource)ctx.lookup(jndiName);
   }
   catch (Exception e)
   {
      //try looking it up by jndi name directly
      ds = (DataSource)new InitialContext().lookup(jndiName);
   }
   // Returns null after logging, so callers must be prepared to get a data manager built without a
   // data source.
   if ( ds == null )
   {
          m_errorMessage = EboResourceUtil.getString("E_RPL_013", jndiName );
      getLog().error(getClass()+":"+m_errorMessage);
          return null;
   }

   return ds;
}//end getDataSource

/**
 * method <code>getDataManager</code>
 *
 * @return EboDataManager
 * @exception EboActivityException
 */
protected EboDataManager getDataManager(EbiContext pContext) throws EboFactoryException, EboActivityException,
        SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException, javax.naming.NamingException
{
   EboDatabaseDataManager dman;
   EboDataCenter dcenter;
   boolean bcreated = false;

   //get the datacenter
   dcenter = getDataCenter(pContext);
   // get the previously created datamanager for this activity, if it exists
   dman = (EboDatabaseDataManager)dcenter.getDataManager(getDataAccessName());

   // if null then dman wasn't created
   if(dman==null)
   {
      if(getLog().isTrace()) getLog().trace( "******creating new datamanager for :" + getDataAccessName());

      // we know we created this dman.
      bcreated = true;

      //first time creation.  Need to do some one-time setup
      dman = new EboDatabaseDataManager(getDataAccessName(),getDataSource(),getTransactionProperty(),getUserSqlHandlerProperty());

   }//end dman null

   //set up datamanager
   setupDataManager(dman,bcreated,pContext);
   // add datamanager to datacenter
   if(bcreated) dcenter.setDataManager(getDataAccessName(),dman);
   // return either existing or newly created dman
   return dman;
}//end getDataManager


/**
 * Pull the DataCenter object out of the flow
 * @return the data center stored in the /Session/RPL_DATACENTER scoped-path
 */
protected EboDataCenter getDataCenter(EbiContext pContext) throws EboFactoryException
{
   // Stored under /Session/RPL_DATACENTER, so it lives as long as the session scope.
   EboDataCenter eDC = (EboDataCenter) loadFromFlow( pContext, DATACENTER_STORE );
   if( eDC == null )
   {
      if(getLog().isTrace()) getLog().trace("*************creating new DataCenter");
      eDC = new EboDataCenter();
   }

   //bind it to the flow

   saveToFlow(pContext, DATACENTER_STORE, eDC );

   return eDC;
}

/**
 * Save an Object in the flow
 * @param name the key to use to save the object
 * @param o the object to put in the flow
 * @throws EboFactoryException if unable to create a ScopedPath object
 */
protected void saveToFlow(EbiContext pContext, String name, Object o) throws EboFactoryException {
   // name is appended to "/Session/", for example "RPL_DATACENTER" gives
   // "/Session/RPL_DATACENTER".
   EbiScopedPath esp = com.syrorio.fw.factory.EboFactory.createScopedPath( FLOW_SCOPEDPATH + name );
          esp.setValue( pContext, o );
}

/**
 * Load an Object from the flow
 * @param name the key of the stored object
 * @throws EboFactoryException if unable to create a ScopedPath object
 */
protected Object loadFromFlow(EbiContext pContext, String name) throws EboFactoryException {
   EbiScopedPath esp = com.syrorio.fw.factory.EboFactory.createScopedPath( FLOW_SCOPEDPATH + name);
   return esp.getValue( pContext );
}


/**
 * get the input document (Node)
 */
protected Document getInputDocument(EbiContext pContext) throws SAXException, IOException, EboActivityException, EboActivityException
{
   EbiScopedPath ebiScopedPath = null;

   Document document = null;
   // A missing inboundDocumentName property throws E_RPL_011 from getScopedPathFromProperty, so
   // the null check below only guards an unusual factory result.
   ebiScopedPath = getScopedPathFromProperty("inboundDocumentName");
   if(ebiScopedPath!=null)
   {
      Object inDocument=null;
      inDocument = ebiScopedPath.getValue(pContext);
      // A path set to nothing is an error, while a Document or a non-empty XML string is accepted.
      if(inDocument==null){throw new EboActivityException( EboResourceBundle.BUNDLE_ID, "E_RPL_008", new String[] { getName() });}
      if (inDocument instanceof Document)
      {
          document = (Document)inDocument;
      }
      else if (inDocument instanceof String)
      {
          String stringDocument = (String)inDocument;
          if(EboStringMisc.isEmpty(stringDocument))
          {
                m_errorMessage = EboResourceUtil.getString("E_RPL_014", this.getProperty("inboundDocumentName").getPropertyValue() );
                getLog().error(getClass()+":"+m_errorMessage);
                throw new EboActivityException(EboResourceBundle.BUNDLE_ID,"E_RPL_009",new String[] { getName() });
          }
          // External entities and external DTDs are turned off, so parsing the string does not
          // read other files or URLs.
          DOMParser parser = new DOMParser();
          // do not resolve external entities or DTDs
          parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
          parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
          parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
          StringReader stringReader = new StringReader(stringDocument);
          parser.parse(new InputSource(stringReader));
          document=parser.getDocument();
      }
      else{throw new EboActivityException( EboResourceBundle.BUNDLE_ID, "E_RPL_010", new String[] { getName() });}
   }//end inboundDocument !=null
   return document;
}//end getInputDocument


/**
 * method <code>dumpXML</code>
 * Dumps XML to trace
 * @return void
 * @exception TransformerException
 */
protected void dumpXML(Document xmlDocument)
                     throws TransformerException
{
   getLog().trace("******* XML DUMP ********");
   if (xmlDocument ==null)
   {
      getLog().trace("XML document is null");
      return;
   }
   Transformer transformer = TransformerFactory.newInstance().newTransformer();
   DOMSource xmlSource = new DOMSource(xmlDocument);
   // DOMSource was just built, so this branch can never run.
   if (xmlSource==null)
   {
      getLog().trace("XML document is null");
      return;
   }
   StringWriter byteOut = new StringWriter();
   StreamResult streamResult = new StreamResult(byteOut);

   transformer.transform(xmlSource, streamResult);
   String xmlString = byteOut.toString();
   getLog().trace(xmlString);
}//end dumpXML

/**
 * get the query verb name from the request object.  If this is null then it is an error.
 */

protected String getVerb(EbiContext pContext) throws Exception
{
   String verbValue=null;
   EbiScopedPath esc = com.syrorio.fw.factory.EboFactory.createScopedPath( REQUESTVERB_SCOPEDPATH );
   // Returns an empty string if the scoped path cannot be built, but returns null when the verb is
   // missing, so callers must handle both.
   if( esc == null ){ return ""; }
   verbValue = (String) esc.getValue(pContext);

   // log an error and return null if it is not there -- this is not allowed
   if(verbValue==null || verbValue.equals("") )
   {
        m_errorMessage = EboResourceUtil.getString("E_RPL_015" );
        getLog().error(getClass()+":"+m_errorMessage);
        return null;
   }
   return verbValue;
}//end getRequestVerb


/**
 * method <code>getScopedPathFromProperty</code>
 *
 * @param propName 
 * @return EbiScopedPath that was built using the properties value
 * @exception EboActivityException
 */
protected EbiScopedPath getScopedPathFromProperty(String propName)
    throws EboActivityException
{
   EbiScopedPath ebiScopedPath=null;
   EbiProperty property = getProperty(propName);
   try
   {
      // The throw sits inside the try, but only EboFactoryException is caught, so E_RPL_011
      // reaches the caller unwrapped.
      if(property==null)
      {
         throw new EboActivityException(EboResourceBundle.BUNDLE_ID,"E_RPL_011",new String[]{propName});
      }
      ebiScopedPath = com.syrorio.fw.factory.EboFactory.createScopedPath( property.getPropertyValue() );
   }
   catch(EboFactoryException ex)
   {
      throw new EboActivityException( ex,EboResourceBundle.BUNDLE_ID,"E_RPL_012",new String[] { propName });
   }
   return ebiScopedPath;
}//end getScopedPathFromProperty

/**
 * set the outbound document (Node)
 */
protected void setOutputDocument(EbiContext pContext, Document outDocument) throws EboActivityException
{
   EbiScopedPath ebiScopedPath;
   ebiScopedPath = getScopedPathFromProperty("outboundDocumentName");
   if(ebiScopedPath!=null)
   {
      ebiScopedPath.setValue(pContext, outDocument);
   }
}//end setOutputNode

/**
 * method <code>buildIdentityKey</code>
 *
 * @param dman 
 * @param keyNodes 
 * @return Object--- this will either be a list of columns or a single column value
 * @exception EboActivityException
 */
protected Object buildIdentityKey(EboDataManager dman, NodeIterator keyNodes)
                            throws EboActivityException
{
   int nIDCols = 0;
   Node nd = null;
   Object fvo=null;
   Object fv=null;
   // The number of identity columns chooses the key shape, either a single value or a list in
   // document order.
   nIDCols=dman.getSqlRecordInfo().getIdentityKeyList().size();

   if(nIDCols==1)
   {
      //handle single column field
      fv=null;
      // With one key column the last node that has content wins; earlier nodes are overwritten,
      // and no content gives null.
      while( (nd=keyNodes.nextNode()) != null)
      {
         fvo=null;
         if(nd.hasChildNodes() )fv=nd.getFirstChild().getNodeValue();
      }//end while
      fvo = fv;
   }
   else
   {
      List l = new ArrayList(nIDCols);
      // Nodes without children are skipped, so the list can be shorter than nIDCols.
      while((nd=keyNodes.nextNode())!=null)
      {
         fvo = null;
         if(nd.hasChildNodes())
         {
            fv = nd.getFirstChild().getNodeValue();
            l.add(fv);
         }
      }//end while
      // Only the first child node value of each element is used, so mixed content gives just its
      // first piece.
      fvo = l;
   }//end else
   if(getLog().isTrace()) getLog().trace("EboRPLNodeBase.buildIdentityKey() key = " +fvo);
   return fvo;

}//end buildIdentityKey

/**
 * Creates a new EboRPLNodeBase without parameters.
 */
public EboRPLNodeBase()
{
   super();
}

/**
 * Creates a new EboRPLNodeBase with an Element definition.
 *
 * @param def 
 * @param parent 
 */
public EboRPLNodeBase(Element def, EbiProcess parent)
{
   super(def, parent);
}//end Main
}
