package com.syrorio.fw.security.core;

import com.syrorio.fw.api.EbiConstants;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.impl.EboFrameworkElement;
import com.syrorio.fw.security.api.EbiElementTypeMeta;
import com.syrorio.fw.util.EboMisc;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.fw.util.EboXmlHelper;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * <p>The framework classes implementing this interface are responsible for the management
 * of permission meta data of all known framework enabled or protected resources or element types.
 * </p>
 *
 */

public class EboElementTypeMeta extends EboFrameworkElement implements EbiElementTypeMeta, EbiConstants
{
	private static final String ENT_SEC_META                ="sec-admin-meta";

	private static final String ENT_SUB_SEC_META           ="sub-sec-admin-meta";
	
	private static final String g_xml_header = "<?xml version=\"1.0\"?>";
	
	private static final boolean DEBUG = false;

	//binds the sub system names with the instances subsystem meta data wrapper class
	private HashMap m_subsystems = new HashMap(33);
		
	//if this object has been fully initialzied
	private boolean m_initialized;
	
	private boolean m_updated;

	private transient EboRsrcBundleMgr m_rsrcMgr;
	private String m_bdlid;
	private String m_bdlid2;

	//logging
	private transient EbiLog m_log;
	
	//binds the element type to the subsystem name
	private HashMap m_elemTypes = new HashMap(33);

	//binds the element type name with its ID#
	private HashMap m_elemTypeIDs = new HashMap(33);
	
	//=============================================//
	public void initialize( EbiElementMemento arg_memento )
	{
		// Parsing runs only on the first call with a memento; later calls are ignored, so a second
		// memento never replaces the loaded subsystem data.
		if ( !m_initialized )
		{
			super.initialize( arg_memento );
			// Must follow super.initialize so the superclass has set m_memento, which
			// parseElementTypeMeta reads and returns early on when null.
			parseElementTypeMeta();
			m_initialized = true;
		}
	}
	
	//============================================================//
	
	public void initialize(  )
	{
		// The key property is written through getMemento, so with m_updated set the current XML is
		// also pushed into the memento.
		super.initialize( );
		
		//set the key to work with
		getMemento().setProperty( "SECURITYPERMISSIONMETA.FWELEMENTTYPE","_EB_ACL_ELEMENT_META_KEY_" );
	} 
	
	//============================================================//
	
	public EbiElementMemento getMemento()
	{
		// When nothing has changed the memento is handed out untouched; after any edit the
		// serialized XML is written back first so callers always see the edited state.
		if ( (super.m_memento!=null) && (m_updated) )
		{
			// Returns null when there are no subsystems, which then stores null as the permission
			// meta property.
			String tmp = getElementTypeMetaXML();
			
			super.m_memento.setProperty( "SECURITYPERMISSIONMETA.PERMISSIONMETA",tmp );
			
			return super.m_memento;
		}
		else
		{
			return super.getMemento();
		}
	}
	
	//============================================================//
	
	public String getElementUUID()
	{
		if (super.m_memento!=null)
		{
			return (String ) super.m_memento.getProperty( "SECURITYPERMISSIONMETA.FWELEMENTTYPE" );
		}
		else
		{
			return null;
		}
	}
	
	//============================================================//

	public boolean validateElementType( String arg_elementType )
	{
		// m_subsystems is set at construction and only replaced in clone, so this guard only fires
		// if it was nulled elsewhere.
		if ( m_subsystems==null )
		{
			throw new EboApplicationException(
					null,
					getResourceManager(),
					m_bdlid,
					"60"
					);			
		}
		// Looks only at the type-to-subsystem map, so an admin type added through setAdminType
		// also counts as a valid element type here.
		return ( m_elemTypes.containsKey( arg_elementType ) ); 
	}
		
	//============================================================//

	public boolean validateElementType( String arg_elementType, String arg_subsystem )
	{
		if ( m_subsystems==null )
		{
			throw new EboApplicationException(
					null,
					getResourceManager(),
					m_bdlid,
					"60"
					);			
		}
		//fetch the subsystem instance
		EboSubsystemMeta meta = (EboSubsystemMeta ) m_subsystems.get( arg_subsystem );
		
		if ( meta==null )
		{
			//the subsystem name is invalid
			throw new EboApplicationException(
					null,
					getResourceManager(),
					m_bdlid,
					"61",
					arg_subsystem,
					null
					);
		}

		//delegate to the subsystem meta class
		return ( meta.validateElementType( arg_elementType ) );
	}
	
