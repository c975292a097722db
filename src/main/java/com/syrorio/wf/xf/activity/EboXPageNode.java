package com.syrorio.wf.xf.activity;

import com.novell.xforms.xhtml.util.XhtmlDomUtil;
import com.syrorio.fw.api.EbiActionRequest;
import com.syrorio.fw.api.EbiRenderRequest;
import com.syrorio.fw.api.EbiRenderResponse;
import com.syrorio.fw.api.EbiScopedPath;
import com.syrorio.fw.core.EboScopedPathUtil;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.util.EboStreamHelper;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiLink;
import com.syrorio.wf.api.EbiProperty;
import com.syrorio.wf.base.EbiProcess;
import com.syrorio.wf.core.EboProperty;
import com.syrorio.wf.exception.EboActivityException;
import com.syrorio.wf.link.EboLink;
import com.syrorio.wf.xf.core.EboRenderHelper;
import com.syrorio.wf.xf.core.EboXPageCoordinator;
import com.syrorio.wf.xf.link.EboButtonLink;
import com.syrorio.wf.xf.resources.EboResourceBundle;
import com.syrorio.wf.xf.resources.EboResourceUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.portlet.ActionRequest;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A XPageNode is an XForms Java page flow component.  This component
 * will contain only XForms XHTML content.  The content should be
 * assigned to the property labeled XHTML.
 *
 */

public class EboXPageNode extends EboRenderableNode {

  private static final String XPAGE_PROP_KEY = "XHTML";

  private byte[] compiledForm = null;

  // Log
  private String m_traceMessage = "";
  private String m_errorMessage = "";

  private static final String DOT_FWD_SLASH = "./";
  private static final String C = "c";
  
  private static final String CLASS = "EboXPageNode";
  /* WSRP link details */
  private static final String ID              = "id";
  private static final String CLASS_STR       = "class";
  private static final String ACTION          = "action";
  private static final String METHOD          = "method";
  private static final String POST            = "post";

  private static final String BASE_XPATH = "/xsla:stylesheet/xsla:template/x:div/";
  private static final String MODEL_XPATH = BASE_XPATH+"x:div[1]/xforms:model";
  private static final String BODY_XPATH = BASE_XPATH+"x:div[2]/x:div";
  /** Flow model based pending link place holder */
  private static final String PFLR_XPATH = "//x:div[contains(@class,'nvi-flow-link-block')]";

  /** XFORMS name space */
  private static final String XF_NS           = "http://www.w3.org/2002/xforms";
  private static final String XF_SUBMISSION           = "xforms:submission";
  private static final String XF_SUBMIT               = "xforms:submit";
  private static final String XF_LABEL                = "xforms:label";
  private static final String FORM_BUTTON             = "portlet-form-button";  

  /**
   * Sets the outbound document, if one is defined, and then calls
   * onRequest of the superclass.
   * @param context   The context.
   * @throws EboActivityException if a processing error occurs.
   */
  public void onRequest(EbiContext context) throws EboActivityException {

    if (this.getPageFlowFormLog().isInfo())
      this.getPageFlowFormLog().info(
          "(20) EboXPageNode.onRequest.AddingBackInstanceData");

    //display the parms that come back for trace purposes
    if (this.getPageFlowFormLog().isTrace()) {
      ActionRequest ars = null;
      try {
        // This cast only succeeds when the context belongs to an action request; if it fails, the
        // exception is discarded so trace logging can never break request handling.
        ars = ((EbiActionRequest) ((com.syrorio.fw.api.EbiContext) context)
            .getEbiRequest()).getActionRequest();
        this.getPageFlowFormLog().trace("-----------------------");
        EboRenderHelper.displayParams(ars, this.getPageFlowFormLog());
        this.getPageFlowFormLog().trace("-----------------------");
      } catch (Exception e) {
        /* eat it */
      }
    }

    // Set the outbound document, if one is defined
    setOutboundDocument(context);

    super.onRequest(context);

  }

