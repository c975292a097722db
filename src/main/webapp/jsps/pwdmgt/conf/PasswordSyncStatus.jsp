<%@ page contentType="text/html; charset=UTF-8" import="com.novell.pwdmgt.core.pwdsync.*" %><%--
  The view of the PasswordSyncStatus portlet: the password synchronization applications of the
  bean the portlet keeps in the session, the one shown or edited, the client settings and the
  message of the last operation. Every form posts to the portlet's action URL with its "op".
--%><%!
  static String h(String s)
  {
    return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }
%><%
  PasswordSyncStatusBean bean = (PasswordSyncStatusBean)session.getAttribute("passwordSyncStatusBeanConf");
  String url = bean.getActionUrl();
  PasswordSyncAppData app = bean.getCurrentApp();
%><div id="<%= bean.getNamespace() %>pwdsync">
<% if (bean.getMessage() != null) { %><p class="message"><%= h(bean.getMessage()) %></p>
<% } %><% if (bean.getMode().equals("list")) { %><table>
<tr><th>GUID</th><th>Description</th><th>Driver</th><th></th></tr>
<% for (PasswordSyncAppData a : bean.getSyncApps()) { %><tr><td><%= h(a.getGuid()) %></td><td><%= h(a.getDesc()) %></td><td><%= h(a.getDependDriver()) %></td>
<td><form method="POST" action="<%= url %>"><input type="hidden" name="guid" value="<%= h(a.getGuid()) %>"/>
<button name="op" value="changeDisplaySyncApp">Show</button> <button name="op" value="editSyncApp">Edit</button> <button name="op" value="removeSyncApp">Remove</button></form></td></tr>
<% } %></table>
<form method="POST" action="<%= url %>"><button name="op" value="addSyncApp">Add</button></form>
<form method="POST" action="<%= url %>"><input type="hidden" name="op" value="saveSyncAppClient"/>
Image size limit <input name="imageSizeLimit" value="<%= h(bean.getImageSizeLimit()) %>"/> <input type="submit" value="Save"/></form>
<% } else if (bean.getMode().equals("display")) { %><dl>
<dt>GUID</dt><dd><%= h(app.getGuid()) %></dd><dt>FDN</dt><dd><%= h(app.getFdn()) %></dd>
<dt>Filter</dt><dd><%= h(app.getFilter()) %></dd><dt>Driver</dt><dd><%= h(app.getDependDriver()) %> <%= h(app.getDependDriverFdn()) %></dd>
<dt>Description</dt><dd><%= h(app.getDesc()) %></dd>
<% if (app.getDisplayLocales() != null) for (PasswordSyncStatusLocale l : app.getDisplayLocales()) { %><dt><%= h(l.getValue()) %></dt><dd><%= h(l.getDisplayName()) %></dd>
<% } %></dl><% if (app.getImage() != null) { %><img src="<%= PasswordSyncStatusBean.getImageUrl(app) %>"/><% } %>
<form method="POST" action="<%= url %>"><button name="op" value="cancelSyncApp">Back</button></form>
<% } else { boolean add = bean.getMode().equals("add"); String en = "";
     if (!add && app.getDisplayLocales() != null) for (PasswordSyncStatusLocale l : app.getDisplayLocales()) if ("en".equals(l.getValue())) en = l.getDisplayName(); %><form method="POST" action="<%= url %>" enctype="multipart/form-data">
<input type="hidden" name="op" value="<%= add ? "saveSyncApp" : "updateSyncApp" %>"/>
GUID <input name="guid" value="<%= add ? "" : h(app.getGuid()) %>"<%= add ? "" : " readonly=\"readonly\"" %>/>
FDN <input name="fdn" value="<%= add ? "" : h(app.getFdn()) %>"/>
Filter <input name="filter" value="<%= add ? "" : h(app.getFilter()) %>"/>
Driver <input name="dependDriver" value="<%= add ? "" : h(app.getDependDriver()) %>"/>
Driver FDN <input name="dependDriverFdn" value="<%= add ? "" : h(app.getDependDriverFdn()) %>"/>
Description <input name="desc" value="<%= add ? "" : h(app.getDesc()) %>"/>
Name (en) <input name="displayName_en" value="<%= h(en) %>"/>
Image <input type="file" name="image"/>
<input type="submit" value="Save"/></form>
<form method="POST" action="<%= url %>"><button name="op" value="cancelSyncApp">Cancel</button></form>
<% } %></div>
