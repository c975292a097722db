package com.syrorio.common.util;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.CharacterIterator;

/**
   An AgoEditBuffer is a string-like object that has all the
   capabilities of a StringBuffer and a host of additional
   functionality, such as search and replace.
 */

public class AgoEditBuffer {

    private static final int
            OFFSET_APPEND=-1, // insert at end
            DEFAULT_SIZE_INCREMENT=512,
            UNIESC_LEN=6; // length of an escape sequence, like "\u0011"

    /**
     * Gap buffer layout: m_data[0..m_gapstart) holds the leading text,
     * m_data[m_gapstart..m_gapend) is the unused gap, and m_data[m_gapend..m_data.length) holds
     * the trailing text; m_count is the sum of both text runs.
     */
    private char[] m_data;
    private int
            m_count,
            m_gapstart,
            m_gapend,
            m_increment;

    /**
     * Rounds up to the next multiple of m_increment, always adding at least one step; with an
     * increment of 512, 700 becomes 1024 and 1024 becomes 1536.
     */
    private int getRoundedSize(int sz) {
        return m_increment  * (1 + (sz / m_increment));
    }

    /**
       Returns the length (the count of contained characters) of
       this buffer. This count is equal to the value that would be
       returned by toString().length.
     */

    public int length() {
        return m_count;
    }

    /**
       Returns a new string containing the characters currently in
       this buffer. The length of the returned String will be equal
       to the buffer length.
     */

    public String toString() {
        squish();
        return new String(m_data, 0, m_count);
    }

    /**
       Returns a new string containing <i>count</i> characters starting
       at offset <i>start</i> -- equivalent to
       <code>toString().substring(<i>start</i>,<i>start</i>+<i>count</i>)</code>.
     */

    public String toString(int start, int count) {
        squish();
        return new String(m_data, start, count);
    }

    /**
       Returns a new CharacterIterator for the buffer. If
       the parameter <i>codeeditor</i> is true, the
       CharacterIterator will map all instances of '.' or '-' (period
       or hypen) to '+'. This emulates an automatic input mask as used
       in a code editor in which the characters '.', '-' and '+' are
       all equivalent. In addition, any embedded digit separator
       characters (currently just '_') are always interpreted as
       embedded zero digits.
     */

    public CharacterIterator getCharacterIterator(boolean codeeditor) {
        return new _EBCI(this, codeeditor);
    }

    /**
       Returns the character at offset <i>index</i> in the buffer,
       functionally equivalent to <code>toString().charAt(<i>index</i>)</code>.
     */

    public char charAt(int index) {
        if (index < 0 || index >= m_count) {
            throw new StringIndexOutOfBoundsException(index);
        } else if (index < m_gapstart) {
            return m_data[index];
        } else {
            // Indexes at or after the gap start are shifted by the gap width to reach the trailing
            // run.
            return m_data[index + (m_gapend - m_gapstart)];
        }
    }

    /**
       Sets the character at offset <i>index</i> in the buffer
       to <i>c</i>.
     */

    public void setCharAt(int index, char c) {
        if (index < 0 || index >= m_count) {
            throw new StringIndexOutOfBoundsException(index);
        } else if (index < m_gapstart) {
            m_data[index] = c;
        } else {
            m_data[index + (m_gapend - m_gapstart)] = c;
        }
    }

    /**
     * No range check; callers must pass 0 <= index < m_count, or stale gap contents or an array
     * exception result.
     */
    private char charAtQ(int index) { // 'Q' == "quiet" (no bounds check, used internally)
        if (index < m_gapstart)
            return m_data[index];
        else
            return m_data[index + (m_gapend - m_gapstart)];
    }

    /**
       Behaves like String.getChars(). Note that
       due to the gap, we can only get characters up to
       m_gapstart before copying to the destination
       buffer.
     */

    public void getChars(char[] tobuf, int tooffset, int fromoffset, int count) {
        int get;

        // Copies the part before the gap first, then continues from m_gapend; no range check is
        // done, so callers must stay within length().
        if (fromoffset < m_gapstart) {
            get = Math.min(count, (m_gapstart - fromoffset));
            System.arraycopy(m_data, fromoffset, tobuf, tooffset, get);
            tooffset += get;
            count -= get;
        }

        // The rest is read from behind the gap, skipping what lies between the gap start and a
        // fromoffset past it.
        if (count > 0)
            System.arraycopy(m_data, m_gapend + Math.max(0, fromoffset - m_gapstart), tobuf, tooffset, count);
    }

