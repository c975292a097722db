/*
 * Mouse listener that passes each click event unchanged to the owning FrameworkOptionPage's
 * locksmith-label handler; it holds only that page reference.
 */
package com.syrorio.wizard.extension;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FrameworkOptionPageLocksmithListener extends MouseAdapter {
  private final FrameworkOptionPage owner;

  public void mouseClicked(MouseEvent event) {
    owner.jlLocksmith_mouseClicked(event);
  }

  FrameworkOptionPageLocksmithListener(FrameworkOptionPage owner) { this.owner = owner; init(owner); }

  private final void init(FrameworkOptionPage owner) {
  }
}
