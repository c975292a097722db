package com.syrorio.portal.manager;

import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.resource.EboResourceBinding;
import com.syrorio.fw.resource.EboResourceElement;
import com.syrorio.fw.resource.EboResourceEvent;
import com.syrorio.fw.resource.api.EbiResource;
import com.syrorio.fw.resource.factory.EboFactory;
import com.syrorio.fw.util.EbiStateChangeListener;
import com.syrorio.fw.util.EboEvent;
import com.syrorio.fw.util.EboState;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.portal.api.EbiDevice;
import com.syrorio.portal.api.EbiDeviceManager;
import com.syrorio.portal.api.EbiDeviceProvider;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.core.EboDevice;
import com.syrorio.portal.exception.EboDPException;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
* This class is the default implementation of the EbiDeviceManager interface. 
* 
*/
public class EboDeviceManager 
	implements EbiDeviceManager, EbiStateChangeListener 
{
	/**
	 * Header names are lower case; HttpServletRequest.getHeader matches names ignoring case.
	 */
	public static final String ACCEPT_HEADER="accept";
	public static final String USER_AGENT_HEADER="user-agent";

	static final boolean DEBUG=false;

	String m_defaultContextName=null;
	/**
	 * Null means the devices must be loaded. stateChanged sets it back to null as the reload flag.
	 * readDevices fills it before any device is added, because addDevice needs it.
	 */
	String []m_supportedContentTypesPriority=null;
	
	//Map containing mapping of user agent string AND default devices ( one per contenttype )
	HashMap m_user_agent_mapping = new HashMap();
	/**
	 * Maps a content type to its default device. Only devices marked default go here, and the
	 * first one per type is kept.
	 */
	HashMap m_defaults = new HashMap();

	/**
	 * Loads the devices if they have not been loaded yet.
	 */	
	public void init(EbiPortalContext context)
	{
		// Loads only once. If no resource set exists for the context, this stays null and the next
		// init tries again.
		if(m_supportedContentTypesPriority==null)
			clearDevices(context.getContextName());
	}
	
	/*
	 * Will given the EbiDevice, determine the content type and find
	 * the generic device registered for that content type.
	 * If no generic device is registered for it, null will be returned.
	 * 
	 * @param device		The specific device to find a default for.
	 */
	public EbiDevice findGenericDevice(EbiDevice device)
	{
		// Null unless addDevice gave the device a content type and a default device exists for
		// that type.
		String contenttype=device.getContentType();
		return (EbiDevice)m_defaults.get(contenttype);
	}
	
	/*
	 * Will given the EbiPortalContext, determine the content type and find
	 * an appropriate device.
	 * If a matching device can not be found based on content-type,
	 * the genericDevice of content-type 'text/html' will be returned.
	 * 
	 * @param context		The context to attempt to retrieve the accept
	 *						parameter on.
	 */
	public EbiDevice findGenericDevice(EbiPortalContext context)
	{
		String accept=context.getHttpServletRequest().getHeader(ACCEPT_HEADER);
				
		return findGenericDevice(accept);
	}

	
	/*
	 * Will given the Accept Header determine the content type and find
	 * an appropriate device.
	 * If a matching device can not be found based on content-type,
	 * the genericDevice of content-type 'text/html' will be returned.
	 * 
	 * @param accept		The value of the accept header.
	 */
	public EbiDevice findGenericDevice(String accept)
	{
		String type=null;
		// Types are tried in priority order and matched as substrings anywhere in the header, so
		// the header's own order and q-values do not count. With priority [text/html,
		// text/vnd.wap.wml] and "text/vnd.wap.wml, text/html", the result is text/html.
		if(accept!=null && m_supportedContentTypesPriority!=null)
			for( int cnt=0; cnt<m_supportedContentTypesPriority.length; cnt++)
				if(accept.indexOf(m_supportedContentTypesPriority[cnt])!=-1)
				{
					type=m_supportedContentTypesPriority[cnt];
					break;
				}
		//No matching accepts, assume html
		if(type==null)
			type="text/html";

		// May still be null when no default device is registered for the chosen type.
		return (EbiDevice) m_defaults.get(type);
	}

	
	/*
	 * Will given the EbiPortalContext, determine the content type and find
	 * an appropriate device.
	 * If a matching device can not be found based on browser & browser version
	 * a matching device will be looked for based on just browser name.
	 * If that fails, the generic devices for each content type will be tried.
	 * If no match can be found for any of those cases, null will be returned.
	 * 
	 * @param context		The context to attempt to retrieve the user agent
	 *						and accept parameters on.
	 */
	public EbiDevice findDevice(EbiPortalContext context) throws EboDPException
	{
		return findDevice(context.getHttpServletRequest());
	}

	/*
	 * Will given the HttpServletRequest, determine the content type and find
	 * an appropriate device.
	 * If a matching device can not be found based on browser & browser version
	 * a matching device will be looked for based on just browser name.
	 * If that fails, the generic devices for each content type will be tried.
	 * If no match can be found for any of those cases, null will be returned.
	 * 
	 * @param request		The request to attempt to retrieve the user agent
	 *						and accept headers on.
	 */
	public EbiDevice findDevice(HttpServletRequest request) throws EboDPException
	{
		return findDevice(request.getHeader(USER_AGENT_HEADER), request.getHeader(ACCEPT_HEADER));
	}
	
	/*
	 * Will given the UA String, determine the device based on this value.
	 * If a matching device can not be found based on browser & browser version
	 * a matching device will be looked for based on just browser name.
	 * If all searches fail, the <code>findGenericDevice</code> version of this method will be called.
	 * If no match can be found, null will be returned.
	 * 
	 * @param userAgent		The String representation of the user-agent
	 * @param acceptHeader	The value of the accept header
	 *
	 */
	public EbiDevice findDevice(String userAgent, String acceptHeader) throws EboDPException
	{
		EbiDevice device=null;
		EbiDevice possibleDevice=null;
		EbiDevice possibleDefault=null;

		//Without a user agent only the content type can be used.
		if(userAgent==null)
			return findGenericDevice(acceptHeader);

		// Keys in m_user_agent_mapping are stored lower case, so this makes matching
		// case-insensitive.
		String UA=userAgent.toLowerCase();

		// Every key found anywhere in the user agent is a candidate. HashMap iteration order
		// decides which of several candidates is seen last.
		for(Iterator uas=m_user_agent_mapping.keySet().iterator(); uas.hasNext(); )
		{
			String curUA=(String)uas.next();

			if(curUA!=null && UA.indexOf(curUA)!=-1)
			{
				possibleDevice=(EbiDevice) m_user_agent_mapping.get(curUA);
				
				// A versioned device is taken outright only when its version equals the major
				// number after its key. If the agent shows no number there, the first such device
				// becomes the fallback; a different number rules it out. A device without a
				// version always replaces any earlier fallback.
				if(possibleDevice.getBrowserUD().getBrowserVersion()!=null)
				{
					//Match-up browser version.
					int broswerVersion=possibleDevice.getBrowserUD().getBrowserVersion().intValue();

					//Check for a specific match for the browser version
					int actualBrowserVersion=getMajorNumber(UA, curUA);

					if(actualBrowserVersion==-1 && possibleDefault==null)
					{
						possibleDefault=possibleDevice;
					}
					else if(broswerVersion==actualBrowserVersion)
					{
						device=possibleDevice;
					}
				}
				else
				{
					// There is no version specification, accept it and move on.
					possibleDefault=possibleDevice;
				}
			}
		}

		// Precedence is an exact version match, then the fallback, then the generic device for the
		// accept header.
		if(device!=null)
			return device;
		else if(possibleDefault!=null)
			return possibleDefault;

		return findGenericDevice(acceptHeader);
	}
	
	/*
	 * Returns the major version number that follows the given match in the
	 * user agent string, or -1 if there is none.
	 */
	private int getMajorNumber(String UA, String match)
	{
		// Scans from the end of the key to the first space or slash that is directly followed by a
		// digit, then collects digits. "mozilla/4.0 (compatible; msie 6.0)" gives 4 for key
		// "mozilla" and 6 for key "msie".
		StringBuffer possMajor=new StringBuffer();
		int i=UA.indexOf(match);

		char curChar;
		int endIndex=UA.indexOf(' ', i+match.length());
		int state=0;

		for(int cnt=i+match.length(); cnt<UA.length(); cnt++)
		{
			curChar=UA.charAt(cnt);

			switch(state)
			{
				case 0:
					//Look at next char
					if((curChar==' '||curChar=='/')&&(cnt+1<UA.length())&&Character.isDigit(UA.charAt(cnt+1)))
						state=1;
					break;
				case 1:
					if(Character.isDigit(curChar))
					{
						possMajor.append(curChar);
					}
					else
					{
						// A dot ends the major number at once. Any other character stops the scan,
						// but the digits gathered are still parsed below, so "msie 7;" gives 7.
						if(curChar=='.')
						{
							try
							{
								return Integer.parseInt(possMajor.toString());
							}
							catch(NumberFormatException nfe)
							{
								return -1;
							}
						}
						else
							cnt=UA.length(); //Invalid version number.
					}
					break;
			}
		}

		// No digits, or a run too long for an int, gives -1.
		if(possMajor.length()>0)
		{
			try
			{
				return Integer.parseInt(possMajor.toString());
			}
			catch(NumberFormatException nfe)
			{	}
		}
		
		//No version number.
		return -1;
	}

	/*
	 * Will load the devices into memory using the provided DeviceProvider.
	 * 
	 * @param prov		The DeviceProvider to use to load the devices.
	 *
	 */
	public void readDevices(EbiDeviceProvider prov)
	{
		// An EboDPException from addDevice ends the whole read. Devices after it are not added,
		// and the exception is only printed.
		try
		{
			//Retrieve the supported content types in order of priority.
			m_supportedContentTypesPriority=prov.getSupportedContentTypes();
			EbiDevice dev=null;
	
			while(prov.hasMoreDevices())
			{
				dev=prov.nextDevice();
				
				// Null means the provider skipped this entry.
				if(dev==null)
					continue;
				else
					addDevice(dev);
			}
		}
		catch(EboDPException e)
		{
			e.printStackTrace();
		}
	}
	
	/*
	 * Will add the device to the map. This should set EbiDevice.setContentType()
	 * for the content type it's parsing successfully on.
	 *
	 * @throws EboDPException		If does not successfully parse on any of the
	 *								content types listed in the priority file.
	 */
	public void addDevice(EbiDevice dev) throws EboDPException
	{
		String curDeviceName=dev.getName();
		Set uaStrings=dev.getSoftwarePlatform().getRecipientAppAgent();
		Set accepts=dev.getSoftwarePlatform().getCcppAccept();

		String contenttype=null;
		
		//If this device can not be identified by a list of accept types,
		//do not add it to the list.  If it can not have a content type,
		//it will never be used.
		if(accepts==null)
		{
			// The device is dropped without an exception.
			System.err.println(MessageFormat.format("{0} has no valid set of accepts types", curDeviceName));
			return;
		}

	
		// The content type is the first priority entry that the device's accept set contains,
		// compared ignoring case. The device's own order of accepts does not count.
		for(int j=0; j<m_supportedContentTypesPriority.length; j++)
		{
			for(Iterator a=accepts.iterator();a.hasNext();)
				if(((String)a.next()).equalsIgnoreCase(m_supportedContentTypesPriority[j]))
				{
					contenttype=m_supportedContentTypesPriority[j];
					break;
				}
		
			if(contenttype!=null)
				break;
		}
		
		if(contenttype==null)
			throw new EboDPException("Device did not have a valid supported content types.");
		
		dev.setContentType(contenttype);
		
		//If the device is  set as the default for its content type and not another device
		//For that content type, add it to the default map.
		if(dev.isDefaultDevice())
		{
			// Default devices are never matched by user agent. A later default for the same type
			// is ignored.
			if(!m_defaults.containsKey(contenttype))
				m_defaults.put(contenttype, dev);
		}
		else //If the device can not be the default, add it to the main device list
		{
			//Add all of the UA Strings to the map going to this device.
			for(Iterator u=uaStrings.iterator(); u.hasNext();)
			{
				String uaString=(String)u.next();
				
				//If this UA string is already present, use the FIRST device
				//that came across with this UA string, and do not record any others.
				if(m_user_agent_mapping.containsKey(uaString))
					continue;

				// HashMap accepts a null key, so a null user agent entry is stored as is.
				if(uaString!=null)
					m_user_agent_mapping.put(uaString.toLowerCase(), dev);
				else
					m_user_agent_mapping.put(uaString,dev);
			}
		}
	}
	
	/*
	 * This will return the name of this manager, which is the fully qualified
	 * name of EbiDeviceManager.
	 */
	public String getManagerName()
	{
		// Looks the class up once and caches it. classForName turns a missing class into
		// NoClassDefFoundError.
		return (managerClass != null) ? managerClass.getName() :
			       (managerClass = classForName("com.syrorio.portal.api.EbiDeviceManager")).getName();
	}

	/*
	 * Deletes all devices from memory and reloads them from the resource set
	 * of the context.
	 */
	public void clearDevices(EbiPortalContext context)
	{
		clearDevices(context.getContextName());
	}

	public void clearDevices(String contextName)
	{
		// The maps are cleared in place, so maps already handed out by getDefaultDevices and
		// getDevices are emptied and refilled too. If loading fails below, they stay empty.
		m_defaults.clear();
		m_user_agent_mapping.clear();
		
		if(contextName==null)
			contextName=this.m_defaultContextName;

		EbiResource deviceResc = EboFactory.getResourceSetForContext(contextName);
		
		//No resource set is available for this context.
		if(deviceResc==null)
			return;

		try
		{
			// Holds one entry per file, including the priority file, which nextDevice skips.
			final Map allDevicesMap = deviceResc.getDirectory("portal-device-profile");
			final Iterator it = allDevicesMap.keySet().iterator();

			readDevices(new EbiDeviceProvider()
			{
				String []m_contentTypesPriority=null;
				
				public EbiDevice nextDevice()
				{
			         String curDeviceName = (String)it.next();
			         EboResourceElement deviceeRescEle=(EboResourceElement)allDevicesMap.get(curDeviceName);
			         
			         //Skip this file, it is a special exception
			         if(curDeviceName.equals("contenttype-priority.xml"))
			        	 return null;
			         
			        	 // The device ID is the file name without its last extension. "ie6.xml"
			        	 // gives "ie6", "a.b.xml" gives "a.b", and a name with no dot is kept
			        	 // whole.
			        	 String deviceId=curDeviceName;
			        	 int i=curDeviceName.lastIndexOf('.');
			        	 if(i!=-1) deviceId=curDeviceName.substring(0,i);

			        	 try
			        	 {
							EbiDevice newDev=(EbiDevice) new EboDevice(deviceId,EboXmlHelper.getDOM(deviceeRescEle.getElementString()));
							return newDev;
			        	 }
			        	 catch(Throwable t)
			        	 {
			        		 // A file that cannot be parsed is printed and skipped by returning
			        		 // null.
			        		 t.printStackTrace();
			        	 }
			        	 
			        	 return null;
				}

				public boolean hasMoreDevices()
				{
					return it.hasNext();
				}

				public String[] getSupportedContentTypes()
				{
					//Stores the content type def document
					EboResourceElement deviceeRescEle=(EboResourceElement)allDevicesMap.get("contenttype-priority.xml");

					Document dom=null;
					
					// Without the priority file, HTML ranks before WML.
					if(deviceeRescEle==null)
					{
						System.out.println("\n\n\noooooooooooooooooo Could not find resource: portal-device-profile/contenttype-priority.xml oooooooooooooooooo");
						System.out.println("Using default.");
						
						StringBuffer defaultCTL=new StringBuffer("");
						defaultCTL.append("<?xml version='1.0' encoding='UTF-8'?>");
						defaultCTL.append("<contenttype-priority>");
						defaultCTL.append("  <contenttype>text/html</contenttype>");
						defaultCTL.append("  <contenttype>text/vnd.wap.wml</contenttype>");
						defaultCTL.append("</contenttype-priority>");
						
						dom=EboXmlHelper.getDOM(defaultCTL.toString());
					}
					else
						dom=deviceeRescEle.getDocument();
					
					NodeList typeList=dom.getElementsByTagName("contenttype");
					
					// The document order of contenttype elements is the priority order.
					m_contentTypesPriority=new String[typeList.getLength()];
					
					for( int loop=0; loop<typeList.getLength(); loop++)
					{
						String type=EboXmlHelper.getElementValue(typeList.item(loop));
						m_contentTypesPriority[loop]=type;
					}
					return m_contentTypesPriority;
				}
		    });
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return;
		}
	}

	/*
	 * Will return a set of EbiDevice objects with the applicable StyleSetter, ContactInfo
	 * ImageCapabilities, ScreenSize (and any other relevant items) set as "Defaults" for that content-type.
	 * The keyset of the HashMap will be the content-type and the value will be an EbiDevice
	 * that contains all of that information.  For example, the keyset may have text/html and text/vnd.wml
	 * in it.  And the value of those keys will be an EbiDevice with objects for ScreenSize, ImageCapabilities,
	 * etc.
	 * 
	 * @return Map		The HashMap with the keys being content-types and their shared
	 *					elements (described above).
	 */
	public HashMap getDefaultDevices()
	{
		// Returns the live map, not a copy.
		return m_defaults;
	}

	/*
	 * This will return HashMap with the keys being unique UA strings which then map to an
	 * EbiDevice.
	 */
	public HashMap getDevices()
	{
		return m_user_agent_mapping;
	}

	/*
	 * This will be used by the device manager to listen to changes on the deployment area.
	 * Upon any changes, it will re-build the device and default device information for its data.
	 */
	public void stateChanged(EboEvent event)
	{
			try
			{
				if (event instanceof EboResourceEvent)  
		        {		       
		            EboResourceEvent resourceEvent = (EboResourceEvent)event;		            					 
				
					// Only state UPDATE for an element under portal-device-profile triggers a reload.
					// All other events are ignored, and exceptions are printed and swallowed.
					if (resourceEvent.getState() == EboState.REGISTERED)  
					{				
						// Ignored.
					}
					else if (resourceEvent.getState() == EboState.UPDATE)
		            {            
						//Set the rebuild flag and force a rebuild.
		               EboResourceElement resourceElement = resourceEvent.getResourceElement();
		                
		               if ((resourceElement != null) &&
		                   (resourceElement.getDirectoryName().startsWith("portal-device-profile")))
		               {
		                  String id = resourceElement.getPrimaryKey();
		                
		                  //Set the rebuild flag
		                  m_supportedContentTypesPriority = null;
		                  
		                  // Reloads for the context captured in the constructor.
		                  clearDevices(m_defaultContextName);
		               }
		            }
		        }
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
	}
		
	/** 
	 * Routine for doing Class.forName()
	 */
	static Class classForName(String cName)
	{
		try {
			return Class.forName(cName);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
		Preventing default constructor from being used
	*/
	private EboDeviceManager()	{}

	/**
	 * @param portalContext - context info of the portal
	 */
	public EboDeviceManager(EbiPortalContext portalContext)
	{	
		// Registers for change events on the context's resource set. Devices are not loaded until
		// init.
		String resourceSetName = EboResourceBinding.getSubsystemResourceSetName(portalContext.getContextName());	
	    
		EboResource.addStateChangeListener(resourceSetName, this);
		
		m_defaultContextName = portalContext.getContextName();
	}

	/**
	 * Caches the class for getManagerName, filled on the first call.
	 */
	private static Class managerClass;
}
