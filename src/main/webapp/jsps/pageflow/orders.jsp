<%@ page import="javax.portlet.RenderRequest,javax.portlet.RenderResponse,org.w3c.dom.Document,org.w3c.dom.Element,org.w3c.dom.NodeList" %><%--
  The OrderEntry pageflow's JSP activity: the page of orders its results-page activity put into the
  flow's Session scope (the portlet session), and the form that moves the flow on.
--%><%
  RenderRequest portletRequest = (RenderRequest)request.getAttribute("javax.portlet.request");
  RenderResponse portletResponse = (RenderResponse)request.getAttribute("javax.portlet.response");
  Document orders = (Document)portletRequest.getPortletSession().getAttribute("orders");
  NodeList records = orders.getElementsByTagName("record");
%><table class="portlet-table">
<tr><th>Item</th><th>Quantity</th></tr>
<% for (int i = 0; i < records.getLength(); i++) {
     Element r = (Element)records.item(i); %>
<tr><td><%= r.getElementsByTagName("item").item(0).getTextContent().replace("&", "&amp;").replace("<", "&lt;") %></td><td><%= r.getElementsByTagName("qty").item(0).getTextContent() %></td></tr>
<% } %>
</table>
<form method="post" action="<%= portletResponse.createActionURL() %>"><input type="submit" class="portlet-form-button" value="Continue"/></form>
