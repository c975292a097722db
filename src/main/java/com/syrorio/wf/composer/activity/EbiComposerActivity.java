package com.syrorio.wf.composer.activity;

import com.syrorio.wf.activity.EbiProcessNode;

/**
 * This interface defines the contract for a Composer activity node.
 *
 */
public interface EbiComposerActivity extends EbiProcessNode
{
}
