/*
 * Wraps an Enumeration, taken from a Connections object's elements() or passed in directly, and
 * adds next methods that cast each element to Connection.
 */
package com.novell.service.session.xplat;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class ConnectionEnumerator implements Enumeration {

	Enumeration enumeration;

	ConnectionEnumerator(Connections connections) {
		enumeration = connections.elements();
	}

	ConnectionEnumerator(Enumeration enumeration) {
		this.enumeration = enumeration;
	}
	
        public boolean hasMoreElements() {
                return enumeration.hasMoreElements();
        }

        public Connection next() throws NoSuchElementException {
                return (Connection) nextElement();
        }

	/**
	 * Takes exactly number elements. If fewer remain, nextElement throws NoSuchElementException
	 * partway, and the elements already taken are consumed. A number of 0 returns an empty array,
	 * and a negative one throws NegativeArraySizeException.
	 */
	public Connection[] next(int number) {
		Connection[] connections = new Connection[number];
		for (int i = 0; i < number; i++) {
			connections[i] = next();
		}
		return connections;
	}
		
        public Object nextElement() {
                return enumeration.nextElement();
        }


}
