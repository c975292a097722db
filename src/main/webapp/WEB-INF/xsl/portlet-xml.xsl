<?xml version="1.0" encoding="UTF-8"?>
<!-- The plain view of the portlets that write XML (009, 010): each element becomes a block named
     by its tag, text stays text, an element whose name ends in "url" becomes a link, "src" an
     iframe, and applet/object/embed elements are copied. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>

  <xsl:template match="/">
    <div class="portlet-xml"><xsl:apply-templates/></div>
  </xsl:template>

  <xsl:template match="*">
    <div class="{local-name()}">
      <xsl:for-each select="@*"><span class="{local-name()}"><xsl:value-of select="."/></span></xsl:for-each>
      <xsl:apply-templates/>
    </div>
  </xsl:template>

  <xsl:template match="*[substring(local-name(), string-length(local-name()) - 2) = 'url' and not(*)]">
    <div class="{local-name()}"><a href="{normalize-space(.)}"><xsl:value-of select="normalize-space(.)"/></a></div>
  </xsl:template>

  <xsl:template match="src[not(*)]">
    <iframe src="{normalize-space(.)}" width="100%" height="400" frameborder="0"/>
  </xsl:template>

  <xsl:template match="applet | APPLET | object | embed">
    <xsl:copy-of select="."/>
  </xsl:template>
</xsl:stylesheet>
