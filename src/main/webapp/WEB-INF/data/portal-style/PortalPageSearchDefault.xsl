<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" omit-xml-declaration="yes"/>
  <!-- The plain style of the portal's admin portlets: each element of their XML as a division
       named after it, with its text. -->
  <xsl:template match="*">
    <div class="{local-name()}"><xsl:apply-templates/></div>
  </xsl:template>
</xsl:stylesheet>