  /**
   * Renders the compiled form together with its instance data and
   * writes the result to the RenderResponse in the context.
   *
   * @param context   The context.
   * @throws EboActivityException if an exception occurs rendering the page
   *    fragment or a property is not defined.
   */
  protected void doRender(EbiContext context) throws EboActivityException {

    // get the byte[] for the form (including
    // resolving the scopedPath that may be associated with it)
    byte[] compiledxhtml = getCompiledForm(context);

    // Get the Map containing the Instance Document(s)
    if (this.getPageFlowFormLog().isInfo())
      this.getPageFlowFormLog().info(
          "(5) EboXPageNode.doRender.gettingInstanceData");
    HashMap instanceDataMap = getInstanceDataMap(context);

    try {

      if (this.getPageFlowFormLog().isInfo()) {
        this.getPageFlowFormLog().info(
            "(6a) EboXPageNode.doRender.xhtmlc ");
        
        // The whole compiled form and every instance document are serialized here only when info
        // logging is on, which can be costly for large forms.
        this.getPageFlowFormLog()
            .info(EboStreamHelper.getString( new ByteArrayInputStream(compiledxhtml)) );
        this.getPageFlowFormLog().info("(6b) EboXPageNode.doRender.instanceData");

        Iterator imKeys = instanceDataMap.keySet()
            .iterator();
        while (imKeys.hasNext()) {
          String key = (String) imKeys.next();
          if (!EboStringMisc.isEmpty(key)) {
            this.getPageFlowFormLog().info(
                "Instance ID: " + key);
            Document tdoc = (Document) instanceDataMap.get(key);
            this.getPageFlowFormLog().info(EboXmlHelper.getXMLStringFromDocument(tdoc));
          }
        }

      }

      // get the Document doc
      Document doc = EboXmlHelper.getNewDocument();
      
      // Render page fragment to a DOM (document)
      int returnCode = context.getRenderer().
          renderPage(instanceDataMap,
                  new DataInputStream(new ByteArrayInputStream(compiledxhtml)),
                  doc);
      
      // Only a renderer return code of 1 produces output; any other code leaves the response
      // unwritten without raising an error.
      if (returnCode == 1) {

        String preRewriteXform = EboXmlHelper
            .getXMLStringFromDocument(doc);

        if (this.getPageFlowFormLog().isInfo()) {
          this.getPageFlowFormLog().info(
              "(7/8/9) EboXPageNode.doRender.form.preRewrite");
          this.getPageFlowFormLog().info(preRewriteXform);
        }

        // resolve/rewrite Xforms instance data refs & Xform links.
        // set form to the resolved form.
        String form = EboRenderHelper
            .performReWrites(context, preRewriteXform);

        if (this.getPageFlowFormLog().isTrace()) {
          // display for Xforms instance data refs - verification.
          this.getPageFlowFormLog().trace("-----------------------");
          this.getPageFlowFormLog().trace(
              "EboXPageNode.onRender.form.postRewrite");
          this.getPageFlowFormLog().trace(form);
          this.getPageFlowFormLog().trace("-----------------------");
        }

        // Get the Portal render response for the portlet
        RenderResponse pResponse = ((EbiRenderResponse) ((com.syrorio.fw.api.EbiContext) context)
            .getEbiResponse()).getRenderResponse();

        RenderRequest pRequest = ((EbiRenderRequest) ((com.syrorio.fw.api.EbiContext) context)
            .getEbiRequest()).getRenderRequest();

        // do the render...
        // ****************
        if (EboRenderHelper.isFormProcessorNeeded(pRequest)) {
          // apply the form processor
          Document loaded = EboXmlHelper.getDocumentFromString(form);

          // The process run number serves as the form ID, so each process run gets its own
          // form-processor state.
          String formId = context.getProcess()
              .getRunNumber();
          if (this.getPageFlowLog().isTrace()) {
            this.getPageFlowLog().trace("-----------------------");
            this.getPageFlowLog().trace("EboXPageNode.onRender.formID: "+formId);
            this.getPageFlowLog().trace("-----------------------");
          }

          Document postProcessed = EboRenderHelper.getFormProcessor(context, formId)
              .process(EboRenderHelper.getFormBaseUri(pRequest), loaded, formId,
                  EboRenderHelper.getCookieList(context));
          ByteArrayOutputStream os = new ByteArrayOutputStream();
          XhtmlDomUtil.serialize(os, postProcessed);
          // ByteArrayOutputStream.toString() decodes using the platform default charset.
          form = os.toString();

        }

        if (this.getPageFlowFormLog().isInfo()) {
          this.getPageFlowFormLog().info("-----------------------");
          this.getPageFlowFormLog().info(
              "(11/12) EboXPageNode.onRender.postProcessor");
          this.getPageFlowFormLog().info(form);
          this.getPageFlowFormLog().info("-----------------------");
        }

        pResponse.setContentType("text/html");
        pResponse.getWriter().print(form);

      }

    } catch (RuntimeException e) {
      // Runtime and checked exceptions are both wrapped under E_FPN_006, so callers get one
      // exception type for any render failure.
      throw new EboActivityException(e, EboResourceBundle.BUNDLE_ID,
          "E_FPN_006", new String[] { this.getName() });
    } catch (Exception e) {
      throw new EboActivityException(e, EboResourceBundle.BUNDLE_ID,
          "E_FPN_006", new String[] { this.getName() });
    }

  }

