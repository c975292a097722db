<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:template match="/order">
    <summary order="{@id}" lines="{count(line)}" items="{sum(line/@qty)}"/>
  </xsl:template>
</xsl:stylesheet>
