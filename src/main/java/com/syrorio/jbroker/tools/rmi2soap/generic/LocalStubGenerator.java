/*
 * Emits stub method bodies that call a locally set servant directly when there is one, then fall
 * through to the remote-call body emitted by StubGenerator.
 */
package com.syrorio.jbroker.tools.rmi2soap.generic;

import com.syrorio.jbroker.tools.wsdlast.ASTMessage;
import com.syrorio.jbroker.tools.wsdlast.ASTPart;
import com.syrorio.jbroker.tools.wsdlast.ASTSoapOperation;
import com.syrorio.jbroker.util.Formatter;

public class LocalStubGenerator extends StubGenerator
{
	protected void generateMethodBody(ASTSoapOperation op, Formatter w)
	{
		ASTMessage _input = op.getInput();
		boolean _void = op.isVoid();

		w.println("if (_getServant() != null) {");
		w.startBlock();
		if (!_void)
			w.print("return ");
		// The servant is cast to the binding's port type, the interface the stub implements.
		w.print("((" + _binding.getPortTypeClassName() + ") _getServant())." + op.getName() +
			"(");

		if (_input != null)
		{
			ASTPart[] parts = _input.getParts();
			if (parts != null)
			{
				// Arguments are passed by part index as _arg0, _arg1, and so on, so a two-part
				// input gives "(_arg0, _arg1)".
				for (int ipart = 0; ipart < parts.length; ipart++)
				{
					w.print("_arg" + ipart);
					if (ipart != parts.length - 1)
						w.print(", ");
				}
			}
		}
		w.println(");");
		// A void call needs an explicit return so that the remote path emitted after this block is
		// skipped.
		if (_void)
			w.println("return;");
		w.endBlock("}");
		w.println();

		// The remote body comes after the local branch and runs only when _getServant() returns
		// null.
		super.generateMethodBody(op, w);
	}
}
