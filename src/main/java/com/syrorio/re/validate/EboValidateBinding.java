/*
 * Binds a validater ID, used as the key, to a validate ID and resolves that ID lazily to an
 * EbiValidate through EboValidationStep.isValid.
 */
package com.syrorio.re.validate;

import com.syrorio.re.core.EbiValidate;
import com.syrorio.re.core.EboProtectedObject;

/**
 * This class binds context validation to a validater for a context.
 */
public class EboValidateBinding
	extends EboProtectedObject		
{
	private String 					validaterID;
	private String 					validateID;
	private EbiValidate 		validate;
	
	
	
	public EbiValidate resolve()
	{
		// The result is cached once non-null; a null result is retried on the next call, and a
		// null validate ID resolves to null.
		if (validate == null)
		{
			if (getValidateID() != null)
				validate = EboValidationStep.isValid(getValidateID());
		}
		return validate;	
	}

	public String getValidaterID()
	{
		return validaterID;
	}

	public void setValidaterID(String string)
	{
		validaterID = string;
	}
	
	public String getValidateID()
	{
		return validateID;
	}

	public void setValidateID(String string)
	{
		validateID = string;
	}
	

// inherited methods
	public Object getKey()
	{
		return getValidaterID();
	}
	public Object getValue()
	{
		return this;
	}

	/**
	 * e.g. IDs "v1" and "s1" give "EboValidateBinding:v1:s1".
	 */
	public String getString()
	{
		return "EboValidateBinding:" + 
			getValidaterID() + ":" + getValidateID();
	}

	public EboValidateBinding(String validaterID, String validateID)
	{
		setValidaterID(validaterID);
		setValidateID(validateID);
	}

}