	//============================================================//

	
	public String getSubsystem( String arg_elementType )
	{
		
		// Unlike validateElementType, an empty subsystem map is also an error here; an unknown
		// type with subsystems present returns null.
		if ( (m_subsystems==null) || (m_subsystems.size()==0) )
		{
			throw new EboApplicationException(
					null,
					getResourceManager(),
					m_bdlid,
					"60"
					);
		}
		return ( (String ) m_elemTypes.get( arg_elementType ) );
	}
	
	//============================================================//

	public boolean validateSubsystem( String arg_subsystem )
	{
		// Null and unknown names both give false rather than an exception.
		return ( m_subsystems.get( arg_subsystem )!=null );
	}
	
	//============================================================//

	
	public boolean addElementType( String arg_elementType )
	{
		// Elements added without a subsystem go to "General", which must already exist or the call
		// throws "61".
		return ( addElementType( arg_elementType, "General" ) );
	}

	//============================================================//

	public boolean addElementType( String arg_elementType, int arg_id )
	{
		return ( addElementType( arg_elementType, arg_id, "General" ) );
	}
	
	//============================================================//
	
	
	public boolean addElementType( String arg_elementType, String arg_subsystem )
	{	
		// An id of -1 matches the value getElementTypeID returns for an unknown type.
		return ( addElementType( arg_elementType, -1, arg_subsystem ) );
	}
	
	//============================================================//

	public boolean addElementType( String arg_elementType, int arg_id, String arg_subsystem )
	{
		//set the default return value
		boolean result = true;
		
		// Every mutator checks the read-only flag first and throws "3" instead of silently
		// ignoring the change.
		if ( isReadOnly()==false )
		{
			if ( EboStringMisc.isEmpty( arg_elementType ) )
			{
				throw new EboApplicationException(
						null,
						getResourceManager(),
						m_bdlid,
						"4"
						);		
			}
			
			//fetch the subsystem instance
			EboSubsystemMeta meta = (EboSubsystemMeta ) m_subsystems.get( arg_subsystem );
			
			if ( meta==null )
			{
				//the subsystem name is invalid
				throw new EboApplicationException(
						null,
						getResourceManager(),
						m_bdlid,
						"61",
						arg_subsystem,
						null
						);
			}

			// A type already present in that subsystem gives false and leaves the stored id
			// unchanged; the same name in another subsystem is not checked and would overwrite the
			// map entries.
			if ( meta.validateElementType( arg_elementType )	== false )
			{	
				//delegate to the subsystem meta class
				meta.addElementType( arg_elementType );
				
				m_updated = true;
				
				//update the internal data members accordingly
				m_elemTypes.put( arg_elementType, arg_subsystem );
				// All three maps are updated together; keeping m_elemTypes and m_elemTypeIDs in
				// step with the subsystem objects is what the lookups rely on.
				m_elemTypeIDs.put( arg_elementType, EboMisc.getInteger( arg_id ) );
			}
			else
			{
				result = false;
			}
		}
		else
		{
			//object is read only
			throw new EboApplicationException(
					null,
					getResourceManager(),
					m_bdlid,
					"3"
					);
		}
		
		return ( result );
	}
	
	//============================================================//

	public boolean removeElementType( String arg_elementType )
	{
		if ( isReadOnly()==false )
		{
			//loop through all of the subsystems to find out if the
			//given type resides within any of them

			//get the keyset
			Set keys = m_subsystems.keySet();
			
			//copy the keyset into an array
			String names[] = new String[keys.size()];
			// The names are copied to an array so the loop does not walk the live key set.
			keys.toArray( names );

			boolean result = false;
			int idx = 0;
			
			while ( idx<names.length )
			{
				//exit when the type is actually removed
				result = ( ( EboSubsystemMeta ) m_subsystems.get( names[idx] ) ).removeElementType( arg_elementType );
				// Stops at the first subsystem that held the type, so a duplicate name in a later
				// subsystem stays there.
				if ( result )
				{
					//remove any state internal to this object
					m_elemTypes.remove( arg_elementType );
					m_elemTypeIDs.remove( arg_elementType );
					
					// Flag the change so getMemento writes the removal back.
					m_updated = true;
					break;
				}
				
				idx++;
			}
			
			return ( result );
		}
		else
		{
			//object is read only
			throw new EboApplicationException(
					null,
					getResourceManager(),
					m_bdlid,
					"3"
					);		
		}
	}
	
