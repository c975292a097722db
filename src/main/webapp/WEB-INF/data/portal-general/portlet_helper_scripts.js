function portalOpenWindow(url, name) { return window.open(url, name, "resizable=yes,scrollbars=yes"); }
