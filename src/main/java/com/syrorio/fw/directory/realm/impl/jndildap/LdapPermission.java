/*
 * Named permission built on BasicPermission, with no actions of its own.
 */
package com.syrorio.fw.directory.realm.impl.jndildap;

import java.security.BasicPermission;

public final class LdapPermission extends BasicPermission {

    private static final long serialVersionUID = -5414455892050953208L;

    public LdapPermission(String name) {
        super(name);
    }
    /**
     * The actions argument is dropped; only the name is passed on.
     */
    public LdapPermission(String name, String actions) {
        super(name);
    }
}
