/*
 * Runs the same scope-then-XPath edit as EboXPathEditor, with two differences. The chooser is
 * built with true as its final argument, and the definition is never filtered or given a
 * show-files setting. Instead, the definition's first child becomes the document root for the
 * navigator. The class declares its own debug, xpathExpression, log and bundle fields, which hide
 * the parent's fields of the same names. This method therefore reads and writes only its own
 * copies.
 */
package com.syrorio.wf.xf.ui.xeditor;

import com.novell.hafnium.components.xpath.navigator.HfoScopedPathNavigatorDialog;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiScopedPath;
import com.syrorio.fw.core.EboScopedPathUtil;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboXmlHelper;

import java.awt.Dialog;
import java.util.ResourceBundle;

import org.w3c.dom.Document;

/**
 * EboXPathEditor to show a dialog with allows user to select
 * any scope path and also the dialog is modal
 */
public class EboXPathEditorWritable extends EboXPathEditor {
	private static final String BUNDLE = "com.syrorio.wf.xf.ui.resources.EboXEditorStrings";

	private static EbiLog log = EboLogFactory.getLog(EboLogFactory.WF);

	private boolean debug = false;
	/**
	 * Keeps the last expression across calls; it is stored again whenever the navigator is
	 * skipped.
	 */
	private String xpathExpression = "";

	EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager();
	ResourceBundle extResource =
		mgr.getResourceBundle(BUNDLE, mgr.getLocale(), getClass().getClassLoader());

	/**
	 * Method showCustomEditorDialog.
	 * @param parent
	 * @param title
	 */
	public void showCustomEditorDialog(Dialog parent, String title) {
		String formatted = null;
		boolean isManual = false;

		boolean cancelled = false;
		Document document = null;

		String scopedPath = getAsText();
		try {
			if (debug) {
				System.out.println("======== Existing Scope: " + scopedPath);
			}

			// The only difference from the parent's chooser is the final constructor argument,
			// true.
			EboScopeSelectionDialog dlg =
				new EboScopeSelectionDialog(
					null,
					extResource.getString("xe-choose-the-scope-path"),
					true,
					scopedPath,
					true);

			dlg.pack();

			dlg.setLocationRelativeTo(parent);
			dlg.show();

			formatted = dlg.getScopeName();
			isManual = dlg.isManual();

			// Cancel is recorded only for a picked scope; a typed value goes straight to setValue.
			if (!isManual) {
				if (dlg.cancelPressed())
					cancelled = true;

				if (formatted != null) {
					if (formatted.equals(scopedPath)) {
						if (debug)
							System.out.println("======== Selected Scope: " + formatted);
					} else {
						scopedPath = formatted;
					}

					EbiScopedPath sp = EboFactory.createScopedPath(formatted);
					document = EboXmlHelper.getNewDocument();
					EbiContext context = EboFactory.createEbiContext();

					if (debug) {
						System.out.println("======== Scoped Path Defination for: " + formatted);
						System.out.println("======== Now importing definition into main document");
					}

					// Takes only the definition's first child as the document root. An exception
					// thrown here, such as one for an empty definition, ends the edit and keeps
					// the current value.
					document.appendChild(document.importNode(sp.getDefinition(context).getFirstChild(), true));
				}
			} else {
				// A typed entry becomes the expression directly, with no definition loaded.
				scopedPath = formatted;
			}
		} catch (Exception ex) {
			log.logStackTrace(ex);
			return;
		}

		if (!isManual) {
			HfoScopedPathNavigatorDialog dlg = (HfoScopedPathNavigatorDialog)HfoScopedPathNavigatorDialog.newInstance();
			dlg.pack();

			if (debug) {
				System.out.println(
					"======== Now invoking XPath Navigator with document for Scope: " + scopedPath);
				EboXmlHelper.printDOMTree(document);
			}

			// A null document, from the chooser returning no scope, skips the navigator.
			if (document != null && scopedPath != null) {
				dlg.setExpanded(false);
				xpathExpression = dlg.invoke(document, document, scopedPath);
			}
		} else {
			// assume the manually entered data is a valid XPath
			xpathExpression = scopedPath;
		}
		if (debug)
			System.out.println("======== XPath Expression: " + xpathExpression);

		if (!cancelled && xpathExpression != null) {
			// Stored only after flip, and only when not cancelled and non-null.
			setValue(EboScopedPathUtil.flip(xpathExpression));
		}
	}

}