  /**
   * Sets the outbound document (if any) by retrieving it from the context
   * and assigning it to the outbound scopedPath.
   * @param context       The context.
   * @throws EboActivityException if a processing error occurs.
   */
  private void setOutboundDocument(EbiContext context)
      throws EboActivityException {

    EbiScopedPath sp = null;
    try {

      EbiProperty outbound = getProperty("outboundDocumentName");
      if (outbound != null) {
        String spName = outbound
            .getPropertyValue();
        // A missing property or value leaves sp null; that is only logged at info level, not
        // treated as an error.
        if (spName != null)
          sp = EboFactory.createScopedPath(spName);
        if (sp != null) {

          if (this.getPageFlowFormLog().isTrace())
            this.getPageFlowFormLog().trace(
                "EboXPageNode.setOutboundDocument.scopedPath:  "
                    + sp.getScopedPath(context));
          // Add the outbound document to the context
          sp.setValue(context, EboRenderHelper
              .getInstanceDocument(context));
        } else {
          if (this.getPageFlowFormLog().isInfo())
            this.getPageFlowFormLog().info(
                "EboXPageNode.setOutboundDocument outbound scopedPath is null");
        }
      }
    } catch (Exception e) {
      if (this.getPageFlowFormLog().isError()) {
        m_errorMessage = EboResourceUtil.getString("E_FPN_010", this
            .getName());
        this.getPageFlowFormLog().error(m_errorMessage);
      }
      // Any failure, including one raised by the scoped path, becomes E_FPN_001. The error is
      // logged only when error logging is enabled.
      throw new EboActivityException(e, EboResourceBundle.BUNDLE_ID,
          "E_FPN_001", new String[] { this.getName() });
    }
  }

