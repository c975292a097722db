package com.syrorio.fw.directory.api;

/**
 * Constants of the directory service. The installer's LDAP realm page implements it.
 */
public interface EbiDirectoryConstants {
}
