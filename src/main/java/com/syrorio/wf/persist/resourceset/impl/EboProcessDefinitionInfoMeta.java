package com.syrorio.wf.persist.resourceset.impl;

import com.syrorio.fw.persist.resourceset.api.EbiRsElementMeta;
import com.syrorio.fw.persist.resourceset.impl.EboElementMeta;
import com.syrorio.wf.persist.resourceset.api.EbiProcessDefinitionInfoMeta;

/**
 * Type: EboProcessDefinitionInfoMeta <br>
 * <br>
 * Description: See interface EbiProcessDefinitionInfoMeta <br>
 */
public class EboProcessDefinitionInfoMeta extends EboElementMeta
										implements EbiProcessDefinitionInfoMeta, EbiRsElementMeta
{
	// property metadata
	private static final String[][] g_propertyMeta =
	{
		{ DEFINITION, "LongVarChar" },
	};

	// primary keys
	private static final String[] g_primaryKeys = new String[] { "Process name" };


    // return the service name
    public String getServiceName() { return WORKFLOW_SERVICE; }

    // return the element type
	public String getResourceType() { return RESOURCETYPE; }
    
	/**
	 * The shared static array is returned, so callers must treat it as read-only.
	 */
	public String[] getPrimaryKeys() { return g_primaryKeys; }

    /**
     * Get the collection of property metadata.
     * @return - property metadata
     */
    public String[][] getPropertyMeta() { return g_propertyMeta; }
    
    /**
     * This method should be overridden by implementation classes to print out relevant information
     * for debugging purposes.
     * @return textual representation of this metadata
     */
    public String toString() { return "EboProcessDefinitionInfoMeta " + super.toString(); }
}
