/*
 * Models a link between two workflow activities, driven by the XML definition element and the
 * parent process it holds, so both must be set through the two-argument constructor or
 * setDefinition and setParent before other calls. canForward decides whether the link may be taken
 * by running its expression elements against the context. forward then tells the current activity
 * it is departing, finds the target activity named in the target element, and copies any scoped
 * data the definition lists. Last, it tells the target that the work item has arrived. Each
 * failure is logged and then thrown as an EboLinkException with code E_LK006 that wraps a more
 * specific one.
 */
package com.syrorio.wf.link;

import com.syrorio.fw.core.EboScopedPathUtil;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.wf.activity.EbiProcessNode;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiLink;
import com.syrorio.wf.api.EbiWorkitem;
import com.syrorio.wf.base.EbiProcess;
import com.syrorio.wf.core.EbiComponent;
import com.syrorio.wf.core.EboComponent;
import com.syrorio.wf.core.EboExpressionEvaluator;
import com.syrorio.wf.exception.EboActivityException;
import com.syrorio.wf.exception.EboException;
import com.syrorio.wf.exception.EboExpressionException;
import com.syrorio.wf.exception.EboLinkException;
import com.syrorio.wf.exception.EboProcessException;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.resources.EboResourceUtil;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * EboLink implements the EbiLink interface.
 */
public class EboLink extends EboComponent implements EbiLink {
	protected EbiProcess parent;
	private String addresseePath = "./addressee";
	
	
	// The target element
  private static final String TARGET_ELEM = "target";
  // The default attribute name
  private static final String DEFAULT_ATT = "default";
	
	/**
	 * @see com.syrorio.wf.core.EboComponent#initialize
	 */
  public void initialize() throws EboException {
    super.initialize();
  
  }

    /**
    * @see EboComponent#getParent
    */
	public EbiProcess getParent() { 
		return parent; 
	}
	/**
    * @see EboComponent#setParent
    */
    public void setParent(EbiProcess p) {
         parent = p;
    }
 	/**
	 * @see EbiLink#setDefinition
	 */
  public void setDefinition(Element definition) {
      super.definition = definition;
  }

	/**
	 * @see EbiLink#isDefault
	 */
	public boolean isDefault() {
		// Only the exact value "true", after trimming, marks a default link; a missing attribute,
		// "TRUE" or "yes" all give false.
		boolean isdefault = false;
    boolean hasAtt = super.definition.hasAttribute(DEFAULT_ATT);
    // If the attribute is present
		if ( hasAtt ) {
      String att = super.definition.getAttribute(DEFAULT_ATT).trim();  
      if ( att.equals("true"))
			  isdefault = true;
		}  
    return isdefault;
	}

	 /**
	 * @see EbiLink#canForward
	 */
	public boolean canForward(EbiContext context) throws EboLinkException {
		// getElementsByTagName returns expression elements at any depth under the definition, not
		// only direct children.
		NodeList expressions = getExpressions();
		// A link with no expressions can always be taken.
		if ( expressions.getLength() == 0 )
			return true;
		// One evaluator is shared by every expression, so the returned result reflects all of them
		// together rather than only the last one.
		EboExpressionEvaluator evaluator = new EboExpressionEvaluator();
		for ( int i = 0; i < expressions.getLength(); i++ ) {
			Element expression = (Element)expressions.item(i);
			try {
				// The parent's run number is passed to each evaluation, so getParent must not be
				// null here.
				evaluator.evaluate(expression, context, (getParent()).getRunNumber());
			}
			catch ( EboExpressionException ee ) {
				throw new EboLinkException(ee, "E_LK008", new String[] {getName(), parent.getName()});
			}
		}
		return evaluator.getEvaluation();
	}
	
	/**
	 * @see EbiLink#forward
	 */
	@Override
	public final void forward(EbiContext context) throws EboLinkException {
		forward(context, true);
	}
	
