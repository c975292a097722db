package com.novell.service.file.nw.naming;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import javax.naming.Reference;

/**
*
* This class is the interface to a page of Reference objects, using
* names to index into the list of Reference objects.
*
*/

public interface		ReferencePage	{

/**
* Feed the page using an input stream.
*/

		public void 		readFromSource( InputStream source )
										throws IOException, ClassNotFoundException;


/**
* Set the output stream the page is written to.
*/
		public void			setDestination( OutputStream destination );

/**
* Whether the page is empty.
*/
		public boolean		isEmpty();

/**
* Number of references in the ReferencePage.
*/
		public int			size();


/**
* Add a Reference.
*@return The old value for the name, if any.
*/
		public Reference	putReference( String name, Reference ref );

/**
* Return the Reference for a name.
*/
		public Reference	getReference( String name );

/**
* Remove a Reference.
*@return The old value for the name.
*/
		public Reference removeReference( String name );


/**
* Iterate through the names.
*/
		public Enumeration			names();

/**
* Iterate through the associated references.
*/
		public ReferenceEnumeration		references();

/**
* Write the page to its destination stream, if needed.
*/
		public void			flush() throws IOException;

}
