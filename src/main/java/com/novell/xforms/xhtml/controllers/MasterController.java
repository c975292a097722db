/*
 * Root controller for one form: it hands out ids, maps ids and UI components back to their
 * controllers, and gathers the scripts and update packages sent to the browser. Controllers
 * register through getUniqueId(controller) and registerUic, and add binding scripts with
 * addJavascriptSnip. During an update, registerChangedControl and registerRefreshedControl build
 * packages in the document given to setOutDoc, and syncUpdates drops partial packages that a full
 * render already covers. Ids coming back find their controller through getController(id,
 * rowIndex), which also moves the enclosing repeats to the addressed row.
 */
package com.novell.xforms.xhtml.controllers;

import com.novell.xforms.controls.Repeat;
import com.novell.xforms.controls.UIComponent;
import com.novell.xforms.ui.UI;
import com.novell.xforms.xhtml.util.Constants;
import com.novell.xforms.xhtml.util.CssStyler;
import com.novell.xforms.xhtml.util.JavaScriptElement;
import com.novell.xforms.xhtml.util.Message;
import com.novell.xforms.xhtml.util.StyleScriptElement;
import com.novell.xforms.xhtml.util.UserAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This controller adds containing functionalities.
 */
public class MasterController extends ContainerController
{

    /**
     * Ids start at 1 and only grow; getUniqueId post-increments, so the first call returns 1 and
     * the next returns 2.
     */
    private int nextId = 1;

    /**
     * Keys are ids turned into strings, e.g. id 7 is stored under "7", matching the String id that
     * getController looks up.
     */
    private HashMap id2Controller = new HashMap();

    private HashMap uic2Controller = new HashMap();

    private String javaScriptUrl;

    private CssStyler cssStyler;

    private UserAgent userAgent;

    /**
     * This map and refreshedControls are keyed by controller id plus row index and hold the
     * package element built when the control was registered.
     */
    private HashMap changedControls;

    private HashMap refreshedControls;

    /**
     * Keeps repeat controllers in registration order for setRepeatCursors and getRepeatPackage;
     * repeatMap holds the same controllers keyed by their Repeat component.
     */
    private ArrayList repeats;

    private HashMap repeatMap; // key = uic of Repeat, value = RepeatController

    /**
     * Accumulated snippet text, one snippet per line, returned by getJavascriptSnip.
     */
    private String masterScript = "";

    private Document outDoc;

    private String formId;
    
    private String focusId;
    
    private Locale locale;
    private UI ui;

    public MasterController(UI ui, CssStyler cssStyler, UserAgent userAgent, String javaScriptUrl, String formId, Locale locale)
    {
        // The master has no parent and no component of its own.
        super(null, null, "Master");
        
        this.userAgent = userAgent;
        this.cssStyler = cssStyler;
        this.formId = formId;
        
        this.ui = ui;
        
        addListeners();
        
        // The URL is normalized before the script elements below are built, because each file name
        // is appended directly to it.
        setJavaScriptUrl(javaScriptUrl);
        cssStyler.buildCssConverts();
        changedControls = new HashMap();
        repeats = new ArrayList();
        repeatMap = new HashMap();
        refreshedControls = new HashMap();
        
        // add general client scripts
        addClientScript(new JavaScriptElement(getJavaScriptUrl() + "fw.js", true));
        addClientScript(new JavaScriptElement(getJavaScriptUrl() + "util.js", true));
        addClientScript(new JavaScriptElement(getJavaScriptUrl() + "in.js", true));
        addClientScript(new JavaScriptElement(getJavaScriptUrl() + "events.js", true));
        
        // add global object instatiation
        String componentUrl = getJavaScriptUrl(); 
        // getFormId already carries quotes, so for a form id f1 this yields xformsfw['f1']=new
        // XFormsFw100('f1');
        addJavascriptSnip("xformsfw["+getFormId()+"]=new XFormsFw100("+getFormId()+");");
        
        // fix displaying of xforms-elements
        this.addClientScript(new StyleScriptElement("xforms\\:model {display: none;} xforms\\:action {display: none;} xforms\\:instance {display: none;} xforms\\:extension {display: none;} xforms\\:help {display: none;}  xforms\\:message {display: none;}"));
        
        this.locale = locale;
    }