    /**
       Returns an array of characters containing
       <i>count</i> characters from this buffer starting
       at <i>offset</i>. This method effectively coalesces
       characters from both sides of the gap and does not
       squish() the buffer.
     */

    public char[] getChars(int fromoffset, int count) {
        // An empty request returns null rather than an empty array.
        if (count == 0)
            return null;
        if (fromoffset<0 || fromoffset+count>m_count)
            throw new StringIndexOutOfBoundsException(fromoffset);
        char[] buf = new char[count];
        getChars(buf, 0, fromoffset, count);
        return buf;
    }

    /**
       Equivalent to <i>substring(<i>fromoffset</i>,m_count)</i>
     */

    public String substring(int fromoffset) {
        return (substring(fromoffset, m_count));
    }

    /**
       Equivalent to String.substring(fromoffset, endoffset);
       note that <i>endoffset</i> is the offset AFTER the
       last character in the substring to retrieve.
     */

    public String substring(int fromoffset, int endoffset) {
        // Moving the gap to endoffset makes [0, endoffset) contiguous in m_data, so one String
        // constructor call can read it.
        openAt(endoffset, 0); // open a gap after desired substring
        return new String(m_data, fromoffset, endoffset-fromoffset);
    }

    /**
       Get a substring of <i>length</i> characters at offset
       <i>fromoffset</i>.
     */

    public String substringLength(int fromoffset, int length) {
        openAt(fromoffset + length, 0); // open a gap after desired substring
        return new String(m_data, fromoffset, length);
    }

    /**
       Resets this buffer to contain the string contained
       in <i>str</i>. Returns the buffer itself.
    */

    public AgoEditBuffer reset(String str) {
        return munge(0, m_count, str);
    }

    /**
       Sets the length (the count of valid characters) in
       this buffer. If <i>length</i> is less than the current 
       length, the buffer is trunacted. If <i>length</i>
       is greater than the current length, the capacity is
       made at least <i>length</i> and the characters beyond
       the current length are set to null characters; the
       length itself is left unchanged.
     */

    public void setLength(int length) {
        if (length < 0)
            return;
        else {
            squish();
            // Growing pads the array with '\0' but leaves m_count as it was, so length() does not
            // change.
            if (length>m_count) {
                ensureCapacity(length);
                for (int i = m_count; i < length; i++)
                    m_data[i] = '\0';
            } else {
                // Works because squish() moved the gap to the end, so shrinking m_count alone
                // drops the tail.
                m_count = length;   // this also truncates buffer
            }
        }
    }

    /**
       Inserts the contents of the String
       <i>str</i> at offset <i>offset</i> in this buffer.
       Returns the buffer itself after insertion.
     */

    public AgoEditBuffer insert(int offset, String str) {
        return munge(offset, 0, str);
    }

    public AgoEditBuffer insert(int offset, boolean b) {
        return munge(offset, 0, String.valueOf(b));
    }

    public AgoEditBuffer insert(int inspos, char c) {
        // preMunge reserves one slot at inspos and returns its array index, which is then filled
        // directly.
        inspos = preMunge(inspos, 1, 0);
        m_data[inspos] = c;
        return this;        
    }

    public AgoEditBuffer insert(int offset, int i) {
        return munge(offset, 0, String.valueOf(i));
    }

    public AgoEditBuffer insert(int offset, long l) {
        return munge(offset, 0, String.valueOf(l));
    }

    public AgoEditBuffer insert(int offset, float f) {
        return munge(offset, 0, String.valueOf(f));
    }

    public AgoEditBuffer insert(int offset, double d) {
        return munge(offset, 0, String.valueOf(d));
    }

    /* Append functions -- a set of simple versions
       of insert functions that always insert at the
       end of the buffer.
     */

    public AgoEditBuffer append(String str) {
        // OFFSET_APPEND (-1) tells preMunge to use m_count as the position and skips its range
        // checks.
        return munge(OFFSET_APPEND, 0, str);
    }

    public AgoEditBuffer append(boolean b) {
        return munge(OFFSET_APPEND, 0, String.valueOf(b));
    }

    public AgoEditBuffer append(char c) {
        int inspos = preMunge(OFFSET_APPEND, 1, 0);
        m_data[inspos] = c;
        return this;
    }

    public AgoEditBuffer append(int i) {
        return munge(OFFSET_APPEND, 0, String.valueOf(i));
    }

