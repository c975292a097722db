/*
 * Orders EboResourceElement values for sorted collections; a result of 0 makes a TreeSet keep only
 * one of two equally named elements.
 */
package com.syrorio.extensions.rs;

import com.syrorio.fw.resource.EboResourceElement;

import java.util.Comparator;

// Sorts resource elements by directory name, then by file name.


public class EboMyViewAnalyzerComparator implements Comparator
{

	EboResourceElement e1;
	EboResourceElement e2;
    int i = 0;
	
	public int compare(Object o1, Object o2)
	{
		if(o1 instanceof EboResourceElement) {
    		this.e1 =(EboResourceElement)o1;
			if(o2 instanceof EboResourceElement) {
	    		this.e2 =(EboResourceElement)o2;
	    		i =  e1.getDirectoryName().compareTo(e2.getDirectoryName());
				if(i!=0) return i;
				return e1.getFileName().compareTo(e2.getFileName());
	    	}
			// A non-element on either side yields 1, so such pairs never compare equal.
			return 1;
    	}
		return 1;
	}
}