	public String getFormId()
	{
		// Wraps the id in single quotes so callers can splice it straight into JavaScript as a
		// string literal.
		return "'"+formId+"'";
	}
	
    public void addJavascriptSnip(String snip)
    {
        // A snippet is skipped when its text already occurs anywhere in the buffer, even inside a
        // longer snippet, which keeps repeated binding registrations from piling up.
        if(masterScript.indexOf(snip) == -1)
        	masterScript += (snip + "\n");
    }

    public String getJavascriptSnip()
    {
        return masterScript.toString();
    }

    public void reset()
    {
        super.reset();
        // Pending packages are dropped along with the inherited state, so nothing from a previous
        // update is sent again.
        changedControls.clear();
        refreshedControls.clear();
    }

	public Locale getLocale()
	{
		return locale;
	}

    public UserAgent getUserAgent()
    {
        return userAgent;
    }

    public CssStyler getCssStyler()
    {
        return cssStyler;
   }

    public int getUniqueId()
    {
        return nextId++;
    }

    public int getUniqueId(Controller controller)
    {
        // Shares its counter with getUniqueId(), so ids stay unique whether or not a controller is
        // attached.
        int id = getUniqueId();

        id2Controller.put(id + "", controller);

        return id;
    }

    public Controller getController(UIComponent uic)
    {
        return (Controller) uic2Controller.get(uic);
    }

	public void registerUic(UIComponent uic, Controller controller) {
		uic2Controller.put(uic, controller);
	}
    public Controller getController(String id, String rowIndex)
    {
        return getController(id, rowIndex, false);
    }

    public Controller getController(String id, String rowIndex, boolean updateCursor)
    {
        String cName = id;
        Controller res = null;

        try
        {
            res = (Controller) id2Controller.get(cName);
            // rowIndex is split on R; each segment that is not null, blank or "undefined" moves
            // one level outward via getParentRepeat, so the first such segment addresses the
            // nearest enclosing repeat.
            String[] indexes = Constants.split(rowIndex, "R");
            
            UIComponent c = res.getUic();
            
            ArrayList repeats = new ArrayList();

            for (int i = 0; i < indexes.length; ++i)
            {

                if((indexes[i] == null) || (indexes[i].trim().length() < 1) || (indexes[i].equals("undefined"))) {
                    continue;
                }

                c = c.getParentRepeat();

                // With updateCursor the row number goes to the repeat's cursor; otherwise it goes
                // to the repeat's index.
                if(updateCursor) {
                    ((Repeat)c).setCursor(Integer.parseInt(indexes[i]));
                } else {
                    ((Repeat)c).setIndex(Integer.parseInt(indexes[i]));
                }
                repeats.add(c);
            }

        } catch (Exception e)
        {
            // An unknown id (res is null), a non-numeric segment or a failed cast to Repeat all
            // end here, which logs the failure and returns null.
            System.out.println("Error resolving control:" + id + ", ri=" + rowIndex );
            e.printStackTrace();
            return null;
        }

        return res;
    }
    
    void registerChangedControl(Controller controller)
    {
        // The package is built immediately against getOutDoc(), so setOutDoc must be called first;
        // registering the same id and row again replaces the earlier package. renderAll is false
        // here and true in registerRefreshedControl.
        changedControls.put(controller.getId() + controller.getRowIndex(), controller.createPackage(getOutDoc(), false));
    }

    void registerRefreshedControl(Controller controller)
    {
        refreshedControls.put(controller.getId() + controller.getRowIndex(), controller.createPackage(getOutDoc(), true));
    }
    
