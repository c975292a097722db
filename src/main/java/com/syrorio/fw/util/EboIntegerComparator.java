package com.syrorio.fw.util;

import com.syrorio.fw.api.EbiComparator;

/**
 *	Compares two Integer objects in descending order; nulls sort last.
 */
public class EboIntegerComparator implements EbiComparator
{
	/**
	 *	Compares two elements from the list.
	 */
	public int compare(Object a, Object b)
	{
		int l_rc = 0;

		if (a == null && b == null)
			l_rc = 0;
		else if (a == null)
			l_rc = 1;
		else if (b == null)
			l_rc = -1;
		else 
		{
			// The comparison result is inverted so larger values sort first, e.g. comparing 3 with
			// 7 yields 1.
			int cmp = ((Integer)a).compareTo((Integer)b);
			if (cmp < 0)
				l_rc = 1;
			else if (cmp == 0)
				l_rc = 0;
			else
				l_rc = -1;
		}

		return l_rc;
	}
}
