package com.syrorio.re.ui;

import java.util.ListResourceBundle;

/**
 * The rules designer's UI strings (EboConstant.UI_BUNDLE); the keys are the English text.
 */
public class EboResourceBundle
	extends ListResourceBundle
{
	static Object[][] 	contents = 
		{ 
			{	"Validating", "Validating"},
		};
	public Object[][] getContents()
	{
		return contents;
	}
}
