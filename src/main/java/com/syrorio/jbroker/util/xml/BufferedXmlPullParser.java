/*
 * Wraps an XPP2 pull parser so that an element with href="#x" is reported with the content of the
 * element whose id is x spliced in, carrying that element's attributes. An element with an id is
 * read whole through readNode and flattened into Scrap lists: its content goes to _idrefs and its
 * attributes to _attrs. Those lists are then replayed through _buffer, and while scraps are
 * queued, next(), readStartTag, readEndTag and readContent answer from the current Scrap instead
 * of the real parser. A forward href makes buffer() read ahead, storing every event it passes,
 * until the referred id has been seen. For live events, id and href handling happens only inside
 * readStartTag, so a caller that skips it after a START_TAG gets the raw element. A per-thread set
 * of ids under expansion catches cyclic hrefs.
 */
package com.syrorio.jbroker.util.xml;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.gjt.xpp.XmlEndTag;
import org.gjt.xpp.XmlNode;
import org.gjt.xpp.XmlPullParser;
import org.gjt.xpp.XmlPullParserException;
import org.gjt.xpp.XmlPullParserFactory;
import org.gjt.xpp.XmlStartTag;

public final class BufferedXmlPullParser implements XmlPullParser
{
    /**
     * Reads from a character array. The namespace-aware factory is kept for creating tags and
     * nodes later, and any setup failure is rethrown as a RuntimeException.
     */
    public BufferedXmlPullParser(final char[] input)
    {
        try
        {
            _factory = XmlPullParserFactory.newInstance();
            _factory.setNamespaceAware(true);
            _parser = _factory.newPullParser();
            _parser.setInput(input);

            // don't allow stmixed content ...
            _parser.setAllowedMixedContent(false);
        }
        catch (XmlPullParserException xppe)
        {
            throw new RuntimeException("failed to instantiate pull parser");
        }

        clearStack();
    }

    /**
     * Same setup as the char[] constructor, but input comes from a Reader.
     */
    public BufferedXmlPullParser(final Reader reader)
    {
        try
        {
            _factory = XmlPullParserFactory.newInstance();
            _factory.setNamespaceAware(true);
            _parser = _factory.newPullParser();
            _parser.setInput(reader);

            // don't allow stmixed content ...
            _parser.setAllowedMixedContent(false);
        }
        catch (XmlPullParserException xppe)
        {
            throw new RuntimeException("failed to instantiate pull parser");
        }

        clearStack();
    }

    /**
     * Tags come from the saved factory, and a factory failure is rethrown unchecked.
     */
    public XmlEndTag newEndTag()
    {
        try
        {
            return _factory.newEndTag();
        }
        catch (XmlPullParserException xppe)
        {
            throw new RuntimeException("failed to create end tag");
        }
    }

    public XmlStartTag newStartTag()
    {
        try
        {
            return _factory.newStartTag();
        }
        catch (XmlPullParserException xppe)
        {
            throw new RuntimeException("failed to create start tag");
        }
    }

    /**
     * Used by buffer() to hold an element with an id that is read whole with readNode.
     */
    private XmlNode newNode()
    {
        try
        {
            return _factory.newNode();
        }
        catch (XmlPullParserException xppe)
        {
            throw new RuntimeException("failed to create node");
        }
    }

    /**
     * Only the wrapped parser gets the new input; _buffer, _idrefs, _attrs and the current scrap
     * keep what they already held.
     */
    public void setInput(final Reader reader) throws XmlPullParserException
    {
        _parser.setInput(reader);
    }

    public void setInput(final char[] reader) throws XmlPullParserException
    {
        _parser.setInput(reader);
    }

    public void setInput(final char[] reader,final int off,final int len) throws XmlPullParserException
    {
        _parser.setInput(reader,off,len);
    }

    /**
     * Resets only the wrapped parser, not the queued scraps or the id maps.
     */
    public void reset() throws XmlPullParserException
    {
        _parser.reset();
    }

    public boolean isAllowedMixedContent()
    {
        return _parser.isAllowedMixedContent();
    }

    public void setAllowedMixedContent(final boolean flag) throws XmlPullParserException
    {
        _parser.setAllowedMixedContent(flag);
    }

    public boolean isNamespaceAware()
    {
        return _parser.isNamespaceAware();
    }

    public void setNamespaceAware(final boolean flag) throws XmlPullParserException
    {
        _parser.setNamespaceAware(flag);
    }

