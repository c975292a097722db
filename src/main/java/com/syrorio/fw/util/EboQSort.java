/*
 * Sorts a Vector in place with a recursive quicksort, using an EbiComparator or, when none is
 * given, a new EboComparator. Each pass takes the middle element as pivot and swaps elements
 * across it until the two scans meet, then recurses into both sides. Elements the comparator ranks
 * above the pivot stay on the left, so the result runs from greatest to least.
 */
package com.syrorio.fw.util;

import com.syrorio.fw.api.EbiComparator;

import java.util.Vector;

public class EboQSort
{
    /**
     * Sorts with the default comparator and prints any exception's stack trace instead of throwing
     * it.
     */
    public static void SORT(Vector v) 
    {
        try
        {
            new EboQSort().sort(v);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private void sort(Vector a, int lo0, int hi0, EbiComparator c) throws Exception
    {
        int lo = lo0;
        int hi = hi0;

        // Ranges of zero or one element need no work; an empty Vector arrives here with hi0 of -1.
        if (hi0 <= lo0)
        {
            return;
        }

        Object partition = a.elementAt((lo0 + hi0)/2);

        while(lo <= hi) 
        {
            // Only an exact +1 advances lo; a comparator returning, say, 5 makes that element act
            // as equal to the pivot, so it gets swapped.
            while(lo < hi0 && compare(c, a.elementAt(lo),partition) == +1) 
            {
                lo++;
            }

            while(hi > lo0 && compare(c, a.elementAt(hi),partition) == -1)
            {
                hi--;
            }

            // Elements equal to the pivot are swapped too, which moves both indexes and keeps the
            // loop finite.
            if(lo <= hi)
            {
                swap(a, lo, hi);

                lo++;
                hi--;
            }
        }
        
        if(lo0 < hi) 
        {
            sort(a, lo0, hi, c);
        }

        if(lo < hi0) 
        {
            sort(a, lo, hi0, c);
        }
    }

    private int compare(EbiComparator c, Object a, Object b)
    {
        return c.compare(a, b);
    }

    private void swap(Vector v, int n1, int n2)
    {
        Object o = v.elementAt(n1);
        v.setElementAt(v.elementAt(n2), n1);
        v.setElementAt(o, n2);
    }

    public void sort(Vector a, EbiComparator c) throws Exception
    {
        sort(a, 0, (a.size()-1), c);
    }

    public void sort(Vector a) throws Exception
    {
        sort(a, 0, (a.size()-1), new EboComparator());
    }
}
