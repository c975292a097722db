/*
 * Takes a transcoding context and data definition in init, processes a Document in cut, which may
 * throw EboCutException, and has destroy.
 */
package com.syrorio.portal.api;

import com.novell.afw.portal.api.EbiTranscodingContext;
import com.syrorio.portal.exception.EboCutException;

import org.w3c.dom.Document;

public interface EbiCutter {

    public void init(EbiTranscodingContext tc, EbiDPMetaData metaData);

    public void cut(Document dom) throws EboCutException;

    public void destroy();

}
