package com.syrorio.portal.manager;

import com.syrorio.fw.resource.api.EbiResource;
import com.syrorio.fw.resource.factory.EboFactory;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.portal.api.EbiDPMetaData;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiProfilingManager;
import com.syrorio.portal.core.EboDPMetaData;

/**
 * Looks up a portal data definition through the context's resource set and lazily resolves the
 * profiling manager interface name.
 */
public class EboProfilingManager implements EbiProfilingManager
{
	////////////
	// Members
	////////////

	// Note:  Never reference this member directly; use getManagerName() instead.
	private static Class profilingManagerClass;

	//////////////////////
	// Public Operations
	//////////////////////

	/**
	 * Loads the data definition for the given key; returns null if it cannot be loaded.
	 */
	public EbiDPMetaData getDataDefinition(EbiPortalContext ctx, String key)
	{
		EbiResource rsrc = null;
		EboDPMetaData DPMetaData = null;

		try
		{
			rsrc = EboFactory.getResourceSetForContext(ctx);

			// The ".xml" element is tried first; the ".nomad" element is read only when no ".xml"
			// content exists for the key.
			String content = rsrc.getElement("portal-data-definition",key+".xml");
			
			if (content == null)
			{
				content = rsrc.getElement("portal-data-definition",key+".nomad");
			}

			// turn it into a DPMetaData object
			if ((content != null)
			&&	(!content.equals("")))
			{	
				// Empty content is skipped, so an empty element yields null just like a missing
				// one.
				DPMetaData = new EboDPMetaData(EboXmlHelper.getDOM(content));
			}
		}
		catch (Exception ex)
		{
			// Every exception is swallowed here; callers only ever see a null result, never an
			// exception.
			ex.printStackTrace();
		}
		finally
		{
			// any failure yields whatever has been loaded so far
			return DPMetaData;
		}
	}

	public String getManagerName()
	{
		if (profilingManagerClass != null)
		return profilingManagerClass.getName();
		// The class is resolved on first use and kept in a static field, so later calls skip the
		// lookup.
		return (profilingManagerClass = classForName("com.syrorio.portal.api.EbiProfilingManager")).getName();

	}

	//////////////////////
	// Protected Operations
	//////////////////////

	/**
	 * Create a Class object from the specified className.
	 */
	static Class classForName(String className)
	{
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// A missing class surfaces as an error rather than a checked exception, keeping the
			// signature free of throws.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
