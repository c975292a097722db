package com.syrorio.wf.persist.resourceset.impl;

import com.syrorio.fw.persist.resourceset.api.EbiRsElementMeta;
import com.syrorio.fw.persist.resourceset.impl.EboElementMeta;
import com.syrorio.wf.persist.resourceset.api.EbiActivityPolicyInfoMeta;

/**
 * Type: EboActivityPolicyInfoMeta <br>
 * <br>
 * Description: See interface EbiActivityPolicyInfoMeta <br>
 */
public class EboActivityPolicyInfoMeta extends EboElementMeta
										implements EbiActivityPolicyInfoMeta, EbiRsElementMeta
{
	// property metadata
	private static final String[][] g_propertyMeta =
	{
		{ POLICY, "LongVarChar" },
	};

	// primary keys
	private static final String[] g_primaryKeys = new String[] { "Policy name" };


    // return the service name
    public String getServiceName() { return WORKFLOW_SERVICE; }

    // return the element type
	public String getResourceType() { return RESOURCETYPE; }
    
	/**
	 * The returned array is the shared static one, so callers must not modify it.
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
    public String toString() { return "EboActivityPolicyInfoMeta " + super.toString(); }
}
