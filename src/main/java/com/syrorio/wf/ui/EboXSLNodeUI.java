/*
 * Flow-diagram node for an XSL activity whose properties (XSL document, input and output
 * documents, description, XPath and XSLSwat) are stored on m_component, cast to
 * EbiXSLNodeDefinition in each accessor. Setting the input or output document also registers that
 * document with a context created by EboFactory. If creating the context fails, the stack trace is
 * printed and the value is still stored on the definition.
 */
package com.syrorio.wf.ui;

import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.ui.api.EbiPageflowActivity;
import com.syrorio.wf.ui.api.EbiXSLNodeDefinition;

/**
 * EboXSLNodeUI encapsulates the information for an XSL activity node, and draws a graphical
 * representation for it on a flow diagram.
 * 
 */

public class EboXSLNodeUI extends EboProcessNodeUI implements EbiPageflowActivity {

    // Constants
    private static final String DEFINITION_CLASS = "com.syrorio.wf.ui.definition.EboXSLNodeDefinition";
    /**
     * Returned by getXSL in place of a stored value that EboStringMisc.isEmpty reports as empty.
     */
    private static final String _DEFAULT_XSL_MESSAGE_ = "";

  public EboXSLNodeUI() {
    super();
  }

  public String getType() {
    return "XSL activity";
  }

  public String getDefinitionClassName() {
    return DEFINITION_CLASS;
  }

  /**
   * The given name is stored as the definition's XSL document.
   */
  public void setXSL(String name) {
    ((EbiXSLNodeDefinition)m_component).setXSLDocument(name);
  }

  public String getXSL() {
    String xslDoc = ((EbiXSLNodeDefinition)m_component).getXSLDocument();
     if (EboStringMisc.isEmpty(xslDoc))
       xslDoc = _DEFAULT_XSL_MESSAGE_ ; 

     return xslDoc;
  }

  public String getInputDocument()
  {
    return ((EbiXSLNodeDefinition)m_component).getInputDocument();
  }

  /**
   * The document is registered with the context before it is stored on the definition; when no
   * context could be created, only the definition is updated.
   */
  public void setInputDocument(String inputDocument)
  {
      // add the new input document to the context

	EbiContext ebiContext = null;
	// A failure here does not propagate; it only skips the registration step.
	try {
	  ebiContext = EboFactory.createEbiContext();
	} catch (Exception ex) {
	  ex.printStackTrace();
	}

	if (ebiContext != null)
	  ebiContext.addDesignDocument(inputDocument);
	((EbiXSLNodeDefinition)m_component).setInputDocument(inputDocument);
  }

  public String getOutputDocument()
  {
      return ((EbiXSLNodeDefinition)m_component).getOutputDocument();
  }

  /**
   * Follows the same order as setInputDocument: register with a new context if one can be created,
   * then store on the definition.
   */
  public void setOutputDocument(String outputDocument)
  {
    // add the new output document to the context

	EbiContext ebiContext = null;
	try {
	  ebiContext = EboFactory.createEbiContext();
	} catch (Exception ex) {
	  ex.printStackTrace();
	}

	if (ebiContext != null)
	  ebiContext.addDesignDocument(outputDocument);
	((EbiXSLNodeDefinition)m_component).setOutputDocument(outputDocument);
  }

    public String getDescription()
    {
	return ((EbiXSLNodeDefinition)m_component).getDescription();
    }

    public void setDescription(String description)
    {
	((EbiXSLNodeDefinition)m_component).setDescription(description);
    }

  public String getXPath()
  {
    return ((EbiXSLNodeDefinition)m_component).getXPath();
  }

     public void setXPath(String xpath)
     {
	 ((EbiXSLNodeDefinition)m_component).setXPath(xpath);
     }

  public String getXSLSwat()
  {
    return ((EbiXSLNodeDefinition)m_component).getXSLSwat();
  }

  public void setXSLSwat(String xslswat)
  {
    ((EbiXSLNodeDefinition)m_component).setXSLSwat(xslswat);
  }

}
