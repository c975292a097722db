package com.syrorio.wizard.extension;

import java.awt.event.MouseAdapter;

/**
 * Mouse listener of the LDAP page's container table. The table's own editors toggle and edit the
 * cells, so the page needs no call back from it.
 */
class DirectoryRealmJNDIPageContainerListener extends MouseAdapter {
  /**
   * The owner is not stored, and every mouse event falls to MouseAdapter's empty defaults.
   */
  DirectoryRealmJNDIPageContainerListener(DirectoryRealmJNDIPage owner) { }
}
