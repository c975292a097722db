/*
 * Declares a command run against the rule engine context, carrying a command string, object ID and
 * action name, and reporting MIME and command types.
 */
package com.syrorio.re.core;

import com.syrorio.re.api.EbiContext;

public interface EbiCommand {

	public void doCommand(EbiContext context) throws EboCommandException;

	public String getMIMEType();

	public String getCommandType();

	public String getCommandString();

	public void setCommandString(String command);

	public String getObject();

	public void setObject(String ID);

	public String getAction();

	public void setAction(String action);

}
