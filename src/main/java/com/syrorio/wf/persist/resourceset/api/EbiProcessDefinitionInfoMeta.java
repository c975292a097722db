/*
 * Constants for process definition records: the resource type, the property keys read from a
 * record's memento (DEFINITION holds the XML), and the service name.
 */
package com.syrorio.wf.persist.resourceset.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

public interface EbiProcessDefinitionInfoMeta extends EbiElementMeta
{
	String RESOURCETYPE 	 = "workflow-process";

	// property names
	String ID 				 = "id";
	String NAME 			 = "name";
	String DEFINITION 		 = "definition";

	// service names
	String WORKFLOW_SERVICE  = "WorkflowService";
}
