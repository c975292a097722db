/*
 * Reads users from the directory service through the directory delegate, using the base class's
 * client context. load returns only the user's name, or null if the name is null or the lookup
 * fails. loadAll returns the EbiRealmUser objects themselves, while listAll returns their names,
 * both in the order the directory's collection iterates. Errors are logged and yield null or an
 * empty or partly filled list instead of exceptions.
 */
package com.syrorio.re.manager;

import com.syrorio.fw.directory.api.EbiRealmUser;
import com.syrorio.fw.directory.client.EboFactory;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class EboUserPersistenceManager
   extends EboUserGroupPersistenceManager
   implements EbiUserPersistenceManager
{ 
   public EboUserPersistenceManager()
   {
       super();
   }

	public String getManagerName()
	{
		return "com.syrorio.re.manager.EbiUserPersistenceManager";
	}

	public Vector listAll()
	{
	   return retrieveAll(false);
	}
	
	public Vector loadAll()
	{
	   return retrieveAll(true);
	}

	public Object load(String name)
	{
		return retrieve(name);
	}

	private String retrieve( String name )
	{
		String userName = null;
		if (name != null)
		{
		   if (this.getLog().isTrace())
			   this.getLog().trace(this.getRsrcBundleMgr().buildMessage(g_bldid,
				               	  EboRuleManagerRsrc.RETRIEVE_USER_MSG, name));
		   try
		   {			
			// If getUser returns null, getName throws and the catch logs it, so that case also
			// returns null.
			userName = EboFactory.getDirectoryDelegate().getUser(getEbiContext(), name).getName();
		   }
		   catch (Exception e)
		   {
			if (this.getLog().isError())
			{
				this.getLog().error(this.getRsrcBundleMgr().buildMessage(g_bldid,
						EboRuleManagerRsrc.ERR_RETRIEVE_USER, name));
				this.getLog().error(e.toString());
			}
		   }
		}

		return userName;		
	}
	
	private Vector retrieveAll(boolean loaded)
	{
		Vector list = new Vector();
		if (this.getLog().isTrace())
			this.getLog().trace(this.getRsrcBundleMgr().buildMessage(g_bldid,
				EboRuleManagerRsrc.RETRIEVE_ALL_USERS_MSG));
		try
		{
			Collection infos = EboFactory.getDirectoryDelegate().getUsers(getEbiContext());

			if ((infos != null) && (infos.size() > 0))
			{
				Iterator i = infos.iterator();
            // Both builders append into the one list. An exception part way through therefore
            // leaves the entries added so far in the returned Vector.
            if (loaded)
               buildLoaded(i, list);
            else
               buildListed(i, list);
			}
		}
		catch (Exception e)
		{
			if (this.getLog().isError())
			{
				this.getLog().error(this.getRsrcBundleMgr().buildMessage(g_bldid,
					EboRuleManagerRsrc.ERR_RETRIEVE_USERS));
				this.getLog().error(e.toString());
			}
		}

		return list;
	}
	
   private void buildLoaded(Iterator iterator, Vector list)   
   {
      while (iterator.hasNext())
      {
         list.add((EbiRealmUser)iterator.next());
      }
   }
   
   private void buildListed(Iterator iterator, Vector list)   
   {
      while (iterator.hasNext())
      {
         list.add(((EbiRealmUser)iterator.next()).getName());
      }
   }
}
