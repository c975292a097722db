/*
 * XForms client (014_xhtml): the form object the renderer's page makes (xformsfw[formId]). It
 * finds the elements the renderer marked with xid, applies the packages of the XForms servlet to
 * them (render, update, repeat, message, submit, load, error), builds the rows of repeats from
 * their content and performs the submissions the server asks for.
 */
function XFormsFw100(formId) {
    this.formId = formId;
    this.bindings = {};
    this.nodes = {};
    this.templates = {};
    this.repeatIndex = {};
    this.started = false;
    this.firstPackage = null;
    this.servletUrl = "";
    this.portalUrl = "";
    this.isPortlet = false;
    this.events = new XFormsEvents100(this);
}

XFormsFw100.prototype.registerBinding = function(name, url) { this.bindings[name] = url; };
XFormsFw100.prototype.setXFormsNsUri = function(uri) { this.nsUri = uri; };
XFormsFw100.prototype.setServletUrl = function(url) { this.servletUrl = url; };
XFormsFw100.prototype.setPortalUrl = function(url) { this.portalUrl = url; };
XFormsFw100.prototype.setIsPortlet = function(b) { this.isPortlet = b; };

/** The package the page was rendered with; applied once the form is started. */
XFormsFw100.prototype.setFirstPackage = function(text) {
    this.firstPackage = text;
    if (this.started) this.process(text);
};

/** Starts the form on the element that holds its controls. */
XFormsFw100.prototype.init = function(startNode) {
    this.mark(startNode, "");
    this.started = true;
    if (this.firstPackage != null) this.process(this.firstPackage);
};

/**
 * Registers the elements with an xid under a node for a repeat row (ri); the content of a
 * repeat is kept as the template of its rows.
 */
XFormsFw100.prototype.mark = function(node, ri) {
    for (var n = node.firstChild; n != null; n = n.nextSibling) {
        if (n.nodeType != 1) continue;
        var xid = n.getAttribute("xid");
        if (xid != null) {
            this.nodes[xid + "|" + ri] = { el: n, node: null };
            if ((n.localName || n.nodeName).toLowerCase().indexOf("repeat") >= 0 && this.templates[xid] == null) {
                var t = document.createDocumentFragment();
                while (n.firstChild) t.appendChild(n.firstChild);
                this.templates[xid] = t;
                continue;
            }
        }
        this.mark(n, ri);
    }
};

/** Applies a packages document (text) of the servlet. */
XFormsFw100.prototype.process = function(text) {
    var doc = XFormsUtil100.parse(text).documentElement;
    if (doc == null || doc.nodeName != "packages") return;
    var packages = XFormsUtil100.children(doc, "package");
    for (var i = 0; i < packages.length; i++) {
        var p = packages[i], action = p.getAttribute("action");
        if (action == "repeat") {
            var reps = XFormsUtil100.children(p, "repeat");
            for (var r = 0; r < reps.length; r++) {
                this.repeatIndex[reps[r].getAttribute("id") + "|" + reps[r].getAttribute("ri")] = reps[r].getAttribute("index");
            }
        } else if (action == "render" || action == "update") {
            var inodes = XFormsUtil100.children(p, "inode");
            for (var k = 0; k < inodes.length; k++) this.apply(inodes[k]);
        } else if (action == "message") {
            var msgs = XFormsUtil100.children(p, "message");
            for (var m = 0; m < msgs.length; m++) alert(XFormsUtil100.decode(msgs[m].textContent));
        } else if (action == "submit") {
            this.submit(XFormsUtil100.children(p, "submitinfo")[0].textContent);
        } else if (action == "load") {
            if (p.getAttribute("show") == "new") window.open(p.getAttribute("url"));
            else window.location.href = p.getAttribute("url");
        } else if (action == "error") {
            document.body.innerHTML = XFormsUtil100.decode(p.textContent);
        }
    }
    var focus = doc.getAttribute("focusControl");
    if (focus) {
        var f = this.nodes[focus.split(",")[0] + "|"];
        if (f != null && f.node != null && f.node.widget != null) f.node.widget.focus();
    }
};

/** Applies an inode and the inodes inside it; a repeat first builds its rows. */
XFormsFw100.prototype.apply = function(inode) {
    var id = inode.getAttribute("id"), ri = inode.getAttribute("ri") || "";
    var entry = this.nodes[id + "|" + ri];
    if (entry != null) {
        if (entry.node == null) entry.node = new XFormsINode100(this, entry.el, inode.getAttribute("ctype"), id, ri);
        if (inode.getAttribute("ctype") == "Repeat") {
            var aui = XFormsUtil100.children(inode, "aui")[0];
            var data = aui == null ? null : XFormsUtil100.children(aui, "data")[0];
            if (data != null) this.buildRows(entry.el, id, ri, parseInt(data.textContent, 10));
        }
        entry.node.apply(inode);
    }
    var kids = XFormsUtil100.children(inode, "inode");
    for (var i = 0; i < kids.length; i++) this.apply(kids[i]);
};

XFormsFw100.prototype.buildRows = function(el, id, ri, rows) {
    el.innerHTML = "";
    var index = this.repeatIndex[id + "|" + ri];
    for (var r = 0; r < rows; r++) {
        var row = document.createElement("div");
        row.className = "repeat-item" + (String(r) == index ? " repeat-index" : "");
        row.appendChild(this.templates[id].cloneNode(true));
        el.appendChild(row);
        this.mark(row, "R" + r + ri);
    }
};

/**
 * Performs a submission the server asks for (HREF, URI, METHOD, TYPE and the data) and sends its
 * result back; replace="all" shows the answer as the page.
 */
XFormsFw100.prototype.submit = function(info) {
    var fields = {}, data = null, pos = info.indexOf("; SUBMISSION=");
    if (pos >= 0) {
        data = info.substring(pos + 13);
        info = info.substring(0, pos);
    } else if ((pos = info.indexOf(";DOCUMENT=")) >= 0) {
        data = info.substring(pos + 10).replace(/^&/, "").replace(/&$/, "");
        info = info.substring(0, pos);
    }
    var parts = info.split(";");
    for (var i = 0; i < parts.length; i++) {
        var eq = parts[i].indexOf("=");
        fields[parts[i].substring(0, eq)] = parts[i].substring(eq + 1);
    }
    if (fields.SUBMITERROR) {
        alert("The form can't be sent: " + fields.SUBMITERROR);
        return;
    }
    var self = this, method = (fields.METHOD || "post").toUpperCase(), url = fields.URI;
    if (method == "GET") {
        url += (url.indexOf("?") < 0 ? "?" : "&") + data;
        data = null;
    } else if (method != "PUT") {
        method = "POST";
    }
    XFormsUtil100.post(url, data, "application/xml", method, function(text) {
        if (fields.TYPE == "instance") {
            self.events.sendPackages("<submitresult><instance>" + text.replace(/^<\?xml[^>]*\?>/, "") + "</instance></submitresult>");
        } else {
            self.events.sendPackages("<submitresult/>");
            if (fields.TYPE == "all") {
                document.open();
                document.write(text);
                document.close();
            }
        }
    });
};
