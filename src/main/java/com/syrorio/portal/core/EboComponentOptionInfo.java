/*
 * Holds one component's settings for a single option, built from an XML element by the public
 * constructor. Each getter returns the component's own value when it has one. Otherwise it looks
 * up the shared option by ID through the option manager from EboFactory and uses that option's
 * value. Fields are set only during construction, and the getters only read them. Any exception in
 * a getter is rethrown as an EboApplicationException carrying a field label and the option ID. The
 * persistence and identity methods of the interface throw UnsupportedOperationException.
 */
package com.syrorio.portal.core;

import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.portal.api.EbiComponentOptionInfo;
import com.syrorio.portal.api.EbiOptionInfo;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.factory.EboFactory;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EboComponentOptionInfo implements EbiComponentOptionInfo
{
// Class Variables
	private static final EboRsrcBundleMgr m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
	/**
	 * Bundle ID passed with the resource manager to every EboApplicationException thrown below,
	 * together with message key "20".
	 */
	private static final String m_bdlid = PvPortalExceptionRsrc.BUNDLE_ID;

//	Instance Variables
	private String[] m_roles = null;
	/**
	 * Taken from the element's id attribute. When null, the getters that check it return null (or
	 * false) without consulting the option manager.
	 */
	private String m_optionID = null;

	/**
	 * Maps an image event name to its image value. It stays null when the element has no
	 * images/image nodes, so it is never an empty map.
	 */
	private HashMap m_images = null;
	/**
	 * Stays null unless at least one hide-states/state node was found. In that case the getters
	 * use this array instead of the shared option's states.
	 */
	private String[] m_hideStates = null;
	private String m_link = null;
	private String m_linkTarget = null;
	private String m_text = null;
	private String m_tooltip = null;
	private String m_displayName = null;
	private String m_description = null;

	private void setOptionID(String optionID)
	{
		m_optionID = optionID;
	}

	private void setRoles(String[] roles)
	{
		m_roles = roles;
	}

	private void setOptionLink(String link)
	{
		m_link = link;
	}

	private void setOptionText(String text)
	{
		m_text = text;
	}

	private void setOptionToolTip(String tt)
	{
		m_tooltip = tt;
	}

/*------------------------------------------------------------------

Info Data

------------------------------------------------------------------*/

	public String getOptionID()
	{
		return m_optionID;
	}

	/**
	 * Returns the stored array itself, which is null when no role-name was parsed. The context is
	 * not used, and there is no fallback to the shared option.
	 */
	public String[] getRoles(EbiPortalContext ectx)
	{
		return m_roles;
	}

	public String getOptionDisplayName( EbiPortalContext ectx )
	{
		try
		{
			// A display-name element on the component takes precedence over the shared option's
			// display name.
			if(m_displayName!=null)
			{
				return m_displayName;
			}
			else
			{
				if(getOptionID()==null)
				{
					return null;
				}
				// The option manager resolves the ID to the shared option definition. A null
				// result means no such option, and null is returned instead of an error.
				EbiOptionInfo option = EboFactory.getOptionManager(ectx).getOptionInfo(ectx, this.getOptionID());
				if(option == null)
				{
					return null;
				}
				else
				{
					return option.getOptionDisplayName(ectx);
				}
			}
		}
		catch(Exception e)
		{
			// The second argument names the field that failed, so the error message identifies
			// which lookup broke for which option ID.
			throw new EboApplicationException(e, m_rsrcMgr, m_bdlid, "20", "DisplayName", this.getOptionID());
		}
	}


	public String getOptionDescription( EbiPortalContext ectx )
	{
		try
		{
			if(m_description!=null)
			{
				return m_description;
			}
			else
			{
				if(getOptionID()==null)
				{
					return null;
				}
				EbiOptionInfo option = EboFactory.getOptionManager(ectx).getOptionInfo(ectx, this.getOptionID());
				if(option == null)
				{
					return null;
				}
				else
				{
					return option.getOptionDescription(ectx);
				}
			}
		}
		catch(Exception e)
		{
			throw new EboApplicationException(e, m_rsrcMgr, m_bdlid, "20", "Description", this.getOptionID());
		}
	}

	public String getOptionToolTip(EbiPortalContext ectx)
	{
		try
		{
			if(m_tooltip!=null)
			{
				return m_tooltip;
			}
			else
			{
				if(getOptionID()==null)
				{
					return null;
				}
				EbiOptionInfo option = EboFactory.getOptionManager(ectx).getOptionInfo(ectx, this.getOptionID());
				if(option == null)
				{
					return null;
				}
				else
				{
					return option.getOptionToolTip(ectx);
				}
			}
		}
		catch(Exception e)
		{
			throw new EboApplicationException(e, m_rsrcMgr, m_bdlid, "20", "Tool Tip", this.getOptionID());
		}
	}

	/**
	 * Has no local value, so the answer always comes from the shared option. It returns false when
	 * there is no ID or no matching option.
	 */
	public boolean showByDefault(EbiPortalContext ectx)
	{
		try
		{
			if(getOptionID()==null)
			{
				return false;
			}
			EbiOptionInfo option = EboFactory.getOptionManager(ectx).getOptionInfo(ectx, this.getOptionID());
			if(option == null)
			{
				return false;
			}
			else
			{
				return option.showByDefault(ectx);
			}
		}
		catch(Exception e)
		{
			throw new EboApplicationException(e, m_rsrcMgr, m_bdlid, "20", "Text", this.getOptionID());
		}
	}

	public String getOptionLink(EbiPortalContext ectx, boolean resolve)
	{
		try
		{
			if(m_link!=null)
			{
				// With resolve set, keyword strings in the component's own link are expanded here.
				// The raw stored link is returned otherwise.
				if(resolve == true)
				{
					return EboPortalUrlHelper.replaceAllKeywordStrings(ectx, m_link, true);
				}
				else
				{
					return m_link;
				}
			}
			else
			{
				if(getOptionID()==null)
				{
					return null;
				}
				EbiOptionInfo option = EboFactory.getOptionManager(ectx).getOptionInfo(ectx, this.getOptionID());
				if(option == null)
				{
					return null;
				}
				else
				{
					// For the shared option's link, the resolve flag is passed through, so that
					// option does its own expansion.
					if(resolve==true)
					{
						return option.getOptionLink(ectx, true);
					}
					else
					{
						return option.getOptionLink(ectx, false);
					}
				}
			}
		}
		catch(Exception e)
		{
			throw new EboApplicationException(e, m_rsrcMgr, m_bdlid, "20", "Link", this.getOptionID());
		}
	}

	public String getOptionLinkTarget( EbiPortalContext ectx )
	{
		try
		{
			if(m_linkTarget!=null)
			{
				return m_linkTarget;
			}
			else
			{
				if(getOptionID()==null)
				{
					return null;
				}
				EbiOptionInfo option = EboFactory.getOptionManager(ectx).getOptionInfo(ectx, this.getOptionID());
				if(option == null)
				{
					return null;
				}
				else
				{
					return option.getOptionLinkTarget(ectx);
				}
			}
		}
		catch(Exception e)
		{
			throw new EboApplicationException(e, m_rsrcMgr, m_bdlid, "20", "Link", this.getOptionID());
		}
	}

	public String getOptionText( EbiPortalContext ectx )
	{
		try
		{
			if(m_text!=null)
			{
				return m_text;
			}
			else
			{
				if(getOptionID()==null)
				{
					return null;
				}
				EbiOptionInfo option = EboFactory.getOptionManager(ectx).getOptionInfo(ectx, this.getOptionID());
				if(option == null)
				{
					return null;
				}
				else
				{
					return option.getOptionText(ectx);
				}
			}
		}
		catch(Exception e)
		{
			throw new EboApplicationException(e, m_rsrcMgr, m_bdlid, "20", "Text", this.getOptionID());
		}
	}

	/**
	 * Example: with local images {hover: a} and event "hover", the result is a. For event "click",
	 * the shared option's raw image for "click" is fetched, and it is expanded here only when
	 * resolve is true.
	 */
	public String getOptionImageValue( EbiPortalContext ectx, String event, boolean resolve )
	{
		try
		{
			String imagevalue = null;
			String value = null;
			if(m_images!=null)
			{
				imagevalue = (String)m_images.get(event);
				if(imagevalue != null)
				{
					if(resolve == true)
					{
						value = EboPortalUrlHelper.replaceAllKeywordStrings(ectx, imagevalue);
					}
					else
					{
						value = imagevalue;
					}
				}
				else
				{
					EbiOptionInfo option = EboFactory.getOptionManager(ectx).getOptionInfo(ectx, this.getOptionID());
					if(option != null)
					{
						// The shared value is requested unresolved (false) so that keyword
						// expansion happens exactly once, in this method.
						String imagevalue2 = option.getOptionImageValue(ectx, event, false);
						if(imagevalue2 != null)
						{
							if(resolve==true)
								value = EboPortalUrlHelper.replaceAllKeywordStrings(ectx, imagevalue2);
							else
								value = imagevalue2;
						}
					}
				}
			}
			else
			{
				EbiOptionInfo option = EboFactory.getOptionManager(ectx).getOptionInfo(ectx, this.getOptionID());
				if(option != null)
				{
					String imagevalue2 = option.getOptionImageValue(ectx, event, false);
					if(imagevalue2 != null)
					{
						if( imagevalue2 != null)
						{
							if(resolve==true)
								value = EboPortalUrlHelper.replaceAllKeywordStrings(ectx, imagevalue2);
							else
								value = imagevalue2;
						}
					}
				}
			}
			return value;
		}
		catch(Exception e)
		{
			throw new EboApplicationException(e, m_rsrcMgr, m_bdlid, "20", "ImageValue", this.getOptionID());
		}
	}

	public String[] getOptionHideStates( EbiPortalContext ectx )
	{
		try
		{
			if(m_hideStates!=null)
			{
				return m_hideStates;
			}
			else
			{
				if(getOptionID()==null)
				{
					return null;
				}
				EbiOptionInfo option = EboFactory.getOptionManager(ectx).getOptionInfo(ectx, this.getOptionID());
				if(option == null)
				{
					return null;
				}
				else
				{
					return option.getOptionHideStates(ectx);
				}
			}
		}
		catch(Exception e)
		{
			throw new EboApplicationException(e, m_rsrcMgr, m_bdlid, "20", "Hide states.", this.getOptionID());
		}
	}
	/**
	 * Merges image event names from two sources: the component's own keys in HashMap iteration
	 * order, then the shared option's names that the component does not define. Example: local {a,
	 * b} and shared [b, c] give a and b in map order, then c.
	 */
	public String[] getOptionImageNames(EbiPortalContext ectx)
	{
		try
		{
			String[] retval = null;
			ArrayList list = new ArrayList();
			if(m_images!=null)
			{
				Iterator iter = m_images.keySet().iterator();
				while(iter.hasNext())
				{
					list.add((String)iter.next());
				}
			}
			EbiOptionInfo option = EboFactory.getOptionManager(ectx).getOptionInfo(ectx, this.getOptionID());
			if(option != null)
			{
				String[] onames = option.getOptionImageNames(ectx);
				// The shared option's name array is iterated without a null check. A null array
				// fails here and is reported through the catch as an ImageNames error.
				for(int c=0; c < onames.length; c++)
				{
					if(m_images==null)
					{
						list.add(onames[c]);
					}
					else
					{
						// Names already present in the local map are skipped so that each event
						// name appears once.
						Object nval = m_images.get(onames[c]);
						if(nval==null)
						{
							list.add(onames[c]);
						}
					}
				}
			}
			// An empty merge yields null rather than a zero-length array.
			if(list.size()>0)
			{
				retval = new String[list.size()];
				retval = (String[])list.toArray(retval);
			}
			return retval;
		}
		catch(Exception e)
		{
			throw new EboApplicationException(e, m_rsrcMgr, m_bdlid, "20", "ImageNames", this.getOptionID());
		}
	}

/*------------------------------------------------------------------

Object

------------------------------------------------------------------*/
	public String getElementUUID()
	{
		// This member and the ones below (identity, persistence, read-only and modification
		// tracking) always throw UnsupportedOperationException.
		throw new UnsupportedOperationException("Method getElementMeta() not yet implemented.");
	}

	public EbiElementMeta getElementMeta()
	{
		throw new UnsupportedOperationException("Method getElementMeta() not yet implemented.");
	}

	public void initialize(EbiElementMemento m)
	{
		throw new UnsupportedOperationException("Method initialize() not yet implemented.");
	}

	public EbiElementMemento getMemento()
	{
		throw new UnsupportedOperationException("Method getMemento() not yet implemented.");
	}

	public boolean isEqualTo(Object obj)
	{
		throw new UnsupportedOperationException("Method isEqualTo() not yet implemented.");
	}

	public boolean isReadOnly()
	{
		throw new UnsupportedOperationException("Method isReadOnly() not yet implemented.");
	}

	public void setReadOnly()
	{
		throw new UnsupportedOperationException("Method setReadOnly() not yet implemented.");
	}

	public void resetReadOnly()
	{
		throw new UnsupportedOperationException("Method resetReadOnly() not yet implemented.");
	}

	public Timestamp getLastModified()
	{
		throw new UnsupportedOperationException("Method getLastModified() not yet implemented.");
	}

	public void setLastModified()
	{
		throw new UnsupportedOperationException("Method setLastModified() not yet implemented.");
	}

	public String getLastModifiedBy()
	{
		throw new UnsupportedOperationException("Method getLastModifiedBy() not yet implemented.");
	}

	public void setLastModifiedBy(String userDN)
	{
		throw new UnsupportedOperationException("Method setLastModifiedBy() not yet implemented.");
	}

	public String getType()
	{
		throw new UnsupportedOperationException("Method getType() not yet implemented.");
	}

	/**
	 * Private, so an instance can only be created from an XML node.
	 */
	private EboComponentOptionInfo()
	{
	}

	public EboComponentOptionInfo(Node node)
	{
		// Without an id attribute the option ID stays null, and every fallback to a shared option
		// is disabled in the getters that check the ID.
		Node attr = node.getAttributes().getNamedItem("id");
		if( attr != null )
		{
			if( attr.getNodeValue() != null )
			{
				setOptionID( attr.getNodeValue() );
			}
		}
		NodeList children = node.getChildNodes();
		// Only direct children are matched by element name. If an element name repeats, the last
		// occurrence overwrites the earlier values.
		for(int sIdx=0; sIdx < children.getLength(); sIdx++)
		{
			Node child = null;
			if(children.item(sIdx).getNodeName().equals("link"))
			{
				m_link = EboXmlHelper.getElementValue(children.item(sIdx));
			}
			else if(children.item(sIdx).getNodeName().equals("link-target"))
			{
				m_linkTarget = EboXmlHelper.getElementValue(children.item(sIdx));
			}
			else if(children.item(sIdx).getNodeName().equals("text"))
			{
				m_text = EboXmlHelper.getElementValue(children.item(sIdx));
			}
			else if(children.item(sIdx).getNodeName().equals("tool-tip"))
			{
				m_tooltip = EboXmlHelper.getElementValue(children.item(sIdx));
			}
			else if(children.item(sIdx).getNodeName().equals("display-name"))
			{
				// The display-name and description values override those of the shared option.
				m_displayName = EboXmlHelper.getElementValue(children.item(sIdx));
			}
			else if(children.item(sIdx).getNodeName().equals("description"))
			{
				m_description = EboXmlHelper.getElementValue(children.item(sIdx));
			}
			else if(children.item(sIdx).getNodeName().equals("option-role-map"))
			{
				// Only role-name children are collected; any other children of the role map are
				// ignored.
				NodeList rchildren = children.item(sIdx).getChildNodes();
				ArrayList roles = new ArrayList();
				for(int ridx=0; ridx < rchildren.getLength(); ridx++)
				{
					if(rchildren.item(ridx).getNodeName().equals("role-name"))
					{
						roles.add(EboXmlHelper.getElementValue(rchildren.item(ridx)));
					}
				}
				// With no role-name entries, any roles set earlier are kept; otherwise they are
				// replaced by this map's roles.
				if(roles!=null && roles.size()>0)
				{
					m_roles = new String[roles.size()];
					m_roles = (String[])roles.toArray(m_roles);
				}
			}
		}
		// Path lookups relative to this node pick up nested image entries. Each image element must
		// carry an event attribute, because its value is read without a null check.
		NodeList iNodes = EboXmlHelper.getSelectedNodes(node, "images/image");
		if(iNodes!=null && iNodes.getLength()>0)
		{
			m_images = new HashMap();
			String event = null;
			String value = null;
			for(int iidx=0; iidx < iNodes.getLength(); iidx++)
			{
				event = (iNodes.item(iidx).getAttributes().getNamedItem("event")).getNodeValue();
				value = EboXmlHelper.getElementValue(iNodes.item(iidx));
				// Two images with the same event leave the later value in the map.
				m_images.put(event, value);
			}
		}
		// States keep document order. The array is assigned only when at least one state node
		// exists, so hide states are never empty.
		NodeList sNodes = EboXmlHelper.getSelectedNodes(node, "hide-states/state");
		if(sNodes!=null && sNodes.getLength()>0)
		{
			ArrayList list = new ArrayList();
			for(int hsidx=0; hsidx < sNodes.getLength(); hsidx++)
			{
				list.add(EboXmlHelper.getElementValue(sNodes.item(hsidx)));
			}
			if(list!=null)
			{
				m_hideStates = new String[list.size()];
				m_hideStates = (String[])list.toArray(m_hideStates);
			}
			else
			{
				m_hideStates = new String[0];
			}
		}
	}
}
