/*
 * XForms client (014_xhtml): helpers for the packages the XForms servlet sends and takes.
 */
var XFormsUtil100 = {
    /** Parses XML text into a document. */
    parse: function(text) {
        return new DOMParser().parseFromString(text, "text/xml");
    },
    /** Serializes a node to XML text. */
    serialize: function(node) {
        return new XMLSerializer().serializeToString(node);
    },
    /** Values come URL-encoded (spaces kept as spaces). */
    decode: function(value) {
        try {
            return decodeURIComponent(value.replace(/\+/g, "%2B"));
        } catch (e) {
            return value;
        }
    },
    /** Escapes text for an XML attribute. */
    escape: function(text) {
        return String(text).replace(/&/g, "&amp;").replace(/</g, "&lt;").replace(/>/g, "&gt;")
            .replace(/"/g, "&quot;").replace(/'/g, "&apos;");
    },
    /** The element children of a node, optionally only those of one name. */
    children: function(node, name) {
        var res = [];
        for (var n = node.firstChild; n != null; n = n.nextSibling) {
            if (n.nodeType == 1 && (name == null || n.nodeName == name)) {
                res.push(n);
            }
        }
        return res;
    },
    /** Sets or clears a class of an element. */
    setClass: function(el, name, on) {
        if (el.classList) {
            if (on) el.classList.add(name); else el.classList.remove(name);
        }
    },
    /** Posts form fields to a URL and hands the answer text on. */
    post: function(url, body, contentType, method, done) {
        var req = new XMLHttpRequest();
        req.open(method || "POST", url, true);
        if (body != null) {
            req.setRequestHeader("Content-Type", contentType || "application/x-www-form-urlencoded");
        }
        req.onreadystatechange = function() {
            if (req.readyState == 4) {
                done(req.responseText, req.status);
            }
        };
        req.send(body);
    }
};
