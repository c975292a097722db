package com.syrorio.fw.util;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.CharacterIterator;

/**
 * A general, efficient text editing buffer.  Provides many of the
 * common capabilities of StringBuffer, but keeps its text around a
 * movable gap so that repeated edits near one position stay cheap.
 */
public 
class EboEditBuffer {

/**
 * Only preMunge recognises this value; other offset checks treat it as an ordinary negative
 * number.
 */
private static final int OFFSET_APPEND =
    -1; // magic offset value to append to end

private static final int DEFAULT_SIZE_INCREMENT =
    512; // default buffer size increment

private static final int UNIESC_LEN =
    6;

// text lives in m_data before m_gapstart and from m_gapend on
private char[] m_data;
/**
 * m_count is the logical text length and never includes the gap.
 */
private int m_count;
private int m_gapstart;
private int m_gapend;
private int m_increment;




/**
 * Always rounds up past size to the next multiple: with increment 512, 512 gives 1024 and 700
 * gives 1024.
 */
private int getRoundedSize(int size) {
    return m_increment*(1+size/m_increment);
    }



/**
 * Returns the length, in characters, of the buffer.
 * This length excludes the size of the gap.
 */
public int length() {
    return m_count;
    }


/**
 * Converts the edit buffer to a String.
 *
 * <p>
 * Beware!  This method does <i>not</i> happen in constant time.
 */
public String toString() {
    squish();
    return new String(m_data, 0, m_count);
    }


/**
 * Obtains a substring of the buffer.
 *
 * <p>
 * Beware!  This method does <i>not</i> happen in constant time.
 */
public String toString(int start, int count) {
    squish();
    return new String(m_data, start, count);
    }


/**
 * Creates a CharacterIterator for the contents of the buffer.
 */
public CharacterIterator getCharacterIterator(boolean wholeBuffer) {
    return new _EBCI(this, wholeBuffer);
    }


/**
 * Get the char that occurs at the given "offset" in the editor
 * buffer.
 *
 * <p>
 * Note: Throws StringIndexOutOfBoundsException for offsets
 * outside the buffer.
 */
public char charAt(int offs) {
    if (offs < 0 || offs >= m_count)
	throw new StringIndexOutOfBoundsException(offs);

    if (offs < m_gapstart)
	return m_data[offs];

    return m_data[offs + (m_gapend - m_gapstart)];
    }


/**
 * Change a character value within the buffer
 */
public void setCharAt(int offset, char ch)
    {
    if (offset < 0 || offset >= m_count)
        throw new StringIndexOutOfBoundsException(offset);

    if (offset < m_gapstart)  // if we're BEFORE the gap
        m_data[offset] = ch;
    else
        m_data[offset + (m_gapend - m_gapstart)] = ch;
    }



private char charAtQ(int offs) {
    if (offs < m_gapstart)
	    return m_data[offs];
    
    return m_data[offs + (m_gapend - m_gapstart)];
    }



/**
 * Copies characters from the editor buffer into
 * the destination character array. <p>
 *
 */
public void getChars(char[] dst, int dstOffs, int srcOffs, int len){
	// The range may straddle the gap: the part before m_gapstart is copied first, the rest from
	// behind the gap.
	if (srcOffs < m_gapstart) {
		int l = Math.min(len, m_gapstart - srcOffs);

		System.arraycopy(m_data, srcOffs, dst, dstOffs, l);
		dstOffs += l;
		len -= l;
	}

	if (len > 0)
		System.arraycopy(m_data, m_gapend + Math.max(0, srcOffs - m_gapstart), dst, dstOffs, len);
    }


/**
 * Obtains a substring of the buffer
 */
public char[] getChars(int start, int length) {
    // A zero length yields null rather than an empty array.
    if (length == 0)
        return null;
    if (start < 0 || ((start + length) > m_count))
        throw new StringIndexOutOfBoundsException(start);
    char[] nc = new char[length];

    getChars(nc, 0, start, length);

    return nc;
    }



public String substring(int start) {
    return substring(start, m_count);
    }


public String substring(int start, int end) {
	// Moving the gap to end lets start..end be read directly from m_data.
	openAt(end, 0);

	return new String(m_data, start, end - start);
    }



public EboEditBuffer reset(String str) {
	return munge(0, m_count, str);
    }


/**
 * Growth fills the new chars with zero; shrinking only lowers m_count and keeps the capacity.
 */
public void setLength(int length) {
	if (length < 0)
		return;

	squish();

	if (length > m_count) {
		ensureCapacity(length);
		for (int idx = m_count; idx < length; ++idx)
			m_data[idx] = 0;
		m_gapstart = length;
		m_count = length;
	    }
	else {
		m_count = length;
	    }
    }


public EboEditBuffer insert(int offs, String str) {
	return munge(offs, 0, str);
    }


public EboEditBuffer insert(int offs, boolean b) {
	return munge(offs, 0, String.valueOf(b));
    }


public EboEditBuffer insert(int offs, char c) {
	int index = preMunge(offs, 1, 0);
	m_data[index] = c;

	return this;
    }


public EboEditBuffer insert(int offs, int i) {
	return munge(offs, 0, String.valueOf(i));
    }


public EboEditBuffer insert(int offs, long l) {
	return munge(offs, 0, String.valueOf(l));
    }


public EboEditBuffer insert(int offs, float f) {
	return munge(offs, 0, String.valueOf(f));
    }


public EboEditBuffer insert(int offs, double d) {
	return munge(offs, 0, String.valueOf(d));
    }


public EboEditBuffer append(String str) {
	return munge(OFFSET_APPEND, 0, str);
    }


public EboEditBuffer append(boolean b) {
	return munge(OFFSET_APPEND, 0, String.valueOf(b));
    }


public EboEditBuffer append(char c) {
	int index = preMunge(OFFSET_APPEND, 1, 0);
	m_data[index] = c;

	return this;
    }


public EboEditBuffer append(int i) {
	return munge(OFFSET_APPEND, 0, String.valueOf(i));
    }


public EboEditBuffer append(long l) {
	return munge(OFFSET_APPEND, 0, String.valueOf(l));
    }


public EboEditBuffer append(float f) {
	return munge(OFFSET_APPEND, 0, String.valueOf(f));
    }


public EboEditBuffer append(double d) {
	return munge(OFFSET_APPEND, 0, String.valueOf(d));
    }


public EboEditBuffer delete(int offs, int len) {
	return munge(offs, len, null);
    }


/*
 * Writes the data to the given writer.
 */
public void writeChars(Writer wtr)
    throws IOException
    {
    writeChars(wtr, 0, m_count);
    }

/*
 * Writes the data to the given writer.
 */
public void writeChars(Writer wtr, int offs, int len)
    throws IOException
    {
    // Moving the gap to offs+len makes the requested range contiguous in m_data before the direct
    // array write.
    preMunge(offs + len, 0, 0); // force defrag of buffer
    wtr.write(m_data, offs, len); // write the defraged data
    }


/**
 * Reads from the given reader, fixing up records' 
 * line terminators in the process.
 * @return the total number of characters inserted.
 * @exception IOException if reading from the reader fails.
 */
public int insertFromReader(Reader rdr, int offset) 
    throws IOException
    {
    int total = 0, count = 0;
    int bufsize = DEFAULT_SIZE_INCREMENT;
    while ((count = insertFromReader(rdr, offset, bufsize)) >= 0)
	{
	total += count;
	offset += count;
	}

    return total;
    }


/**
 * Reserves bufsize chars at the gap, reads straight into them, then gives back the unread slots.
 * Returns -1 only when nothing was read, so the outer loop stops at end of stream.
 */
private int insertFromReader(Reader rdr, int offset, int bufsize)
    throws IOException
    {
    int index = preMunge(offset, bufsize, 0);
    int count = 0;
    do {
	int rc = rdr.read(m_data, index, bufsize-count);
	if (rc == -1) break;
	count += rc;
	index += rc;
	} while (count < bufsize);

    // A full chunk ending in '\r' takes further chars so a following '\n' is paired with it.
    while (count == bufsize && m_data[index-1] == '\r')
	{
	preMunge(index, 1, 0);
	bufsize++;
	int rc = rdr.read(m_data, index, 1);
	if (rc == -1) break;
	count += rc;
	index += rc;
	}

    // A short read leaves bufsize - count slots unused; pulling m_count and m_gapstart back
    // returns them to the gap.
    bufsize -= count; // reduce by amount not read
    m_count -= bufsize;
    m_gapstart -= bufsize;

    if (count == 0) // no data read
	return -1; // report end!

    return fixLineTerminators(offset, count);
    }


/**
 * Compacts the range in place: a lone '\r' becomes '\n' and "\r\n" becomes '\n'. Returns the new
 * length of the range, which is count minus the number of pairs collapsed.
 */
public int fixLineTerminators(int offset, int count)
    {
    openAt(offset + count, 0);

    int stop = m_gapstart;
    // m_gapstart doubles as the write cursor, so the chars dropped by compaction end up inside the
    // gap.
    int idx = m_gapstart = offset;
    while (idx < stop)
	{
	char c = m_data[idx++];
	if (c == '\r')
	    {
	    // '\r' that ends the range has no following '\n' to look at and is converted.
	    if (idx == stop || m_data[idx] != '\n')
		c = '\n';
	    else
		continue; // fixing-up for '\r\n' -> '\n'
	    }
	m_data[m_gapstart++] = c;
	}

    m_count -= stop - m_gapstart;

    return m_gapstart - offset;
    }



public EboEditBuffer munge(int offs, int len, String str)
    {
    int l = (str == null) ? 0 : str.length();
    int index = preMunge(offs, l, len);
    if (l != 0)
	str.getChars(0, l, m_data, index);

    return this;
    }



public EboEditBuffer munge(int offs, int len, char chars[], int coffs, int clen)
    {
    int index = preMunge(offs, clen, len);
    if (clen != 0)
	System.arraycopy(chars, coffs, m_data, index, clen);

    return this;
    }



/**
 * The source range coffs..coffs+clen is copied out of gb as logical text first, so the position
 * of gb's gap does not matter.
 */
public EboEditBuffer munge(int offs, int len, EboEditBuffer gb, int coffs, int clen)
    {
    if (coffs + clen > gb.m_count)
	throw new StringIndexOutOfBoundsException(coffs + clen);

    return munge(offs, len, gb.getChars(coffs, clen), 0, clen);
    }



/**
 * Moves the gap to offs, drops removed chars into it, then reserves munged slots at the gap start;
 * returns the index where the caller must write exactly munged chars. OFFSET_APPEND skips the
 * range checks and targets m_count.
 */
private int preMunge(int offs, int munged, int removed) {
	if (offs == OFFSET_APPEND)
		offs = m_count;
	else {
		if (removed < 0)
			throw new StringIndexOutOfBoundsException(removed);
		if (offs + removed > m_count)
			throw new StringIndexOutOfBoundsException(offs + removed);
	    }

	openAt(offs, removed);

	if (munged > 0) {
		int spc = m_gapend - (m_gapstart+munged);

		if (spc < 0)
			growBuffer(-spc);
	    }

	m_count += munged;
	m_gapstart += munged;

	return offs;
    }


/**
 * Relocates the gap so it starts at logical offset offs, folding the removed chars that follow
 * offs into the gap. If the removed range touches the gap, only the gap bounds change and no chars
 * are copied.
 */
private void openAt(int offs, int removed)
    {
    if (removed > 0)
	{
	m_count -= removed;
	// The range [offs, offs+removed) spans m_gapstart, so the chars before the gap join it at the
	// front and the rest at the back. Example: gap 5..10, offs 3, removed 4 gives gap 3..12.
	if (offs <= m_gapstart && offs + removed >= m_gapstart)
	    {
	    m_gapend += removed - (m_gapstart - offs);
	    m_gapstart = offs;
	    return;
	    }
	}

    if (offs == m_gapstart)
	return; // gap is already set to position
    else if (offs < m_gapstart)
	{
	// Chars between the end of the removed range and the old gap start are shifted behind the gap;
	// the removed chars are simply left in the gap.
	int len = m_gapstart - (offs + removed);
	m_gapend -= len;
	m_gapstart = offs;
	System.arraycopy(m_data, m_gapstart + removed, m_data, m_gapend, len);
	}
    else // offs > m_gapstart
	{
	// offs is a logical offset; when it is past the gap, len logical chars move from behind the
	// gap to its front, then the removed chars after them are absorbed by raising m_gapend.
	int len = offs - m_gapstart;
	System.arraycopy(m_data, m_gapend, m_data, m_gapstart, len);
	m_gapend += len + removed;
	m_gapstart = offs;
	}

    return;
    }



public char[] getBuffer()
    {
    squish();
    return m_data;
    }


/**
 * Moves the gap to the end so m_data[0..m_count) holds the whole text contiguously, which the
 * array-scanning methods below rely on.
 */
private void squish()
    {
    openAt(m_count, 0);
    }


public void ensureCapacity(int count) {
    if (count > m_data.length) // buffer not large enough
        growBuffer(count);
    }


/**
 * Grows the array by at least spc, rounded up to a multiple of m_increment; text before the gap
 * stays in place and text after it is copied to the new end, so the gap widens.
 */
private void growBuffer(int spc) {
    int orig = m_data.length;
    int size = getRoundedSize(orig + spc);

    if (size > orig) {
        // save is the number of chars after the gap; nend keeps them flush with the end of the new
        // array.
        int save = orig - m_gapend;
        char[] data = new char[size];
        if (m_gapstart > 0)
            System.arraycopy(m_data, 0, data, 0, m_gapstart);

        int nend = size - save;
        if (save > 0)
            System.arraycopy(m_data, m_gapend, data, nend, save);
        m_gapend = nend;
        m_data = data;
        }
    }


public int indexOf(int ch, int offs) {
    squish();

    char[] data = m_data;
    for (int idx = offs; idx < m_count; ++idx)
        if (data[idx] == ch)
            return idx;

    return -1;
    }



public int indexOf(String str, int offs) {
    squish();

    char[] data = m_data;
    int slen = str.length();

    for (int doffs = offs, dmax = m_count - slen;
             doffs <= dmax;
             doffs++) {
        for (int idx = 0; ; idx++) {
            if (idx >= slen)
                return doffs;
            if (data[doffs + idx] != str.charAt(idx))
                break; // for (int idx = 0; ...)
            }
        }

    return -1;
    }



public int indexOf(String str, int offs, boolean exact) {
    if (exact)
        return indexOf(str, offs);

    squish();

    char[] data = m_data;
    int slen = str.length();
    int max = m_count - slen;
    char sdata[] = new char[slen];
    str.getChars(0, slen, sdata, 0);

    for (int idx = 0; idx < slen; ++idx)
        sdata[idx] = Character.toUpperCase(sdata[idx]);

    for (int doffs = offs; doffs <= max; ++doffs) {
        for (int idx = 0; ; ++idx) {
            if (idx >= slen)
                return doffs;
            if (Character.toUpperCase(data[doffs + idx]) != sdata[idx])
                break; // for (int idx = 0; ...)
            }
        }

    return -1;
    }



public int lastIndexOf(String str, int offs) {
    squish();

    char[] data = m_data;
    int slen = str.length();

    for (int doffs = Math.min(offs, m_count - slen);
             doffs >= 0;
             --doffs) {
        for (int idx = 0; ; idx++) {
            if (idx >= slen)
                return doffs;
            if (data[doffs + idx] != str.charAt(idx))
                break; // for (int idx = 0; ...)
            }
        }

    return -1;
    }



public int lastIndexOf(String str, int offs, boolean exact) {
    if (exact)
        return lastIndexOf(str, offs);

    squish();

    char[] data = m_data;
    int slen = str.length();
    
    char sdata[] = new char[slen];
    str.getChars(0, slen, sdata, 0);

    for (int idx = 0; idx < slen; ++idx)
        sdata[idx] = Character.toUpperCase(sdata[idx]);

    for (int doffs = Math.min(offs, m_count - slen);
             doffs >= 0;
             --doffs) {
        for (int idx = 0; ; ++idx) {
            if (idx >= slen)
                return doffs;
            if (Character.toUpperCase(data[doffs + idx]) != sdata[idx])
                break; // for (int idx = 0; ...)
            }
        }

    return -1;
    }



public void replace(int start, int end, String str)
    {
    int count = end - start;
    if (str == null)
        {
        if (count > 0)
            delete(start, count);
        }
    else if (end == -1)
        {
        insert(start, str);
        }
    else
        {
        munge(start, count, str);
        }
    }


/**
 * The search resumes after the inserted text, so a newStr containing oldStr is not replaced again.
 */
public void replace(String oldStr, String newStr)
    {
    int slen = oldStr.length();
    int dlen = newStr.length();
    for (int offs = 0, next;
        (next = indexOf(oldStr, offs)) != -1;
        offs = next + dlen)
        munge(next, slen, newStr);
    }


public void replaceIgnoreCase(String oldStr, String newStr)
    {
    int slen = oldStr.length();
    int dlen = newStr.length();
    for (int offs = 0, next;
        (next = indexOf(oldStr, offs, false)) != -1;
        offs = next + dlen)
        munge(next, slen, newStr);
    }


/**
 * Replace sequences of oldStr where they're not preceeded or followed by
 * a letter or any character in the 'wbc' string.
 */
public void replace(String oldstr, String newstr, String wbc) 
    {
    int offs = 0;
    int olen = oldstr.length();
    int nlen = newstr.length();

    // On a match bounded by a letter or a wbc char, the search moves on by one so overlapping
    // candidates are still tried.
    while ((offs = indexOf(oldstr, offs)) != -1) {
        if ((offs == 0) ||
              (!(Character.isLetter(charAt(offs-1))) &&
                  (wbc.indexOf(charAt(offs-1)) < 0))) {
            if ((offs + olen == length()) || 
                  (!(Character.isLetter(charAt(offs+olen))) &&
                      (wbc.indexOf(charAt(offs+olen)) < 0))) {
                munge(offs, olen, newstr);
                offs = offs + nlen;
                continue;
                }
            }
        
        ++offs;
        }
    }


public EboEditBuffer reverse() {
    squish();

    int min = 0;
    int max = m_count-1;
    char chi;

    while (min < max) {
        chi = m_data[min];
        m_data[min++] = m_data[max];
        m_data[max--] = chi;
        }

    return this;
    }



/*
 * Converts text buffer into escaped text that can
 * be included in a string.  '\\' is inserted before
 * any character occurring in the provided string.
 *
 * Note: the escape character ('\\') is also escaped
 * just-so-we-can-unescape safety.
 */
public void escape(String str)
    {
    // idx++ after inserting skips the original char, which moved one right, so it is not escaped
    // twice.
    for (int idx = 0; idx < m_count; ++idx)
        {
        char ch = charAtQ(idx);
        if (str.indexOf(ch) >= 0 || ch == '\\')
            insert(idx++, '\\');
        }    
    }


/*
 * Unescapes text buffer in-place.  Results are undefined
 * if the text buffer contains characters other than those
 * that can be escaped using {@link #escape escape}.
 */
public void unescape(String str)
    {
    for (int idx = 0; idx < m_count; ++idx)
        if (charAtQ(idx) == '\\')
            {
            if (idx + 1 == m_count)
                return; // off-the-end protection
            char ch = charAtQ(idx + 1);
            if (str.indexOf(ch) >= 0 || ch == '\\')
                delete(idx, 1);
            }    
    }



public void uniEscape(String str)
    {
    uniEscape(str, false);
    }


/*
 * Unicode-escapes text buffer in-place.
 */
public void uniEscape(String str, boolean bytes)
    {
    char[] chars = new char[UNIESC_LEN];
    chars[0] = '\\';
    chars[1] = 'u';

    int mask = bytes ? 0xff80 : 0xff00;
    for (int idx = 0; idx < m_count; ++idx)
        {
        char ch = charAtQ(idx);
        if ((ch & mask) != 0)
            {
            String hex = Integer.toHexString(ch);
            int    len = hex.length();
            int    off = UNIESC_LEN - len;
            hex.getChars(0, len, chars, off);
            while (off > 2) chars[--off] = '0'; // set leading zeros
            munge(idx, 1, chars, 0, UNIESC_LEN);
            // Skips the six inserted chars so their backslash is not escaped again.
            idx += UNIESC_LEN-1;
            }
        else if (str.indexOf(ch) >= 0 || ch == '\\')
            {
            insert(idx++, "\\");
            }
        }    
    }


/**
 * Unescapes the buffer in-place: "\\uXXXX" sequences become the
 * character they encode, any other escaped character loses its '\\'.
 */
public void uniUnescape()
    {
    for (int idx = 0; idx < m_count; ++idx)
        if (charAtQ(idx) == '\\')
            {
            if (charAtQ(idx+1) == 'u')
                {
                setCharAt(idx, (char) Integer.parseInt(this.substring(idx+2, idx+6), 16));
                delete(idx+1, 5);
                }
            else
                delete(idx, 1); // delete escape char
            }    
    }

/** 
 * Replaces each "%1" .. "%9" with the matching string
 * (subs[0] .. subs[8], nothing if missing) and each "%%"
 * with a single "%".
 */
public void translateBuffer(String subs[])
    {
    int len = (subs == null) ? 0 : subs.length;
    int idx1 = 0;
    
    while (idx1 < m_count)
        {
        idx1 = indexOf('%', idx1);
        if (idx1 < 0)
            return;                     // nothing more
        if (idx1 + 1 == m_count)
            return;                     // trailing '%'

        char ch2 = charAtQ(idx1+1);
        if (ch2 == '%')
            {
            // After deleting the first '%', idx1 points at the kept '%' and the increment steps
            // past it.
            delete(idx1, 1);            // for ~~"%%" -> "%"
            idx1++;
            }
        else if (ch2 <= '9' && ch2 >= '1')
            {
            int idx2 = ch2 - '1';
            String sub = (idx2 < len) ? subs[idx2] : null;
            // A missing or null substitute just removes the marker.
            munge(idx1, 2, sub);            // for "%#" -> "str"
            if (sub != null)
                idx1 += sub.length();
            }
        else
            idx1++;
        }
    }


/**
 * Replaces each "%n%" marker with the value var[n] (nothing if missing
 * or null); strings and SQL dates and times are put in quotes.  "%%"
 * becomes "%".
 */
public void translateBufferEx(Object[] var)
    {
    // a null array counts as an empty one
    int len = (var == null) ? 0 : var.length;
    int idx = 0;
    
    while (idx < m_count)
        {
        // move to next variable marker.
        idx = indexOf('%', idx);
        // if no more variables, we are done...
        if (idx < 0)
            return;
        // if variable is the last character, we are done
        if (idx+1 == m_count)
            return;
        // if we have an escaped variable marker, delete first and skip next...
        if (charAt(idx+1) == '%')
            {
            delete(idx, 1);
            idx++;
            }
        else
            {
            // look for next variable marker
            int end = indexOf('%', idx+1);
            // if no more variable markers, we are done...
            if (end < 0)
                break;

            // create a buffer substring delimited by the variable markers
            String pos = this.toString(idx+1, end-idx-1);
            // parse the variable marker buffer to get our variable index
            int index;
            try { index = Integer.parseInt(pos); }
            catch (NumberFormatException nfe)
                {
                // A marker body that is not a number ends all translation, leaving later markers
                // untouched.
                break;
                }
            // get the value in the table for the variable index
            Object vo = (index >= 0 && index < len) ? var[index] : null;
            String vs;
            // strings and SQL dates/times are quoted
            if ((vo instanceof String) ||
                (vo instanceof Date)   ||
                (vo instanceof Time)   ||
                (vo instanceof Timestamp))
                {
                vs=new StringBuffer().append("\"").append(vo).append("\"").toString();
                }
            else
                {
                vs = (vo == null) ? "" : vo.toString();
                }
            // munge in the variable value and start looking for the
            // next one AFTER it to prevent collision.
            munge(idx,end-idx+1,vs);
            // Scanning restarts after the inserted value so '%' inside it is never treated as a
            // marker.
            idx+=vs.length();
            }
        }
    }


// c'tors

public EboEditBuffer()
    {
    this(DEFAULT_SIZE_INCREMENT);
    }


/**
 * Constructs an editor buffer from its string representation.
 */
public EboEditBuffer(String str)
    {
    // The string length becomes the growth increment; an empty string falls back to the default.
    this(str.length()); // use length as buffer increment

    insert(0, str);
    }


/**
 * Constructs an EboEditBuffer with a given buffer size increment.
 */
public EboEditBuffer(int incr)
    {
    if (incr <= 0)
        m_increment = DEFAULT_SIZE_INCREMENT;
    else
        m_increment = incr;

    m_count = 0;
    m_gapstart = 0;
    m_gapend = m_increment;
    m_data = new char[m_gapend];
    }

}