    public AgoEditBuffer append(long l) {
        return munge(OFFSET_APPEND, 0, String.valueOf(l));
    }

    public AgoEditBuffer append(float f) {
        return munge(OFFSET_APPEND, 0, String.valueOf(f));
    }

    public AgoEditBuffer append(double d) {
        return munge(OFFSET_APPEND, 0, String.valueOf(d));
    }

    /**
       Appends <i>str</i> followed by a newline to this buffer.
       This is a handy way to insert a string followed by a newline
       without having to create an in-line string concatentation.
     */

    public AgoEditBuffer appendln(String str) {
        munge(OFFSET_APPEND, 0, str);
        return munge(OFFSET_APPEND, 0, "\n");
    }

    public AgoEditBuffer appendln() {
        return munge(OFFSET_APPEND, 0, "\n");
    }

    /**
       Deletes <i>count</i> characters from this buffer starting at
       offset <i>offset</i>. Returns the buffer itself.
     */

    public AgoEditBuffer delete(int offset, int count) {
        return munge(offset, count, null);
    }

    /**
       Writes the entire contents of this buffer to a Writer.
    */
    
    public void writeChars(Writer writer) throws IOException {
        writeChars(writer, 0, m_count);
    }

    /**
       Writes <i>count</i> characters from offset <i>pos</i> in this buffer
       to the specified Writer.
     */
    
    public void writeChars(Writer writer, int pos, int count) throws IOException {
        // Moving the gap to pos+count makes the written range contiguous at the start of m_data.
        preMunge(pos+count, 0,0);   // call preMunge to move the gap behind the written range
        writer.write(m_data, pos, count); // simple-minded, but works
    }

    /**
       Reads characters from a reader into the buffer at offset <i>inspos</i>,
       until EOF. Line terminators are converted to '\n' as they are read.

       Returns the count of characters inserted.
     */
    public int insertFromReader(Reader r, int inspos) throws IOException {
        int got = 0, added;

        // Reads in DEFAULT_SIZE_INCREMENT chunks; each chunk's count after line-terminator folding
        // advances inspos.
        while (true) {
            added = insertFromReader(r, inspos, DEFAULT_SIZE_INCREMENT);
            if (added < 0) {
                return got;
            }
            got += added;

            inspos += added; // for next iteration
        }
    }
        
    private int insertFromReader(Reader r, int inspos, int inscount) throws IOException {
        // Reserves inscount slots in advance; any slots left unfilled are given back to the gap
        // below.
        int pos = preMunge(inspos, inscount, 0); // reserves inscount characters at inspos
        int got=0, read;

        do {
            read = r.read(m_data, pos, inscount-got);

            if (read == -1) {
                break;
            }

            got += read;
            pos += read;

            if (got >= inscount) {
                break;
            }
        } while (true);

        // A full chunk ending in CR takes further chars so a following LF is paired with it.
        while (got == inscount && m_data[pos-1] == '\r') {
            preMunge(pos, 1, 0);
            inscount++;
            read = r.read(m_data, pos, 1);
            if (read == -1) {
                break;
            }
            got += read;
            pos += read;
        }

        // now adjust count and gap values
        int diff = inscount - got;
        // Unfilled reservation is returned: both the length and the gap start move back by the
        // shortfall.
        m_count -= diff;
        m_gapstart -= diff;

        // -1 means nothing was read at all, which ends the outer loop even when earlier chunks
        // held data.
        if (got == 0) {
            return -1; // nothing inserted
        } else {
            return fixLineTerminators(inspos, got);
        }
    }

    /**
       Converts CR LF pairs and lone CR characters into '\n' within the
       <i>count</i> characters starting at offset <i>startpos</i>.

       Returns count of characters remaining in that range.
    */

    public int fixLineTerminators(int startpos, int count) {
        
        char c;

        // Moving the gap to the end of the range makes [startpos, startpos+count) contiguous, so
        // it can be compacted in place.
        openAt(startpos + count,  0);
        int
                end =   m_gapstart,   // caution -- m_gapstart is not constant in loop
                in =    startpos;
        // The gap start is reused as the write cursor, so dropped CRs simply widen the gap; the
        // read index always stays at or ahead of it.
        m_gapstart = startpos; // again, critical for correctness

        while (in < end) {
            c = m_data[in++];
            if (c == '\r') {
                // A CR at the very end of the range is turned into '\n'; insertFromReader keeps
                // reading past a chunk-ending CR, so a CR LF pair is not split across chunks.
                if (in != end && m_data[in] == '\n') {
                    continue; // CR followed by LF: drop the CR
                }
                c = '\n'; // CR not followed by LF
            }
            m_data[m_gapstart++] = c;
        }
        // Each dropped CR shortens the buffer by one; for example, "a\r\nb" (4 chars) becomes
        // "a\nb" and m_count drops by 1.
        m_count -= (end - m_gapstart); // characters removed w/compaction
        return m_gapstart - startpos;
    }