    public boolean isNamespaceAttributesReporting()
    {
        return _parser.isNamespaceAttributesReporting();
    }

    public void setNamespaceAttributesReporting(final boolean flag) throws XmlPullParserException
    {
        _parser.setNamespaceAttributesReporting(flag);
    }

    /**
     * Throws; callers get names from the tag object they pass to readStartTag or readEndTag.
     */
    public String getNamespaceUri()
    {
        throw new RuntimeException("getNamespaceUri not implemented");
    }

    public String getLocalName()
    {
        throw new RuntimeException("getLocalName not implemented");
    }

    public String getPrefix()
    {
        throw new RuntimeException("getPrefix not implemented");
    }

    public String getRawName()
    {
        throw new RuntimeException("getRawName not implemented");
    }

    /**
     * Keeps everything after the last colon: "soap:Body" gives "Body". A name with no colon comes
     * back whole, because lastIndexOf returns -1 and substring(0) is the full string.
     */
    public String getQNameLocal(final String s) throws XmlPullParserException
    {
        return s.substring(s.lastIndexOf(':') + 1);
    }

    public String getDefaultNs() throws XmlPullParserException
    {
        throw new RuntimeException("getDefaultNs not implemented");
    }

    public Map getPrefix2Ns()
    {
        throw new RuntimeException("getPrefix2Ns not implemented");
    }

    /**
     * Resolves a qualified name's prefix against the namespace map saved with a scrap, and falls
     * back to the wrapped parser only when nothing is queued.
     */
    public String getQNameUri(final String s) throws XmlPullParserException
    {
        if (_buffer.size() == 0)
        {
            return _parser.getQNameUri(s);
        }

        if (VERBOSE_DEBUG)
        {
            System.out.println("returning uri for " + s + " from " + _scrap);
        }

        // When the current event came live (_scrap null) but readStartTag has just queued scraps,
        // the first queued scrap's namespace map is used instead.
        final Scrap scrap = (_scrap == null) ? (Scrap)(_buffer.get(0)) : _scrap;
        final int    colon = s.lastIndexOf(':');
        // colon > 0 treats a leading colon as no prefix; "ns:a" gives the prefix "ns".
        if (colon > 0)
        {
            // prefix in element name
            final String prefix = s.substring(0,colon);
            final String uri = scrap.getNamespaceUri(prefix);
            // Scrap.getNamespaceUri already falls back to the saved default namespace, so null
            // here means the prefix is unknown and that default is null as well.
            if (uri == null)
            {
                throw new XmlPullParserException("prefix " + prefix + " has not been declared");
            }

            return uri;
        }

        // get the default NS URI from whichever node is active
        return scrap.getDefaultNs();
    }

    /**
     * Reports the wrapped parser's depth even while scraps are being replayed, so it need not
     * match the replayed event.
     */
    public int getDepth()
    {
        return _parser.getDepth();
    }

    /**
     * Namespace-table access is not offered by this wrapper; this method and the two after it
     * throw RuntimeException.
     */
    public int getNamespacesLength(final int i)
    {
        throw new RuntimeException("getNamespacesLength not implemented");
    }

    public void readNamespacesPrefixes(final int i,final String[] as,final int j,final int k) throws XmlPullParserException
    {
        throw new RuntimeException("readNamespacesPrefixes not implemented");
    }

    public void readNamespacesUris(final int i,final String[] as,final int j,final int k) throws XmlPullParserException
    {
        throw new RuntimeException("readNamespacesUris not implemented");
    }

    public String getPosDesc()
    {
        throw new RuntimeException("getPosDesc not implemented");
    }

    public int getLineNumber()
    {
        throw new RuntimeException("getLineNumber not implemented");
    }

    public int getColumnNumber()
    {
        throw new RuntimeException("getColumnNumber not implemented");
    }

    /**
     * _refMgr is a static ThreadLocal, so every parser on one thread shares one set. Clearing it
     * at construction drops ids left over by an earlier parser on the same thread.
     */
    private void clearStack()
    {
        ((Set)(_refMgr.get())).clear();
    }

