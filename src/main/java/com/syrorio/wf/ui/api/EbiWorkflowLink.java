package com.syrorio.wf.ui.api;

/**
 * Interface for workflow links (such as route and process definition)
 */
public interface EbiWorkflowLink
{
}
