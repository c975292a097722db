/*
 * Constants for activity policy records: the resource type, the property keys read from a record's
 * memento, and the service name.
 */
package com.syrorio.wf.persist.resourceset.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

public interface EbiActivityPolicyInfoMeta extends EbiElementMeta
{
	String RESOURCETYPE 	 = "workflow-activity-policy";

	// property names
	String ID 				 = "id";
	String POLICY 			 = "policy";

	// service names
	String WORKFLOW_SERVICE  = "WorkflowService";
}
