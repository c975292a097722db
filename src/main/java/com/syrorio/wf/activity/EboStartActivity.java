package com.syrorio.wf.activity;

import com.syrorio.fw.api.EbiScopedPath;
import com.syrorio.fw.core.EboScopedPathUtil;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.base.EbiProcess;
import com.syrorio.wf.core.EboComponent;
import com.syrorio.wf.exception.EboActivityException;
import com.syrorio.wf.exception.EboException;
import com.syrorio.wf.exception.EboLinkException;
import com.syrorio.wf.exception.EboMessageException;

import org.w3c.dom.Element;

/**
 * This class provides start activity and its associated behavior for the
 * workflow system.
 * 
 * <p>
 * Title: EboStartActivity
 * </p>
 * <p>
 * Description: EboStartActivity is the concrete implementation of the start
 * activity within the workflow object model
 * </p>
 * 
 */
public class EboStartActivity extends EboProcessNode implements
		EbiStartActivity {

	/**
	 * This method initializes the start activity.
	 *
	 * @exception EboException
	 *                a system exception
	 */
	public void initialize() throws EboException {
		// No start-specific setup; initialization is left entirely to the base class.
		super.initialize();
	}

	/**
	 * This method notifies the start activity that a workitem has arrived
	 *
	 * @exception EboLinkException
	 *                a link exception
	 */
	public void start(EbiContext ctx) throws EboActivityException,
			EboLinkException, EboMessageException {
		this.notifyArrive(ctx);
	}

	/**
	 * This method is the main algorithm of the start activity. It sets the
	 * start document (if defined) and forwards the workitem down the outbound
	 * links for processing.
	 *
	 * @param ctx
	 *            the context object
	 * @exception EboActivityException
	 *                an exception thrown by the activity
	 */
	protected void process(EbiContext ctx) throws EboActivityException {
		// The start document is copied before forwarding, so downstream activities already see it.
		this.setStartDocument(ctx);
		this.forward(ctx);
	}

	/**
	 * This method sets the start document (if defined) for a process
	 * @param ctx - the context object
	 * @throws EboActivityException
	 */
	private void setStartDocument(EbiContext ctx) throws EboActivityException {

		EbiScopedPath startDocSp = null;
		EbiScopedPath startDocName = null;

		try {

			if(super.definition.hasAttribute("startdocument")) {
				// This is the source document
				startDocSp = EboFactory.createScopedPath(
						super.definition.getAttribute("startdocument"));
			}

			if(super.definition.hasAttribute("startdocumentname")) {
				// this is where the documentName will go
				startDocName =
					EboFactory.createScopedPath(
							super.definition.getAttribute("startdocumentname"));
			}

			// The copy happens only when both attributes are present. Either one alone is ignored
			// without error.
			if(startDocSp != null && startDocName != null)
			{
				EboScopedPathUtil.copy(ctx, startDocSp, startDocName);
			}

		} catch (Exception x)
		{
			throw(new EboActivityException(x, "E_PN017",
					new String[] {getName()}) );
		}

	}

	/**
	 * This is the default constructor.
	 */
	public EboStartActivity() {
		super();
	}

	/**
	 * This is a constructor
	 * 
	 * @param e
	 *            an element containing the definition for a start activity
	 * @param par
	 *            the process which contains the activity
	 */

	public EboStartActivity(Element e, EbiProcess par) {
		super(e, par);
	}

}
