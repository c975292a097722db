/*
 * Contract that the three regex adapters implement and that Regex hands every match to.
 */
package com.syrorio.jbroker.util.regex;

public interface Matcher
{
    public boolean match(String target);
}
