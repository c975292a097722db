package com.novell.afw.portlet.util;

/**
 * Symmetric matcher: on either side '*' matches any run of characters, including none, and '?'
 * matches exactly one.
 */
public class EboWildcardMatch
{
    //  both strings may contain '*' and '?' wildcards; other characters compare case-insensitively.
    public static boolean compare(String key, String content)
    {
        boolean found = true;

        int i = 0;
        int j = 0;

        // check for the empty string contingency first
        if ((key.length() == 0) && (content.length() == 0))
        {
            found = true;
        }
        else if (key.length() == 0)
        {
            // the key is empty.
            // if content starts with '*' then it matches, otherwise it does not
            if (content.charAt(0) == '*')
            {
                found = true;
            }
            else
            {
                found = false;
            }
        }
        else if (content.length() == 0)
        {
            if (key.charAt(0) == '*')
            {
                found = true;
            }
            else
            {
                found = false;
            }
        }

        // else continue on with the serious stuff
        while(true)
        {
            // An empty side skips the loop entirely, and the tail checks below decide the result.
            // So "" vs "*" is true, but "" vs "*a" is false.
            if (!(found && (i < key.length()) && (j < content.length())))
            {
                break;
            }

            // A '*' on either side starts a backtracking search. Any other character must match
            // ignoring case, so 'A' matches 'a'.
            if ((key.charAt(i) != '?') && (content.charAt(j) != '?'))
            {
                if (key.charAt(i) == '*')
                {
                    // If "*" is the last character in this key, then we've found a match!
                    // (ex) compare("test*", "test long string to grep");

                    ++i;

                    if (i < key.length())
                    {
                        // Retries the rest of key against each suffix of content. For example,
                        // compare("a*c", "abbc") tries "bbc", then "bc", and succeeds on "c". Each
                        // '*' adds a level of recursion.
                        while ( (j < content.length()) &&
                                (false == EboWildcardMatch.compare(key.substring(i, key.length()),
                                                                   content.substring(j, content.length()))))
                        {
                            ++j;
                        }

                        if (j >= content.length())
                        {
                            found = false;
                        }
                        else
                        {
                            // we have a good match
                            i = key.length();
                            // The recursive call has matched both remainders, so both indexes jump
                            // to the end to stop the loop and pass the tail checks.
                            j = content.length();

                            found = true;
                        }
                    }
                    else
                    {
                        // A trailing '*' in key absorbs whatever content remains.
                        j = content.length();
                    }
                }
                else if (content.charAt(j) == '*')
                {
                    // we've found a '*' in the content.  This can be all over the place.
                    ++j;

                    if (j < content.length())
                    {
                        // Mirror of the key case: the rest of content is tried against each suffix
                        // of key.
                        while((i < key.length()) &&
                               (false == EboWildcardMatch.compare(key.substring(i, key.length()),
                                                                  content.substring(j, content.length()))))
                            {
                                ++i;
                            }

                        if (i >= key.length())
                        {
                            found = false;
                        }
                        else
                        {
                            // we have a good match
                            i = key.length();
                            j = content.length();

                            found = true;
                        }
                    }
                    else
                    {
                        i = key.length();
                    }
                }
                else
                {
                    // a regular char.  Need to check for a match.
                    if (key.toLowerCase().charAt(i) == content.toLowerCase().charAt(j))
                    {
                        ++i;
                        ++j;
                    }
                    else
                    {
                        // no success
                        found = false;
                    }
                }
            }
            else
            {
                // A '?' on either side consumes one character from both strings without comparing
                // them.
                ++i;
                ++j;
            }
        }
        // make sure that we've reached the end of both strings [comparisons are over]
        if (i >= key.length())
        {
            // Leftover content may only be '*'. So "ab" matches "ab**" but not "abc".
            while ((j < content.length()) && (content.charAt(j) == '*'))
            {
                ++j;
            }

            if (j < content.length())
            {
                found = false;
            }
        }

        // The same check with the roles swapped, for leftover key characters.
        if (j >= content.length())
        {
            while ((i < key.length()) && (key.charAt(i) == '*'))
            {
                ++i;
            }

            if (i < key.length())
            {
                found = false;
            }
        }
        return found;
    }
}
