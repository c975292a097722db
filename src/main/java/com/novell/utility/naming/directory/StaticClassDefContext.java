package com.novell.utility.naming.directory;

import javax.naming.CompositeName;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;

/**
 * The read-only definition of one schema class: a static schema context whose own attributes
 * (getAttributes of the empty name) describe the class.
 */
public class StaticClassDefContext extends StaticSchemaContext
{
	/**
	 * true makes attribute IDs match regardless of case.
	 */
	protected NAttributes attributes = new NAttributes(true);

	public StaticClassDefContext(String name)
	{
		// Starts with no bindings, so a non-empty name fails lookup until initBindingsAndPairs
		// sets some.
		super(name, null);
	}

	/**
	 * Sets the attributes: propNames[i] with the values propVals[i].
	 */
	public void initAttributes(String[] propNames, Object[][] propVals)
	{
		// This replaces the previous attributes rather than adding to them. propVals needs a row
		// for each name, and an empty row gives an attribute with no values.
		attributes = new NAttributes(true);
		for (int i = 0; i < propNames.length; i++)
		{
			BasicAttribute attribute = new BasicAttribute(propNames[i]);
			for (int j = 0; j < propVals[i].length; j++)
				attribute.add(propVals[i][j]);
			attributes.put(attribute);
		}
	}

	public Attributes getAttributes(Name name) throws NamingException
	{
		if (!name.isEmpty())
			return ((DirContext) lookup(name)).getAttributes("");
		// A clone, so callers changing the result do not change the class definition.
		return (Attributes) attributes.clone();
	}
}
