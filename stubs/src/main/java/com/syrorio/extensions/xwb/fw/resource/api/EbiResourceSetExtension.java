/*
 * Stand-in for the EAR-project extension's resource-set browser ("xwb" fw.resource), which is not in
 * the tree and that no registry serves. Plain stand-in: only the members that the plug-ins call.
 */
package com.syrorio.extensions.xwb.fw.resource.api;

import com.syrorio.fw.resource.EboResource;

/** An extension of the browser: started for the resource set shown, stopped when it closes. */
public interface EbiResourceSetExtension {
  void init(EboResource resourceSet);
  void destroy();
}
