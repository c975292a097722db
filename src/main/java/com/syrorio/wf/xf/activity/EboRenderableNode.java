package com.syrorio.wf.xf.activity;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.wf.activity.EboProcessNode;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiNodeLink;
import com.syrorio.wf.base.EbiProcess;
import com.syrorio.wf.core.EbiComponent;
import com.syrorio.wf.exception.EboActivityException;
import com.syrorio.wf.exception.EboLinkException;
import com.syrorio.wf.exception.EboProcessException;
import com.syrorio.wf.xf.factory.EboFactory;
import com.syrorio.wf.xf.resources.EboResourceBundle;
import com.syrorio.wf.xf.resources.EboResourceUtil;

import org.w3c.dom.Element;

/**
 * <p>EboRenderableNode is the parent class for the nodes presented on a webpage.
 */
public abstract class EboRenderableNode
	extends EboProcessNode
	implements EbiRenderableNode
{

	/**
	 * Prefix used on trace messages.
	 */
	private static final String CLASS="EboRenderableNode";
	/**
	 * Keeps the text of the last error, which is also written to the page flow log.
	 */
	private String m_errorMessage = "";

    /** the page flow logger */
	private EbiLog pf_logger = null;

    /** the page flow form logger */
	private EbiLog pf_formLogger = null;

	/**
	 * While true, deactivate() leaves this node active. It is set only during checkpoint link
	 * evaluation.
	 */
	private boolean keepActive = false;

    /**
     * Called by the Container to notify the activity that a request
     * has arrived for it. This is the first 'lifetime' control message
     * that the 'web page' has had. The initial request adds the activity
     * to the 'active' list of the process in order for the Platform
     * to be aware that the activity is active.
     *
     * @param	ctx		The current process execution context.
     * @throws	EboActivityException	If there is an error during execution.
     * @see		EbiContext
     */
	public void onRequest(EbiContext ctx) throws EboActivityException
	{

        /* onRequest seems to set the checkpoint to this activity 
         * we need to first check if it's empty and make sure it's
         * null before forwarding 
         */
        if (!EboStringMisc.isEmpty(parent.getCheckPoint())) {
             // The checkpoint is cleared before forward so that this node's own arrival is not
             // seen as a pending checkpoint.
             parent.setCheckPoint(null);
        }
		
		//upon the request being recieved, we must call forward so that the
		//activity is set as active in the process so that the engine
		//is aware of the lifetime of the active viewcontroller
		forward(ctx);
	}

    /**
     * Called by the Container to notify the activity that it should render
     * content for a user in response to a browser based GET or POST.
     *
     * @param	ctx		The current process execution context.
     * @throws	EboActivityException If an error occurs during execution.
     * @see		EbiContext
     */
	public void onRender(EbiContext ctx) throws EboActivityException
	{

		if (this.getPageFlowLog().isTrace()) {
				this.getPageFlowLog().trace(CLASS+".onRender");
        }
		try{
		
			//get the currently defined checkpoint
			String checkPoint = parent.getCheckPoint();
		
			//without a checkpoint this page renders directly
			if (EboStringMisc.isEmpty(checkPoint)){
				if (this.getPageFlowLog().isTrace()) {
						this.getPageFlowLog().trace(CLASS+".onRender.checkPoint is Empty");
				}

				// need to run doRender
				this.doRender(ctx);
			} else {
							if (this.getPageFlowLog().isTrace()) {
		                        this.getPageFlowLog().trace(CLASS+".onRender.checkPoint is NOT Empty");
								this.getPageFlowLog().trace(CLASS + ".onRender.checkPoint is: " + checkPoint);
						}

				// An active checkpoint is dropped and this page renders, because the user came
				// back to this page.
				if (parent.isActivityActive(checkPoint)){
					if (this.getPageFlowLog().isTrace()) {
							this.getPageFlowLog().trace(CLASS+".onRender.checkPoint " + checkPoint + " is active");
					}

					parent.deactivate(parent.getActivity(checkPoint));

					//Run doRender
					this.doRender(ctx);
				} else{
					if (this.getPageFlowLog().isTrace()) {
							this.getPageFlowLog().trace(CLASS+".onRender.checkPoint " + checkPoint + " is NOT active");
					}
					try {
						// An inactive checkpoint is run by linking to its activity. Keep-active
						// stops this node from being deactivated during that link.
						EbiNodeLink nodeLink = parent.createLink(((EbiComponent) parent.getActivity(checkPoint)).getName(), false);

						//keep this node active while evaluating checkpoint
						setKeepActive(true); 

						nodeLink.forward(ctx);
					}
					catch(EboLinkException le) {

						// set the error message
						m_errorMessage = EboResourceUtil.getString("E_RN_001", this.toString(), this.getName());


						this.getPageFlowLog().error( m_errorMessage );

						throw new EboActivityException(le, EboResourceBundle.BUNDLE_ID, "E_RPN_001", new String[] {this.getName(), checkPoint} );
				}
				// done keeping this node active
				setKeepActive(false);

				//after successfully enforcing the checkpoint
				//currentActivity in the context is still set to this activity
				//so we need to get the real current activity - after all checkpoints are resolved
				String currentActivity = ctx.getCurrentActivity();

				//re-run onRender if the current activity is still this page, otherwise render the current activity
				if (currentActivity.equals(this.getId())){

						onRender(ctx);
					} else {
						//we need to deactivate this activity
						parent.deactivate(this);
						//call onRender for another activity
						EbiRenderableNode node = (EbiRenderableNode) parent.getActivity(currentActivity);
						node.onRender(ctx);
					}
				}
			}

		} catch(EboProcessException e){

			// error message
			m_errorMessage = EboResourceUtil.getString("E_RN_002", this.toString(), this.getName());


			this.getPageFlowLog().error( m_errorMessage );
			throw new EboActivityException(e, EboResourceBundle.BUNDLE_ID, "E_RPN_002", new String[] {this.getName()} );
		}
	}

	/**
	 * This method will always do nothing since we will always override the process
	 *
	 * @throws EboActivityException
	 */
	protected void process(EbiContext ctx) throws EboActivityException
	{
		// do nothing, we will always override
		return;
	}


	/**
	 * The basic function of an EboRenderableNode is to render html in response to a get or post request. Any node that extends this
	 * class needs to override the doRender method to accomplish this rendering.
	 * @param ctx
	 * @throws EboActivityException
	 */
	protected abstract void doRender(EbiContext ctx) throws EboActivityException;


	/**
     * This returns the page flow log.
	 * @return EbiLog
	 */
	protected EbiLog getLog(){
		// Overridden so inherited code that calls getLog writes to the page flow log.
		return getPageFlowLog();
	}

	/**
	 * This returns the page flow log, creating it on first use
	 * @return EbiLog
	 */
	protected EbiLog getPageFlowLog()
	{
		if (pf_logger == null)
		{
			// use defaultLog
			pf_logger = EboFactory.getPageFlowLog();
		}

		return pf_logger;
	}

	/**
	 * This returns the page flow form log, creating it on first use
	 * @return EbiLog
	 */
	protected EbiLog getPageFlowFormLog()
	{
		if (pf_formLogger == null)
		{
			// use defaultLog
			pf_formLogger = EboFactory.getPageFlowFormLog();
		}

		return pf_formLogger;
	}


	/**
	 * Set whether this activity should be deactivated or not
	 */
	protected void setKeepActive(boolean value){
		keepActive = value;
	}

	/**
	 * Return whether this activity should be deactivated or not
	 */
	protected boolean isKeepActive(){
		return keepActive;
	}

	/**
	 * deactivates the active checkpoint activity, if any, and then this
	 * activity ONLY if keepActive is not set to true
	 */
	protected void deactivate(){
		// Skipped entirely while a checkpoint link is being evaluated.
		if (!isKeepActive()){
			// If the activity isn't active, we can't deactivate it.
			String checkPoint = "";
			try {

			  checkPoint = parent.getCheckPoint();
			  if (!EboStringMisc.isEmpty(checkPoint) && parent.isActivityActive(checkPoint)) {
				parent.setCheckPoint(null);
				parent.deactivate(parent.getActivity(checkPoint));
			  }
			}catch (Exception e) {
				getPageFlowLog().logStackTrace(e);
			}

			parent.deactivate(this);
		}
	}

	/**
	 * Constructor.
	 */
	public EboRenderableNode()
	{
		super();

	}
	/**
	 * constructor
	 * @param cfg org.w3c.dom.Element
	 * @param par
	 */
	public EboRenderableNode(Element cfg, EbiProcess par)
	{
		super(cfg, par);
	}
}
