package com.syrorio.wf.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;

/** Finds the components of the designer's dialogs as the tests drive them (under Xvfb). */
public class SwingDialogs {

	/** Every component of the type below the container, in order. */
	public static <T> List<T> all(Container c, Class<T> type, List<T> found) {
		// Depth first: each component comes before its own descendants, and tests pick components
		// by their index in this order.
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) found.add(type.cast(child));
			if (child instanceof Container) all((Container) child, type, found);
		}
		return found;
	}

	/**
	 * Returns the first button whose text equals the given text exactly; the text must not be
	 * null.
	 */
	public static AbstractButton button(Container c, String text) {
		for (AbstractButton b : all(c, AbstractButton.class, new ArrayList<AbstractButton>()))
			if (text.equals(b.getText())) return b;
		throw new AssertionError("no button " + text);
	}

	/** The modal dialog of the given type once it shows (each opens from the event thread). */
	public static <T extends Window> T showing(Class<T> type) throws InterruptedException {
		// Polls 200 times, 50 ms apart, so a dialog has about 10 seconds to show before the test
		// fails.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing()) return type.cast(w);
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}
}
