package com.syrorio.wf.ui.api;

/**
 * Interface for Pageflow activity components (such as start, portlet, .jsp, .do, html)
 */
public interface EbiPageflowActivity
{
}
