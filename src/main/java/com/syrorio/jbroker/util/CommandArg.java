package com.syrorio.jbroker.util;

/**
 * Defines a command line argument in a {@link CommandLine} context.
 */
public class CommandArg {

    /**
     * Creates a CommandArg for use with a CommandLine command.
     *
     * @param name Name of the command line argument.
     * @param required If true, this argument must appear on the command line; if false,
     *        the argument is optional.
     * @param minValues Minimum number of values allowed for this command-line argument.
     * @param maxValues Maximum number of values allowed for this command-line argument.
     */
    public CommandArg(String name, boolean required, int minValues, int maxValues) {
        // Appending is off by default, so a repeated occurrence counts as a duplicate.
        _argName          = name;
        _argRequired      = required;
        _argMinValues     = minValues;
        _argMaxValues     = maxValues;
        _canBeAppended    = false;
    } // CommandArg

    /**
     * Makes an alias for the command-line argument.
     *
     * @param alias Alias for this command-line argument.
     */
    public void setAlias(String alias) {
        _argAlias         = alias;
    } // setAlias

    /**
     * Defines not case-sensitive work with argument.
     *
     * @param ignore If true, not case-sensitive.
     */
    public void ignoreCase(boolean ignore) {
        // When set, both the name and the alias match regardless of case.
        _ignoreCase       = ignore;
    } // ignoreCase

    /**
     * Marks that this argument can have values appended to it on the command line.
     *
     * <p>
     * For example, given the following command line:
     * </p>
     * <pre>
     * myapp -foo 1 2 3 -foo 4 5 6
     * </pre>
     *
     * <p>The normal behaviour for an argument is to warn that foo has already been
     * specified.  By marking foo as appendable, the value for foo will be [1 2 3 4 5 6]; that
     * is the values that appear each subsequent time foo is found are appeneded onto the
     * list of values for foo.
     * </p>
     *
     * @param appendable If true, this argument's values can be appended onto consecutive
     *        occurrences on the command line.
     */
    public void isAppendable(boolean appendable) {
        // Checked in CommandLine.parse only when the argument shows up a second time.
        _canBeAppended = appendable;
    } // isAppendable

    /**
     * Name of the argument.
     */
    String   _argName;
    
    /**
     * Alias of the argument.
     */
    String   _argAlias;
    
    /** 
     * True if marked as required.
     */
    boolean  _argRequired;

    /**
     * Minimum number of values.
     */
    int      _argMinValues;

    /** 
     * Maximum number of values.
     */
    int      _argMaxValues;
    
    /**
     * True if ignore case.
     */
    boolean  _ignoreCase;
    
    /** 
     * True if the arguments value can be appended.
     */
    boolean _canBeAppended;

} // CommandArg
