<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" omit-xml-declaration="yes"/>
  <xsl:template match="/login_core">
    <div class="login">
      <xsl:if test="error"><p class="error"><xsl:value-of select="error"/></p></xsl:if>
      <form method="POST" action="{utility/loginURL}">
        <xsl:choose>
          <xsl:when test="utility/@loggedin = 'true'">
            <span class="current-user">Logged in as <xsl:value-of select="utility/current_user"/></span>
            <input type="hidden" name="login_action" value="logoff"/>
            <input type="submit" value="Log off"/>
          </xsl:when>
          <xsl:otherwise>
            User <input type="text" name="uid"/>
            Password <input type="password" name="pwd"/>
            <input type="submit" value="Log in"/>
          </xsl:otherwise>
        </xsl:choose>
      </form>
    </div>
  </xsl:template>
</xsl:stylesheet>
