package com.syrorio.fw.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Enumerates the non-null entries of an array, stopping after nelems of them; null slots are
 * skipped and do not count.
 */
public class EboArrayEnumeration
    implements Enumeration
{

	public final boolean hasMoreElements()
	{
		// Ends on the count alone, so a count larger than the non-null entries makes nextElement
		// throw while this still returns true.
		return elemCount < nelems;
	}

	public final Object nextElement()
	{
		while(arrayIdx < array.length && array[arrayIdx] == null) 
			arrayIdx++;
		if(arrayIdx >= array.length)
		{
			throw new NoSuchElementException();
		} 
		else
		{
			elemCount++;
			return array[arrayIdx++];
		}
	}
     // Use to keep track of where we are in the enumeration:
     private int elemCount = 0;
     // Use to keep track of the array index: 
     private int arrayIdx = 0;
     // The number of elements in the array:
     private int nelems;
     // Our handle to the array:
     private Object array[];

     public EboArrayEnumeration()
     {
		// With a null array and zero elements, hasMoreElements is false at once; nextElement would
		// fail on the null array.
		this(null, 0);
     }

     public EboArrayEnumeration (Object[] inputArray)
     {
		this(inputArray, inputArray.length);
     }

     public EboArrayEnumeration(Object[] inputArray, int numEelements)
     {	
		// Set the local variables:
		nelems = numEelements;
		array = inputArray;
     }
   
}