    /**
       The core manipulation routine. This routine replaces the
       target substring from <i>inspos</i> to <i>inspos</i>+
       <i>delcount</i> with the contents of <i>str</i>.
     */
    
    public AgoEditBuffer munge(int inspos, int delcount, String str) {
        // A null str means delete only.
        int inscount = (str == null) ? 0 : str.length();
        inspos = preMunge(inspos, inscount, delcount);

        if (inscount != 0)
            str.getChars(0, inscount, m_data, inspos);

        return this;
    }

    /**
       The other core manipulation routines. This routine
       replaces the substring <i>inspos</i> to <i>inspos</i>+
       <i>delcount</i> with <i>inscount</i> characters
       starting at offset <i>firstbytetoinsert</i> in
       <i>bytes</i>.
     */
    
    public AgoEditBuffer munge(int inspos, int delcount, char[] bytes, int firstbytetoinsert, int inscount) {
        // Source and destination must not overlap in ways arraycopy cannot handle; bytes is read
        // from firstbytetoinsert for inscount chars.
        inspos = preMunge(inspos, inscount, delcount);

        if (inscount != 0)
            System.arraycopy(bytes, firstbytetoinsert, m_data, inspos, inscount);

        return this;
    }
        
    /**
       Replaces <i>delCount</i> characters starting at offset
       <i>offset</i> in this buffer with <i>insCount</i>
       characters from the contents of <i>srcbuffer</i>,
       starting at <i>firstbytetoinsert</i>.
     */

    public AgoEditBuffer munge(int offset, int delCount, AgoEditBuffer srcbuffer, int firstbytetoinsert, int insCount) {
        // Copies the range out of the source as logical text first, so the source's gap does not
        // matter; only the upper bound is checked here.
        if ((firstbytetoinsert+insCount) > srcbuffer.m_count)
            throw new StringIndexOutOfBoundsException(firstbytetoinsert+insCount);
        return munge(offset, delCount, srcbuffer.getChars(firstbytetoinsert, insCount), 0, insCount);
    }
        
    private int preMunge(int inspos, int inscount, int delcount) {
        if (inspos == OFFSET_APPEND) {
            inspos = m_count;
        } else {
            if (delcount < 0)
                throw new StringIndexOutOfBoundsException(delcount); // delcount MUST be >= 0
            // Range checks apply only to explicit positions; negative inspos values other than -1
            // are not rejected here.
            if ( (inspos + delcount) > m_count)
                throw new StringIndexOutOfBoundsException(inspos+delcount);
        }

        openAt(inspos, delcount);

        if (inscount > 0) {
            // After the gap is moved, it grows when it is narrower than inscount.
            int gapleft = (m_gapend - (m_gapstart + inscount)); 
            if (gapleft < 0)
                growBuffer(-gapleft);
        }
        
        m_count += inscount;
        // New text sits at the old gap start; advancing the gap start past it leaves the gap right
        // after the insertion, and the returned inspos is where to write.
        m_gapstart += inscount; // place gap behind newly-inserted data
        return inspos;
    }

