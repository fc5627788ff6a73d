<?xml version="1.0" encoding="UTF-8"?>
<!-- Merges a library manifest (parameter "library", a file URI) into the manifest it is applied
     to, as an app build merges its libraries' manifests: the library's uses-sdk (where the
     manifest has none), its permissions not yet asked for, and its application components, with
     ${applicationId} replaced by the manifest's package. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:android="http://schemas.android.com/apk/res/android">
  <xsl:param name="library"/>
  <xsl:variable name="lib" select="document($library)/manifest"/>
  <xsl:variable name="package" select="/manifest/@package"/>

  <xsl:template match="@*|node()">
    <xsl:copy><xsl:apply-templates select="@*|node()"/></xsl:copy>
  </xsl:template>

  <xsl:template match="/manifest">
    <xsl:copy>
      <xsl:apply-templates select="@*"/>
      <xsl:if test="not(uses-sdk)">
        <xsl:apply-templates select="$lib/uses-sdk" mode="library"/>
      </xsl:if>
      <xsl:for-each select="$lib/uses-permission">
        <xsl:if test="not(/manifest/uses-permission[@android:name = current()/@android:name])">
          <xsl:apply-templates select="." mode="library"/>
        </xsl:if>
      </xsl:for-each>
      <xsl:apply-templates select="node()"/>
    </xsl:copy>
  </xsl:template>

  <xsl:template match="/manifest/application">
    <xsl:copy>
      <xsl:apply-templates select="@*|node()"/>
      <xsl:apply-templates select="$lib/application/*" mode="library"/>
    </xsl:copy>
  </xsl:template>

  <xsl:template match="@*|node()" mode="library">
    <xsl:copy><xsl:apply-templates select="@*|node()" mode="library"/></xsl:copy>
  </xsl:template>

  <xsl:template match="@*[contains(., '${applicationId}')]" mode="library">
    <xsl:attribute name="{name()}">
      <xsl:value-of select="concat(substring-before(., '${applicationId}'), $package, substring-after(., '${applicationId}'))"/>
    </xsl:attribute>
  </xsl:template>
</xsl:stylesheet>
