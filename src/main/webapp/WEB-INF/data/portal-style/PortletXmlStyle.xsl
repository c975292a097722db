<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" omit-xml-declaration="yes"/>
  <!-- The plain style of the portal's admin portlets: each element of their XML as a division
       named after it, with its attributes and its text. -->
  <xsl:template match="*">
    <div class="{local-name()}">
      <xsl:for-each select="@*"><span class="{local-name()}"><xsl:value-of select="."/></span></xsl:for-each>
      <xsl:apply-templates/>
    </div>
  </xsl:template>
  <!-- a page of the navigation: its name, linked -->
  <xsl:template match="page[@encodedUrl]">
    <a class="page" href="{@encodedUrl}"><xsl:value-of select="@displayName"/></a><xsl:text> </xsl:text>
  </xsl:template>
  <!-- Header and Navigation: their layout (markup), each [[Navigation/<keyword>]] in it holding
       the pages of that kind -->
  <xsl:template match="portal-navigation">
    <div class="portal-navigation"><xsl:call-template name="layout"><xsl:with-param name="text" select="content"/></xsl:call-template></div>
  </xsl:template>
  <xsl:template name="layout">
    <xsl:param name="text"/>
    <xsl:value-of select="substring-before(concat($text, '[[Navigation/'), '[[Navigation/')" disable-output-escaping="yes"/>
    <xsl:if test="contains($text, '[[Navigation/')">
      <xsl:variable name="rest" select="substring-after($text, '[[Navigation/')"/>
      <xsl:variable name="keyword" select="substring-before($rest, ']]')"/>
      <xsl:apply-templates select="pages[@type = 'containerpage' and $keyword = 'ContainerPages' or @type = 'sharedpage' and $keyword = 'SharedPages'
                                         or @type = 'page' and $keyword = 'personalPages']/page"/>
      <xsl:call-template name="layout"><xsl:with-param name="text" select="substring-after($rest, ']]')"/></xsl:call-template>
    </xsl:if>
  </xsl:template>
</xsl:stylesheet>
