<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <!-- a portlet window: its title bar (title and options), then its markup -->
  <xsl:template match="s3-component[portlet-decoration]">
    <div class="portlet">
      <div class="portlet-title"><xsl:value-of select="portlet-decoration/display-name"/><xsl:apply-templates select="portlet-decoration/options/option"/></div>
      <div class="portlet-body"><xsl:apply-templates select="portlet-data"/></div>
    </div>
  </xsl:template>
  <!-- an option: its text, linked (the portal gives the link escaped as markup) -->
  <xsl:template match="options/option">
    <xsl:value-of select="concat(' &lt;a href=&quot;', option-link, '&quot; target=&quot;', link-target, '&quot;&gt;')" disable-output-escaping="yes"/>
    <xsl:value-of select="option-text"/><xsl:value-of select="'&lt;/a&gt;'" disable-output-escaping="yes"/>
  </xsl:template>
  <!-- a layout's text is serialized with an XML declaration, which has no place in the page -->
  <xsl:template match="novl-page-text[starts-with(., '&lt;?xml')]">
    <xsl:value-of select="substring-after(., '?&gt;')" disable-output-escaping="yes"/>
  </xsl:template>
  <!-- a section of the layout holds the page's components of that section -->
  <xsl:template match="novl-page-layout/s3-section">
    <xsl:apply-templates select="../../selected-components/s3-section[@id = current()/@id]/*"/>
  </xsl:template>
  <xsl:template match="selected-components"/>
  <!-- well-formed markup arrives as elements; a container's page controller holds its page -->
  <xsl:template match="portlet-data[@wellFormed = 'yes']/*[not(self::portal-page)]">
    <xsl:copy-of select="."/>
  </xsl:template>
</xsl:stylesheet>