    /**
     * Takes the next event from _buffer when anything is queued, otherwise from the wrapped
     * parser, and _scrap records which one (null means live). HREF scraps are expanded in place
     * and HREFEND markers are consumed on the way.
     */
    public byte next() throws XmlPullParserException,IOException
    {
        if (_buffer.size() == 0)
        {
            // basecase, nothing buffered so use real parser
            _scrap = null;
            return _parser.next();
        }
        else
        {
            // advance as long any scraps of type REFEND
            _scrap = (Scrap)_buffer.remove(0);
            // HREFEND marks the end of a replayed referred element. Passing it takes the id off
            // the cycle set, so the same id can be expanded again later, for example by two
            // sibling hrefs to #1.
            while (_scrap.getType() == HREFEND)
            {
                // an href's document has been buffered
                final String attr = (String)(_scrap.getObject());
                ((Set)_refMgr.get()).remove(attr);
                // If the marker was the last queued scrap, reading falls back to the live parser.
                if (_buffer.size() == 0)
                {
                    _scrap = null;
                    return _parser.next();
                }
                else
                {
                    // replay buffered node
                    _scrap = (Scrap)_buffer.remove(0);
                }
            }

            // Example: a buffer of [HREF 1, END_TAG x], with _idrefs 1 = [START b, END b], becomes
            // [START b, END b, HREFEND 1, END_TAG x], and START b is popped as the current event.
            if (_scrap.getType() == HREF)
            {
                // find buffered document and add whole
                // doc before the scrap of type REF
                final String attr = (String)(_scrap.getObject());
                final List list = (List)(_idrefs.get(attr));
                // An id that neither readStartTag nor the read-ahead ever buffered fails here with
                // an unchecked HREFNotFound.
                if (list == null)
                {
                    throw new HREFNotFound("failed to find referred element ",attr);
                }
                else
                {
                    // detect any cyclical dependencies
                    final Set stack = (Set)(_refMgr.get());
                    // The id stays in the set until its HREFEND is passed, so an href reached
                    // again inside its own expansion is reported as cyclic.
                    if (stack.contains(attr))
                    {
                        throw new HREFNotFound("cyclical href",attr);
                    }

                    stack.add(attr);
                }

                // move whole referred doc before href scrap
                _buffer.addAll(0,list);

                // add in HREFEND scrap after href element so we know
                // when to get any further in refered document
                final Scrap endScrap = new Scrap(HREFEND,attr,null,null);
                // Added right after the referred events, so the id stays on the cycle stack until
                // those events have been replayed.
                _buffer.add(list.size(),endScrap);

                // finally replace href scrap with the first scrap in buffer
                _scrap = (Scrap)_buffer.remove(0);
            }

            final byte type = _scrap.getType();
            if ((type == XmlPullParser.START_TAG) && VERBOSE_DEBUG)
            {
                final XmlStartTag tag = (XmlStartTag)(_scrap.getObject());
                System.out.println("... enter <START_TAG name=" + tag.getRawName() + ">");
            }

            // A replayed start tag that itself carries href has its attributes replaced by those
            // saved for the referred id. The tag object is shared with the list in _idrefs, so the
            // change persists there.
            if ((type == XmlPullParser.START_TAG))
            {
                final XmlStartTag stag = (XmlStartTag)(_scrap.getObject());
                final String href = stag.getAttributeValueFromRawName("href");
                if (href != null)
                {
                    // need to override attributes based on whatever is in
                    // the referred node
                    final String id = (href.charAt(0) == '#') ? href.substring(1) : href;
                    final List abuff = (List)(_attrs.get(id));
                    if (abuff != null)
                    {
                        // Replaces rather than merges: the referring tag's own attributes, href
                        // included, are dropped first.
                        stag.removeAtttributes();
                        for (int ac = 0,size1 = abuff.size(); ac < size1; ac++)
                        {
                            final Attr attr = (Attr)(abuff.get(ac));
                            stag.addAttribute(attr.nsUri,attr.localName,attr.rawName,attr.value,false);
                        }
                    }
                }
            }

            return type;
        }
    }

    public byte getEventType() throws XmlPullParserException
    {
        throw new RuntimeException("getEventType not implemented");
    }

    public boolean isWhitespaceContent() throws XmlPullParserException
    {
        throw new RuntimeException("isWhitespaceContent not implemented");
    }

    public int getContentLength() throws XmlPullParserException
    {
        throw new RuntimeException("getContentLength not implemented");
    }

    /**
     * While replaying, the scrap's object is the text that buffer() or node2list saved.
     */
    public String readContent() throws XmlPullParserException
    {
        return (_scrap == null) ? _parser.readContent() : (String)(_scrap.getObject());
    }

