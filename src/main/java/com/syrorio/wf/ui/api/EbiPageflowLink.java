package com.syrorio.wf.ui.api;

/**
 * Interface for Pageflow links (such as hyperlink, pageflow global transition,
 * exception handler and javascript)
 */
public interface EbiPageflowLink
{
}