	//============================================================//

	
	public boolean removeElementType( String arg_elementType, String arg_subsystem )
	{
		if ( isReadOnly()==false )
		{
			//fetch the subsystem instance
			EboSubsystemMeta meta = (EboSubsystemMeta ) m_subsystems.get( arg_subsystem );
			
			if ( meta==null )
			{
				//the subsystem name is invalid
				throw new EboApplicationException(
						null,
						getResourceManager(),
						m_bdlid,
						"61",
						arg_subsystem,
						null
						);
			}

			// A missing type gives false without touching the maps, leaving m_updated as it was.
			if ( meta.validateElementType( arg_elementType )==false )
			{
				return false;
			}

			//delegate to the subsystem meta class
			meta.removeElementType( arg_elementType );
			
			// Set before the local maps are cleared; both steps run together with nothing in
			// between that can throw.
			m_updated = true;			
			
			//remove any state internal to this object
			m_elemTypes.remove( arg_elementType );
			m_elemTypeIDs.remove( arg_elementType );
			
			return true;
		}
		else
		{
			//object is read only
			throw new EboApplicationException(
					null,
					getResourceManager(),
					m_bdlid,
					"3"
					);		
		}
	}
	//============================================================//

	public String[] getSubsystems()
	{
		//get the keyset
		Set keys = m_subsystems.keySet();
		
		//copy the keyset into an array
		String result[] = new String[keys.size()];
		keys.toArray( result );
		return ( result );
	}
	
	//============================================================//
	
	public String[] getElementTypes()
	{
		if ( (m_subsystems==null) || (m_subsystems.size()==0) )
		{
			throw new EboApplicationException(
					null,
					getResourceManager(),
					m_bdlid,
					"60"
					);			
		}
		
		//get the keyset
		Set keys = m_elemTypes.keySet();
		
		//copy the keyset into an array
		String result[] = new String[keys.size()];
		keys.toArray( result );
		return ( result );
	}

	//============================================================//
	
	public String[] getElementTypes( String arg_subsystem )
	{
		//fetch the subsystem instance
		EboSubsystemMeta meta = (EboSubsystemMeta ) m_subsystems.get( arg_subsystem );		
		
		if ( meta==null )
		{
			//the subsystem name is invalid
			throw new EboApplicationException(
					null,
					getResourceManager(),
					m_bdlid,
					"61",
					arg_subsystem,
					null
					);
		}

		//delegate to the subsystem meta class
		return ( meta.getElementTypes( ) );
		
	}
	//============================================================//

	public boolean validateAdminID( String arg_admin_id, String arg_subsystem )
	{				
		//fetch the subsystem instance
		EboSubsystemMeta meta = (EboSubsystemMeta ) m_subsystems.get( arg_subsystem );		
		
		if ( meta==null )
		{
			//the subsystem name is invalid
			throw new EboApplicationException(
					null,
					getResourceManager(),
					m_bdlid,
					"61",
					arg_subsystem,
					null
					);
		}
		
		return ( meta.validateAdminID( arg_admin_id ) );
		
	}
	//============================================================//

	public void setAdminID( String arg_admin_id, String arg_subsystem )
	{
		if ( isReadOnly()==false )
		{
			//fetch the subsystem instance
			EboSubsystemMeta meta = (EboSubsystemMeta ) m_subsystems.get( arg_subsystem );			
			
			if ( meta==null )
			{
				//the subsystem name is invalid
				throw new EboApplicationException(
						null,
						getResourceManager(),
						m_bdlid,
						"61",
						arg_subsystem,
						null
						);
			}

			//delegate to the subsystem meta class
			meta.setAdminID( arg_admin_id );
			
			m_updated = true;
			
		}
		else
		{
			//object is read only
			throw new EboApplicationException(
					null,
					getResourceManager(),
					m_bdlid,
					"3"
					);		
		}		
	}

	//============================================================//

