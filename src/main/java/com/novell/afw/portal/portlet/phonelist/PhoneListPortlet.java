/*
 * Lets a user look up people in a phone list by name prefix and returns the matches as XML.
 * processAction stores the submitted last and first names as portlet-scoped session attributes
 * "last-name" and "first-name", the only state shared with the render phase. doView reads those
 * names back and builds a document whose "phonelist" root carries the action, help and optional
 * wireless URLs. It then has queryPhoneList add a "results" element with one "employee" per
 * matching row and writes the serialized XML. doHelp writes a configured help resource as HTML,
 * followed by a link back to view mode.
 */
package com.novell.afw.portal.portlet.phonelist;

import com.novell.afw.portal.aggregation.EboPortalAggregationURLHelper;
import com.novell.afw.portlet.api.EbiPortletConstants;
import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.resource.EboResourceElement;
import com.syrorio.fw.util.EboExceptionHelper;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.portal.api.EbiPortalContext;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.PortletRequest;
import javax.portlet.PortletSession;
import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PhoneListPortlet extends GenericPortlet implements EbiPortletConstants
{  
  // fields used to send from the action on render
  private final static String LAST_NAME_FIELD = "fldLastName";
  private final static String FIRST_NAME_FIELD = "fldFirstName";
  
  /**
   * queryPhoneList appends WHERE clauses with LIKE placeholders to this base query; rows are later
   * read back by column label, which JDBC matches case-insensitively.
   */
  private static final String SELECT_PHONELIST = "SELECT PHONELISTID, LASTNAME, FIRSTNAME, PHONEWORK, EMAIL FROM PHONELIST";
  private static EbiLog m_log = EboLogFactory.getLog(EboLogFactory.PORTLET);
  
  private final static boolean DEBUG = false;

  /**
   * The processAction method stores the entered names in the portlet
   * session so that the render phase can query on them.
   *
   * @param request
   * @param response
   */
  public void processAction(ActionRequest request, ActionResponse response)
      throws PortletException, java.io.IOException
  {   
    String lastName = request.getParameter(LAST_NAME_FIELD);
    String firstName = request.getParameter(FIRST_NAME_FIELD);
    
   

    // save name in session
    if (lastName != null)
    {
      // A null parameter leaves any earlier value in the session, so an omitted field keeps the
      // previous search term, while an empty string overwrites it and clears that filter.
      request.getPortletSession().setAttribute("last-name", lastName, PortletSession.PORTLET_SCOPE);
    }
    if (firstName != null)
    {
      request.getPortletSession().setAttribute("first-name", firstName, PortletSession.PORTLET_SCOPE); 
    }
  }

  /**
   * The doView method uses the saved lastname to perform a query and display
   * the result. This is the normal mode for a portlet.
   */
  public void doView(final RenderRequest request, final RenderResponse response)
  {
	 // Log messages use the server's default locale, not the requester's.
	 ResourceBundle resources = getResourceBundle(Locale.getDefault());
    try
    {
   
      String lastName = (String) request.getPortletSession().getAttribute("last-name", PortletSession.PORTLET_SCOPE);
      String firstName = (String) request.getPortletSession().getAttribute("first-name", PortletSession.PORTLET_SCOPE);
      // An empty name means "no filter on this field"; with both empty, queryPhoneList adds no
      // WHERE clause.
      if (lastName == null)
        lastName = "";
      if (firstName == null)
        firstName = "";
      
      Document doc = EboXmlUtil.createDocument();

      
      Element element = doc.createElement("phonelist");

      element.setAttribute("portletname", getPortletName());
      // The form posts to this action URL, so the portal runs processAction and then renders again
      // in view mode.
      PortletURL portletUrl = response.createActionURL();
      portletUrl.setPortletMode(PortletMode.VIEW);
      element.setAttribute("actionurl", portletUrl.toString());

      PortletURL helpUrl = response.createRenderURL();
      helpUrl.setPortletMode(PortletMode.HELP);
      element.setAttribute("helpurl", helpUrl.toString());
      
      // The portal context is read from a request attribute; when it is absent, the
      // "wireless-home" attribute is left out.
      EbiPortalContext portalContext = (EbiPortalContext) request.getAttribute("com.syrorio.portal.api.EbiPortalContext");
      if (portalContext != null)
      {
        element.setAttribute("wireless-home", EboPortalAggregationURLHelper.getPortalWirelessPageURI(portalContext));
      }
      doc.appendChild(element);
 
      // WAP clients are recognised only by the WML media type appearing somewhere in the Accept
      // header.
      boolean isWap = (request.getProperty("accept").indexOf("text/vnd.wap.wml") != -1);

      if (isWap)
      {
        // A WAP client with no stored names gets only the bare "phonelist" root as text/xml, and
        // no query runs.
        if (lastName.equals("") && firstName.equals("")){
            response.setContentType("text/xml");
        }else{
          doc = queryPhoneList(lastName, firstName, doc, resources);
          response.setContentType("text/device.profiling");
        }
      }
      else
      {
        // Non-WAP clients always get a query, so with both names empty the whole table is listed.
        doc = queryPhoneList(lastName, firstName, doc, resources);
        response.setContentType("text/xml");
      }

      PrintWriter writer = response.getWriter();
      if (m_log.isInfo())
    	  m_log.info(resources.getString("document-is") + EboXmlUtil.serialize(doc));
      
      
      writer.write(EboXmlUtil.serialize(doc));
      writer.flush();      
    }
    catch (Exception e)
    {
    	// Any exception is passed to the helper with a default-locale message, so doView itself
    	// never throws.
    	EboExceptionHelper.handleException(e,m_log,true,true,resources.getString("exception-happened-in-doView"));
    }
  }
  
  /**
   * Renders the configured help file followed by a link back to the view.
   *
   * @param request
   * @param response
   */
  public void doHelp(
    RenderRequest request,
    RenderResponse response)
  {
	 // rsrcs uses the requester's locale for the visible link text, while resources uses the
	 // default locale for the log message.
	 ResourceBundle rsrcs = getResourceBundle(request.getLocale());
	 ResourceBundle resources = getResourceBundle(Locale.getDefault());
    try
    {  
      response.setContentType("text/html");
      PrintWriter writer = response.getWriter();
       
      // The context is needed to look up the resource set that holds the help content.
      EbiContext context = EboFactory.createEbiContext(request,response,getPortletContext());
      StringBuffer buf = new StringBuffer();
      // create portlet url to return to the view of the portlet
      PortletURL portletUrl = response.createRenderURL();
      portletUrl.setPortletMode(PortletMode.VIEW);
      // The "help-file" init parameter names an element in the "portal-general" resource group.
      String resName = getInitParameter("help-file");
      EboResourceElement helpRes = com.syrorio.fw.resource.factory.EboFactory.getResourceSetForContext(context).getResourceElement("portal-general",resName);
      // new String(byte[]) decodes the help content with the platform default charset.
      buf.append(new String(helpRes.getBytes()));      
      buf.append("<p class=\"s3-fontSmall\"><a href=\"" + portletUrl + "\">"+rsrcs.getString("back-to-PhoneListPortlet")+"</a></p>");  

      writer.print(buf.toString());   
    }
    catch (Exception e)
    {
    	EboExceptionHelper.handleException(e,m_log,true,true,resources.getString("exception-happened-in-doHelp"));
    }
  }

  /**
   * Runs the phone list query and adds the matching employees to the document.
   */
  private Document queryPhoneList(String lastName, String firstName, Document doc, ResourceBundle rsrcs)
  {
    ResultSet rs = null;
    PreparedStatement stmt = null;
    Connection conn = null;
    // This is the "phonelist" root built by doView; the results element is attached beneath it.
    Node root = doc.getDocumentElement();
    
    // create an element to hold this match info
    
    Element resultElem = doc.createElement("results");
    // The search terms are echoed on the results element, so the rendered output can show what was
    // searched.
    resultElem.setAttribute("lastname",lastName);
    resultElem.setAttribute("firstname",firstName);
    
    try
    {
      conn = EboFactory.getServiceLocator().getDbConnection();
      String query = SELECT_PHONELIST;
      
      // Picks the clause from which names are non-empty. For example, lastName "Sm" and firstName
      // "" give "... WHERE LastName LIKE ?". When both are empty, the query is unchanged.
      if (!lastName.equals(EboStringMisc.m_emptyStr) && !firstName.equals(EboStringMisc.m_emptyStr))
      {
          query = query + " WHERE LastName LIKE ?" + " AND FirstName LIKE ?";
      } //  Query based on Last Name Field      
      else if (!lastName.equals(EboStringMisc.m_emptyStr) && firstName.equals(EboStringMisc.m_emptyStr))
      {
          query = query + " WHERE LastName LIKE ?";
      } // Query based on First Name  Field 
      else if (lastName.equals(EboStringMisc.m_emptyStr) && !firstName.equals(EboStringMisc.m_emptyStr))
      {
        query = query + " WHERE FirstName LIKE ?";
      }
      
      
      if (m_log.isInfo())
    	  m_log.info(new StringBuffer("sql-is").append(query).toString());
      
      
      
      
      // Without a connection, no results element is added and the document is returned as it came
      // in.
      if (conn != null)
      {
    	 
    	stmt = conn.prepareStatement(query);
    	// bind the name prefixes in the order of the placeholders
    	int paramIndex = 1;
    	// The trailing "%" makes each term a prefix match, so "Sm" is bound as "Sm%" and matches
    	// "Smith".
    	if (!lastName.equals(EboStringMisc.m_emptyStr))
    	  stmt.setString(paramIndex++, lastName + "%");
    	if (!firstName.equals(EboStringMisc.m_emptyStr))
    	  stmt.setString(paramIndex++, firstName + "%");
    	rs = stmt.executeQuery();

        if (rs != null)
        {
           // The results element is attached only after the query has executed, so a failure
           // before this point leaves the document without it.
           root.appendChild(resultElem);
          
          while (rs.next())
          {
            String last = rs.getString("LastName");
            // wasNull refers to the column read just before it, so each check must directly follow
            // its getString call.
            if (rs.wasNull())
            {
              last = " ";
            }
            String first = rs.getString("FirstName");
            if (rs.wasNull())
            {
              first = " ";
            }
            
            String phone = rs.getString("PhoneWork");
            if (rs.wasNull())
            {
              phone = "unlisted";
            }
            String email = rs.getString("Email");
            if (rs.wasNull())
            {
              email = "unavailable";
            }
           // add an employee node to the results element
           Element employeeElem = doc.createElement("employee");
           resultElem.appendChild(employeeElem);
           
           // Each employee's children appear in the order first-name, last-name, phone-number,
           // email.
           Element fFirstElem = doc.createElement("first-name");
           employeeElem.appendChild(fFirstElem);           
           fFirstElem.appendChild(doc.createTextNode(first));            
            
           Element fLastElem = doc.createElement("last-name");
           employeeElem.appendChild(fLastElem);           
           fLastElem.appendChild(doc.createTextNode(last));

           Element employeePhone = doc.createElement("phone-number");
           employeeElem.appendChild(employeePhone);  
           employeePhone.appendChild(doc.createTextNode(phone));
                       
           
           Element employeeEmail = doc.createElement("email");
           employeeElem.appendChild(employeeEmail);  
           employeeEmail.appendChild(doc.createTextNode(email));
               
            
        
          }
         
        }
      
      }
     
    }
    catch (Exception e)
    {
    	// The exception is handled here and not rethrown; the caller still receives the document,
    	// possibly with only part of the rows.
    	EboExceptionHelper.handleException(e,m_log,true,true,rsrcs.getString("exception-happened-in-queryPhoneList"));
    }
    finally {
        try {

          // Resources are closed in the reverse of the order they were opened: result set,
          // statement, then connection.
          if (rs != null)
          {
            rs.close();
            rs = null;
          }
          
          if (stmt != null) {
            stmt.close();
            stmt = null;
          }
          
          if (conn != null) {
            conn.close();
            
            conn = null;
          }
        }
        catch (SQLException sqle)
        {
          // nothing more can be done if the database
          // resources cannot be closed
        }

      // The same document passed in is returned after being changed in place.
      return doc;
    } 
  }

  }
