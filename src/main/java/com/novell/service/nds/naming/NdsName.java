package com.novell.service.nds.naming;

import com.novell.utility.naming.Syntax;

import java.util.Enumeration;
import java.util.Vector;

import javax.naming.CompoundName;
import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NamingException;

/**
 * Keeps its own Syntax beside the CompoundName properties. The canonical and typeless forms use
 * it, and so does each copy made from this name.
 */
public class NdsName extends CompoundName
{
	/* name syntax */
	private Syntax syntax;

	/**
	 * Constructs an NdsName instance by parsing a name string with the given syntax.
	 *
	 * @param name of the name part
	 * @param syntax of the syntax
	 * @exception InvalidNameException Is thrown if an error occured
	 */
	public NdsName(String name, Syntax syntax) throws InvalidNameException
	{
		// The base is built empty. Components are parsed below by NdsNameUtility instead of by
		// CompoundName.
		super("", syntax.getProperties());

		int i = 0;
		int size = name.length();
		Vector components = new Vector();
		NdsNameUtility util = new NdsNameUtility(syntax);

		// Each call must return an index past i, or this loop never ends.
		while( i < size )
			i = util.stringToComponent(name, i, size, components);

		// Goes through addAll(Name), which only accepts NdsName instances.
		addAll(new NdsName(components.elements(), syntax));
		this.syntax = syntax;
	}


	/**
	 * Constructs an NdsName instance from already parsed components.
	 *
	 * @param components of the name elements
	 * @param syntax of the syntax
	 */
	protected NdsName(Enumeration components, Syntax syntax)
	{
		super(components, syntax.getProperties());
		this.syntax = syntax;
	}


	/**
	 * Adds the components of a name - in order - at a specified position of this name.
	 * Components of this name at or after the index of the first new component are shifted
	 * up (away from 0) to accommodate the new components. After this method is invoked,
	 * it will be the case that this name's size is the size prior to invocation plus the
	 * size of name. If n is zero, then the components are added at the front. If n equals
	 * the size of this name, then the components are added to the end. If n is outside
	 * of this range, ArrayIndexOutOfBoundsException will be thrown.
	 *
	 * @param n int the position of insertion of new components
	 * @param name Name a non-null Name whose components are added to this name
	 * @exception InvalidNameException Is thrown if an error occured
	 * @return This name with name's components added.
	 */
	public Name addAll(int n, Name name) throws InvalidNameException
	{
		// Only NdsName arguments are accepted. Any other Name is rejected with its string as the
		// message.
		if( name instanceof NdsName )
			return super.addAll(n, name);
		else
			throw new InvalidNameException(name.toString());
	}


	/**
	 * Adds the components of a name - in order - to the end of this name.
	 *
	 * @param name Name a Name whose components are added to this name
	 * @exception InvalidNameException Is thrown if an error occured
	 * @return This name with name's components added.
	 */
	public Name addAll(Name name) throws InvalidNameException
	{
		if( name instanceof NdsName )
			return super.addAll(name);
		else
			throw new InvalidNameException(name.toString());
	}


	/**
	 * Creates a copy of this Name.
	 *
	 * @return A copy of this Name
	 */
	public Object clone()
	{
		// The copy shares this name's Syntax object.
		return new NdsName(getAll(), syntax);
	}


	/**
	 * The comparing method that compares this Name to the specified Object.
	 *
	 * @param obj The object to be compared
	 * @return a positive integer if this name is larger than the specified name, 0 if they
	 * 	are equal, and a negative integer if this name is smaller than the specified
	 * 	name.
	 */
	public int compareTo(Object obj)
	{
		// Comparing with any other type throws ClassCastException, even another Name type.
		if (!(obj instanceof NdsName))
			throw new ClassCastException("!(object instanceof NdsName)");
		return super.compareTo(obj);
	}


	/**
	 * Ends with a specified suffix? Determines whether this Name ends with a given
	 * suffix.
	 *
	 * @param name The Name whose components are to test
	 * @return true if this Name ends with the given suffix, false otherwise.
	 */
	public boolean endsWith(Name name)
	{
		// A suffix or prefix that is not an NdsName never matches, even with equal components.
		if( name instanceof NdsName )
			return super.endsWith(name);
		else
			return false;
	}


