/*
 * Base for the directory-backed user and group managers. It sends load(name, useCache) to
 * load(name), so the cache flag has no effect, and holds one client context for the subclasses'
 * directory calls.
 */
package com.syrorio.re.manager;

import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboEnv;
import com.syrorio.re.factory.EboFactory;

public abstract class EboUserGroupPersistenceManager
   extends EboPersistenceManager
   implements EbiUserGroupPersistenceManager
{  
   private EbiContext m_clientContext = null;
   
   public EboUserGroupPersistenceManager()
	{
		super();
	}
   
   public abstract String getManagerName();

	public Object load(String name, boolean useCache)
	{
      return load(name);
	}
   
   protected EbiContext getEbiContext()
   {
      // A failed creation is printed and leaves the field null, so this returns null and the next
      // call tries again.
      if (m_clientContext == null)
      {
         try
         {
            m_clientContext = EboFactory.createEbiContext();
         }
         catch (EboFactoryException e)
         {
            EboEnv.getLog().print(e.toString());
         }
      }
      
      return m_clientContext;
   }	
}
