package com.novell.utility.naming;

import java.util.Properties;

/**
 * The syntax of a compound name, held as the "jndi.syntax.*" properties that CompoundName reads,
 * with a getter for each.
 */
public abstract class Syntax extends Properties
{
	/**
	 * Because the class extends Properties, an instance can be handed to CompoundName as its
	 * syntax. Each getter below answers one jndi.syntax property.
	 */
	public abstract Properties getProperties();

	public abstract String getDirection();

	public abstract String getSeparator();

	public abstract String getSeparator2();

	public abstract String getEscape();

	public abstract boolean getIgnoreCase();

	public abstract boolean getTrimBlanks();

	public abstract String getBeginQuote();

	public abstract String getEndQuote();

	public abstract String getBeginQuote2();

	public abstract String getEndQuote2();

	public abstract String getAvaSeparator();

	public abstract String getTypevalSeparator();
}
