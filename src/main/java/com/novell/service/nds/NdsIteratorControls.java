package com.novell.service.nds;

import java.io.Serializable;

import javax.naming.directory.SearchControls;

/**
 * NDS Iterator Controls
 * 
 * @see NdsIteratorFactory
 */
public class NdsIteratorControls extends SearchControls
    implements Serializable
{
    /**
     * A null indexSelect or sortKey means none was given. The arrays are stored and returned by
     * reference, never copied.
     */
    private String[] indexSelect;
    private String[] sortKey;
    /**
     * Defaults to 0, which equals DS_ITR_PREFER_SCALABLE.
     */
    private int scalability;
    public static final int DS_ITR_PREFER_SCALABLE = 0;
    public static final int DS_ITR_REQUIRE_SCALABLE = 1;
    public static final int DS_ITR_FORCE_EMULATION = 2;

    /**
     * Leaves every SearchControls setting at its default and sets the scalability hint to
     * prefer-scalable.
     */
    public NdsIteratorControls()
    {
        indexSelect = null;
        sortKey = null;
        scalability = 0;
    }

    /**
     * This constructor creates NdsIteratorControls.
     *
     * @param scope one of OBJECT_SCOPE, ONELEVEL_SCOPE or SUBTREE_SCOPE
     * @param maxEntries maximum number of entries to return.  0 returns
     * all entries
     * @param timeLimit maximum time in seconds to allow for the search;
     * it is converted to milliseconds for the search controls.
     * @param attrsToGet a list of attributes to return for each entry.
     * @param soLinks the returning-object flag of the search controls.
     * @param asLinks the link-dereferencing flag of the search controls.
     *
     * @param indexSelect an array of strings each specifying the name of an 
     * indexed attribute which helps determine the iteration option. The
     * indexSelect argument may be null if no indexed attributes are needed.
     * 
     * @param sortKey an array of attributes using which the set returned by 
     * this iterator is sorted. The last element of this array is declared as
     * the end of the sort key descriptor. null specifies no sorting.
     * 
     * @param scalability a hint on the scalability of the requested iterator,
     * one of DS_ITR_PREFER_SCALABLE, DS_ITR_REQUIRE_SCALABLE or
     * DS_ITR_FORCE_EMULATION.
     * 
    * @see NdsIteratorFactory#createIterator(String, String, Object[],NdsIteratorControls)
     */
    public NdsIteratorControls(int scope,
                               long maxEntries,
                               int timeLimit,
                               String[] attrsToGet,
                               boolean soLinks,
                               boolean asLinks,
                               String[] indexSelect,
                               String[] sortKey,
                               int scalability)

    {
        // timeLimit is given in seconds and converted to milliseconds: 30 becomes 30000. The
        // multiplication is int arithmetic, so values above 2147483 seconds wrap around.
        super(scope, maxEntries, timeLimit * 1000, 
              attrsToGet, soLinks, asLinks);
        
        // Kept by reference, so changes the caller later makes to these arrays are seen by this
        // object.
        this.indexSelect = indexSelect;
        this.sortKey = sortKey;
        this.scalability = scalability;
    }

    /**
     * Returns the names of the indexed attributes which help determine the
     * iteration option for this iterator.
     * 
     * @return an array of strings containing the names of the indexed
     *         attributes used to determine iteration option.
     */
        public String[] getIndexSelect()
    {
        return (indexSelect);
    }

    /**
     * Returns the scalability hint of the iterator.
     * 
     * @return one of DS_ITR_PREFER_SCALABLE, DS_ITR_REQUIRE_SCALABLE or
     *         DS_ITR_FORCE_EMULATION.
     */
    public int getScalability()
    {
        return (scalability);
    }

    /**
     * Returns an array of strings specifying the attributes using which the 
     * returned set of data is to be sorted. The array is used as a sort key
     * descriptor. The last element of the array is declared as the end of the 
     * sort key descriptor. If null is specified, no sorting is needed. 
     * 
     * @return an array of strings specifying the attributes using which the 
     * returned set of data is to be sorted.
     */
    public String[] getSortKey()
    {
        return (sortKey);
    }

    /**
     * Sets an array of strings specifying the names of the indexed attributes.
     * 
     * @param indexSelect an array of strings specifying the indexed attributes.
     */
    public void setIndexSelect(String[] indexSelect)
    {
        this.indexSelect = indexSelect;
    }
    /**
     * Sets an int specifying the required scalability of the iterator. It can
     * be set to one of DS_ITR_PREFER_SCALABLE, DS_ITR_REQUIRE_SCALABLE or
     * DS_ITR_FORCE_EMULATION hint values.
     * 
     * @param scalability Scalable or not.
     */
    public void setScalability(int scalability)
    {
        // Not checked against the three DS_ITR_ constants; any int is stored.
        this.scalability = scalability;
    }

    /**
     * Sets an array of strings specifying the attributes against which the 
     * data returned by this iterator is to be sorted. The last element of the 
     * array is declared as the end of the sort key descriptor.
     * 
     * @param sortKey An array of strings containing attributes to sort by
     *        or null to specify no sorting is needed.
     */
    public void setSortKey(String[] sortKey)
    {
        this.sortKey = sortKey;
    }
}
