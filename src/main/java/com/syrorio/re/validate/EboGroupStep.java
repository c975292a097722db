/*
 * When the step is active, finds the current user through the directory helper, fetches that
 * user's groups by user name, and for each group loads the rules bound to it and validates any
 * non-empty set. Any failure, including an EboValidateException from validateRules, is rethrown
 * wrapped in a new EboValidateException.
 */
package com.syrorio.re.validate;

import com.syrorio.fw.directory.api.EbiRealmGroup;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboBinding;
import com.syrorio.re.exception.EboValidateException;
import com.syrorio.re.manager.EboPersistHelper;

import java.security.Principal;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Validation step that applies the rules bound to each group of the current user.
 */
public class EboGroupStep
	extends com.syrorio.re.validate.EboValidationStep
{
	
	public void validate(EbiContext ctx)
	throws EboValidateException
	{
		try
		{
			if (this.isActive())
			{	
				Principal		user = (Principal)EboDirectoryHelper.getEbiRealmUser(ctx);
				Collection		groups = EboPersistHelper.getGroupsForUser(user.getName());
				Iterator	it = groups.iterator();
				
				while(it.hasNext())
				{
					EbiRealmGroup 	grp = (EbiRealmGroup)it.next();
					// Each group must also be a Principal; its name is the key for the binding
					// lookup.
					Vector		rules = resolveRules(((Principal)grp).getName());
					if ( (rules != null) && (!rules.isEmpty()) )
					{
						validateRules(rules, ctx);
					}
				}
			}		
		}
		catch (Exception e)
		{
			throw new EboValidateException(e);
		}
	}
	



	private Vector resolveRules(String grpUUID)
	throws EboValidateException
	{
		try
		{
			return EboBinding.getSingleton().getObjects("com.syrorio.fw.directory.realm.EboRealmGroup", grpUUID);
		}
		catch (RuntimeException e)
		{
			throw new EboValidateException(e);
		}
	}
}
