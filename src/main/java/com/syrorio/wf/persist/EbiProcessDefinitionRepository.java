package com.syrorio.wf.persist;

import com.syrorio.wf.api.EbiContext;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Each lookup takes the caller context so that results can be limited to what that user may
 * access.
 */
public interface EbiProcessDefinitionRepository {
    public Document getProcessDefinition(String id, EbiContext ctx);
    public Document getProcessDefinitionByName(String name, EbiContext ctx);

    /**
     * Returns a document containing information about all the process definitions that the currently logged in user
     * is allowed to access.
     * <processes>
     *  <process id=''>
     *  </process>
     * </processes>
     */
    public Document getProcessDefinitions(EbiContext ctx)throws IOException, SAXException, ParserConfigurationException;


}