    public void syncUpdates()
    {
        HashMap render = getRefreshedControls();
        HashMap changed = getChangedControls();
        HashSet removeThese = new HashSet();
        // Keys found in both maps are collected first and removed afterwards, since removing from
        // changed while iterating its key set would fail; a full refresh package makes the partial
        // one redundant.
        for (Iterator i = changed.keySet().iterator(); i.hasNext();)
        {
            String id = (String) i.next();
            if(render.keySet().contains(id))
            {
                removeThese.add(id);
            }
        }
        for (Iterator i = removeThese.iterator(); i.hasNext();)
        {
            changed.remove(i.next());
        }
        
    }

	public String getJavaScriptUrl()
	{
		return javaScriptUrl;
	}

	public void setJavaScriptUrl(String javaScriptUrl)
	{
		// Ensures a trailing slash, e.g. "js" becomes "js/", so that later file names append
		// cleanly.
		if (!javaScriptUrl.endsWith("/"))
		{
			javaScriptUrl += "/";
		}
		this.javaScriptUrl = javaScriptUrl;
	}

	public HashMap getChangedControls()
	{
		return changedControls;
	}

	public HashMap getRefreshedControls()
	{
		return refreshedControls;
	}

    public void delete()
    {
        // Clears pending packages and both lookup maps before the inherited teardown.
        reset();
        id2Controller.clear();
        uic2Controller.clear();
        super.delete();
    }
    public void addRepeat(RepeatController repeat) {
    	repeats.add(repeat);
    	repeatMap.put(repeat.getUic(), repeat);
    }
    public void setRepeatCursors() {
	    for (int i= 0; i < repeats.size(); i++) {
	    	RepeatController repeat = (RepeatController)repeats.get(i);
	    	// Copies each repeat's current index into its cursor.
	    	repeat.getRepeat().setCursor(repeat.getRepeat().getIndex());
    	}
    }
    public Element getRepeatPackage(Document doc) {
    	boolean hasRepeats = false;
    	String ri = "";
    	// Builds one package with action repeat and a repeat child per registered repeat, carrying
    	// its id, row cursor and current cursor; returns null when no repeats have been added.
    	Element pack = doc.createElement("package");
    	pack.setAttribute("action", "repeat");
	    for (int i= 0; i < repeats.size(); i++) {
	    	hasRepeats = true;
	    	Element repeatElement = doc.createElement("repeat");
	    	RepeatController repeat = (RepeatController)repeats.get(i);
	    	repeatElement.setAttribute("id", repeat.getId());
	    	repeatElement.setAttribute("ri", repeat.getRowCursor());
	    	repeatElement.setAttribute("index", repeat.getRepeat().getCursor()+"");
	    	ri = "R"+repeat.getRowIndex();
	    	pack.appendChild(repeatElement);
    	}
    	if (hasRepeats)
    		return pack;
    	else
    		return null;
    }
    public Document getOutDoc()
    {
        return outDoc;
    }
    public void setOutDoc(Document outDoc)
    {
        this.outDoc = outDoc;
    }

	public String getFocusId() {
		return focusId;
	}

	public void resetFocusId() {
		focusId = null;
	}
	public void addFocusId(String id) { 
        // Several ids accumulate as a comma-separated list, e.g. a then b gives "a, b", until
        // resetFocusId is called.
        if (focusId == null) {
			focusId = id;
        } else {
			focusId = focusId + ", " + id;
        }
	}
	public void addListeners() {
		// Called from the constructor to subscribe this controller to the UI's XForms events; a
		// null ui registers nothing.
		if (ui != null)
			ui.addXFormsEventListener(this);
	}
	public void showMessage(String level, String msg) {
		messages.add(new Message(level, msg));
	}

	public void setTitle(String title) {
	}

	public RepeatController getRepeat(UIComponent uic) {
		// Returns null for a component that was never passed to addRepeat.
		return (RepeatController)repeatMap.get(uic);
	}
}
