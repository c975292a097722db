/*
 * Read-only WAP device capabilities: sets of script and WTAI libraries and versions, plus boxed
 * numeric versions and a deck size, any of which may be null.
 */
package com.syrorio.portal.api;

import java.util.Set;

public interface EbiWapCharacteristics {
    Set SupportedPictogramSet();
    String getWapDeviceClass();
    Double getWapVersion();
    Integer getWmlDeckSize();
    Set getWmlScriptLibraries();
    Set getWmlScriptVersion();
    Double getWmlVersion();
    Set getWtaiLibraries();
    Double getWtaVersion();
}
