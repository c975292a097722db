/*
 * Declares a last-in, first-out stack of objects that can also export its contents as a DOM
 * Document.
 */
package com.syrorio.wf.util;

import org.w3c.dom.Document;

public interface EbiStack {

    public abstract boolean empty();

    public abstract int search(Object obj);

    public abstract Object peek();

    public abstract Object pop();

    public abstract Object push(Object obj);

    public abstract Document export();
}
