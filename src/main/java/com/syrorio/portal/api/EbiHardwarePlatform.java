/*
 * Declares read-only hardware capabilities of a device: screen and character dimensions, colour
 * depth, character sets, input methods, CPU, and sound and voice support.
 */
package com.syrorio.portal.api;

import java.awt.Dimension;
import java.util.Set;

public interface EbiHardwarePlatform {

	/**
	 * This is a boxed Integer, unlike the boolean flags, so an implementation can return null when
	 * the value is unknown.
	 */
	public abstract Integer getBitsPerPixel();

	public abstract boolean isColorCapable();

	public abstract String getCPU();


	public abstract boolean isImageCapable();

	public abstract Set getInputCharSet();

	public abstract String getKeyboard();

	public abstract String getModel();

	public abstract Integer getNumberOfSoftKeys();

	public abstract Set getOutputCharSet();

	public abstract Dimension getPixelAspectRatio();

	public abstract String getPointingResolution();

	public abstract Dimension getScreenSize();

	public abstract Dimension getScreenSizeChar();

	public abstract boolean isSoundOutputCapable();

	public abstract boolean isStandardFontProportional();

	public abstract boolean isTextInputCapable();

	public abstract String getVendor();

	public abstract boolean isVoiceInputCapable();
}