  /**
   * Retrieves a HashMap of <Instance ID, Instance Document> pairs
   * from the <inboundDocumentNames> property.
   * @param context       The context.
   * @return HashMap key=Instance ID, value=Instance Document
   * @throws EboActivityException if an exception occurs retrieving the
   *                              inbound documents.
   */
  private HashMap getInstanceDataMap(EbiContext context)
      throws EboActivityException {

    HashMap result = new HashMap();

    try {

      EbiProperty inbound = this
          .getProperty("inboundDocumentNames");
      if (inbound == null)
        return result;

      String namePairs = inbound.getPropertyValue();

      if (this.getPageFlowFormLog().isTrace())
        this.getPageFlowFormLog().trace(
            "InboundDocumentNames: " + namePairs);

      if (!EboStringMisc.isEmpty(namePairs)) {

        // Build string array containing instance document data
        String[] instanceData = EboStringMisc.split(namePairs,
            "|");
        if (instanceData.length > 0) {
          for (int i = 0; i < instanceData.length; i++) {

            Object instanceDocument = null;

            if (this.getPageFlowFormLog().isTrace())
              this.getPageFlowFormLog().trace(
                  "InboundDocumentProp[" + i + "]: "
                      + instanceData[i]);

            // "--" separates the instance ID from the scoped path
            instanceData[i] = EboStringMisc.replaceString(
                instanceData[i], "--", "|");
            String[] instanceDocumentData = EboStringMisc
                .split(instanceData[i], "|");

            // Both halves must be non-empty, otherwise the entry is skipped. The non-short-circuit
            // & evaluates index 1 even when index 0 is empty, so an entry without "--" depends on
            // what split returns for a single token.
            if (!EboStringMisc.isEmpty(instanceDocumentData[0])
                & !EboStringMisc
                    .isEmpty(instanceDocumentData[1])) {

              if (this.getPageFlowFormLog().isTrace()) {
                this.getPageFlowFormLog().trace(
                    "InboundDocumentID[" + i + "]: "
                        + instanceDocumentData[0]);
                this.getPageFlowFormLog().trace(
                    "InboundDocumentPath[" + i + "]: "
                        + instanceDocumentData[1]);
              }

              // The value is reset for every entry so a scoped path that cannot be created maps
              // its ID to null rather than to the previous entry's document.
              instanceDocument = null;
              EbiScopedPath sp = EboFactory
                  .createScopedPath(instanceDocumentData[1]);
              if (sp != null) {
                // The scoped-path value is cast to Document, so a non-Document value fails here
                // and is reported as E_FPN_002.
                instanceDocument = (Document) sp.getValue(context);
              }

              if (this.getPageFlowFormLog().isTrace()) {
                this.getPageFlowFormLog().trace(
                    "InboundDocument[" + i + "]: "
                        + EboXmlHelper
                            .getXMLStringFromDocument(
                                (Document) instanceDocument));
              }
              // A duplicate instance ID replaces the earlier entry, so the last occurrence in the
              // property wins.
              result.put(instanceDocumentData[0],
                  instanceDocument);

            }

          }
        }
      }

    } catch (Exception e) {
      throw new EboActivityException(e, EboResourceBundle.BUNDLE_ID,
          "E_FPN_002", new String[] { this.getName() });
    }

    return result;
  }


