package com.novell.service.nds;

import com.novell.service.schema.SchemaValue;

/**
 * A value of an NDS attribute, of one of the NDS syntaxes (getNdsSyntaxId gives its number).
 */
public interface NdsAttributeValue extends SchemaValue
{
    /**
     * The NDS syntax number, e.g. 7 for Boolean, 22 for Counter, 23 for Back Link.
     */
    int getNdsSyntaxId();

    boolean approximate(Object obj) throws Exception;

    boolean supportsMatchingRules(int ruleFlags);
}
