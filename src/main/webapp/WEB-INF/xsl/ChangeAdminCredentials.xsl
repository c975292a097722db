<?xml version="1.0" encoding="UTF-8"?>
<!-- The change-admin-credentials portlet's page (the "stylesheet" init parameter in portlet.xml):
     its messages and errors, the directory, e-mail and locksmith settings it lists in sort order,
     and the form whose fields processAction2 reads to change the LDAP admin and guest accounts
     (the guest account only when the directory is read without public anonymous access). -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>

  <xsl:template match="/root">
    <div class="change-admin-credentials">
      <xsl:for-each select="messages/message"><p class="message"><xsl:value-of select="."/></p></xsl:for-each>
      <xsl:for-each select="errors/error"><p class="error"><xsl:value-of select="."/></p></xsl:for-each>
      <table class="settings">
        <xsl:for-each select="utility/properties/property">
          <xsl:sort select="@sort_key" data-type="number"/>
          <tr class="{@category}"><td><xsl:value-of select="key"/></td><td><xsl:value-of select="value"/></td></tr>
        </xsl:for-each>
      </table>
      <form method="POST" action="{utility/action-url}">
        <p>Admin <input type="text" name="admin_id" value="{utility/admin_user}"/>
          <input type="password" name="admin_newpwd"/> <input type="password" name="admin_confirmpwd"/></p>
        <xsl:if test="@guest_access = 'yes'">
          <p>Guest <input type="text" name="guest_id" value="{utility/guest_user}"/>
            <input type="password" name="guest_newpwd"/> <input type="password" name="guest_confirmpwd"/></p>
        </xsl:if>
        <input type="submit" value="OK"/>
      </form>
    </div>
  </xsl:template>
</xsl:stylesheet>
