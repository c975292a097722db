/*
 * Base for controllers that own child controllers. A child joins its container through addChild
 * while the child's Controller constructor runs, so the list keeps construction order. Rendering,
 * refresh and deletion recurse over that list in order, and a visible container's package holds
 * its visible children's packages as nested elements.
 */
package com.novell.xforms.xhtml.controllers;

import com.novell.xforms.controls.UIComponent;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class ContainerController extends Controller
{

    private Node dataNode;
    /**
     * Raw list of Controller objects; getChildren hands out this same list rather than a copy.
     */
    private ArrayList children;
    private boolean mustRender = false;

    public ContainerController(Controller parent, UIComponent uic, String cType)
    {
        super(parent, uic, cType);
        children = new ArrayList();
    }


    void addChild(Controller child)
    {
        children.add(child);
    }

    public boolean hasChildren()
    {
        return children.size() > 0;
    }

    public List getChildren() {
        return children;
    }

    /**
     * Matches by object identity of the UIComponent, not equals, and returns the first match or
     * null.
     */
    public Controller getChild(UIComponent c)
    {
        for(int i = 0; i < children.size(); i++)
        {
            if(((Controller)children.get(i)).getUic() == c)
                return (Controller)children.get(i);
        }
        return null;
    }

    public Element createPackage(Document doc, boolean renderAll)
    {
        if(!this.isVisible())
        {
            return null;
        }
        Element containerElement = super.createPackage(doc, renderAll);

        this.addChildrenPackages(doc, containerElement, renderAll);
        

        return containerElement;
    }

    /**
     * Children whose createPackage returns null, such as invisible containers, are skipped so that
     * no empty node is appended.
     */
    void addChildrenPackages(Document doc, Element pack, boolean renderAll)
    {
        List myChildren = this.getChildren();

        if(myChildren.size() > 0)
        {
            for(int i = 0; i < myChildren.size(); i++)
            {
                Controller c = (Controller)myChildren.get(i);
                if(c.isVisible())
                {
                Element child = c.createPackage(doc, renderAll);
                if(child!=null)
                    pack.appendChild(child);
                }
            }

        }
    }

    void setMustRender(boolean mustRender)
    {
        this.mustRender = mustRender;
    }

    boolean getMustRender()
    {
        return this.mustRender;
    }

    /**
     * Each child is deleted before the list is cleared, so a nested container in turn deletes its
     * own subtree and drops its listeners.
     */
    public void removeChildren()
    {
        for(int i = 0; i < children.size(); i++)
        {
            ((Controller)children.get(i)).delete();
        }
        children.clear();
    }

    public void delete()
    {
        this.removeChildren();
        super.delete();
    }

    public void refresh()
    {
        super.refresh();
        this.refreshChildren();
    }

    public void refreshChildren()
    {
        for(int i = 0; i < children.size(); i++)
        {
            ((Controller)children.get(i)).refresh();
        }
    }
}
