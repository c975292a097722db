<?xml version="1.0" encoding="UTF-8"?>
<!-- AgoPageCompiler's Swing template: turns an XHTML page with XForms controls into the style
     sheet that renders a Swing form description from the page's instance data: a panel of
     labels (text and xf:output), text fields (xf:input, xf:secret, xf:textarea) and buttons
     (xf:submit), in page order. -->
<xsl:stylesheet version="1.0"
    xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:out="urn:syrorio:pages:compiled-xsl"
    xmlns:xf="http://www.w3.org/2002/xforms">
  <xsl:namespace-alias stylesheet-prefix="out" result-prefix="xsl"/>
  <xsl:param name="isTestTab" select="'false'"/>
  <xsl:param name="isDebug" select="'false'"/>

  <xsl:template match="/">
    <out:stylesheet version="1.0">
      <out:output method="xml"/>
      <xsl:copy-of select="//xf:model"/>
      <out:template match="/">
        <out:for-each select="*">
          <panel><xsl:apply-templates select="*"/></panel>
        </out:for-each>
      </out:template>
    </out:stylesheet>
  </xsl:template>

  <xsl:template match="xf:model | xf:label"/>

  <xsl:template match="xf:output">
    <label name="{@ref}"><out:value-of select="{@ref}"/></label>
  </xsl:template>

  <xsl:template match="xf:input | xf:secret | xf:textarea">
    <label><xsl:value-of select="normalize-space(xf:label)"/></label>
    <textfield name="{@ref}" secret="{boolean(self::xf:secret)}"><out:value-of select="{@ref}"/></textfield>
  </xsl:template>

  <xsl:template match="xf:submit">
    <button text="{normalize-space(xf:label)}"/>
  </xsl:template>

  <xsl:template match="text()[normalize-space()]">
    <label><xsl:value-of select="normalize-space(.)"/></label>
  </xsl:template>

  <xsl:template match="text()"/>
</xsl:stylesheet>
