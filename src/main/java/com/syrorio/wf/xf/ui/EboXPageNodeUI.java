/*
 * Designer bean for a form activity node. Each property accessor casts m_component to
 * EbiXPageNodeDefinition and delegates to its matching property. The inbound and outbound
 * document-name setters first register the name as a design document on a context from EboFactory,
 * then store it. getXHTML substitutes the default-message constant when the stored moniker is
 * empty.
 */
package com.syrorio.wf.xf.ui;

import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.ui.EboProcessNodeUI;
import com.syrorio.wf.ui.api.EbiPageflowActivity;
import com.syrorio.wf.xf.api.EbiConstants;
import com.syrorio.wf.xf.ui.api.EbiXPageNodeDefinition;

/**
 * Designer UI for a form activity node.
 */
public class EboXPageNodeUI extends EboProcessNodeUI implements EbiPageflowActivity, EbiConstants
{
    private static final String DEFINITION_CLASS = "com.syrorio.wf.xf.ui.definition.EboXPageNodeDefinition";

    private static final String _ACT_TYPE_ = "Form activity";

    private static final String __DEFAULT_XPAGE_MESSAGE__ = "";

    public EboXPageNodeUI(  )
    {
    }

    public String getType(  )
    {
        return(_ACT_TYPE_);
    }

    public String getDefinitionClassName(  )
    {
        return(DEFINITION_CLASS);
    }

    public void setXHTML(String moniker)
    {
        ((EbiXPageNodeDefinition)m_component).setXHTMLProperty(moniker);
    }

    public String getXHTML(  )
    {
        String moniker = ((EbiXPageNodeDefinition)m_component).getXHTMLProperty(  );

        // The substitution only happens when EboStringMisc reports the moniker empty; otherwise
        // the stored value is returned unchanged.
        if (EboStringMisc.isEmpty(moniker))
        {
            moniker = __DEFAULT_XPAGE_MESSAGE__;
        }

        return(moniker);
    }

    public void setInboundDocumentName(String docName)
    {
        EbiContext c = null;
        try
        {
        	// A new context is requested on each call; a failure is only printed.
        	c = EboFactory.createEbiContext();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The name is added to the context as a design document before the definition property is
        // set.
        c.addDesignDocument(docName);
        ((EbiXPageNodeDefinition)m_component).setInboundDocumentNameProperty(docName);
    }

    public String getInboundDocumentName(  )
    {
        return(((EbiXPageNodeDefinition)m_component).getInboundDocumentNameProperty(  ));
    }

    public void setOutboundDocumentName(String docName)
    {
        EbiContext c = null;
        try
        {
        	c = EboFactory.createEbiContext();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        c.addDesignDocument(docName);
        ((EbiXPageNodeDefinition)m_component).setOutboundDocumentNameProperty(docName);
    }

    public String getOutboundDocumentName(  )
    {
        return(((EbiXPageNodeDefinition)m_component).getOutboundDocumentNameProperty(  ));
    }

    public String getXPath(  )
    {
        return(((EbiXPageNodeDefinition)m_component).getXPathProperty(  ));
    }

    public void setXPath(String xpath)
    {
        ((EbiXPageNodeDefinition)m_component).setXPathProperty(xpath);
    }

    /**
     * Plural property, kept separately from the single inbound name handled by the methods above.
     */
    public String getInboundDocumentNames(  )
    {
        return(((EbiXPageNodeDefinition)m_component).getInboundDocumentNamesProperty(  ));
    }

    public void setInboundDocumentNames(String xpath)
    {
        ((EbiXPageNodeDefinition)m_component).setInboundDocumentNamesProperty(xpath);
    }
}