	public void setAdminType( String arg_admin_type, String arg_subsystem )
	{		
		if ( isReadOnly()==false )
		{
			//fetch the subsystem instance
			EboSubsystemMeta meta = (EboSubsystemMeta ) m_subsystems.get( arg_subsystem );
			
			// Setting the admin type is also how a new subsystem gets registered; no other method
			// here adds to m_subsystems.
			if ( meta==null )
			{
				//unknown subsystem; create a new one
				meta = new EboSubsystemMeta( arg_subsystem );
			}

			//the name has changed; remove the old entry from the elements HashMap
			String oldAdminType = meta.getAdminType( );
			// The previous admin type is dropped from the type map; for a new subsystem this
			// removes whatever key getAdminType returns for it.
			m_elemTypes.remove( oldAdminType );
			
			//delegate to the subsystem meta class
			meta.setAdminType( arg_admin_type );
			
			//set the updated meta object into the sub system collection
			m_subsystems.put( arg_subsystem,meta );
			
			//add the new entry into the elements HashMap
			m_elemTypes.put( arg_admin_type,arg_subsystem );
			
			m_updated = true;
			
		}
		else
		{
			//object is read only
			throw new EboApplicationException(
					null,
					getResourceManager(),
					m_bdlid,
					"3"
					);		
		}		
	}

	//============================================================//
	
	public String getAdminID( String arg_subsystem )
	{		
		//fetch the subsystem instance
		EboSubsystemMeta meta = (EboSubsystemMeta ) m_subsystems.get( arg_subsystem );
		
		if ( meta==null )
		{
			//the subsystem name is invalid
			throw new EboApplicationException(
					null,
					getResourceManager(),
					m_bdlid,
					"61",
					arg_subsystem,
					null
					);
		}

		//delegate to the subsystem meta class
		return ( meta.getAdminID() );
	}
	
	//============================================================//
	
	public String getAdminType( String arg_subsystem )
	{		
		//fetch the subsystem instance
		EboSubsystemMeta meta = (EboSubsystemMeta ) m_subsystems.get( arg_subsystem );
		
		if ( meta==null )
		{
			//the subsystem name is invalid
			throw new EboApplicationException(
					null,
					getResourceManager(),
					m_bdlid,
					"61",
					arg_subsystem,
					null
					);
		}

		//delegate to the subsystem meta class
		return ( meta.getAdminType());
	}
	
	//============================================================//
	
	
	public String getElementTypeMetaXML()
	{
		
		// No subsystems means no document at all, so toString prints "META=null".
		if ( m_subsystems.size()==0 )
		{
			return null;
		}
		else
		{		
			Document doc = EboXmlHelper.getNewDocument();
	        Element root =  doc.createElement( ENT_SEC_META );

	        // Each subsystem's getSubsystemMetaNode is handed the document; the XML returned below
	        // comes from this root.
	        doc.appendChild( root );
 
			//obtain from each subsystem meta object, its XML representation
			//and add it to the document
			
			//get the keyset
			Set keys = m_subsystems.keySet();
			
			//copy the keyset into an array
			String names[] = new String[keys.size()];
			keys.toArray( names );
			
			for ( int idx=0;idx<names.length;idx++ )
			{
				( (EboSubsystemMeta ) m_subsystems.get( names[idx] ) ).getSubsystemMetaNode(
						doc
						);
			}

			//now get the XML from the document
			return ( EboXmlHelper.getXMLStringFromElement( doc.getDocumentElement() ) );
		}
	}
	
	//============================================================//

