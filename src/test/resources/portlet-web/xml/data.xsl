<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html"/>
  <xsl:template match="/rooms"><ul><xsl:for-each select="room"><li><xsl:value-of select="@name"/>: <xsl:value-of select="@seats"/></li></xsl:for-each></ul></xsl:template>
</xsl:stylesheet>
