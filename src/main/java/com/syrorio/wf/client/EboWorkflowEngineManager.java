/*
 * Runs the same start and definition calls as the delegate, but directly against an injected
 * workflow engine, with no lookup and no exception translation. Start calls pass their arguments
 * unchanged to the engine, and the overloads without properties pass an empty property array. The
 * engine must be injected through setEngine before any start call, because nothing else assigns
 * it. Process definitions bypass the engine and are read from a new EboProcessDefinitionRepository
 * on each call.
 */
package com.syrorio.wf.client;

import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiProperty;
import com.syrorio.wf.core.EbiWFlowEngine;
import com.syrorio.wf.exception.EboEngineException;
import com.syrorio.wf.persist.EboProcessDefinitionRepository;

import java.io.IOException;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * A pojo which can be used to access the workflow engine without going 
 * through a delegate or an EJB.
 */
public class EboWorkflowEngineManager implements EbiWorkflowEngineManager {

  /**
   * Assigned only through setEngine; until then it is null, and every start call fails with a
   * NullPointerException.
   */
  private EbiWFlowEngine engine;

  /**
   * @param engine Sets the engine.
   */
  public void setEngine(EbiWFlowEngine engine) {
    // Replaces the engine for all later calls; there is no null check, so passing null returns the
    // manager to its uninjected state.
    this.engine = engine;
  }
  
  /**
   * @return Returns the engine.
   */
  public EbiWFlowEngine getEngine() {
    return engine;
  }
  
  /* (non-Javadoc)
   * @see com.syrorio.wf.client.EbiWorkflowEngineManager#startProcess(java.lang.String, com.syrorio.wf.api.EbiContext)
   */
  public int startProcess(String xmlName, EbiContext context) throws EboEngineException {
    // Supplies an empty property array, so the engine always gets a non-null array from these
    // shorthand overloads.
    return startProcess(xmlName, context, new EbiProperty[0]);
  }
  
  public int startProcess(String xmlName, EbiContext context, EbiProperty[] properties) throws EboEngineException {
    // Engine exceptions propagate unchanged; when this is called through the delegate, they are
    // wrapped there into an EboEngineException keyed WED_001.
    return engine.startProcess(xmlName, context, properties);
  }
  
  public int startProcess(String xmlName, String processId, Document xmlDomRepresentation, EbiContext context) throws EboEngineException {
    return startProcess(xmlName, processId, xmlDomRepresentation, context, new EbiProperty[0]);
  }
  
  public int startProcess(String xmlName, String processId, Document xmlDomRepresentation, EbiContext context, EbiProperty[] properties) throws EboEngineException {
    return engine.startProcess(xmlName, processId, xmlDomRepresentation, context, properties);
  }
  
  public int startProcess(String xmlName, String processId, String xmlRepresentation, EbiContext context) throws EboEngineException {
    return startProcess(xmlName, processId, xmlRepresentation, context, new EbiProperty[0]);
  }
  
  public int startProcess(String xmlName, String processId, String xmlRepresentation, EbiContext context, EbiProperty[] properties) throws EboEngineException {
    return engine.startProcess(xmlName, processId, xmlRepresentation, context, properties);
  }
  
  public int startProcess(String xmlName, String processId, URL xmlRepresentationUrl, EbiContext context) throws EboEngineException {
    return startProcess(xmlName, processId, xmlRepresentationUrl, context, new EbiProperty[0]);
  }
  
  public int startProcess(String xmlName, String processId, URL xmlRepresentationUrl, EbiContext context, EbiProperty[] properties) throws EboEngineException {
    return engine.startProcess(xmlName, processId, xmlRepresentationUrl, context, properties);
  }
  
  public int startProcessByName(String xmlName, EbiContext context) throws EboEngineException {
    return startProcessByName(xmlName, context, new EbiProperty[0]);
  }
  
  public int startProcessByName(String xmlName, EbiContext context, EbiProperty[] properties) throws EboEngineException {
    // The processName variants mirror the processId variants but call the engine's
    // startProcessByName.
    return engine.startProcessByName(xmlName, context, properties);
  }
  
  public int startProcessByName(String xmlName, String processName, Document xmlDomRepresentation, EbiContext context) throws EboEngineException {
    return startProcessByName(xmlName, processName, xmlDomRepresentation, context, new EbiProperty[0]);
  }
  
  public int startProcessByName(String xmlName, String processName, Document xmlDomRepresentation, EbiContext context, EbiProperty[] properties) throws EboEngineException {
    return engine.startProcessByName(xmlName, processName, xmlDomRepresentation, context, properties);
  }
  
  public int startProcessByName(String xmlName, String processName, String xmlRepresentation, EbiContext context) throws EboEngineException {
    return startProcessByName(xmlName, processName, xmlRepresentation, context, new EbiProperty[0]);
  }
  
  public int startProcessByName(String xmlName, String processName, String xmlRepresentation, EbiContext context, EbiProperty[] properties) throws EboEngineException {
    return engine.startProcessByName(xmlName, processName, xmlRepresentation, context, properties);
  }
  
  public int startProcessByName(String xmlName, String processName, URL xmlRepresentation, EbiContext context) throws EboEngineException {
    return startProcessByName(xmlName, processName, xmlRepresentation, context, new EbiProperty[0]);
  }
  
  public int startProcessByName(String xmlName, String processName, URL xmlRepresentation, EbiContext context, EbiProperty[] properties) throws EboEngineException {
    // The URL itself is handed to the engine; this class neither opens nor reads it.
    return engine.startProcessByName(xmlName, processName, xmlRepresentation, context, properties);
  }
  
  public Document getProcessDefinitions(EbiContext context) throws IOException, SAXException, ParserConfigurationException {
    // Declares IO, SAX and parser-configuration exceptions rather than EboEngineException; the
    // delegate's catch-all turns them into an EboEngineException keyed WED_002. A fresh repository
    // is built on each call, so nothing is kept between reads.
    return new EboProcessDefinitionRepository().getProcessDefinitions(context);
  }
  
  public String getName() {
    return "WorkflowEngineManager";
  }

}
