/*
 * XForms client (014_xhtml): sends the events of the user to the XForms servlet, one round trip
 * at a time, and hands the answers to the form.
 */
function XFormsEvents100(fw) {
    this.fw = fw;
    this.queue = [];
    this.busy = false;
}

/** Sends one event of a control (id and repeat row) with an optional value. */
XFormsEvents100.prototype.send = function(id, ri, type, value) {
    var xml = "<packages><package action='update'><control id='" + id + "' ri='" + ri + "'><event eventtype='"
        + type + "'" + (value == null ? "" : " value='" + XFormsUtil100.escape(encodeURIComponent(value)) + "'")
        + "/></control></package></packages>";
    this.sendPackages(xml);
};

/** Sends a packages document (or a submission result) as the transfer protocol. */
XFormsEvents100.prototype.sendPackages = function(xml) {
    this.queue.push(xml);
    this.next();
};

XFormsEvents100.prototype.next = function() {
    if (this.busy || this.queue.length == 0) {
        return;
    }
    this.busy = true;
    var self = this;
    var body = "xformstransferprotocol=" + encodeURIComponent(this.queue.shift())
        + "&xformsid=" + encodeURIComponent(this.fw.formId);
    XFormsUtil100.post(this.fw.servletUrl, body, null, "POST", function(text) {
        self.busy = false;
        self.fw.process(text);
        self.next();
    });
};
