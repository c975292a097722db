/*
 * Stand-in for the Composer runtime's service component bean (com.syrorio.b2b), which is not in the
 * tree and that no registry serves. See GXSServiceComponentBase.
 */
package com.syrorio.b2b.xs.bean;

public class GXSServiceComponentBean extends GXSServiceComponentBase {
}
