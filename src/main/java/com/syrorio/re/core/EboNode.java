package com.syrorio.re.core;

/**
 * Base of the nodes a rule is built from (decision, condition and action nodes). A node that is
 * not active stays in the rule but is skipped when the rule runs; new nodes are active.
 */
public class EboNode extends EboProtectedObject {

	/**
	 * Plain field with no locking or change notification.
	 */
	private boolean active = true;

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

}
