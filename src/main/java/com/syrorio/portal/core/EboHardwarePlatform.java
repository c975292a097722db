/*
 * Holds the hardware capabilities of one device as read from its capability document. The
 * constructor pulls every field through the supplied getter using the matching public key
 * constant. The remaining methods only return the stored values, so nothing changes after
 * construction unless a subclass writes the protected fields.
 */
package com.syrorio.portal.core;

import com.syrorio.portal.api.EbiHardwarePlatform;

import java.awt.Dimension;
import java.util.Set;

public class EboHardwarePlatform implements EbiHardwarePlatform {
	/**
	 * Each field is set here from the key with the matching suffix; the field declarations below
	 * have no initializers, so these assignments are the only values they receive.
	 */
	public EboHardwarePlatform( EboXPathGetter in_getter ) {
		m_bits_per_pixel = in_getter.getInteger( HARDWARE_BITS_PER_PIXEL );
		m_color_capable = in_getter.getBoolean( HARDWARE_COLOR_CAPABLE );
		m_cpu = in_getter.getString( HARDWARE_CPU );
		m_image_capable = in_getter.getBoolean( HARDWARE_IMAGE_CAPABLE );
		// Character sets arrive as a Set from getSet, and the two screen sizes and the pixel
		// aspect ratio arrive as Dimension objects from getDimension.
		m_input_char_set = in_getter.getSet( HARDWARE_INPUT_CHARSET );
		m_keyboard = in_getter.getString( HARDWARE_KEYBOARD );
		m_model = in_getter.getString( HARDWARE_MODEL );
		m_number_of_soft_keys = in_getter.getInteger( HARDWARE_NUMBER_OF_SOFT_KEYS );
		m_output_char_set = in_getter.getSet( HARDWARE_OUTPUT_CHARSET );
		m_pixel_aspect_ratio = in_getter.getDimension( HARDWARE_PIXEL_ASPECT_RATIO );
		m_pointing_resoulution = in_getter.getString( HARDWARE_POINTING_RESOLUTION );
		m_screen_size = in_getter.getDimension( HARDWARE_SCREEN_SIZE );
		m_screen_size_char = in_getter.getDimension( HARDWARE_SCREEN_SIZE_CHAR );
		m_sound_output_capable = in_getter.getBoolean( HARDWARE_SOUND_OUTPUT_CAPABLE );
		m_standard_font_proportional = in_getter.getBoolean( HARDWARE_STANDARD_FONT_PROPORTIONAL );
		m_text_input_capable = in_getter.getBoolean( HARDWARE_TEXT_INPUT_CAPABLE );
		m_vendor = in_getter.getString( HARDWARE_VENDOR );
		m_voice_input_capable = in_getter.getBoolean( HARDWARE_VOICE_INPUT_CAPABLE );
	}

	/**
	 * Lookup keys passed to the getter; being public, they can also be used outside this class.
	 */
	public static final String HARDWARE_BITS_PER_PIXEL = "//BitsPerPixel";
	public static final String HARDWARE_COLOR_CAPABLE = "//ColorCapable";
	public static final String HARDWARE_CPU = "//CPU";
	public static final String HARDWARE_IMAGE_CAPABLE = "//ImageCapable";
	public static final String HARDWARE_INPUT_CHARSET = "//InputCharSet";
	public static final String HARDWARE_KEYBOARD = "//Keyboard";
	public static final String HARDWARE_MODEL = "//Model";
	public static final String HARDWARE_NUMBER_OF_SOFT_KEYS = "//NumberOfSoftKeys";
	public static final String HARDWARE_OUTPUT_CHARSET = "//OutputCharSet";
	public static final String HARDWARE_PIXEL_ASPECT_RATIO = "//PixelAspectRatio";
	public static final String HARDWARE_POINTING_RESOLUTION = "//PointingResolution";
	public static final String HARDWARE_SCREEN_SIZE = "//ScreenSize";
	public static final String HARDWARE_SCREEN_SIZE_CHAR = "//ScreenSizeChar";
	public static final String HARDWARE_SOUND_OUTPUT_CAPABLE = "//SoundOutputCapable";
	public static final String HARDWARE_STANDARD_FONT_PROPORTIONAL = "//StandardFontProportional";
	public static final String HARDWARE_TEXT_INPUT_CAPABLE = "//TextInputCapable";
	public static final String HARDWARE_VENDOR = "//Vendor";
	public static final String HARDWARE_VOICE_INPUT_CAPABLE = "//VoiceInputCapable";

	/**
	 * Capability flags are primitive booleans and always hold a value, while numbers, strings,
	 * sets and dimensions are references stored exactly as the getter returned them.
	 */
	protected Integer m_bits_per_pixel;
	protected boolean m_color_capable;
	protected String m_cpu;
	protected boolean m_image_capable;
	protected Set m_input_char_set;
	protected String m_keyboard;
	protected String m_model;
	protected Integer m_number_of_soft_keys;
	protected Set m_output_char_set;
	protected Dimension m_pixel_aspect_ratio;
	protected String m_pointing_resoulution;
	protected Dimension m_screen_size;
	protected Dimension m_screen_size_char;
	protected boolean m_sound_output_capable;
	protected boolean m_standard_font_proportional;
	protected boolean m_text_input_capable;
	protected String m_vendor;
	protected boolean m_voice_input_capable;

	public String getVendor() {
		return m_vendor;
	}

	/**
	 * Returns the stored Set itself with no copy, so a caller that modifies it changes this
	 * platform's data; getInputCharSet behaves the same way.
	 */
	public Set getOutputCharSet() {
		return m_output_char_set;
	}

	public String getCPU() {
		return m_cpu;
	}

	public String getModel() {
		return m_model;
	}

	public Dimension getScreenSizeChar() {
		return m_screen_size_char;
	}

	/**
	 * The Integer is returned as stored; unboxing it to int throws if the getter stored null.
	 */
	public Integer getNumberOfSoftKeys() {
		return m_number_of_soft_keys;
	}

	public boolean isVoiceInputCapable() {
		return m_voice_input_capable;
	}

	public boolean isTextInputCapable() {
		return m_text_input_capable;
	}

	public String getPointingResolution() {
		return m_pointing_resoulution;
	}

	/**
	 * Dimension is mutable and is returned without copying, as it is by getScreenSizeChar and
	 * getPixelAspectRatio.
	 */
	public Dimension getScreenSize() {
		return m_screen_size;
	}

	public boolean isColorCapable() {
		return m_color_capable;
	}

	public Dimension getPixelAspectRatio() {
		return m_pixel_aspect_ratio;
	}

	public boolean isSoundOutputCapable() {
		return m_sound_output_capable;
	}

	public Set getInputCharSet() {
		return m_input_char_set;
	}


	public String getKeyboard() {
		return m_keyboard;
	}

	public Integer getBitsPerPixel() {
		return m_bits_per_pixel;
	}

	public boolean isImageCapable() {
		return m_image_capable;
	}

	public boolean isStandardFontProportional() {
		return m_standard_font_proportional;
	}
}
