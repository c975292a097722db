<?xml version="1.0" encoding="UTF-8"?>
<!-- AgoPageCompiler's HTML template: turns an XHTML page with XForms controls into the style
     sheet that AgoPageRenderer applies to the page's instance data. The compiled sheet's one
     template writes xsla:stylesheet/xsla:template/x:div/(x:div[1]/xforms:model, x:div[2]/x:div/<body>),
     the shape the pageflow's XPage node reads to add its button links (prefixes xsla, x and xforms
     declared on the root). Each instance there holds the data the renderer is given: the
     parameter named by its id (when isSpecified_<id> is 'true'), else, for the page's first
     instance, the primary data (the transform's input, unless the renderer's placeholder
     fake-data), else its own content; a copy of the model at the sheet's top level is where the
     renderer takes the first instance as default data (whitespace-only text is stripped from the
     data, as from the page's own instance, which the sheet holds indented). The XForms controls
     and the XHTML are copied for the XForms processor that serves the page (braces in attributes
     doubled, so the compiled sheet keeps them as text); nweb elements pass their content on. -->
<xsl:stylesheet version="1.0"
    xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:xsla="urn:syrorio:pages:compiled-xsl"
    xmlns:xf="http://www.w3.org/2002/xforms"
    xmlns:xforms="http://www.w3.org/2002/xforms"
    xmlns:nweb="urn:novell.com/2002/nweb"
    xmlns:x="http://www.w3.org/1999/xhtml"
    xmlns="http://www.w3.org/1999/xhtml"
    exclude-result-prefixes="nweb">
  <xsl:namespace-alias stylesheet-prefix="xsla" result-prefix="xsl"/>
  <xsl:param name="isTestTab" select="'false'"/>
  <xsl:param name="isDebug" select="'false'"/>

  <xsl:template match="/">
    <xsla:stylesheet version="1.0">
      <xsla:output method="html"/>
      <xsla:strip-space elements="*"/>
      <xsl:for-each select="//xf:instance[@id]">
        <xsla:param name="{@id}"/><xsla:param name="isSpecified_{@id}" select="'false'"/>
      </xsl:for-each>
      <xsl:copy-of select="//xf:model"/>
      <xsla:template match="/">
        <x:div>
          <x:div><xsl:apply-templates select="//xf:model" mode="model"/></x:div>
          <x:div><x:div><xsl:apply-templates select="//x:body/node()"/></x:div></x:div>
        </x:div>
      </xsla:template>
    </xsla:stylesheet>
  </xsl:template>

  <xsl:template match="xf:model"/>

  <xsl:template match="@*|node()" mode="model">
    <xsl:copy><xsl:apply-templates select="@*|node()" mode="model"/></xsl:copy>
  </xsl:template>

  <!-- the instance undeclares the default namespace, so that data in none is written as such -->
  <xsl:template match="xf:instance" mode="model">
    <xf:instance xmlns="">
      <xsl:copy-of select="@*"/>
      <xsla:choose>
        <xsl:if test="@id">
          <xsla:when test="$isSpecified_{@id} = 'true'"><xsla:copy-of select="${@id}"/></xsla:when>
        </xsl:if>
        <xsl:if test="not(preceding::xf:instance)">
          <xsla:when test="not(/fake-data)"><xsla:copy-of select="/"/></xsla:when>
        </xsl:if>
        <xsla:otherwise><xsl:copy-of select="node()"/></xsla:otherwise>
      </xsla:choose>
    </xf:instance>
  </xsl:template>

  <xsl:template match="nweb:*">
    <xsl:apply-templates/>
  </xsl:template>

  <xsl:template match="*">
    <xsl:element name="{local-name()}" namespace="{namespace-uri()}">
      <xsl:for-each select="@*">
        <xsl:attribute name="{name()}">
          <xsl:call-template name="avt-escape"><xsl:with-param name="s" select="."/></xsl:call-template>
        </xsl:attribute>
      </xsl:for-each>
      <xsl:apply-templates/>
    </xsl:element>
  </xsl:template>

  <!-- a brace in a copied attribute is doubled, so the compiled sheet keeps it as text -->
  <xsl:template name="avt-escape">
    <xsl:param name="s"/>
    <xsl:choose>
      <xsl:when test="contains($s, '{') or contains($s, '}')">
        <xsl:variable name="c" select="substring(translate($s, translate($s, '{}', ''), ''), 1, 1)"/>
        <xsl:value-of select="substring-before($s, $c)"/><xsl:value-of select="concat($c, $c)"/>
        <xsl:call-template name="avt-escape"><xsl:with-param name="s" select="substring-after($s, $c)"/></xsl:call-template>
      </xsl:when>
      <xsl:otherwise><xsl:value-of select="$s"/></xsl:otherwise>
    </xsl:choose>
  </xsl:template>
</xsl:stylesheet>
