/*
 * Orders EbiObject items by their String keys, or two Strings directly, in descending order with
 * nulls last: compare("a", "b") gives 1, so "b" sorts first.
 */
package com.syrorio.re.core;

import com.syrorio.fw.api.EbiComparator;

public class EboCacheItemComparator implements EbiComparator
{

public int compare(Object obj1, Object obj2)
{
	String key1;
	String key2;
	if (obj1 == null && obj2 == null)
		return 0;
	if (obj1 == null)
		return 1;
	if (obj2 == null)
		return -1;
	if (obj1 instanceof EbiObject && obj2 instanceof EbiObject)
	{
		key1 = (String)((EbiObject)obj1).getKey();
		key2 = (String)((EbiObject)obj2).getKey();
	}
	else
	{
		key1 = (String)obj1;
		key2 = (String)obj2;
	}
	int count = key1.compareTo(key2);
	if (count < 0)
		return 1;
	else if (count == 0)
		return 0;
	else
		return -1;
}
}
