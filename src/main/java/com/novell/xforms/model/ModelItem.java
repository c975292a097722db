package com.novell.xforms.model;

import com.sun.msv.datatype.xsd.XSDatatype;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The model item properties that the binds of a model give one instance node: the expressions
 * (with the bind element that holds their prefixes) and their values from the last
 * recalculation and revalidation.
 */
public class ModelItem {

	Node node;
	Element bind;
	XSDatatype type;
	String readonly, required, relevant, calculate, constraint;

	/**
	 * Until the first recalculation and revalidation, a node counts as writable, optional,
	 * relevant and valid.
	 */
	boolean readonlyValue = false;
	boolean requiredValue = false;
	boolean relevantValue = true;
	boolean constraintValue = true;
	boolean typeValid = true;

	ModelItem(Node node) {
		this.node = node;
	}

	/** The schema datatype bound to the node, or null. */
	public XSDatatype getType() {
		return type;
	}
}