    private void openAt(int inspos, int delcount) {
        // should be called by other methods which have derived valid and legal inspos and delcount

        if (delcount > 0) {
            // short-cut case: the deleted range reaches the gap start, so we
            // don't have to move any memory at all.

            m_count -= delcount; // do this in either delete case
            // When the deleted range touches the gap, widening the gap is enough to delete: the
            // gap end absorbs the part past the gap start and the gap start drops to inspos.
            if ( (inspos <= m_gapstart) && 
                 ((inspos + delcount) >= m_gapstart) ) {
                m_gapend += (delcount - (m_gapstart - inspos));
                m_gapstart = inspos;
                return;
            }
        }
        
        // Already positioned; returning here also avoids touching indexes at the array edge.
        if (inspos == m_gapstart)
            return; // good, because m_gapstart+1 below could be outside buffer legally

        // Shifts [inspos+delcount, gapstart) up to sit just below the gap end; the deleted chars
        // fall into the gap.
        if (inspos < m_gapstart) {
            // shift data UP (end to gapend) to open gap at desired offset
            int count = m_gapstart - (inspos+delcount); // for delete
            m_gapend -= count; // valid even for length 0 case
            m_gapstart = inspos;
            System.arraycopy(m_data, m_gapstart + delcount, m_data, m_gapend, count);
        } else {
            // inspos > gapstart -- shift data DOWN to open gap at desired offset
            int count = inspos - m_gapstart;
            // Shifts count trailing chars down to the gap start; delcount more then lands inside
            // the gap via the gap end.
            System.arraycopy(m_data, m_gapend, m_data, m_gapstart, count);
            m_gapend += (count + delcount);
            m_gapstart = inspos;
        }
    }

    /**
       Moves the gap to the end of the buffer and returns the internal
       char array; only the first length() characters are valid.
     */

    public char[] getBuffer() {
        // Exposes the live array; later edits can move the gap or replace the array, so callers
        // must not keep it.
        squish();
        return m_data;
    }

    /**
       Removes the gap from this string buffer. This is done through
       the magic of openAt() which essentially moves the gap to the
       end of the string buffer.
     */
    
    private void squish() {
        openAt(m_count, 0);
    }

    /**
       Makes sure that the buffer is at least <i>minsize</i> chars.
     */

    public void ensureCapacity(int minsize) {
        if (minsize > m_data.length)
            growBuffer(minsize);
    }

    private void growBuffer(int mintogrow) {
        int cursize = m_data.length;
        int newsize = getRoundedSize(cursize + mintogrow);

        if (newsize > cursize) {
            // Trailing text after the gap is copied to the end of the new array, so all the growth
            // goes to the gap.
            int topsize= cursize - m_gapend;
            int gapend;

            char[] data = new char[newsize];

            if (m_gapstart > 0)
                System.arraycopy(m_data, 0, data, 0, m_gapstart);
            gapend = newsize - topsize;

            if (topsize > 0)
                System.arraycopy(m_data, m_gapend, data, gapend, topsize);

            m_gapend = gapend;
            m_data = data;
        }
    }

    /**
       Returns true if <i>startPos</i> to <i>endPos</i> are all whitespace.
     */

    public boolean isWhitespace(int startPos, int endPos) {
        char c;
        for (int i=startPos; i<endPos; i++) {
            c = charAt(i);
            if (!Character.isWhitespace(c)) {
                return false;
            }
        }
        return true;
    }

    /**
       Compares the pattern <i>pattern</i> with this buffer
       at offset <i>fromIndex</i>. If the pattern is equal to the
       buffer subset, then returning 0; otherwise return -1 if
       the pattern does not fit in the buffer or the contents of
       the buffer are lexigraphically less than the pattern;
       otherwise, return +1.
    */
    
    public int compareTo(String pattern, int fromIndex) {
        char ac,bc;
        int plen = pattern.length();
        // A pattern that does not fit counts as "less" regardless of its content.
        if ((fromIndex+plen) > length()) {
            return -1; // cannot fit!
        }

        for (int i=0; i<plen; i++) {
            ac = charAt(fromIndex+i);
            bc = pattern.charAt(i);
            if (ac<bc)
                return -1;
            else if (ac>bc)
                return 1;
        }
        return 0;   
    }

    /**
       Returns the offset of character <i>ch</i> in
       this buffer, starting at offset <i>fromIndex</i>.
       This method is equivalent to toString().indexOf(<i>ch</i>, fromIndex),
       but does not create a new String object in the process.
     */
    
    public int indexOf(int ch, int fromIndex) {
        // With the gap at the end, m_data[0..m_count) is contiguous, so the search can scan the
        // array directly.
        squish();
        char[] v = m_data;

        int i = fromIndex;
        int max = m_count;

        for (; i < max; i++) {
            if (v[i] == ch) {
                return i;
            }
        }
        return -1;
    }

    
    /**
       Returns the offset of the first occurrence of
       string <i>s</i> in this buffer, starting at offset
       <i>fromIndex</i>. This method is equivalent
       to toString().indexOf(String, int) without creating
       a new String object.
     */
    
