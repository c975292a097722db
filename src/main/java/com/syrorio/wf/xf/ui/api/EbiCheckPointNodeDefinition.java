/*
 * Marker component definition type that adds no members beyond its parent interface.
 */
package com.syrorio.wf.xf.ui.api;

import com.syrorio.wf.ui.api.EbiComponentDefinition;

public interface EbiCheckPointNodeDefinition extends EbiComponentDefinition
{
}
