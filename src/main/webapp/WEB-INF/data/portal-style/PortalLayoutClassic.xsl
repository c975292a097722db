<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <!-- a portlet window: its title, then its markup -->
  <xsl:template match="*[@title]">
    <div class="portlet">
      <div class="portlet-title"><xsl:value-of select="@title"/></div>
      <div class="portlet-body"><xsl:apply-templates/></div>
    </div>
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
