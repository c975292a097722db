package com.syrorio.fw.log;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.factory.EboFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Central class for loading logs.
 * Logs are held in a map indexed by name; a log is created on first request.
 *
 *<pre>
 *Usage:
 *	EboLogFactory.getLog(name);
 *
 *It is important to optimize the above call since it may be applied at various places.
 *</pre>
 *
 * */
public class EboLogFactory
{
	//FW LOG
	public static String FW = "EboFwLog";
	public static String RE = "EboReLog";
	public static String CM = "EboCmLog";
	public static String SEARCH = "EboSearchLog";
	public static String WF = "EboWfLog";
	public static String PF = "PageFlowLog";
	public static String PF_FORM = "PageFlowFormLog";
	public static String PORTAL = "EboPortalLog";
	public static String PORTAL_PRESENTATION = "EboPresentationLog";
	public static String WEBDAV = "EboWebdavLog";
	public static String SECURITY = "EboSecurityLog";
	public static String USER = "EboUserLog";
	public static String DIRECTORY = "EboDirectoryLog";
	public static String CACHE = "EboCacheLog";
	// Portlet container logs.
	public static String PORTLET = "PortletLog";
	public static String PORTLETCONTAINER = "PortletContainerLog";
	public static String PORTLETREGISTRY = "PortletRegistryLog";
	public static String PORTLETPERSIST = "PortletPersistLog";
	public static String PORTLETSESSION = "PortletSessionLog";
	public static String PORTALPERSIST = "PortalPersistLog";
	// WSRP Logs
	public static String WSRPCONSUMER = "WSRPConsumerLog";
	public static String WSRPPRODUCER = "WSRPProducerLog";
	public static String WSRPREGISTRY = "WSRPRegistryLog";
	//SAML Log
	public static String SAML = "EboSamlLog";
	// Audit log
	public static String AUDIT = "EboAuditLog";
	
	/** place holder for the logs to be indexed by name String */
	protected static HashMap logs;

    /**
     * Set once all configured logs are loaded; later calls do nothing, even if configuration
     * changes.
     */
    private static boolean loadedAll = false;
	protected static HashMap getLogs()
	{
		if (logs == null)
			logs = new HashMap();

		return logs;
	}
	
	public static EbiLog[] getActiveLogs(){
		// Sized to the map, so if some entries were left unfilled the trailing slots would remain
		// null.
		EbiLog[] rc = new EbiLog[getLogs().size()];
		Iterator it = getLogs().values().iterator();
		
		ArrayList _a = new ArrayList();
		HashMap _r = new HashMap();
		
		while(it.hasNext()){
			EbiLog l = (EbiLog)it.next();
			String name = l.getName();
			
			_a.add(name);
			_r.put(name, l);
		}
		
		Object[] sa = new Object[_a.size()];
		Object[] sorted = _a.toArray();
		
		Arrays.sort(sorted);
		
		ArrayList finalList = new ArrayList();
		// Sorted by log name so callers get a stable alphabetical order.
		for (int x=0; x< sorted.length;x++){
			String s = (String)sorted[x];
			if (_r.containsKey(s))
				finalList.add(_r.get(s));
		}
		
		for (int x=0; x<finalList.size();x++){
			rc[x] = (EbiLog)finalList.get(x);
		}
		return rc;
	}

    /**
     * Loads all logs that have a ".LoggingLevel" definition in the configuration.
     */
    public static void loadAllDefinedLogs()
    {
        if (!loadedAll)
        {
            Iterator keyIter = EboFactory.getConfig().getContains(".LoggingLevel").keySet().iterator();
            String tempName = null;
            int loc;
            while(keyIter.hasNext())
            {
                tempName = (String)keyIter.next();
                // Keys look like "Name.LoggingLevel"; the part before the first dot is the log
                // name, e.g. "EboFwLog.LoggingLevel" loads EboFwLog.
                loc = tempName.indexOf('.');
                getLog(tempName.substring(0, loc));
            }
            loadedAll = true;
        }
    }

	/*
	 * Get the log implementation for the passed in name.
	 * The log is created if it does not exist yet.
	 * @param name the string name of the log.
	 * @return the EbiLog api for the named log.
	 */
	public static synchronized EbiLog getLog(String name)
	{
		EbiLog rc;

		// Creates and caches the log on first request; the recursive call then finds it in the
		// map.
		if (getLogs()!= null && getLogs().containsKey(name))
			rc = (EbiLog)getLogs().get(name);
		else
		{
			getLogs().put(name, new EboLog(name));
			rc = getLog(name);
		}
		return rc;
	}

	/**
	 * Broadcast a string to all registered logs.
	 */
	public static void broadcast(String msg)
	{
		EbiLog log = null;

		for (Iterator iter = getLogs().values().iterator(); iter.hasNext();)
		{
			log = (EbiLog)iter.next();
			// Sent as a critical error, so it reaches every log whose level is 1 or higher.
			log.criticalError(msg);
		}
	}
}
