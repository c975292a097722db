<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <!-- a portlet window: its title, then its markup -->
  <xsl:template match="*[@title]">
    <div class="portlet">
      <div class="portlet-title"><xsl:value-of select="@title"/></div>
      <div class="portlet-body"><xsl:apply-templates/></div>
    </div>
  </xsl:template>
</xsl:stylesheet>