  /**
   * Check for this form node ButtonLinks.  If found, add button to this form.  
   * @param context     The context.
   * @param form        The form to be decorated.
   * @return form       The decorated "link" enabled form, will just return the original form if 
   *                    no links found on this form component.
   * @throws EboActivityException if a processing error occurs.
   */
  private byte[] processButtonLinks(EbiContext context, byte[] form)
      throws EboActivityException {
    
      Node model_node ; 
      Node pflr_node ;
      model_node = pflr_node = null;
    
    
    try {
      //process the outlinks in search of a special button link
      //if found build a model reference for the button

      List bl = new Vector();
      List links = super.getOutLinks();
      EbiLink link = null;
      
      for (int i=0; i<links.size(); i++) {
        link = (EbiLink)links.get(i);
        // Only out-links that are EboButtonLink instances are collected; other link types are left
        // for the normal flow handling.
        if (links.get(i) instanceof EboButtonLink) {
          bl.add(link);
        } 
      }

      if (bl.size()>0) {
        // buttonlinks found so add buttons to form
        Document doc = EboXmlHelper.getDocumentFromString(new ByteArrayInputStream(form));
        
        model_node = EboScopedPathUtil.getSelectedNode(doc.getDocumentElement(), MODEL_XPATH);
        // A div whose class contains nvi-flow-link-block marks where buttons go; when the form has
        // none, the buttons are appended to the body div selected by BODY_XPATH.
        pflr_node = EboScopedPathUtil.getSelectedNode(doc.getDocumentElement(), PFLR_XPATH);
        
        if (pflr_node == null) {
          pflr_node =   EboScopedPathUtil.getSelectedNode(doc.getDocumentElement(), BODY_XPATH);/* INSERT INTO BODY */
        }

        // Buttons are added only when both the model and an insertion point exist. Otherwise the
        // details are logged and the undecorated form is returned unchanged, without failing.
        if (model_node!=null && pflr_node != null) {
          // process the place holders

          for (int i=0; i<bl.size(); i++) {

            link = (EboLink)bl.get(i);

            //build the anchor xforms:model
            Element model = doc.createElementNS(XF_NS, XF_SUBMISSION);
            // Each submission posts to a blocking-action WSRP URL carrying the link name as
            // novell_link_key; the wsrp_rewrite markers are left in place for later URL rewriting.
            model.setAttribute(ACTION, "wsrp_rewrite?wsrp-urlType=blockingAction&novell_link_key="+link.getName()+"/wsrp_rewrite");
            model.setAttribute(ID, link.getId());
            model.setAttribute(METHOD, POST);
            model_node.appendChild(model);

            //build the anchor xforms:submit
            Element submit = doc.createElementNS(XF_NS, XF_SUBMIT);
            // The submit refers to its submission by the link ID, so link IDs must be unique
            // within the form, or two buttons will share one submission.
            submit.setAttribute("submission", link.getId());
            submit.setAttribute(CLASS_STR, FORM_BUTTON);
            pflr_node.appendChild(submit);

            //build the label
            Node label = doc.createElementNS(XF_NS, XF_LABEL);
            submit.appendChild(label);
            // The button label is the link description, with the link name used when the
            // description is empty.
            label.appendChild(doc.createTextNode((EboStringMisc.isEmpty(link.getDescription())? link.getName() : link.getDescription())) );


          }

          //re assign form
          form = EboXmlHelper.getXMLStringFromDocument(doc).getBytes("UTF-8");
        } else {
          
          if (this.getPageFlowFormLog().isError()) {
            this.getPageFlowFormLog().error(                
                EboResourceUtil.getString("E_FPN_011"));

            this.getPageFlowFormLog().error(                
                EboResourceUtil.getString("E_FPN_012") + "-----------------------");           

            this.getPageFlowFormLog().error(                
                EboResourceUtil.getString("E_FPN_014") + (new String(form)));           
            
            
            this.getPageFlowFormLog().error("model_node "+MODEL_XPATH);           
            this.getPageFlowFormLog().error("model_node "+model_node);           
            
            this.getPageFlowFormLog().error(                
                "BODY_XPATH " + BODY_XPATH);           
            
            this.getPageFlowFormLog().error("pflr_node "+pflr_node);           
            
            this.getPageFlowFormLog().error(                
                EboResourceUtil.getString("E_FPN_013") + "-----------------------");           
            
          }

        }
      }
    } catch (Exception e) {
      if (this.getPageFlowFormLog().isError()) {
        this.getPageFlowFormLog().error(                
            EboResourceUtil.getString("E_FPN_011"));

        this.getPageFlowFormLog().error(                
            EboResourceUtil.getString("E_FPN_012") + "-----------------------");           

        this.getPageFlowFormLog().error(                
            EboResourceUtil.getString("E_FPN_014") + (new String(form)));           
        
        this.getPageFlowFormLog().error("model_node "+MODEL_XPATH);           
        this.getPageFlowFormLog().error("model_node "+model_node);           
        this.getPageFlowFormLog().error(                "BODY_XPATH " + BODY_XPATH);           
        this.getPageFlowFormLog().error("pflr_node "+pflr_node);           
        
        this.getPageFlowFormLog().error(                
            EboResourceUtil.getString("E_FPN_013") + "-----------------------");           
      }
     
      if (this.getPageFlowFormLog().isError()) {
        this.getPageFlowFormLog().error(
            EboResourceUtil.getString("E_FPN_018", this.getName()));
      }

      throw new EboActivityException(e, EboResourceBundle.BUNDLE_ID,
          "E_FPN_018", new String[] { this.getName() });

    }
    
    return form;    
  }
   
