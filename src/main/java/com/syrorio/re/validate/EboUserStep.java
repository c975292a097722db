/*
 * Resolves this step's rules as the bindings stored under the realm-user type for the current
 * user's ID from the directory helper; any exception becomes an EboValidateException.
 */
package com.syrorio.re.validate;

import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboBinding;
import com.syrorio.re.exception.EboValidateException;

import java.util.Vector;

public class EboUserStep
	extends com.syrorio.re.validate.EboValidationStep
{
	protected Vector resolveRules(EbiContext ctx)
	throws EboValidateException
	{
		try
		{
			return EboBinding.getSingleton().getObjects(
				"com.syrorio.fw.directory.realm.EboRealmUser", EboDirectoryHelper.getUserID(ctx));
		}
		catch (Exception e)
		{
			throw new EboValidateException(e);
		}

	}
}
