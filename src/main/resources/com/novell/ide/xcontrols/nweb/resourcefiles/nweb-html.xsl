<?xml version="1.0" encoding="UTF-8"?>
<!-- Stand-in for the designer workbench's "nweb" page-compiler template (HTML device), which
     AgoPageCompiler loads from the class path. It compiles an XHTML page with an XForms model
     into the page stylesheet that AgoPageRenderer runs over the instance data and that the
     pageflow's XPage node decorates with its button links:
     xsla:stylesheet/xsla:template/x:div/(x:div[1]/xforms:model, x:div[2]/x:div/<body content>),
     with the prefixes xsla (XSLT), x (XHTML) and xforms declared on the root. The workbench's own
     page controls are not in this project; a page's content is copied as written. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
                xmlns:out="http://www.w3.org/1999/XSL/Transform" xmlns:xsla="urn:nweb:alias"
                xmlns:x="http://www.w3.org/1999/xhtml" xmlns:xforms="http://www.w3.org/2002/xforms">
  <xsl:namespace-alias stylesheet-prefix="xsla" result-prefix="out"/>
  <xsl:param name="isTestTab" select="'false'"/>
  <xsl:param name="isDebug" select="'false'"/>

  <xsl:template match="/">
    <xsla:stylesheet version="1.0">
      <xsla:template match="/">
        <x:div>
          <x:div><xsl:copy-of select="//xforms:model"/></x:div>
          <x:div><x:div><xsl:copy-of select="//x:body/node()"/></x:div></x:div>
        </x:div>
      </xsla:template>
    </xsla:stylesheet>
  </xsl:template>
</xsl:stylesheet>