  /**
	 * @see EbiLink#forward
	 */
	public final void forward(EbiContext context, boolean notifyArrive) throws EboLinkException {
		// Notify the source Activity that its link is being invoked. 
		EbiProcessNode activity = null;
    EboLinkException le = null;
		try {
			// With notifyArrive false the source activity is neither looked up nor told about the
			// departure.
			if (notifyArrive) {
				activity = parent.getActivity(context.getCurrentActivity());
				activity.notifyDepart(context);
			}
		}	
		catch ( EboProcessException pe  ) {
			EboFactory.getWorkflowLog().error(new StringBuffer()
            .append(EboResourceUtil.getString("LNK_001", getName()))
            .append(EboResourceUtil.getString("LNK_002", context.getWorkitem().getId())).toString());
			le = new EboLinkException(pe, "E_LK002", new String[] {getName(), context.getCurrentActivity()});
			throw new EboLinkException(le, "E_LK006", new String[] {getName(), context.getWorkitem().getId()});
		}		
		catch ( EboActivityException ae ) {
			EboFactory.getWorkflowLog().error(new StringBuffer()
            .append(EboResourceUtil.getString("LNK_001", getName()))
            .append(EboResourceUtil.getString("LNK_002", context.getWorkitem().getId())).toString());
			// The activity name in this message comes from the activity looked up just before
			// notifyDepart.
			le = new EboLinkException(ae, "E_LK004", new String[] {getName(), ((EbiComponent)activity).getName()});
			throw new EboLinkException(le, "E_LK006", new String[] {getName(), context.getCurrentActivity()});
		}
		// Get the work item previously held on the context
		EbiWorkitem workitem = context.getWorkitem();
		// Get the target activity for this Link
		try {
		  // The same variable now holds the target activity, so later errors name the target
		  // rather than the source.
		  activity = parent.getActivity(getActivityId());
		} catch ( EboProcessException pe ) {
 			 EboFactory.getWorkflowLog().error(new StringBuffer()
             .append(EboResourceUtil.getString("LNK_003", getName()))
             .append(EboResourceUtil.getString("LNK_002", workitem.getId())).toString());
			 le = new EboLinkException(pe, "E_LK003", new String[] {getName(), context.getCurrentActivity()});
			 throw new EboLinkException(le, "E_LK006", new String[] {getName(), context.getCurrentActivity()});			 			 
		}
		// Get the copy scopes
		String strCopyScopes = null;
		strCopyScopes = super.definition.getAttribute("copyscopes");
		// copyscopes holds entries separated by "|", each written as "from---to". For example,
		// "a---b|c---d" copies a into b and then c into d. Every entry must contain "---", or
		// substring is given an index of -1 and throws.
		if ((strCopyScopes != null) && (strCopyScopes.length() > 0)){
		  String[] copyscopes = EboStringMisc.split(strCopyScopes ,"|");
		  String fromPath = "";
		  String toPath   = "";
		  for(int i=0;i<copyscopes.length;i++){ 
			fromPath = copyscopes[i].substring(0, copyscopes[i].indexOf("---"));
			toPath   = copyscopes[i].substring(copyscopes[i].indexOf("---")+3);
			// Copying happens before notifyArrive, so the target activity already sees the copied
			// data when it is told of the arrival.
			EboScopedPathUtil.copy(context, EboScopedPathUtil.createScopedPath(fromPath),
										EboScopedPathUtil.createScopedPath(toPath));
		  }
		}
		try	{
			// The arrival notice is sent whether or not the departure step ran.
			activity.notifyArrive(context);
		}	
		catch ( EboActivityException ae  ) {
 			 EboFactory.getWorkflowLog().error(new StringBuffer()
             .append(EboResourceUtil.getString("LNK_001", getName()))
             .append(EboResourceUtil.getString("LNK_002", workitem.getId())).toString());
		  le = new EboLinkException(ae, "E_LK003", new String[] {getName(), ((EbiComponent)activity).getName()});
		  throw new EboLinkException(le, "E_LK006", new String[] {getName(), context.getCurrentActivity()});			 
		}
	}	
	
	public String getActivityId() {
		// Get the target
		Element itarget = (Element)super.definition.getElementsByTagName(TARGET_ELEM).item(0);
		return itarget.getAttribute("activity");
	}
	
		
	private NodeList getExpressions() {
		return super.definition.getElementsByTagName("expression");
	}
  public EboLink() {
    super();
  }
  public EboLink(Element def, EbiProcess par) {
    super();
	 // Setting the definition and parent here lets the link be used without calling setDefinition
	 // and setParent.
	 super.definition = def;
	 parent = par;
  }
/**
 * @see: EbiLink.getPrecedence()
 */
public int getPrecedence() {
	// Without the attribute the precedence is 0.
	int hPrecedence = 0;
	if (super.definition.hasAttribute("precedence")) {
		   // A value that is not an integer, such as "high", throws NumberFormatException.
		   // Surrounding spaces also make it fail, because the value is not trimmed here.
		   hPrecedence = new Integer(super.definition.getAttribute("precedence")).intValue();
	}
    return hPrecedence;
}
}
