package com.syrorio.re.core;

/**
 * Base of the commands: holds the object a command names and the action to perform on it.
 * Subclasses give the wire form (getCommandString, setCommandString, getMIMEType) and the work
 * (doCommand).
 */
public abstract class EboCommand implements EbiCommand, java.io.Serializable
{
	/**
	 * The ID of the named object, stored exactly as given to setObject.
	 */
	private String object;
	private String action;

	/**
	 * The command type is the command's class name.
	 */
	public String getCommandType()
	{
		// Uses the runtime class, so each subclass reports its own fully qualified name rather
		// than EboCommand.
		return getClass().getName();
	}

	public String getObject()
	{
		return object;
	}

	public void setObject(String ID)
	{
		object = ID;
	}

	public String getAction()
	{
		return action;
	}

	public void setAction(String action)
	{
		this.action = action;
	}
}
