package com.syrorio.wf.ui.api;

/**
 * Interface for Workflow activity components (such as start, xflow, automatic, and java)
 */
public interface EbiWorkflowActivity
{
}
