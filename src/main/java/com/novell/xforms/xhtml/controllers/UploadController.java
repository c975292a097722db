/*
 * Registers the browser-side upload binding when the controller is built: an htc file for Internet
 * Explorer, an XBL binding for Mozilla, and no script for other agents. The form id and script
 * base URL come from the master controller.
 */
package com.novell.xforms.xhtml.controllers;

import com.novell.xforms.controls.UIComponent;
import com.novell.xforms.xhtml.util.UserAgent;

public class UploadController extends LabeledController {
	public UploadController(final Controller parent, final UIComponent uic, final String cType) {
		super(parent, uic, cType);
		final String componentUrl = getMasterController().getJavaScriptUrl();
		if (getMasterController().getUserAgent().getAgent() == UserAgent.USERAGENT_MSIE)
			getMasterController().addJavascriptSnip(new StringBuffer().append("xformsfw[").append(getMasterController().getFormId()).append("].registerBinding('upload', '").append(componentUrl).append("htc/upload.htc');").toString());
		if (getMasterController().getUserAgent().getAgent() == UserAgent.USERAGENT_MOZILLA)
			getMasterController().addJavascriptSnip(new StringBuffer().append("xformsfw[").append(getMasterController().getFormId()).append("].registerBinding('upload', '").append(componentUrl).append("xbl/upload.xml#upload');").toString());
	}
	/**
	 * Always returns null, so an upload control supplies no value of its own through this hook.
	 */
	Object getUICValue() {
		return null;
	}
}