    /**
     * When replaying, the saved end tag's names are copied into the caller's tag.
     */
    public void readEndTag(final XmlEndTag endTag) throws XmlPullParserException
    {
        if (_scrap == null)
        {
            _parser.readEndTag(endTag);
        }
        else
        {
            clone((XmlEndTag)(_scrap.getObject()),endTag);
        }
    }

    /**
     * A replayed tag is copied into the caller's tag. A live tag is read from the parser and may
     * trigger buffering of an element with an id, or substitution for an href.
     */
    public void readStartTag(final XmlStartTag startTag) throws XmlPullParserException
    {
        if (_scrap != null)
        {
            // call clone with boolean since want overridden href's attributes to be picked up
            final XmlStartTag stag = (XmlStartTag)_scrap.getObject();
            // resetStartTag clears the caller's reused tag before the copy adds attributes. Using
            // clone with overwrite false leaves the href attribute out.
            startTag.resetStartTag();
            clone(stag,startTag,false);
            return;
        }

        // the underlying parser hasn't hit an href, work out the url and
        // substitute the whole DOM for the href element before buffering
        _parser.readStartTag(startTag);

        // first check if should be buffering
        final String id = startTag.getAttributeValueFromRawName("id");
        // An element with an id is consumed whole from the wrapped parser by buffer(). Its content
        // and a newly built end tag are then queued, so the caller still sees the element's events
        // in order.
        if (id != null)
        {
            // buffer everything up to matching </tag>
            try
            {
                // A fresh empty set means the read-ahead stops once this element, and every href
                // inside it, has been buffered.
                buffer(new HashSet(),startTag);
            }
            catch (IOException ioe)
            {
                throw new XmlPullParserException(ioe.getMessage());
            }

            // add buffered tags before calling advance which
            // will return first from buffer
            final String attr = (id.charAt(0) == '#') ? id.substring(1) : id;
            final List ibuff = (List)(_idrefs.get(attr));
            if (VERBOSE_DEBUG)
            {
                System.out.println("buffered " + id + " = " + ibuff);
            }

            // Queued at the front, ahead of anything buffer() read past the element. Example: <a
            // id="1"><b/></a> queues [START b, END b, END_TAG a].
            _buffer.addAll(0,ibuff);
            final XmlEndTag etag = newEndTag();
            // The end tag is built from the caller's start tag, because readNode consumed the real
            // one.
            etag.modifyTag(startTag.getNamespaceUri(),startTag.getLocalName(),startTag.getRawName());
            _buffer.add(ibuff.size(),new Scrap(END_TAG,etag));
        }

        // see if an href needs substituting
        final String href = startTag.getAttributeValueFromRawName("href");
        // For an href on a live tag, an id seen earlier has its content queued at once, and the
        // wrapped parser is advanced one event without reporting that event. An id not yet seen
        // makes buffer() read ahead.
        if (href != null)
        {
            try
            {
                final String attr = (href.charAt(0) == '#') ? href.substring(1) : href;
                final List list = (List)(_idrefs.get(attr));
                // Forward reference: buffer() queues the HREF scrap and the element's end tag,
                // then keeps storing events until the referred id is buffered. next() expands the
                // HREF later.
                if (list == null)
                {
                    buffer(new HashSet(),startTag);
                }
                else
                {
                    if (VERBOSE_DEBUG)
                    {
                        System.out.println("buffered referred " + attr + " = " + list);
                    }

                    // buffered doc is placed in front of event stream
                    _buffer.addAll(0,list);

                    // consume start tag by calling next since will be
                    // replaced by buffered doc
                    _parser.next();
                }

                // finally override any matching attributes in start tag
                final List abuff = (List)(_attrs.get(attr));
                // Referred attributes are added on top of the caller's tag, unlike next(), which
                // replaces them. After a read-ahead, _attrs holds the id once buffer() has reached
                // it and it had attributes.
                if (abuff != null)
                {
                    for (int ac = 0,ln = abuff.size(); ac < ln; ac++)
                    {
                        final Attr attribute = (Attr)(abuff.get(ac));
                        startTag.addAttribute(attribute.nsUri,attribute.localName,attribute.rawName,attribute.value,false);
                    }
                }
            }
            catch (IOException ioe)
            {
                throw new XmlPullParserException(ioe.getMessage());
            }
        }
    }

