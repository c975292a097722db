/*
 * XForms client (014_xhtml): applies an inode of a package (a control's value, state and data)
 * to the element of the page the renderer marked with its xid, making the control's widget once.
 */
function XFormsINode100(fw, el, ctype, id, ri) {
    this.fw = fw;
    this.el = el;
    this.ctype = ctype;
    this.id = id;
    this.ri = ri;
    this.widget = null;
}

XFormsINode100.prototype.makeWidget = function() {
    var self = this, w = null, t = this.ctype;
    if (t == "Input" || t == "Secret" || t == "Range") {
        w = document.createElement("input");
        w.type = t == "Secret" ? "password" : (t == "Range" ? "range" : "text");
    } else if (t == "TextArea") {
        w = document.createElement("textarea");
    } else if (t == "Select" || t == "SelectOne") {
        w = document.createElement("select");
        w.multiple = t == "Select";
    } else if (t == "Output") {
        w = document.createElement("span");
        w.className = "value";
    } else if (t == "Upload") {
        w = document.createElement("input");
        w.type = "button";
        w.value = "...";
        w.onclick = function() {
            window.open(self.fw.uploadUrl + "?servlet=" + encodeURIComponent(self.fw.servletUrl) + "&formid="
                + encodeURIComponent(self.fw.formId) + "&xid=" + self.id + "&ri=" + self.ri, "_blank",
                "width=400,height=200");
        };
    } else if (t == "Button" || t == "Submit") {
        this.el.onclick = function() { self.fw.events.send(self.id, self.ri, "DOMActivate", null); };
    }
    if (w != null) {
        if (t != "Output" && t != "Upload") {
            w.onchange = function() { self.fw.events.send(self.id, self.ri, "xforms-value-changed", self.getValue()); };
            if (this.ri != "") {
                w.onfocus = function() { self.fw.events.send(self.id, self.ri, "DOMFocusIn", null); };
            }
        }
        this.el.appendChild(w);
    }
    this.widget = w;
};

/** The value to send: the text, or the space separated positions of the chosen options. */
XFormsINode100.prototype.getValue = function() {
    var w = this.widget;
    if (w.tagName.toLowerCase() != "select") {
        return w.value;
    }
    var res = [];
    for (var i = 0; i < w.options.length; i++) {
        if (w.options[i].selected) res.push(i);
    }
    return res.join(" ");
};

XFormsINode100.prototype.setValue = function(value) {
    var w = this.widget, t = this.ctype;
    if (t == "Label") {
        if (XFormsUtil100.children(this.el).length == 0) this.el.textContent = value;
    } else if (w == null) {
        return;
    } else if (t == "Output") {
        w.textContent = value;
    } else if (w.tagName.toLowerCase() == "select") {
        var chosen = (" " + value + " ");
        for (var i = 0; i < w.options.length; i++) {
            w.options[i].selected = chosen.indexOf(" " + i + " ") >= 0;
        }
    } else if (t != "Upload") {
        w.value = value;
    }
};

/** Applies the attributes and the aui data of an inode. */
XFormsINode100.prototype.apply = function(inode) {
    if (this.widget == null && !this.made) {
        this.made = true;
        this.makeWidget();
    }
    var aui = XFormsUtil100.children(inode, "aui")[0];
    var data = aui == null ? null : XFormsUtil100.children(aui, "data")[0];
    if (data != null && this.widget != null && this.widget.tagName.toLowerCase() == "select") {
        var items = XFormsUtil100.children(data, "data");
        this.widget.innerHTML = "";
        for (var i = 0; i < items.length; i++) {
            var text = items[i].textContent;
            var opt = document.createElement("option");
            opt.textContent = text.substring(text.indexOf(" ") + 1);
            this.widget.appendChild(opt);
        }
    }
    if (data != null && this.ctype == "Range" && this.widget != null) {
        this.widget.min = data.getAttribute("start");
        this.widget.max = data.getAttribute("end");
        this.widget.step = data.getAttribute("step");
    }
    if (data != null && this.ctype == "Switch") {
        var selected = data.textContent;
        var cases = this.el.querySelectorAll("[xid]");
        for (var c = 0; c < cases.length; c++) {
            if (cases[c].parentNode == this.el) {
                cases[c].style.display = cases[c].getAttribute("xid") == selected ? "" : "none";
            }
        }
    }
    if (inode.hasAttribute("value")) {
        this.setValue(XFormsUtil100.decode(inode.getAttribute("value")));
    }
    var states = { readonly: "read-only", relevant: "enabled", valid: "valid", required: "required" };
    for (var a in states) {
        if (inode.hasAttribute(a)) {
            var on = inode.getAttribute(a) == "true";
            XFormsUtil100.setClass(this.el, states[a], on);
            if (a == "relevant") XFormsUtil100.setClass(this.el, "disabled", !on);
            if (a == "valid") XFormsUtil100.setClass(this.el, "invalid", !on);
            if (this.widget != null && (a == "readonly" || a == "relevant")) {
                this.widget.disabled = inode.getAttribute("readonly") == "true" || inode.getAttribute("relevant") == "false";
            }
        }
    }
};
