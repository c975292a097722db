package com.syrorio.wf.manager;

import com.syrorio.wf.exception.EboProcessStateRendererException;

import org.w3c.dom.Document;

/**
 * The Process Renderer API.
 */
public interface EbiProcessStateRenderer
{
    /**
     * API method to render the results of a query.
     *
     * @return Document representing the rendered data set.
     * @exception EboProcessStateRendererException thrown if there are
     *            errors accessing the database.
     */
    public Document render()
        throws EboProcessStateRendererException;
}
