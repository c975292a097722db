/*
 * Marker component definition type that declares no members of its own.
 */
package com.syrorio.wf.xf.ui.api;

import com.syrorio.wf.ui.api.EbiComponentDefinition;

public interface EbiFinishNodeDefinition extends EbiComponentDefinition
{
}
