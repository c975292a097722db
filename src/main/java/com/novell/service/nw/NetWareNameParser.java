package com.novell.service.nw;

import java.util.Properties;

import javax.naming.CompoundName;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingException;

/**
 * Parses names under the NetWare root: "Trees/TREE" or "Servers/SERVER", components separated
 * by '/', read left to right, case ignored.
 */
class NetWareNameParser implements NameParser
{
    /**
     * Shared by every parse and never changed after the static block.
     */
    private static final Properties syntax = new Properties();

    static
    {
        syntax.put("jndi.syntax.direction", "left_to_right");
        syntax.put("jndi.syntax.separator", "/");
        // Comparisons ignore case, so "trees/x" equals "Trees/X".
        syntax.put("jndi.syntax.ignorecase", "true");
        // A backslash keeps a '/' inside a component. "Servers/A\/B" has the two components
        // "Servers" and "A/B".
        syntax.put("jndi.syntax.escape", "\\");
    }

    public Name parse(String name) throws NamingException
    {
        return new CompoundName(name, syntax);
    }
}