	public void removeSubsystem( String arg_subsystem_name )
	{
		// Null or empty names are ignored without an exception.
		if ( arg_subsystem_name==null || arg_subsystem_name.length()==0 )
		{
			return;
		}

		//do not allow the removal of the system subsystems
		if ( arg_subsystem_name.equals( "ContentMgmtService" ) ||
			 arg_subsystem_name.equals( "DirectoryService" ) ||
			 arg_subsystem_name.equals( "SecurityService" ) ||
			 arg_subsystem_name.equals( "UserService" ) )
		{
			// These four subsystems can never be removed.
			throw new EboApplicationException(
					null,
					getResourceManager(),
					m_bdlid,
					"64",
					arg_subsystem_name,
					null
					);
		}

		if ( isReadOnly() )
		{
			//object is read only
			throw new EboApplicationException(
					null,
					getResourceManager(),
					m_bdlid,
					"3"
					);
		}

		// An unknown name is reported as an invalid subsystem.
		EboSubsystemMeta meta = (EboSubsystemMeta ) m_subsystems.get( arg_subsystem_name );

		if ( meta==null )
		{
			//the subsystem name is invalid
			throw new EboApplicationException(
					null,
					getResourceManager(),
					m_bdlid,
					"61",
					arg_subsystem_name,
					null
					);
		}

		String allTypes[] = meta.getElementTypes();

		if ( allTypes!=null && allTypes.length>0 )
		{
			for ( int i=0;i<allTypes.length;i++ )
			{
				m_elemTypes.remove( allTypes[i] );
				m_elemTypeIDs.remove( allTypes[i] );
			}
		}

		// Flag the change so getMemento writes the removal back.
		m_subsystems.remove( arg_subsystem_name );
		m_updated = true;
	}

	//============================================================//

	
	public int getElementTypeID( String arg_elementType )
	{
		if (	(m_subsystems==null) )
		{
			throw new EboApplicationException(
					null,
					getResourceManager(),
					m_bdlid,
					"60"
					);			
		}
		// Unknown types and types added without an id both give -1.
		Integer val = (Integer ) m_elemTypeIDs.get( arg_elementType );
		
		int result = -1;
		
		if ( val!=null )
		{
			result = val.intValue();
		}

		return ( result );
	}
	
	//============================================================//

	public java.sql.Timestamp getLastModified()
	{
		if ( super.m_memento!=null )
		{
			return ( (java.sql.Timestamp ) super.m_memento.getProperty( "SECURITYPERMISSIONMETA.UPDATETIME" ) );
		}
		else
		{
			return ( null );	
		}
	}
	
	//============================================================//

	public void setLastModified()
	{
		// Unlike the add and remove methods, a read-only object ignores this call instead of
		// throwing.
		if ( isReadOnly()==false )
		{	
			//set the key to work with
			long theDate = ( ( new Date() ).getTime() );
						
			// Routed through getMemento, so pending XML changes are flushed into the memento at
			// the same time.
			getMemento().setProperty( "SECURITYPERMISSIONMETA.UPDATETIME", new java.sql.Timestamp( theDate ) );
		}
	}
	
	//============================================================//

	public String getLastModifiedBy()
	{
		if ( super.m_memento!=null )
		{
			return ( (String ) super.m_memento.getProperty( "SECURITYPERMISSIONMETA.UPDATEUSER" ) );
		}
		else
		{
			return ( null );	
		}		
	}
	
	//============================================================//
	
	public void setLastModifiedBy( String arg_who )
	{
		// A read-only object silently ignores the new user.
		if ( isReadOnly()==false )
		{
			getMemento().setProperty( "SECURITYPERMISSIONMETA.UPDATEUSER", arg_who);
		}
	}

	//============================================================//

	
	public Object clone()
	{
		// The clone gets its own type and id maps and its own copies of the subsystem objects.
		EboElementTypeMeta result = (EboElementTypeMeta ) super.clone();

		//create a new EboElementMemento based on the old one
		result.m_memento = (EbiElementMemento ) ( (EboElementMemento ) super.m_memento ).clone();
		
		//make a copy of the subsystems hashmap
		result.m_subsystems = new HashMap(33);
		result.m_elemTypes = (HashMap ) ( m_elemTypes.clone() );
		result.m_elemTypeIDs = (HashMap ) ( m_elemTypeIDs.clone() );

		String names[] = getSubsystems();

		for ( int idx=0;idx<names.length;idx++ )
		{
			result.m_subsystems.put( names[idx], ( (EboSubsystemMeta ) m_subsystems.get( names[idx] ) ).clone() );
		}
		
		//reset the read only flag
		result.resetReadOnly();
		
		return ( result );
	}

	//============================================================//

	
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		
		buf.append( "SECURITY: ELEMENT TYPE META { META=" );
		buf.append( getElementTypeMetaXML() );
		buf.append( ", isReadOnly=" );
		buf.append( isReadOnly() );
		buf.append( " }" );
		