	/**
	 * Determines whether this Name equals the given object.
	 *
	 * @param name Must be a type NdsName.
	 * @return True if the object is an NdsName equal to this Name.
	 */
	public boolean equals(Object name)
	{
		return (name != null && name instanceof NdsName && super.equals(name));
	}


	/**
	 * Gets the canonical string representation of this Name.
	 *
	 * @exception NamingException Is thrown if an error occured
	 * @return The non-null canonical string representation of this Name.
	 */
	public String getCanonicalString() throws NamingException
	{
		// A name with no components is reported as "[Root]", never as an empty string.
		if( isEmpty() )
			return "[Root]";

		int i = 0;
		int size = size();
		String delimiter = syntax.getSeparator();
		StringBuffer sb = new StringBuffer(256);
		
		// append the components from last to first, separated by the delimiter
		do
		{
			// Components are joined from last to first: [a, b, c] with separator "." gives
			// "c.b.a". The separator goes only between components.
			sb = sb.append(get( size -1 - i++ /* convert in reverse order */));
		}
		while( i < size && (sb.append(delimiter) != null));
		
		return new String(sb);
	}


	/**
	 * Retrieves a prefix of the components of this name.
	 * If n is 0, then an empty name is returned.
	 *
	 * @param n The number of leading components to return.
	 * @return A non-null Name consisting of the components at index 0 up to but not
	 * 	including index n.
	 */
	public Name getPrefix(int n)
	{
		// Rewrapped so that results keep this syntax and stay acceptable to addAll, equals,
		// startsWith and endsWith.
		return new NdsName(
			super.getPrefix(n).getAll(), syntax);
	}


	/**
	 * Retrieves a suffix of the components of this name.
	 * If n is this name's size, then an empty name is returned.
	 *
	 * @param n The index of the first component of the suffix.
	 * @return A non-null Name consisting of the components at index n up to and
	 * 	including the last component of this name.
	 */
	public Name getSuffix(int n)
	{
		return new NdsName(
			super.getSuffix(n).getAll(), syntax);
	}


	/**
	 * Retrieve the typeless name of a name.
	 *
	 * @exception NamingException Is thrown if an error occured
	 * @return A non-null Name consisting of a typeless name from the current object.
	 */
	public NdsName getTypelessName() throws NamingException
	{
		NdsName name = new NdsName("", syntax);
		Enumeration e = getAll();
		String typevalSep;
		// With no escape string, '\0' serves as the escape char, so in practice no separator
		// counts as escaped.
		char esc = '\0';

		typevalSep = syntax.getTypevalSeparator();
		if( typevalSep == null )
			throw new InvalidNameException();
		String escape = syntax.getEscape();
		if (escape != null)
			esc = escape.charAt(0);

		// Strip the unescaped type prefix from each component
		while( e.hasMoreElements() )
		{
			String str = (String)e.nextElement();
			int idx;
			// Only the first typeval separator is examined. It is stripped along with the text
			// before it, unless it is at index 0 or follows the escape char. "CN=admin" gives
			// "admin", and "=x" is left as it is.
			if (((idx = str.indexOf(typevalSep)) != -1) && (idx > 0) && (!(str.charAt(idx-1)==esc)))
			{
				// Assumes the typeval separator is one character long.
				str = str.substring(idx + 1);
			}
			name.add(str);
		}
		return name;
	}


	/**
	 * This method sets the syntax information in the name.
	 *
	 * @param syntax The Syntax parameter for this name.
	 * @exception NamingException Is thrown if an error occured
	 */
	public void setSyntax(Syntax syntax) throws NamingException
	{
		// Affects only the later uses of this field. The properties given to CompoundName at
		// construction stay unchanged.
		this.syntax = syntax;
	}


	/**
	 * Determines if this name starts with name.
	 *
	 * @param name The new name for this name.
	 * @return True if this name starts with name
	 */
	public boolean startsWith(Name name)
	{
		if( name instanceof NdsName )
			return super.startsWith(name);
		else
			return false;
	}
}
