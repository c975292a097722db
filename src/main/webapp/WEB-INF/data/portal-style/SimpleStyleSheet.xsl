<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/">
    <html>
      <head>
        <title>Portal</title>
        <link rel="stylesheet" type="text/css" href="{/*/portal-data/portal-theme}/theme.css"/>
      </head>
      <body>
        <xsl:apply-templates select="/*/*[not(self::portal-data) and not(self::custom-data)]"/>
      </body>
    </html>
  </xsl:template>
  <!-- page text and portlet markup arrive as CDATA and are written as markup -->
  <xsl:template match="text()">
    <xsl:value-of select="." disable-output-escaping="yes"/>
  </xsl:template>
</xsl:stylesheet>
