/*
 * Declares a context carried through transcoding, whose init receives the device, cutter, render
 * and source. putToCutter takes an XML Document and putToRender takes a DP block. The context also
 * keeps the engine, current device, destination, source, metadata, portlet entity, portal context
 * and a DP style Document, several of them with setters so they can change during a run.
 */
package com.novell.afw.portal.api;

import com.novell.afw.portlet.api.EbiPortletEntity;
import com.syrorio.portal.api.EbiCutter;
import com.syrorio.portal.api.EbiDPBlock;
import com.syrorio.portal.api.EbiDPMetaData;
import com.syrorio.portal.api.EbiDestination;
import com.syrorio.portal.api.EbiDevice;
import com.syrorio.portal.api.EbiEngine;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiRender;
import com.syrorio.portal.api.EbiSource;

import org.w3c.dom.Document;

public interface EbiTranscodingContext
{

	public void init(EbiDevice device, 
	                 EbiCutter cutter, 
	                 EbiRender render,
	                 EbiSource source);

	public void setEngine(EbiEngine utp);
	public EbiDPMetaData getCurrentMetaData();
	public void          putToCutter(Document xml);
	public void          putToRender(EbiDPBlock block);
	public EbiEngine     getEngine();
	public EbiDestination getCurrentDestination();
	public EbiSource     getCurrentSource();
	public EbiDevice     getCurrentDevice();
	public void          setCurrentDevice(EbiDevice curDev);
	public void          setPortletEntity(EbiPortletEntity entity);
	public EbiPortletEntity getEntity();
	public void setPortalContext(EbiPortalContext portalContext);
	public EbiPortalContext getPortalContext();
	
	public Document getDPStyleDocument();
	public void setDPStyleDocument(Document d);
}