		return buf.toString();
	}
	
	//============================================================//
	
	private void parseElementTypeMeta()
	{
		if ( super.m_memento==null )
		{
			return;
		}
		
		String theXml = (String ) super.m_memento.getProperty( "SECURITYPERMISSIONMETA.PERMISSIONMETA" );
		
		if ( theXml==null )
		{
			//no meta stored yet
			return;
		}
		
		Document doc = null;
		
		//sometimes the xml has the header embedded in it and sometimes
		//not.  here we normalize the input
		String tmpXmlStr = null;
		
		// Stored XML may lack the declaration; it is prefixed here so both forms parse the same
		// way.
		if ( theXml.startsWith( "<?xml version=" ) )
		{
			tmpXmlStr = theXml;
		}
 		else
		{
			StringBuffer tmp = new StringBuffer( g_xml_header );
			tmp.append( theXml );
			
			tmpXmlStr = tmp.toString();
		}
		
		try
		{
			doc = EboXmlHelper.getDocumentFromString( tmpXmlStr );
		}
		catch (SAXException ex)
		{
			// Parse and parser-setup errors both report "65"; read errors report "66".
			throw new EboApplicationException(
					ex,
					getResourceManager(),
					m_bdlid,
					"65"
					);
		}
		catch (ParserConfigurationException ex)
		{
			throw new EboApplicationException(
					ex,
					getResourceManager(),
					m_bdlid,
					"65"
					);
		}
		catch (IOException ex)
		{
			throw new EboApplicationException(
					ex,
					getResourceManager(),
					m_bdlid,
					"66"
					);
		}
				
		//now get the document root element
		Element root = doc.getDocumentElement();
		
		// A wrong or missing root leaves the object with no subsystems instead of throwing; the
		// name match ignores case.
		if ( root==null || !root.getNodeName().equalsIgnoreCase( ENT_SEC_META ) )
		{
			//if an invalid xml string is supplied
			return;
		}
		
		//now obtain the subsystems list element
		NodeList list = root.getElementsByTagName( ENT_SUB_SEC_META );
		
		// getElementsByTagName searches all descendants, not only direct children of the root.
		if ( list==null || list.getLength()<=0 )
		{
			//no subsystems 
			return;
		}
		
		//next, create a subsystem meta object for each
		for ( int idx=0;idx<list.getLength();idx++ )
		{
			 Node node = list.item( idx );
			 
			 if ( node instanceof Element )
			 {
			 	EboSubsystemMeta subsysMeta = new EboSubsystemMeta();
			 	
			 	subsysMeta.setSubsystemMeta( node );

			 	//get the subsystem name
			 	String key = subsysMeta.getSubsystemName();
			 	
			 	//add it to the hashtable
			 	m_subsystems.put( key,subsysMeta );
			 	
			 	//now get all the appropriate element types for this subsystem
			 	//and add them to the elements hashtable
			 	String types[] = subsysMeta.getElementTypes();
			 	
			 	if ( (types==null) || (types.length<=0) )
			 	{
			 		//no element types
			 		continue;
			 	}
			 	
			 	for ( int idx2=0;idx2<types.length;idx2++ )
			 	{
			 		// If two subsystems list the same type, the one parsed last wins in both maps.
			 		m_elemTypes.put( types[idx2],key );
			 		
			 		int id = subsysMeta.getElementTypeID( types[idx2] );
			 		m_elemTypeIDs.put( types[idx2],EboMisc.getInteger( id ) );
			 	}
			 }
 		}
 		
	}

	//============================================================//
	
	private EboRsrcBundleMgr getResourceManager()
	{
		// The manager is transient, so after deserialization it is fetched again on first use.
		if ( m_rsrcMgr==null )
		{
			m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
		}
		
		return( m_rsrcMgr );
	}
	
	//============================================================//
	
	private void dp( String arg_msg )
	{
		System.out.println( arg_msg );
	}
	
	//===========================================================//
	
	
	/**
	 * Constructor
	 */
	public EboElementTypeMeta()
	{
		// The interface name is passed to the superclass as this element's type identifier.
		super( "com.syrorio.fw.security.api.EbiElementTypeMeta" );
		
		m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
		m_bdlid = EboSecurityExceptionRsrc.BUNDLE_ID;
		m_bdlid2 = EboSecurityMsgRsrc.BUNDLE_ID;

		m_log = EboLogFactory.getLog( EboLogFactory.SECURITY );
	}
}