    public int indexOf(String s, int fromIndex) {
        squish();
        char[] v = m_data;

        int i = fromIndex;
        int len = s.length();
        // max is the last start offset where s still fits; an empty s matches at fromIndex when
        // that is within range.
        int max = m_count - len;

        next_check: for (; i <= max; i++) {
            for (int j = 0 ; j < len ; j++) {
                if (v[i + j] != s.charAt(j)) {
                    continue next_check;
                }
            }
            return i;
        }
        return -1;
    }

    /**
       The general case, when a case-insensitive search is
       required.
    */
    
    public int indexOf(String s, int fromIndex, boolean casesensitive) {
        if (casesensitive) {
            return indexOf(s,fromIndex);
        }

        squish();
        char[] v = m_data;

        int i = fromIndex;
        int len = s.length();
        int max = m_count - len;

        char[] src = new char[len];
        s.getChars(0, len, src, 0);
        for (int j=0; j<len; j++) {
            // Comparison uppercases each char separately, on both sides.
            src[j] = Character.toUpperCase(src[j]);
        }

        next_check: for (; i <= max; i++) {
            for (int j = 0 ; j < len ; j++) {
                if (Character.toUpperCase(v[i + j]) != src[j]) {
                    continue next_check;
                }
            }
            return i;
        }
        return -1;
    }

    /**
       Returns the last occurrence of <i>s</i> in the
       buffer on or before the offset <i>fromIndex</i>.
       This method is equivalent to
       <i>toString</i>.lastIndexOf(<i>s</i>,<i>fromIndex</i>).
     */
    
    public int lastIndexOf(String s, int fromIndex) {
        squish();
        char[] v = m_data;
    
        int i, max, len = s.length();

        // Starts from the later of the fit limit and fromIndex; a negative result means no match.
        max = Math.min(fromIndex,m_count-len);
    
        next_check: for (i=max; i>=0; i--) {
            for (int j = 0 ; j < len ; j++) {
                if (v[i + j] != s.charAt(j)) {
                    continue next_check;
                }
            }
            return i;
        }
        return -1;
    }

    public int lastIndexOf(String s, int fromIndex, boolean casesensitive) {
        if (casesensitive) {
            return lastIndexOf(s, fromIndex);
        }

        squish();
        char[] v = m_data;
        
        int i, max, len = s.length();

        max = Math.min(fromIndex,m_count-len);

        char[] src = new char[len];
        s.getChars(0, len, src, 0);
        for (int j=0; j<len; j++) {
            src[j] = Character.toUpperCase(src[j]);
        }

        next_check: for (i=max; i>=0; i--) {
            for (int j = 0 ; j < len ; j++) {
                if (Character.toUpperCase(v[i + j]) != src[j]) {
                    continue next_check;
                }
            }
            return i;
        }
        return -1;
    }

    public void replace(int start, int end, String replace) {
        int
                findLen = end - start;

        if (replace == null) {
            if (findLen > 0) {
                delete(start, findLen);
            }
        
        } else {
            // An end of OFFSET_APPEND means insert without deleting.
            if (end == OFFSET_APPEND) {
                insert(start, replace);
            } else {
                munge(start, findLen, replace);
            }
        }
    }

    /**
       Replaces a the occurrences of string <i>find</i> in the buffer
       with string <i>replace</i>.
     */

    public void replace(String find, String replace) {
        int
                findLen = find.length(),
                replaceLen = replace.length(),
                i = 0;
        
        while ((i = indexOf(find, i)) != -1) {
            munge(i, findLen, replace);
            // Searching resumes after the replacement text, so a replacement that contains find is
            // not matched again.
            i += replaceLen;    // skip string just replaced
        }
    }

    /**
       Case insensitive search and replace.
     */

    public void replaceIgnoreCase(String find, String replace) {
        int
                findLen = find.length(),
                replaceLen = replace.length(),
                i = 0;
        
        while ((i = indexOf(find, i, false)) != -1) {
            munge(i, findLen, replace);
            i += replaceLen;    // skip string just replaced
        }
    }

    /**
       Replaces the string <i>find</i> with the string <i>replace</i>,
       provided the occurrence is not directly preceded or followed
       by a letter or a character in <i>wordChars</i>.
     */

