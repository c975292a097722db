package com.syrorio.wf.xf.persist;

import com.syrorio.wf.api.EbiContext;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
  * Interface for a repository of process definitions to use for our portal.
  */
public interface EbiProcessDefinitionRepository {
    /**
      * Gets a process definition from the repository. For portal,
      * this would imply an interface to the authoring environment.
      * The <code>EbiContext</code> object holds information about the user
      * accessing the process so that we can implement some basic security
      * (role based) to qualify whether or not they can even see/start the
      * process.
      * @param processId the ID of the process definition to load
      * @param ctx the current context of the user
      * @returns the process definition document, or <code>null</code>
      *          if the process definition wasn't found.
      */
    public Document getProcessDefinition(String processId, EbiContext ctx);
    /**
      * Gets a process definition from the repository. For portal,
      * this would imply an interface to the authoring environment.
      * The <code>EbiContext</code> object holds information about the user
      * accessing the process so that we can implement some basic security
      * (role based) to qualify whether or not they can even see/start the
      * process.
      * @param processName the name of the process definition to load
      * @param ctx the current context of the user
      * @returns the process definition document, or <code>null</code>
      *          if the process definition wasn't found.
      */
    public Document getProcessDefinitionByName(String processName, EbiContext ctx);
    /**
      * Gets all the process definitions available in the repository. For
      * portal, this would imply an interface to the authoring environment.
      * The <code>EbiContext</code> object holds information about the user
      * accessing the process so that we can implement some basic security
      * (role based) to qualify whether or not they can even see/start the
      * process.
      * @param ctx the current context of the user
      * @returns the process definition document, or an empty process list
      *          if no processes were found.
      * @throws IOException if error reading process definitions.
      * @throws SAXException if error reading process definition documents.
      * @throws ParserConfigurationException if error creating parser to read
      *         in process definition documents.
      */
    public Document getProcessDefinitions(EbiContext ctx) 
            throws IOException, SAXException, ParserConfigurationException;
}
