package com.novell.stockticker;

/** thread that goes to sleep and then tells the applet to scroll */

public class refreshThread extends Thread {
    private int interval = 25; ///base on the speed we use the screen update rate 
    private StockTicker applet = null;

    refreshThread(StockTicker inapplet , int ininterval)
    {
	applet = inapplet;
	// Non-positive intervals are ignored, keeping the 25 ms default so sleep never gets a negative
	// argument.
	if (ininterval > 0)
	    interval = ininterval;
    }

    public void run()
    {
	try {
	    while (true) {
		Thread.sleep(interval);;
		applet.DoScroll();
	    }
	}
	catch (InterruptedException e) {
	    // Interrupting the thread is the only way to end this loop and stop scrolling.
	    return;
	}
    }
	
}
