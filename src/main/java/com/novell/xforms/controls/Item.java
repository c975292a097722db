package com.novell.xforms.controls;

/**
 * One choice of a select: its label and value.
 */
public class Item {

	private final String label;
	private final String value;

	public Item(String label, String value) {
		// Both values are fixed at construction; neither is checked for null.
		this.label = label;
		this.value = value;
	}

	public String getLabel() {
		return label;
	}

	public String getValue() {
		return value;
	}
}
