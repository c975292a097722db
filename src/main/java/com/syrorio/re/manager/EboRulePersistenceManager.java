/*
 * Loads rules through the framework persistence provider and turns each stored EbiRuleInfo into an
 * EboRule by parsing its XML definition and then initializing the rule from the info's memento.
 * load can go through a server-lifetime cache keyed by rule name: a miss falls back to the store
 * and puts the result back, while cache failures are swallowed. listAll and loadAll both return
 * fully built rules from retrieveAll. Retrieval failures are logged rather than thrown, so callers
 * see null or a shorter list.
 */
package com.syrorio.re.manager;

import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.cachemgr.core.EboSrvLifetimeCacheHolder;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.persist.impl.EboKey;
import com.syrorio.re.api.EbiRuleInfo;
import com.syrorio.re.core.EboRule;
import com.syrorio.re.xml.EboImportException;
import com.syrorio.re.xml.EboXMLImporter;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class EboRulePersistenceManager
    extends EboPersistenceManager
    implements com.syrorio.re.manager.EbiRulePersistenceManager
{ 
   
 
   /**
    * Created on first use by getObjectCache and then kept for the life of this manager; null means
    * not yet created, which is what isCacheCreated tests.
    */
   private EbiCacheHolder objectCache = null;
   
   public EboRulePersistenceManager()
   {
       super();
   }

	public String getManagerName()
	{
		return "com.syrorio.re.manager.EbiRulePersistenceManager";
	}

	public Vector listAll()
	{
	   // Returns the same fully built rules as loadAll, not name-only entries as the user
	   // manager's listAll does.
	   return loadAll();
	}

	public Vector loadAll()
	{
	   return retrieveAll();
	}
	
	public Object load( String name )
	{
	   return load(name, true);
	}

	/**
	 * Returns null for a null name without touching the cache or the store. When
	 * isCacheUsed(useCache) is false, the store is read directly and the cache is neither read nor
	 * filled.
	 */
	public Object load( String name, boolean useCache)
	{
  	  EboRule object = null;
	  	
	  if (name != null)
	  {
  	   if (isCacheUsed(useCache))
         {
  		    try
  		    {
  	          object = (EboRule)getObjectCache().getObjectInCache(name);
  		    }
  		    catch (Exception e)
  		    {	 
  	            // do nothing as failed to load req object from cache
  		    }
  
  		    // A null from the cache or an exception from it counts as a miss. Only a non-null rule
  		    // is put back, so a name missing from the store is looked up again on every call.
  		    if (object == null)
  		    {
  	          object = retrieve(name);
  	          try
  	          {
  		          if (object != null)
  		         	 getObjectCache().putObjectInCache(name, object);
  	          }
  	          catch (Exception e)
  	          {	 
  	              // do nothing as failed to put req object into cache
  	          }
  		    }
  		  }
  		  else
  		  {
  	        object = retrieve(name);
  		  }
	  	}
	  return object;
	}

	//  --------------------------------------------------------------------------------
	private EboRule retrieve( String name )
	{
		EboRule rule = null;
		if (this.getLog().isTrace())
			this.getLog().trace(this.getRsrcBundleMgr().buildMessage(g_bldid,
				EboRuleManagerRsrc.RETRIEVE_RULE_MSG, name));
		try
		{
			EbiElementMeta elementMeta = this.getElementMeta();

			// The lookup key has a single "name" field holding the rule name.
			EbiKey key = new EboKey();
			key.setKeyValue("name",name);
			
			EbiRuleInfo info = (EbiRuleInfo) getPersistenceProvider().load(
				EbiRuleInfo.class.getName(), elementMeta, key);
			// A null info is logged as a warning and an exception as an error, and both leave rule
			// null.
			if (info != null)
				rule = this.buildObject(info);
			else
			{
				if (this.getLog().isWarning())
					this.getLog().warning(this.getRsrcBundleMgr().buildMessage(
							g_bldid, EboRuleManagerRsrc.ERR_RETRIEVE_RULE, name));
			}
		}
		catch (Exception e)
		{
			if (this.getLog().isError())
			{
				this.getLog().error(this.getRsrcBundleMgr().buildMessage(g_bldid,
						EboRuleManagerRsrc.ERR_RETRIEVE_RULE, name));
				this.getLog().error(e.toString());
			}
		}

		return rule;
	}

	private Vector retrieveAll()
	{
		Vector list = new Vector();
		if (this.getLog().isTrace())
			this.getLog().trace(this.getRsrcBundleMgr().buildMessage(g_bldid,
				EboRuleManagerRsrc.RETRIEVE_ALL_RULES_MSG));
		try
		{
			EbiElementMeta elementMeta = this.getElementMeta();

			Collection infos = getPersistenceProvider().loadAll(
				EbiRuleInfo.class.getName(), elementMeta);

			// A null or empty collection returns the empty Vector.
			if ((infos != null) && (infos.size() > 0))
			{
				Iterator i = infos.iterator();
				while (i.hasNext())
				{
					Object child = null;
					// Each info is built in its own try block, so one bad definition is logged,
					// with the exception text as %1, and skipped while the rest still reach the
					// list.
					try
					{
						child = buildObject((EbiRuleInfo) i.next());
						list.addElement(child);
					}
					catch (Exception e)
					{
						if (this.getLog().isError())
						{
							this.getLog().error(this.getRsrcBundleMgr().buildMessage(
								g_bldid, EboRuleManagerRsrc.ERR_RETRIEVE_RULE,
								e.toString()));
						}
					}

				}
			}
		}
		catch (Exception e)
		{
			if (this.getLog().isError())
			{
				this.getLog().error(this.getRsrcBundleMgr().buildMessage(g_bldid,
					EboRuleManagerRsrc.ERR_RETRIEVE_RULES));
				this.getLog().error(e.toString());
			}
		}

		return list;
	}

	private EboRule buildObject(EbiRuleInfo info, EboRule rule)
		throws EboImportException, EboException
	{
		EboRule obj = null ;
		if (this.getLog().isTrace()) 
		    {
		    this.getLog().trace(this.getRsrcBundleMgr().buildMessage(g_bldid,EboRuleManagerRsrc.TRACE_MSG_2_ARG,
				            "buildObject(ruleinfo, rule)<---: ", info.toString()));
		    }
		// With no rule given, processRule creates a new rule from the XML; otherwise processXML
		// applies the XML to the passed rule, which is then returned. Only the one-argument form
		// is called in this class, so rules are always created fresh.
		if (rule == null)
		   obj = EboXMLImporter.processRule(info.getRuleDefinition());
		else   
		{
			EboXMLImporter.processXML(rule, info.getRuleDefinition());
			obj = rule ;
		}
		try {
		         // The cast to EbiFrameworkElement is inside the try, so a failed cast or
		         // initialize is wrapped in EboException.
		         obj.initialize(((EbiFrameworkElement)info).getMemento());
		}	 
		catch (Exception e)
		{
				throw new EboException(e);
		}
		 if (this.getLog().isTrace())
			{
				this.getLog().trace(this.getRsrcBundleMgr().buildMessage(g_bldid,EboRuleManagerRsrc.TRACE_MSG_2_ARG,"buildObject(ruleinfo, rule)--->: ",obj.toString()));
			}
		return obj;
	}

	private EboRule buildObject(EbiRuleInfo info)
	throws EboImportException, EboException
	{
	   return buildObject(info, null);
	}

	private EbiPersistenceProvider getPersistenceProvider()
	{
		return getPersistenceProvider(EbiRuleInfo.class.getName());
	}

	private EbiElementMeta getElementMeta()
	{
		return getElementMeta(EbiRuleInfo.class.getName());
	}

	// Lazily creates the server-lifetime cache holder for rules.
	protected EbiCacheHolder getObjectCache()
	{
	   if (!isCacheCreated())
	   {
		   try
		   {
	          objectCache = new EboSrvLifetimeCacheHolder("RuleService/CacheHolder/Rule");
		   }
		   catch (RuntimeException e)
		   {
	          // objectCache stays null after this throw, so the next call tries again. In load,
	          // both cache calls sit in try blocks, so this only loses the cache and the rule is
	          // still read from the store.
	          throw new EboApplicationException(e, this.getRsrcBundleMgr(),
		            g_bldid, EboRuleManagerRsrc.ERR_CREATE_CACHE_HOLDER); 
		   }
	   }
	   return objectCache;
	}
   
	protected boolean isCacheCreated()
	{
	   return (objectCache != null);
	}
   
}
