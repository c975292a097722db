// Stand-in for the SilverServer admin API (com.syrorio.rts.adminapi): a group of a directory.
package com.syrorio.rts.adminapi;

import stubs.java.security.acl.Group;

public interface AgiAdmGroup extends AgiAdmElementBase, AgiAdmPropertyBag, AgiAdmChanges, Group
{
}
