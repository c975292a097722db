<?xml version="1.0" encoding="UTF-8"?>
<!-- AgoPageCompiler's HTML template: turns an XHTML page with XForms controls into the style
     sheet that AgoPageRenderer applies to the page's instance data. The XForms model is kept at
     the top of the compiled sheet (the renderer takes its first instance as default data);
     xf:output shows the value its ref selects from the instance root, xf:input and xf:textarea
     are form fields holding it, xf:submit a submit button; nweb elements pass their content on;
     XHTML is copied. -->
<xsl:stylesheet version="1.0"
    xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:out="urn:syrorio:pages:compiled-xsl"
    xmlns:xf="http://www.w3.org/2002/xforms"
    xmlns:nweb="urn:novell.com/2002/nweb"
    xmlns="http://www.w3.org/1999/xhtml"
    exclude-result-prefixes="nweb xf">
  <xsl:namespace-alias stylesheet-prefix="out" result-prefix="xsl"/>
  <xsl:param name="isTestTab" select="'false'"/>
  <xsl:param name="isDebug" select="'false'"/>

  <xsl:template match="/">
    <out:stylesheet version="1.0">
      <out:output method="html"/>
      <xsl:copy-of select="//xf:model"/>
      <out:template match="/">
        <out:for-each select="*">
          <xsl:apply-templates select="*"/>
        </out:for-each>
      </out:template>
    </out:stylesheet>
  </xsl:template>

  <xsl:template match="xf:model"/>

  <xsl:template match="xf:label"/>

  <xsl:template match="xf:output">
    <span class="xf-output"><xsl:apply-templates select="xf:label" mode="label"/><out:value-of select="{@ref}"/></span>
  </xsl:template>

  <xsl:template match="xf:input | xf:secret">
    <label><xsl:apply-templates select="xf:label" mode="label"/>
      <input name="{@ref}" type="{substring('textpassword', 1 + 4 * number(boolean(self::xf:secret)), 4 + 4 * number(boolean(self::xf:secret)))}">
        <out:attribute name="value"><out:value-of select="{@ref}"/></out:attribute>
      </input>
    </label>
  </xsl:template>

  <xsl:template match="xf:textarea">
    <label><xsl:apply-templates select="xf:label" mode="label"/>
      <textarea name="{@ref}"><out:value-of select="{@ref}"/></textarea>
    </label>
  </xsl:template>

  <xsl:template match="xf:submit">
    <input type="submit" value="{normalize-space(xf:label)}"/>
  </xsl:template>

  <xsl:template match="xf:label" mode="label">
    <xsl:value-of select="normalize-space(.)"/><xsl:text> </xsl:text>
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