    /**
     * Reads events from the wrapped parser into _buffer until every id in ids has been read whole,
     * or the document ends. A non-null startTagOut is the start tag the caller already read; it is
     * handled first, without calling next(). Returns the last event type, which both callers here
     * ignore.
     */
    private byte buffer(final Set ids,XmlStartTag startTagOut) throws XmlPullParserException,IOException
    {
        final List buff = _buffer;
        if (VERBOSE_DEBUG)
        {
            System.out.println(">>> buffer thru : " + startTagOut);
        }

        // advance must be called, if you've just finished parsing our pull parser
        // is ready to read the next event
        byte type;
        // preset is true while the first tag came from startTagOut. That tag was already reported
        // to the caller, so its START_TAG scrap is not queued again.
        boolean preset = (startTagOut != null);
        do
        {
            // The preset tag stands in for the first event; after that, each pass pulls a live
            // event.
            type = (startTagOut != null) ? XmlPullParser.START_TAG : _parser.next();
            if (type == XmlPullParser.START_TAG)
            {
                final XmlStartTag stag = newStartTag();
                if (startTagOut == null)
                {
                    _parser.readStartTag(stag);
                }
                else
                {
                    // Copied with overwrite true so the href attribute is kept for the scan below.
                    // startTagOut is then nulled so later passes read live.
                    clone(startTagOut,stag,true);
                    if (VERBOSE_DEBUG)
                    {
                        System.out.println(">>> found " + stag);
                    }

                    startTagOut = null;
                }

                // this is a start tag so scan for id's or href's
                final String href = stag.getAttributeValueFromRawName("href");
                // A tag with href is stored as START_TAG, HREF and END_TAG scraps without reading
                // its children. Its id joins ids, so reading continues until that id is found.
                if (href != null)
                {
                    // if a href then don't search children for ids and
                    // don't recursively dig into href's
                    if (VERBOSE_DEBUG)
                    {
                        System.out.println(">>> " + stag + " has href " + href);
                    }

                    final String attr = (href.charAt(0) == '#') ? href.substring(1) : href;
                    ids.add(attr);

                    // relative URI's only as yet
                    final Map nsmap = new HashMap(prefix2Ns(_parser));
                    // The namespace map and default are captured now, while the parser is still on
                    // the href element, so getQNameUri can resolve prefixes when the scrap is
                    // replayed.
                    final String defns = defaultNs(_parser);
                    final Scrap scrap = new Scrap(HREF,attr,nsmap,defns);

                    // eat up text node and end tag of href
                    _parser.next();
                    // One event is skipped unexamined; the event after it must be END_TAG, or a
                    // RuntimeException naming the type found is thrown.
                    type = _parser.next();
                    if (type != XmlPullParser.END_TAG)
                    {
                        throw new RuntimeException("expected end tag, got " + type);
                    }

                    final XmlEndTag etag = newEndTag();
                    _parser.readEndTag(etag);

                    // In the preset case the caller already got this start tag, so only the HREF
                    // and END_TAG scraps are queued. Later href tags queue all three.
                    if (!preset)
                    {
                        buff.add(new Scrap(START_TAG,stag,nsmap,defns));
                    }

                    preset = false;
                    buff.add(scrap);
                    buff.add(new Scrap(END_TAG,etag,nsmap,defns));
                }
                else
                {
                    // no href just read the whole node into buffer
                    final String id = stag.getAttributeValueFromRawName("id");
                    // A plain element is queued as a START_TAG scrap only; its children and end
                    // tag arrive on later passes.
                    if (id == null)
                    {
                        // no id and no href, keep going
                        buff.add(new Scrap(START_TAG,stag,prefix2Ns(_parser),defaultNs(_parser)));
                    }
                    else
                    {
                        // buffer any attributes
                        final int acount = stag.getAttributeCount();
                        // Attributes are saved only for id'd elements that have some, so _attrs
                        // has no entry for an element with none.
                        if (acount > 0)
                        {
                            // this element has attributes, buffer them in case
                            // there is an href referring back to here
                            final List abuff = new ArrayList(acount);
                            for (int ac = 0; ac < acount; ac++)
                            {
                                final Attr attribute = new Attr(stag.getAttributeNamespaceUri(ac),stag.getAttributeLocalName(ac),stag.getAttributePrefix(ac),stag.getAttributeRawName(ac),stag.getAttributeValue(ac));
                                abuff.add(attribute);
                            }

                            _attrs.put(id,abuff);
                            if (VERBOSE_DEBUG)
                            {
                                System.out.println("buffered " + stag + " with attributes " + abuff);
                            }
                        }

                        // have an id and no href, read the whole node
                        // with _parser.readNode(node)
                        final XmlNode node = newNode();
                        // Namespaces in scope at the parser are declared on the node, and its
                        // default is set, before readNode fills it. This lets prefixes in the
                        // subtree resolve from the node alone.
                        declareAll(node,prefix2Ns(_parser));
                        node.setDefaultNamespaceUri(defaultNs(_parser));

                        // consume the whole element
                        // remove scraps before and after the whole doc
                        // with any scraps for hrefs/ids in remaining scraps
                        type = _parser.readNode(node);
                        // Example: <a id="1">t<b href="#2"/></a> flattens to [START a, CONTENT t,
                        // START b, HREF 2, END b, END a]. It is stored as [CONTENT t, START b,
                        // HREF 2, END b], and 2 is added to ids.
                        final List list = new ArrayList();
                        node2list(ids,list,node);
                        // node2list always adds the element's own start and end tags, so these two
                        // removals leave only the inner content; <a id="1"/> leaves an empty list.
                        if (list.size() > 1)
                        {
                            list.remove(0);
                            list.remove(list.size() - 1);
                        }

                        _idrefs.put(id,list);
                        // This id is done; reading continues only while hrefs found so far, in
                        // this element or earlier, still name ids not yet read.
                        ids.remove(id);

                        if (ids.size() == 0)
                        {
                            return type;
                        }
                    }
                }
            }
            else if (type == XmlPullParser.END_TAG)
            {
                // End tags, text and the document end are queued as they arrive.
                final XmlEndTag etag = newEndTag();
                _parser.readEndTag(etag);

                if (VERBOSE_DEBUG)
                {
                    System.out.println(">>> exit <END_TAG name=" + etag.getRawName() + ">");
                }

                buff.add(new Scrap(END_TAG,etag));
            }
            else if (type == XmlPullParser.CONTENT)
            {
                final String text = _parser.readContent();
                buff.add(new Scrap(CONTENT,text));

                if (VERBOSE_DEBUG)
                {
                    System.out.println(">>> TEXT " + text);
                }
            }
            else if (type == XmlPullParser.END_DOCUMENT)
            {
                if (VERBOSE_DEBUG)
                {
                    System.out.println(">>> DOCUMENT END");
                }

                // Reaching the end stops the read-ahead even if ids still holds unresolved hrefs.
                // next() then throws HREFNotFound when it reaches such an HREF scrap.
                buff.add(new Scrap(END_DOCUMENT,"END_DOCUMENT"));
                return type;
            }
        }
        while (true);
    }