    public void replace(String find, String replace, String wordChars) {
        int
                i = 0,
                findLen = find.length(),
                replaceLen = replace.length();

        char chk;

        while ((i = indexOf(find, i)) != -1) {

            if ( ( (i != 0) &&  // beginning of buffer
                   ( Character.isLetter(chk = charAt(i-1)) ||
                     (wordChars.indexOf(chk) >= 0) ) )
                 ||
                 ( ((i + findLen) != length()) && // end of buffer
                   ( Character.isLetter(chk = charAt(i+findLen)) ||
                     (wordChars.indexOf(chk) >= 0) ) ) ) {
                // A rejected match moves ahead by one char so overlapping candidates are still
                // tried.
                i++;
            } else {
                munge(i, findLen, replace);
                i += replaceLen;
            }
        }
    }

    /**
       Reverses the characters of the buffer in-place.
     */
    
    public AgoEditBuffer reverse() {
        char c;
        squish();
        int right = m_count - 1 , left = 0;
        while ( left < right ) {
            c = m_data[left];
            m_data[left++] = m_data[right];
            m_data[right--] = c;
        }  
        return this;
    }

    /**
       Escapes (prefixes with '\') all occurrences of all characters in
       <i>escapeCharacters</i>, and escapes all occurrences of '\'. Any
       existing '\' characters are doubled.
     */
    
    public void escape(String escapeCharacters) {
        char c;

        for (int i=0; i<m_count; i++) {
            c=charAtQ(i);
            if ((escapeCharacters.indexOf(c) >= 0) ||
                (c == '\\')) {
                insert(i, '\\');
                // Skips the char just escaped so it is not tested again.
                i++;
            }
        }
    }

    /**
       Unescapes all escaped characters in <i>escapeCharacters</i>, and
       all escaped '\\' characters.
     */

    public void unescape(String escapeCharacters) {
        char c;

        for (int i=0; i<m_count; i++) {
            c=charAtQ(i);
            if (c == '\\') {
                if ((i+1) == m_count)
                    return; // no char follows
                c = charAtQ(i+1);
                if ((escapeCharacters.indexOf(c) >= 0) ||
                    (c == '\\')) {
                    // Deleting shifts the escaped char into position i; the loop increment then
                    // passes over it, so "\\\\" yields one backslash.
                    delete(i,1);
                    /* the loop increment skips the just-unescaped char */
                }
            }
        }
    }

    public void uniEscape(String escapeCharacters) {
        uniEscape(escapeCharacters, false);
    }
    
    /**
       Escapes all characters in the buffer whose value is greater
       than 255 (greater than 127 if <i>toASCII</i> is true) into Java
       Unicode escape sequences consisting of the '\\' character followed
       by five characters in the format "uNNNN", where NNNN is the
       hexadecimal representation of the Unicode character. Also escapes
       any characters in the string <i>escapeCharacters</i> plus all
       '\\' characters.
    */
    
    public void uniEscape(String escapeCharacters, boolean toASCII) {

        // The "toASCII" parameter indicates that characters of
        // more than 127 (0x7F) should be encoded into Java Unicode escapes.
        
        char c;
        char[] uni = new char[UNIESC_LEN];
        String hexstr;
        int len, at, mask;
        
        uni[0] = '\\'; uni[1] = 'u'; // happens once

        // The mask selects chars above 0xFF, or above 0x7F when toASCII is set.
        mask = toASCII ? 0xFF80 : 0xFF00;

        for(int i = 0;i<m_count;i++) {
            c = charAtQ(i);
            if ((c & mask) != 0) {
                hexstr = Integer.toHexString(c);
                len = hexstr.length();
                // The hex digits are right-aligned in uni; for example 0x4E2D gives "4e2d" at
                // index 2, and 0x100 gives "100" at index 3, padded to "0100".
                at = UNIESC_LEN - len; 
                hexstr.getChars(0,len,uni,at); // copy valid chars into result

                // zero-pad result as needed (at most 4 hex digits)

                while (at>2) {
                    at--;
                    uni[at] = '0';
                }
                munge(i, 1, uni, 0, UNIESC_LEN);
                // The escape is 6 chars; adding 5 plus the loop increment moves past it.
                i += 5; // together with the loop increment, skips the whole sequence
            } else if ((escapeCharacters.indexOf(c) >= 0) ||
                       (c == '\\')) {
                insert(i,"\\");
                i++;
            }
        }
    }