  /**
   * Returns the compiled XHTML form as appropriate for the current
   * context.
   *
   * @param context   The context.
   * @return Array of bytes containing the compiled form.
   * @throws EboActivityException if a property is not defined.
   */
  private byte[] getCompiledForm(EbiContext context)
      throws EboActivityException {

    String xhtmlc = "";
    // The compiled form is cached on the instance; once a non-empty byte array is stored, later
    // renders skip the property lookup, compilation and button-link decoration. A zero-length
    // array is treated like null and triggers a rebuild.
    if (compiledForm == null || compiledForm.length <= 0) {

      EbiProperty prop = null;
      NodeList pnList = null;

      // get all the property nodes that are children of this component
      try {
        // The XPath is relative to definition, so only property elements under this component's
        // own properties element are searched, not those of other components in the process
        // definition.
        pnList = XPathAPI.selectNodeList(definition,
            "./properties/property");
      } catch (TransformerException e) {

        if (this.getPageFlowFormLog().isError()) {

          this.getPageFlowFormLog().error(
              EboResourceUtil.getString("E_FPN_017",
                  this.getName()));
        }

        throw new EboActivityException(
            EboResourceBundle.BUNDLE_ID, "E_FPN_009",
            new String[] { this.getName() });
      }

      try {
        int pnListSize = pnList.getLength();
        // find the property labeled <XHTML>, this has the location of
        // the resources.
        if (pnListSize > 0) {
          prop = null;
          Element elem = null;
          for (int j = 0; j <= pnListSize - 1; j++) {
            elem = (Element) (pnList.item(j));
            if (elem.getAttribute("name").equals(XPAGE_PROP_KEY)) {
              prop = new EboProperty(elem);
              xhtmlc = prop.getPropertyValue();
              if (!EboStringMisc.isEmpty(xhtmlc)) {
                try {
                  String xhtmlContent = EboXPageCoordinator
                      .getCompiledXHTMLFromScopedPath(false,
                          context, xhtmlc);
                  if (xhtmlContent == null) {
                    if (this.getPageFlowFormLog().isError()) {
                      this.getPageFlowFormLog().error(
                          EboResourceUtil.getString("E_FPN_015",
                              "EboXPageNode", xhtmlc));
                    }

                    throw new EboActivityException(
                        EboResourceBundle.BUNDLE_ID, "E_FPN_003",
                        new String[] { this.getName(),
                            xhtmlc });
                  }

                  // process any buttonlinks present in the form
                  // xhtml
                  compiledForm = processButtonLinks(context, xhtmlContent.getBytes("UTF-8"));

                  // Only the first property named XHTML is used; any later duplicates are ignored.
                  break;
                } catch (Exception e) {
                  if (this.getPageFlowFormLog().isError()) {
                    this.getPageFlowFormLog().error(
                        EboResourceUtil.getString("E_FPN_015",
                            "EboXPageNode", xhtmlc));
                  }

                  throw new EboActivityException(e,
                      EboResourceBundle.BUNDLE_ID,
                      "E_FPN_003",
                      new String[] { this.getName(), xhtmlc });
                }
              } else {
                if (this.getPageFlowFormLog().isError()) {
                  this.getPageFlowFormLog().error(
                      EboResourceUtil.getString(
                          "E_FPN_016", "EboXPageNode",
                          this.getName()));
                }

                // An XHTML property that is present but empty is an error, but if no XHTML
                // property exists at all the loop finishes without throwing and compiledForm stays
                // null.
                throw new EboActivityException(
                    EboResourceBundle.BUNDLE_ID, "E_FPN_004",
                    new String[] { this.getName() });
              }
            }
          }
        }
      } catch (Exception e) {
        // Any exception raised inside this block, including the E_FPN_003 and E_FPN_004 activity
        // exceptions thrown above, is wrapped again as E_FPN_009, so callers see E_FPN_009 with
        // the original as its cause.
        throw new EboActivityException(e,
            EboResourceBundle.BUNDLE_ID, "E_FPN_009",
            new String[] { this.getName() });
      }

      // xhtmlc holds the scoped path from the XHTML property, not the compiled content; it stays
      // empty when no such property was found.
      if (this.getPageFlowFormLog().isInfo()) {
        this.getPageFlowFormLog().info("(4) EboXPageNode.getCompiledForm.xhtmlc: " + xhtmlc);
      }

    }

    return compiledForm;

  }

  /**
   * Default Constructor.
   */
  public EboXPageNode() {
    super();
  }

  /**
   * Constructor that will create a component using the specified node from the
   * definition DOM.
   * @param defnElement   The Element from the definition DOM for this
   *                      component.
   * @param process       The process this component is being added to.
   */
  public EboXPageNode(Element defnElement, EbiProcess process) {
    super(defnElement, process);
  }

}
