/*
 * Base for controllers that mirror a UIComponent to a browser client. The constructor links each
 * controller into a tree: it walks up the parents to the MasterController, takes a unique id,
 * joins a container parent, registers its component, snapshots its state bits, collects events and
 * caches public methods for reflective dispatch. Client events arrive through UIListen. Component
 * changes record update keys and register the controller as changed. createPackage then emits an
 * inode element with an aui child holding events, access key and pending messages, and reset
 * clears the keys.
 */
package com.novell.xforms.xhtml.controllers;

import com.novell.xforms.actions.ActionFactory;
import com.novell.xforms.common.UserDataHelper;
import com.novell.xforms.controls.Repeat;
import com.novell.xforms.controls.UIComponent;
import com.novell.xforms.ui.XFormsEventListener;
import com.novell.xforms.ui.css.CSSElementState;
import com.novell.xforms.xhtml.exception.EboEventException;
import com.novell.xforms.xhtml.util.Constants;
import com.novell.xforms.xhtml.util.Message;
import com.novell.xforms.xhtml.util.ScriptElement;
import com.novell.xforms.xhtml.util.UserAgent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Controller implements XFormsEventListener
{
    private String cType;
    private int id;
    private UIComponent uic;

    private Controller parent;
    private MasterController masterController;

    private List events;
  /**
   * Update keys recorded since the last reset; mustUpdate consults them, so an incremental package
   * writes only the attributes whose key is present.
   */
  HashSet updates;

    private ArrayList clientScripts = null;

    private boolean visible = true;
    boolean isStaticAll = false;


    /**
     * Public method name to Method, filled once at construction; for overloaded names only one
     * Method is kept.
     */
    HashMap methods;

    private Node htmlNode;
    private String optimization = "";
    /**
     * State bits from the last getState snapshot; refreshComponent compares each fresh snapshot
     * against it.
     */
    private BitSet attr;

    List messages = new ArrayList();

    public Controller(Controller parent, UIComponent uic, String cType)
    {
        this.cType = cType;
        this.uic = uic;
        this.parent = parent;

        // The master controller has no master to look up, so it takes id 0 and leaves
        // masterController null; getMasterController returns this instead.
        if(this instanceof MasterController)
        {
            this.id = 0;
        }
        else
        {
            this.masterController = findMasterController();
            this.id = masterController.getUniqueId(this);
        }

        if((parent != null) && (parent instanceof ContainerController))
        {
            ((ContainerController) parent).addChild(this);

        }

        if(uic != null)
        {
          this.masterController.registerUic(uic, this);
            attr = getState();
        }
        events = new ArrayList();
        // setEvents, getAllMethods and addListeners run as overridable calls inside this
        // constructor. That is before any subclass constructor body and before updates is created,
        // so overrides must not touch updates or state that a subclass initialises.
        this.setEvents();
        methods = this.getAllMethods();

        this.addListeners();
        updates = new HashSet();
    }

    public void init(Node node)
    {
        htmlNode = node;
        // static_all anywhere in the xforms_optimize attribute turns on static rendering; the node
        // is cast, so it must be an Element.
        optimization = ((Element)node).getAttribute("xforms_optimize");
        if((optimization != null) && (optimization.indexOf("static_all")>-1))
        {
            this.isStaticAll = true;
        }
    }

    void addClientScript(ScriptElement se)
    {
        this.getClientScripts().add(se);
    }

    public void reset()
    {
        updates.clear();
    }

    void setEvents()
    {
    }

    void addEvent(Event event)
    {
        events.add(event);
    }

    /**
     * A priority of 10 is kept as given. A lower default is raised to 10 when
     * ActionFactory.getEventReg for the declaration element contains the XForms event. For
     * example, blur with default 1 becomes 10 if DOMFocusOut is registered.
     */
    Event buildEvent(String jsEvent, String xformsEvent, int defaultPriority)
    {
        if(defaultPriority != 10)
        {
            Set listeners = ActionFactory.getEventReg(getUic().getDeclarationElement());
            if(listeners.contains(xformsEvent))
            {
                defaultPriority = 10;
            }
        }
        return new Event(jsEvent, xformsEvent, defaultPriority, "");
    }

    String getCss()
    {
        return getMasterController().getCssStyler().getStyles(uic, masterController.getUserAgent().getAgent() == UserAgent.USERAGENT_MSIE);
    }

    public final String getCType()
    {
        return cType;
    }

    /**
     * The instance element is built first and the aui element becomes its child; the null check
     * lets overrides of createUIPackage leave the aui element out.
     */
    public Element createPackage(Document doc, boolean renderAll)
    {
        Element pack = null;

        pack = createInstanceElement(doc, renderAll);

        Element aui = createUIPackage(doc, renderAll);
        if(aui != null)
        {
            pack.appendChild(aui);
        }

        return pack;
    }

    Element createInstanceElement(Document doc, boolean renderAll)
    {
        Element basisElement = doc.createElement("inode");
        basisElement.setAttribute("ctype", this.getCType());
        String ri  = "";
        if(this.getId() != null)
        {
            basisElement.setAttribute("id", this.getId());
            basisElement.setAttribute("ri", this.getRowIndex());
        }
        this.setOptionsElement(basisElement, renderAll);

        return basisElement;
    }

    public Element createUIPackage(Document doc, boolean renderAll)
    {
        Element pack = doc.createElement("aui");
        this.setEventsElement(pack, renderAll);
        this.setExtraElement(pack, renderAll);
        this.setMessageElement(pack);

        return pack;
    }

    public MasterController getMasterController()
    {
        if(this instanceof MasterController)
            return (MasterController)this;
        return masterController;
    }

    /**
     * Walks up the parents until a MasterController is found, so the parent chain must end in one.
     */
    private MasterController findMasterController()
    {
        Controller t = this;
        while(!(t instanceof MasterController))
        {
            t = t.getParent();
        }
        return (MasterController)t;
    }

    Controller getParent()
    {
        return parent;
    }

    public void UIListen(Element event, String eventtype) throws EboEventException
    {
        // Drops hyphens and appends Listener, so xforms-value-changed maps to
        // xformsvaluechangedListener. A type with no matching public method goes to
        // genericEventListener, which dispatches the raw type to the component.
        String listener = Constants.replaceAll(eventtype, "-", "") + "Listener";

        Method method =(Method)(this.methods.get(listener));
        if(method != null)
        {

            Object[] args = new Object[1];
            args[0] = event;


            try
            {
                method.invoke(this, args);
            }
            catch(Exception e)
            {
                throw new EboEventException("Error accessing Listener method: "+listener+" on Control "+getCType(), e);
            }
        }

        else
        {
            this.genericEventListener(event, eventtype);
        }
    }


    public void genericEventListener(Element event, String eventtype)
    {
        if(uic != null)
            uic.dispatchEvent(eventtype);
    }

    public void DOMFocusInListener(Element event)
    {
        uic.focusGained();
    }

    public void DOMFocusLostListener(Element event)
    {
        uic.focusLost();
    }

    HashMap getAllMethods()
    {
        HashMap res = new HashMap();
        // getMethods returns only public methods, so listener methods must be public for UIListen
        // to find them.
        Method m[] = this.getClass().getMethods();
        for(int i = 0; i<m.length; i++)
        {
            res.put(m[i].getName(), m[i]);
        }
        return res;
    }


    public List getClientScripts()
    {
        if(clientScripts == null)
            clientScripts = new ArrayList();
        return clientScripts;
    }

    public String getId()
    {
        return ""+id;
    }

    // returns the row index string
    public String getRowIndex()
    {
        // One R segment per enclosing repeat, innermost first, each being the repeat index minus
        // its first shown row. For example, inner index 5 showing from 3 inside an outer index 2
        // showing from 1 gives R2R1.
        if(uic == null)
            return "";
        String res = "";
        Repeat myRepeat = uic.getParentRepeat();

        while(myRepeat != null)
        {
            res = res+"R"+(myRepeat.getIndex()-this.getMasterController().getRepeat(myRepeat).getShowFrom());
            myRepeat = myRepeat.getParentRepeat();
        }

        return res;
    }

    // returns the row cursor string
    public String getRowCursor()
    {
        // Same walk as getRowIndex but with each repeat's raw cursor; cursors 4 inner and 1 outer
        // give R4R1.
        if(uic == null)
            return "";
        String res = "";
        Repeat myRepeat = uic.getParentRepeat();

        while(myRepeat != null)
        {
            res = res+"R"+myRepeat.getCursor();
            myRepeat = myRepeat.getParentRepeat();
        }

        return res;
    }

    void setOptionsElement(Element basisElement, boolean renderAll)
    {
        // The block runs on full renders or when one of the four XForms state keys is present.
        // CSS-only keys such as invalid do not open it by themselves.
        if(renderAll || updates.contains("xforms-readonly")
           || updates.contains("xforms-enabled")
           || updates.contains("xforms-valid")
           || updates.contains("xforms-required"))
        {
            if(uic != null)
            {
                // The CSS state is read from the declaration element's user data under
                // CSS_ELEMENT_STATE; getState reads the same object.
                CSSElementState es = (CSSElementState)(UserDataHelper.getObject(uic.getDeclarationElement(), "CSS_ELEMENT_STATE"));

                if(mustUpdate("valid", renderAll))
                    basisElement.setAttribute("cssvalid", ""+es.getState("valid"));

                if(mustUpdate("invalid", renderAll))
                    basisElement.setAttribute("cssinvalid", ""+es.getState("invalid"));
                if(mustUpdate("optional", renderAll))
                    basisElement.setAttribute("cssoptional", ""+es.getState("optional"));
                if(mustUpdate("required", renderAll))
                    basisElement.setAttribute("cssrequired", ""+es.getState("required"));
                if(mustUpdate("enabled", renderAll))
                    basisElement.setAttribute("cssenabled", ""+es.getState("enabled"));
                if(mustUpdate("disabled", renderAll))
                    basisElement.setAttribute("cssdisabled", ""+es.getState("disabled"));


                if(mustUpdate("xforms-readonly", renderAll))
                    basisElement.setAttribute("readonly", ""+uic.getReadOnly());
                if(mustUpdate("xforms-valid", renderAll))
                    basisElement.setAttribute("valid", ""+uic.getValid());
                if(mustUpdate("xforms-enabled", renderAll))
                    basisElement.setAttribute("relevant", ""+uic.getRelevant());
                if(mustUpdate("xforms-required", renderAll))
                    basisElement.setAttribute("required", ""+uic.getRequired());

            }
        }
    }

    boolean mustUpdate(String updateKey, boolean renderAll)
    {
        return (updates.contains(updateKey) || renderAll);
    }

    void setEventsElement(Element auiElement, boolean renderAll)
    {
        Element eventsElement = null;
        String eventString = "";


        // Events are sent only on full renders, and the attribute is omitted when there are none.
        // Its value is every Event's string form concatenated in the order setEvents added them.
        if(renderAll)
        {
            if(!(events.size() > 0))
            {
                return;
            }
            for(int i = 0; i < events.size(); i++)
            {
                Event event = (Event)events.get(i);
                eventString = eventString+event;
            }
            auiElement.setAttribute("events", eventString);
        }
    }

    void setExtraElement(Element auiElement, boolean renderAll)
    {
        if(renderAll)
        {
            // Reads the component without a null check, so it needs a uic; the access key is
            // converted to a string and trimmed.
            auiElement.setAttribute("accesskey", (""+getUic().getAccessKey()).trim());
        }
    }

    public void setMessageElement(Element element)
    {
        // Pending messages are appended once and then cleared, so each message appears in only one
        // package.
        if(this.hasMessages())
        {
            Document doc = element.getOwnerDocument();
            for(int i = 0; i < this.messages.size(); i++)
            {
                Message m = (Message)this.messages.get(i);
                element.appendChild(m.getMessageElement(doc));
            }

            this.messages.clear();
        }
    }

    public void addListeners()
    {
        if(uic != null)
            uic.addXFormsEventListener(this);
    }

    public void delete()
    {
        // Listeners are removed before uic is nulled because removeListeners needs the component.
        this.removeListeners();
        uic = null;

        masterController = null;
        parent = null;
    }

    public void removeListeners()
    {
        if(uic != null)
            uic.removeXFormsEventListener(this);
    }



    /**
     * A full-render request registers the controller as refreshed and records no key; otherwise
     * the key is stored and the controller is registered as changed.
     */
    void registerAUIEvent(String event, boolean renderAll)
    {
        if(renderAll)
        {
            this.getMasterController().registerRefreshedControl(this);
        }
        else
        {
            updates.add(event);
            this.getMasterController().registerChangedControl(this);
        }
    }

    public void stylePropertyChanged(UIComponent source)
    {
    }

    public void styleUpdated(UIComponent source)
    {
    }

    public void showMessage(UIComponent source, String level, String msg)
    {
        this.messages.add(new Message(level, msg));
    }

    public void blur(UIComponent source)
    {
    }

    public void focus(UIComponent source)
    {
        this.getMasterController().addFocusId(this.getId());
    }

    public void contextChanged(UIComponent source,int index)
    {
        // Context changes force a full refresh only for controls outside any repeat.
        if(this.getUic().getParentRepeat() == null)
            this.registerAUIEvent("ContextChange", true);
    }

    public void refresh()
    {
        refreshComponent();
    }

    public void refreshComponent()
    {
        if(uic != null)
        {
            
            BitSet newAttr = getState();
            // A pending message forces registration even when no bit changed; the XOR is then
            // empty and no key is added.
            if( !attr.equals(newAttr) || this.hasMessages())
            {
                // XOR keeps only the flipped bits. For example, readonly turning on and required
                // turning off leave bits 1 and 4, which add xforms-readonly and xforms-required.
                newAttr.xor(attr);
                if(newAttr.get(1)) updates.add("xforms-readonly");
                if(newAttr.get(2)) updates.add("xforms-valid");
                if(newAttr.get(3)) updates.add("xforms-enabled");
                if(newAttr.get(4)) updates.add("xforms-required");
                if(newAttr.get(5)) updates.add("valid");
                if(newAttr.get(6)) updates.add("invalid");
                if(newAttr.get(7)) updates.add("enabled");
                if(newAttr.get(8)) updates.add("disabled");
                if(newAttr.get(9)) updates.add("required");
                if(newAttr.get(10)) updates.add("optional");
                // The fresh snapshot becomes the new baseline, so the same change is not reported
                // twice.
                attr = getState();
                this.getMasterController().registerChangedControl(this);
            }
        }
    }

    public UIComponent getUic()
    {
        return uic;
    }

    public void setUic(UIComponent uic)
    {
        this.uic = uic;
    }
    public boolean isVisible()
    {
        return visible;
    }

    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    /**
     * Bit 0 is unused. Bits 1 to 4 hold readonly, valid, relevant and required, and bits 5 to 10
     * hold the CSS states, in the order refreshComponent decodes them.
     */
    BitSet getState()
    {
        BitSet res = new BitSet();
        if(uic.getReadOnly()) res.set(1); else res.clear(1);
        if(uic.getValid()) res.set(2); else res.clear(2);
        if(uic.getRelevant()) res.set(3); else res.clear(3);
        if(uic.getRequired()) res.set(4); else res.clear(4);
        CSSElementState es = (CSSElementState)(UserDataHelper.getObject(uic.getDeclarationElement(), "CSS_ELEMENT_STATE"));
        if(es.getState("valid")) res.set(5); else res.clear(5);
        if(es.getState("invalid")) res.set(6); else res.clear(6);
        if(es.getState("enabled")) res.set(7); else res.clear(7);
        if(es.getState("disabled")) res.set(8); else res.clear(8);
        if(es.getState("required")) res.set(9); else res.clear(9);
        if(es.getState("optional")) res.set(10); else res.clear(10);
        return res;
    }

    public boolean hasMessages()
    {
        return messages.size() > 0;
    }

  public void destroy(UIComponent component)
  {
  }

}
