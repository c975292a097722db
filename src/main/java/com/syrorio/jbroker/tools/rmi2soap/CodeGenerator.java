package com.syrorio.jbroker.tools.rmi2soap;

import com.syrorio.jbroker.tools.wsdlast.ASTDocument;

import java.util.Hashtable;
import java.util.Vector;

/**
 * This interface is used by generation tools to generate code.
 */

public interface CodeGenerator {
	/**
	 * Set the AST document.
	 */
	public void setASTDoc(ASTDocument doc);

	/**
	 * Generate code.
	 */
	public boolean generate(Hashtable args, Vector results);
}