    /**
     * Flattens a node into scraps. Nodes with no children add just their own tags.
     */
    private void node2list(final Set ids,final List list,final XmlNode node) throws XmlPullParserException
    {
        final Iterator children = java.util.Collections.list(node.children()).iterator();

        // Each scrap carries the namespaces in scope at its node, so replayed events resolve
        // prefixes without the parser.
        list.add(new Scrap(START_TAG,node,prefix2Ns(node),node.getDefaultNamespaceUri()));

        final String href = node.getAttributeValueFromRawName("href");
        // An element with href adds only START_TAG, HREF and END_TAG scraps and puts its id in
        // ids, so anything nested under it is not flattened.
        if (href != null)
        {
            final String id = (href.charAt(0) == '#') ? href.substring(1) : href;
            ids.add(id);
            list.add(new Scrap(HREF,id,prefix2Ns(node),node.getDefaultNamespaceUri()));
        }
        else
        {
            while (children.hasNext())
            {
                final Object obj = children.next();
                if (obj instanceof XmlNode)
                {
                    final XmlNode kid = (XmlNode)obj;
                    node2list(ids,list,kid);
                }
                else
                {
                    // Any child that is not an XmlNode is cast to String and queued as text.
                    list.add(new Scrap(CONTENT,(String)obj));
                }
            }
        }

        final XmlEndTag etag = newEndTag();
        // The end tag is made from the node's own names.
        etag.modifyTag(node.getNamespaceUri(),node.getLocalName(),node.getRawName());

        list.add(new Scrap(END_TAG,etag,prefix2Ns(node),node.getDefaultNamespaceUri()));
    }

