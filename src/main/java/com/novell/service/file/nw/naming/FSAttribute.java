package com.novell.service.file.nw.naming;

import com.novell.utility.naming.directory.StaticAttributeValue;

import java.util.Enumeration;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;

/**
 * Attribute whose values come from a StaticAttributeValue. The values are copied into the base
 * attribute on first use, unless getValuesLazyEvaluation hands the source out instead. After that
 * hand-out, every value operation throws IllegalStateException.
 */
public class FSAttribute extends BasicAttribute
{
	private StaticAttributeValue attributeValue = null;
	private DirContext attrDef;
	private DirContext syntaxDef;
	private Enumeration attributeEnumerator = null;
	private boolean avStripped = false;
	private boolean lazyAlreadyReturned = false;

public FSAttribute(String attrID, StaticAttributeValue attributeValue, DirContext attrDef, DirContext syntaxDef) {
	super(attrID);
	this.attributeValue = attributeValue;
	this.attrDef = attrDef;
	this.syntaxDef = syntaxDef;
	// This copies the source values at construction, so avStripped is already true when the
	// constructor returns.
	checkState();
}
/**
 * Adds an Object to the values of this Attribute.
 *
 * @param val Object to add to the values of this Attribute.
 * @return boolean result of adding the value.
 */
public boolean add(Object val) {
	checkState();
	return super.add(val);
}
/**
 * Throws once the lazy enumeration has been handed out. Otherwise it drains attributeValue into
 * the base attribute exactly once, which consumes the source enumeration.
 */
private void checkState()
{
	if ( lazyAlreadyReturned )
		throw new IllegalStateException();

		// Strip the state information from the attributeValue if it hasn't been stripped before.
	if ( ! avStripped )
	{
		// This must be super.add, because the overridden add calls checkState and would recurse
		// while avStripped is still false.
		while ( attributeValue.hasMoreElements() )
			super.add(attributeValue.nextElement());

		// Set only after the loop. If nextElement throws, the next call resumes draining from
		// where it stopped.
		avStripped = true;
	}
}
/**
 * Removes all values of this Attribute.
 */
public void clear() {
	checkState();
	super.clear();
}
/**
 * @return A non-null clone of this Attribute
 */
public Object clone() {
	checkState();
	// The clone shares the same source, definitions and enumerator objects as this attribute.
	FSAttribute rc = (FSAttribute) super.clone();
	rc.attributeValue = this.attributeValue;
	rc.attrDef = this.attrDef;
	rc.syntaxDef = this.syntaxDef;
	rc.attributeEnumerator = this.attributeEnumerator;
	rc.avStripped = this.avStripped;
	rc.lazyAlreadyReturned = this.lazyAlreadyReturned;
	return rc;
}
/**
 * @return boolean true if attrVal is equal to a value of this Attribute.
 */
public boolean contains(Object val) {
	checkState();
	return super.contains(val);
}
/**
 * Returns a boolean indication of whether the specified object equals this
 * Attribute.
 * Two attributes are equal if they are equal as basic attributes and share the
 * same attribute and syntax definitions.
 *
 * @return boolean indicator of whether this object is equal to the specified object.
 */
public boolean equals(Object obj) {
	checkState();

	// Definitions are compared by identity, so equal values with different definition objects are
	// unequal.
	if ( super.equals(obj) && obj instanceof FSAttribute )
	{
		FSAttribute other = (FSAttribute) obj;
		if ( other.getAttributeDefinition() == this.attrDef &&
			other.getAttributeSyntaxDefinition() == this.syntaxDef )
			return true;
	}
	return false;
}
/**
 * Retrieves an enumeration of the values of this Attribute.
 *
 * @return NamingEnumeration of this Attribute's values.
 */
public NamingEnumeration getAll() throws NamingException {
	checkState();
	return super.getAll();
}
/**
 * Retrieves an Attribute's definition.
 *
 * @return Attribute's DirContext definition.
 */
public DirContext getAttributeDefinition() {
	return attrDef;
}
/**
 * Retrieves an Attribute's syntax definition.
 *
 * @return Attribute Syntax's DirContext definition.
 */
public DirContext getAttributeSyntaxDefinition() {
	return syntaxDef;
}
/**
 * Retrieves this Attribute's values without copying them into the attribute.
 * This may only be called once, and only while the values have not yet been
 * stripped from the attribute value.
 *
 * @return Enumeration of this Attribute's values.
 */
public Enumeration getValuesLazyEvaluation()
{
	if ( lazyAlreadyReturned )
		throw new IllegalStateException();

	// Once drained, the source has nothing left to enumerate.
	if ( avStripped )
		throw new IllegalStateException();

	// Set before returning so every later value operation throws.
	lazyAlreadyReturned = true;
	return new FSAttributeValueEnumerator(this.attributeValue);
}
/**
 * Removes the value from this Attribute's list.
 *
 * @return boolean indicator of whether there was a value to remove.
 */
public boolean remove(Object attrVal) {
	checkState();
	return super.remove(attrVal);
}
/**
 * Retrieves the number of values in this Attribute.
 *
 * @return number of values in this Attribute.
 */
public int size() {
	checkState();
	return super.size();
}
/**
 * String representation of FSAttribute
 */
public String toString() {
	checkState();
	String rc = super.toString();
	// Throws NullPointerException if either definition is null.
	rc = attrDef.toString() + ", " + syntaxDef.toString() + ", " + rc;
	return rc;
}
}
