/*
 * Read-only view of a user agent: vendor, model, and integer major and minor versions.
 */
package com.syrorio.portal.api;

public interface EbiUserAgent {
  String getVendor();
  String getModel();
  int getMinorversion();
  int getMajorversion();
}