    /**
     * The namespaces in scope at the parser's current element, prefix to URI; pull-parser 2
     * gives them depth by depth, inner declarations win.
     */
    private static Map prefix2Ns(final XmlPullParser parser) throws XmlPullParserException
    {
        // Example: depth 1 declares p=u1 and depth 2 declares p=u2. The loop puts u1 and then u2,
        // so p maps to u2 and the inner declaration wins.
        final Map map = new HashMap();
        for (int depth = 1; depth <= parser.getDepth(); depth++)
        {
            final int n = parser.getNamespacesLength(depth);
            if (n <= 0)
            {
                continue;
            }
            final String[] prefixes = new String[n];
            final String[] uris = new String[n];
            parser.readNamespacesPrefixes(depth,prefixes,0,n);
            parser.readNamespacesUris(depth,uris,0,n);
            for (int i = 0; i < n; i++)
            {
                map.put(prefixes[i],uris[i]);
            }
        }
        return map;
    }

    /** The namespaces in scope at a node: its own declarations and those of its ancestors. */
    private static Map prefix2Ns(final XmlNode node) throws XmlPullParserException
    {
        // Recursion builds the ancestors' map first, so the node's own declarations, put
        // afterwards, override outer ones.
        final Map map = (node.getParentNode() == null) ? new HashMap() : prefix2Ns(node.getParentNode());
        final int n = node.getDeclaredNamespaceLength();
        if (n > 0)
        {
            final String[] prefixes = new String[n];
            final String[] uris = new String[n];
            node.readDeclaredPrefixes(prefixes,0,n);
            node.readDeclaredNamespaceUris(uris,0,n);
            for (int i = 0; i < n; i++)
            {
                map.put(prefixes[i],uris[i]);
            }
        }
        return map;
    }

    /** The default namespace in scope at the parser's current element, "" for none. */
    private static String defaultNs(final XmlPullParser parser) throws XmlPullParserException
    {
        // A null prefix key is tried first, then an empty one; with neither present, "" is
        // returned.
        final Map map = prefix2Ns(parser);
        String uri = (String)map.get(null);
        if (uri == null)
        {
            uri = (String)map.get("");
        }
        return (uri == null) ? "" : uri;
    }

    /** Declares the namespaces on the node, so its prefixes resolve outside the parser. */
    private static void declareAll(final XmlNode node,final Map nsmap) throws XmlPullParserException
    {
        for (final Iterator it = nsmap.entrySet().iterator(); it.hasNext();)
        {
            final Map.Entry e = (Map.Entry)it.next();
            // Null and empty prefixes are skipped here; the default namespace is set separately
            // through setDefaultNamespaceUri.
            if (e.getKey() != null && ((String)e.getKey()).length() > 0)
            {
                node.addNamespaceDeclaration((String)e.getKey(),(String)e.getValue());
            }
        }
    }

    public void readNodeWithoutChildren(final XmlNode xmlnode) throws XmlPullParserException
    {
        throw new RuntimeException("readNodeWithoutChildren not implemented");
    }

    public byte readNode(final XmlNode xmlnode) throws XmlPullParserException,IOException
    {
        throw new RuntimeException("readNode not implemented");
    }

    public byte skipNode() throws XmlPullParserException,IOException
    {
        throw new RuntimeException("skipNode not implemented");
    }

    private static void clone(final XmlEndTag s,final XmlEndTag t) throws XmlPullParserException
    {
        t.modifyTag(s.getNamespaceUri(),s.getLocalName(),s.getRawName());
    }

    /**
     * Copies the name and attributes from s into t. With overwrite false, the attribute whose raw
     * name is exactly "href" is left out, so replayed referring tags reach the caller without it.
     */
    private static void clone(final XmlStartTag s,final XmlStartTag t,final boolean overwrite) throws XmlPullParserException
    {
        t.modifyTag(s.getNamespaceUri(),s.getLocalName(),s.getRawName());
        final int size = s.getAttributeCount();
        for (int ac = 0; ac < size; ac++)
        {
            // should attributes from href'd element override ones in referring element?
            if (overwrite || !s.getAttributeRawName(ac).equals("href"))
            {
                t.addAttribute(s.getAttributeNamespaceUri(ac),s.getAttributeLocalName(ac),s.getAttributeRawName(ac),s.getAttributeValue(ac));
            }
        }
    }