    public void uniUnescape() {
        String numString;
        char c;
        
        for(int i=0; i<m_count; i++) {
            c=charAtQ(i);
            if (c == '\\') {
                // Assumes 4 hex digits follow; a shorter or malformed tail throws.
                if (charAtQ(i+1) == 'u') {
                    // we are at the start of a real escape sequence
                    numString = substring(i+2, i+2+4);
                    c = (char) Integer.parseInt(numString, 16);
                    setCharAt(i,c);
                    delete(i + 1, UNIESC_LEN - 1);
                } else {
                    // Any other backslash is dropped, and the loop increment then passes over the
                    // char that followed it.
                    delete(i,1);    // it's an ordinary escaped character, drop the backslash 
                }
            }
        }
    }

    /* Translates a buffer using tokens of the form %1 to %9, replaced
       by the corresponding entries (from the first one) of the string
       array <i>args</i>; a token without a matching entry is removed.
       A "%%" in the buffer becomes a single %.
    */
    
    public void translateBuffer(String[] args) {
        int index=0, argc = (args == null) ? 0 : args.length;
        String subst;
        int argn;
        char c;

        while (index < m_count) {
            // The search restarts from index, so substituted text is skipped but never rescanned.
            index = indexOf('%', index);
            if (index<0 || index+1==m_count) {
                break;
            }

            c = charAtQ(index+1);
            if (c=='%') { // quoted %
                delete(index, 1);
                index++;
            } else if (c <= '9' && c >= '1') { // replacement or not
                // '1' maps to args[0]; a missing entry gives null, so munge only deletes the
                // token.
                argn = c - '1';
                if (argn < argc) {
                    subst = args[argn];
                } else {
                    subst = null;
                }
                munge(index, 2, subst);
                if (subst != null) {
                    index += subst.length();
                }
            } else {
                index++;
            }
        }
    }

    /**
       Translates a buffer using tokens of the form <i>%N%</i>, replaced
       by the entry <i>args[N]</i> of the <i>Object</i> array <i>args</i>.
       A "%%" in the buffer becomes a single %; any other % is
       interpreted as the prefix for a token.
       Any strings or date-time values are placed in double quotes (") before
       substitution.
    */
    
    public void translateBufferEx(Object[] args) {
        String subst;
        String numString;
        Object substObj;
        int tokenLen, number, index=0, argc = (args == null) ? 0 : args.length;
        
        while (index < m_count) {
            index = indexOf('%', index);
            if (index<0 || index+1==m_count) {
                break;
            }

            char c = charAt(index+1);
            if (c=='%') { // quoted %
                delete(index, 1);
                index++;
            } else {
                // The closing % ends the token; for example "%12%" spans 4 chars with number 12.
                int i = indexOf('%', index+1); // could be a match
                if (i < 0) {
                    break; // can't be matched!
                } else {
                    tokenLen = i - index + 1; // create length of token
                    try {
                        numString = toString(index+1, tokenLen-2);
                        number = Integer.parseInt(numString);
                    }
                    catch (NumberFormatException nfe) {
                        return; // ill-formed token
                    }
                }

                // A number without an entry, or a null entry, removes the token.
                substObj = (number >= 0 && number < argc) ? args[number] : null;
                if ((substObj instanceof String) ||
                    (substObj instanceof Date) ||
                    (substObj instanceof Time) ||
                    (substObj instanceof Timestamp)) {
                    subst = new StringBuffer().append("\"").append(substObj).append("\"").toString();
                } else {
                    subst = (substObj == null) ? "" : substObj.toString();
                }
                munge(index, tokenLen, subst);
                index += subst.length();
            }
        }
    }
    
    //=================================================================
    // public utility methods
    //=================================================================

    public boolean isEnd(int pos) {
        // Compares against array capacity, not length().
        return pos > m_data.length - 1;
    }

    // Constructors

    public AgoEditBuffer() {
        this(DEFAULT_SIZE_INCREMENT);
    }

    /**
       Creates a buffer containing the characters in the
       <i>String</i> <i>str</i>.
     */

    public AgoEditBuffer(String str) {
        // For an empty str this passes 0, so the increment becomes DEFAULT_SIZE_INCREMENT while
        // the array starts at length 0.
        this(str.length());
        insert(0, str);
    }

    /**
       Creates a buffer with <i>len</i> elements already
       allocated.
     */
    
    public AgoEditBuffer(int len) {
        if (len <= 0) {
            m_increment = DEFAULT_SIZE_INCREMENT;
        } else {
            m_increment = len;
        }
        // The whole array starts as gap.
        m_gapend = len;
        m_data = new char[m_gapend];
        m_count = 0;
        m_gapstart =  0;
    }
}
