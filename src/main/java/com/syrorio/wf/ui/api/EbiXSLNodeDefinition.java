/*
 * Declares an XSL node definition. String accessors hold the XSL document, the input and output
 * documents, an XPath and an XSLSwat document. Five String constants have names that match those
 * five values.
 */
package com.syrorio.wf.ui.api;

/**
 * The interface that EbiXSLNodeDefinition definition classes must
 * implement.
 */
public interface EbiXSLNodeDefinition extends EbiProcessNodeDefinition {
    public final static String XSL_DOCUMENT_NAME = "XSL";
    public final static String INPUT_DOCUMENT_NAME = "inputDocument";
    public final static String OUTPUT_DOCUMENT_NAME = "outputDocument";
    public final static String XPATH = "XPath";
    public final static String XSL_SWAT = "XSLSwat";

    public String getXSLDocument();

    public void setXSLDocument(String doc);

    public void setInputDocument(String doc);

    public String getInputDocument();

    public void setOutputDocument(String doc);

    public String getOutputDocument();

    /**
     * setXPath takes a parameter named doc, as the document setters do.
     */
    public void setXPath(String doc);

    public String getXPath();

    /**
     * Set the XSLSwat instance document (if PSwat resource) 
     */
    public void setXSLSwat(String doc);

    public String getXSLSwat();
}
