package com.novell.stockticker;

import java.applet.Applet;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ObjectInputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Scrolling stock ticker applet. It asks the StockTickerServlet (parameter ServletPath) for the
 * quotes of the symbols in the Symbols parameter and scrolls them in the Direction given
 * ("right" scrolls to the right, anything else to the left). With Pause set to "true" the
 * ticker stands still while the mouse is over it. refreshThread calls DoScroll.
 */
public class StockTicker extends Applet {
    private String text = "";
    private int offset = 0;
    private boolean toRight = false;
    private boolean paused = false;
    private refreshThread refresher = null;

    public void init() {
        toRight = "right".equalsIgnoreCase(getParameter("Direction"));
        if ("true".equalsIgnoreCase(getParameter("Pause"))) {
            addMouseListener(new MouseAdapter() {
                public void mouseEntered(MouseEvent e) { paused = true; }
                public void mouseExited(MouseEvent e) { paused = false; }
            });
        }
        text = loadQuotes(getParameter("ServletPath"), getParameter("Symbols"));
    }

    /** Reads the quote vector that the servlet writes for the symbols, one entry a symbol. */
    String loadQuotes(String servletPath, String symbols) {
        if (servletPath == null || symbols == null) return "";
        StringBuffer buf = new StringBuffer();
        try {
            // Uses & instead of ? when the servlet path already carries a query string.
            URL url = new URL(servletPath + (servletPath.indexOf('?') < 0 ? "?" : "&")
                + "symbol=" + URLEncoder.encode(symbols, "UTF-8") + "&startup=1");
            ObjectInputStream in = new ObjectInputStream(url.openStream());
            Vector quotes = (Vector) in.readObject();
            in.close();
            for (int i = 0; quotes != null && i < quotes.size(); i++) {
                Hashtable q = (Hashtable) quotes.elementAt(i);
                if (q == null) continue;
                // Missing fields print as empty, so every entry keeps its spacing.
                buf.append(q.get("Name") != null ? q.get("Name") : "").append(' ');
                buf.append(q.get("Price") != null ? q.get("Price") : "").append(' ');
                buf.append(q.get("Change") != null ? q.get("Change") : "").append("     ");
            }
        } catch (Exception e) {
            showStatus("StockTicker: " + e);
        }
        return buf.toString();
    }

    public void start() {
        refresher = new refreshThread(this, 25);
        refresher.start();
    }

    public void stop() {
        if (refresher != null) refresher.interrupt();
        refresher = null;
    }

    /** Moves the text one pixel and repaints; called by refreshThread. */
    public void DoScroll() {
        if (paused) return;
        offset += toRight ? -1 : 1;
        repaint();
    }

    public void paint(Graphics g) {
        FontMetrics fm = g.getFontMetrics();
        // The cycle is the text width plus the applet width, so the text fully leaves before it
        // reappears. The floor of 1 keeps the modulo from dividing by zero when the text is empty.
        int width = Math.max(fm.stringWidth(text), 1) + getSize().width;
        // Java's % keeps the sign of the dividend, so adding width once keeps x in 0..width-1 when
        // offset goes negative scrolling right. Example: width 300, offset -1 gives x = 299.
        int x = ((offset % width) + width) % width;
        g.setColor(Color.black);
        // With x = 0 the text starts at the right edge.
        g.drawString(text, getSize().width - x, (getSize().height + fm.getAscent()) / 2);
    }
}