    private final XmlPullParser _parser;
    /**
     * Maps an id (without '#') to the scraps of that element's inner content. buffer() fills it,
     * next() and readStartTag read it, and nothing removes entries.
     */
    private final Map _idrefs = new HashMap();
    /**
     * Maps an id to that element's attributes, used to override the attributes of tags that refer
     * to it.
     */
    private final Map _attrs = new HashMap();
    private final XmlPullParserFactory _factory;

    // per-thread set of hrefs currently being expanded, used to detect cycles
    private static ThreadLocal _refMgr = new ThreadLocal()
    {
        // Each thread starts with its own empty set.
        protected Object initialValue()
        {
            return new HashSet();
        }
    };

    // scraps that have been buffered
    private List _buffer = new ArrayList();
    /**
     * The scrap replayed as the current event; null means the current event came from the wrapped
     * parser.
     */
    private Scrap _scrap;

    /**
     * One queued event: a parser event type or HREF/HREFEND, its payload (tag, node, text or
     * referred id), and a copy of the namespaces in scope for later prefix resolution.
     */
    private final static class Scrap
    {
        Scrap(final byte type,final Object object)
        {
            // A scrap made without namespace data gets an empty map and "" as its default
            // namespace.
            this(type,object,null,"");
        }

        Scrap(final byte type,final Object object,final Map nsmap,final String defns)
        {
            _type = type;
            _object = object;
            // The map is copied, so later changes to the caller's map do not reach the scrap.
            _nsMap = (nsmap == null) ? new HashMap() : new HashMap(nsmap);
            _defaultNs = defns;
        }

        byte getType()
        {
            return _type;
        }

        Object getObject()
        {
            return _object;
        }

        /**
         * Falls back to the default namespace when the prefix has no entry, so an undeclared
         * prefix gives null only when that default is null.
         */
        String getNamespaceUri(final String prefix)
        {
            final String uri = (String)(_nsMap.get(prefix));
            if (uri != null)
            {
                return uri;
            }

            return _defaultNs;
        }

        String getDefaultNs()
        {
            return _defaultNs;
        }

        public String toString()
        {
            return (_type == HREF) ? "href " + _object.toString() : _object.toString();
        }

        private final byte _type;
        private final Object _object;
        private final Map _nsMap;
        private final String _defaultNs;
    }

    /**
     * Snapshot of one attribute of an id'd element, replayed onto tags that refer to it; prefix is
     * read only by toString.
     */
    private final static class Attr
    {
        final String nsUri;
        final String localName;
        final String prefix;
        final String rawName;
        final String value;

        Attr(final String nsUri,final String localName,final String prefix,final String rawName,final String value)
        {
            this.nsUri = nsUri;
            this.localName = localName;
            this.prefix = prefix;
            this.rawName = rawName;
            this.value = value;
        }

        public String toString()
        {
            return "Attr{nsURI=" + nsUri + ",ln=" + localName + ",prefix=" + prefix + ",value=" + value + "}";
        }
    }

    /**
     * Scrap types for a pending href (whose payload is the referred id) and for the end of its
     * replayed content; next() acts on both itself.
     */
    private final static byte HREF = 99; 
    private final static byte HREFEND = 100; 

    /**
     * Compile-time switch for the tracing printlns.
     */
    private final static boolean VERBOSE_DEBUG = false;

    /**
     * Prints each event of the file named by args[0], following every next() with the matching
     * read call. One start-tag object and one end-tag object are reused for all events.
     */
    public static void main(final String[] args) throws Exception
    {
        final FileReader reader = new FileReader(args[0]);
        final BufferedXmlPullParser parser = new BufferedXmlPullParser(reader);
        final XmlEndTag end = parser.newEndTag();
        final XmlStartTag start = parser.newStartTag();
        byte type;
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT)
        {
            if (type == XmlPullParser.START_TAG)
            {
                parser.readStartTag(start);
                System.out.println(start);
            }
            else if (type == XmlPullParser.CONTENT)
            {
                System.out.println(parser.readContent());
            }
            else if (type == XmlPullParser.END_TAG)
            {
                parser.readEndTag(end);
                System.out.println(end);
            }
            else
            {
                System.out.println("unknown tag: " + type);
            }
        }
    }
}
