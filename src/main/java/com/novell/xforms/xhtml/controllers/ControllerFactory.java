/*
 * Maps each control class to the controller class and render name used to build it, in three
 * levels: component class, then appearance, then datatype name, with null at the two inner levels
 * meaning the default. The static block fills this table once at class load through
 * registerComponent, which stores a Pair in maps that getAppearenceMap and getDataTypeMap create
 * on demand. createController finds the Pair with getClassPair and calls the controller
 * constructor by reflection. All state lives in the static components map, which every caller
 * shares.
 */
package com.novell.xforms.xhtml.controllers;

import com.novell.xforms.controls.UIComponent;
import com.sun.msv.datatype.xsd.XSDatatype;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * This class connects the control UIComponent with its controller class
 * enabling matching control with its corresponding controller through a static
 * register method that sets the control type and its controller type in a Map
 * that will be accessed by the actual creation method.
 * 
 */
public class ControllerFactory {
	/**
	 * The value stored at the datatype level. renderClass is a render name string such as "Input"
	 * that is passed to the controller constructor as its third argument; it is not a Class.
	 */
	public static class Pair {
		public String renderClass;

		public Class controllerClass;
	}

	/**
	 * This is declared before the static block, so it is initialized before registerComponent runs
	 * there; moving it below the block would leave it null during registration.
	 */
	static Map components = new HashMap();

	/**
	 * These hold class handles loaded once in the static block. Textarea, Secret and Message have
	 * no controller field of their own because they reuse the input and label controllers.
	 */
	static Class switchClass;

	static Class switchControllerClass;

	static Class outputClass;

	static Class outputControllerClass;

	static Class labelClass;

	static Class labelControllerClass;

	static Class inputClass;

	static Class inputControllerClass;

	static Class rangeClass;

	static Class rangeControllerClass;

	static Class uploadClass;

	static Class uploadControllerClass;

	static Class textareaClass;

	static Class secretClass;

	static Class buttonClass;

	static Class buttonControllerClass;

	static Class submitClass;

	static Class submitControllerClass;

	static Class groupClass;

	static Class groupControllerClass;

	static Class caseClass;

	static Class caseControllerClass;

	static Class repeatClass;

	static Class repeatControllerClass;

	static Class selectClass;

	static Class selectControllerClass;

	static Class selectOneClass;

	static Class selectOneControllerClass;

	static Class messageClass;

	/**
	 * Returns the appearance map for a component class, creating and storing an empty one on first
	 * request, so even a lookup leaves an entry behind.
	 */
	public static Map getAppearenceMap(Class uicClass) {
		Map map = (Map) components.get(uicClass);
		if (map == null) {
			map = new HashMap();
			components.put(uicClass, map);
		}
		return map;
	}

	/**
	 * Returns the datatype map under the given appearance, where null is the default appearance,
	 * and creates missing levels so that registration never meets a null map.
	 */
	public static Map getDataTypeMap(Class uicClass, String appearence) {
		Map map = getAppearenceMap(uicClass);
		Map dts = (Map) map.get(appearence);
		if (dts == null) {
			dts = new HashMap();
			map.put(appearence, dts);
		}
		return dts;
	}

	public static Pair createPair(String renderClass, Class controllerClass) {
		Pair pair = new Pair();
		pair.renderClass = renderClass;
		pair.controllerClass = controllerClass;
		return pair;
	}

	/**
	 * Registers the default for a class under a null appearance and a null datatype; getClassPair
	 * uses it when nothing more specific matches.
	 */
	public static void registerComponent(Class uicClass, String renderClass,
			Class controllerClass) {
		getAppearenceMap(uicClass);
		Map ccs = getDataTypeMap(uicClass, null);
		ccs.put(null, createPair(renderClass, controllerClass));
	}

	/**
	 * Registers a datatype-specific entry under the default appearance; datatype is compared with
	 * XSDatatype names in getClassPair.
	 */
	public static void registerComponent(Class uicClass, String datatype,
			String renderClass, Class controllerClass) {
		getAppearenceMap(uicClass);
		Map ccs = getDataTypeMap(uicClass, null);
		ccs.put(datatype, createPair(renderClass, controllerClass));
	}

	public static void registerComponent(Class uicClass, String renderClass,
			Class controllerClass, String appearence) {
		getAppearenceMap(uicClass);
		Map dts = getDataTypeMap(uicClass, appearence);
		dts.put(null, createPair(renderClass, controllerClass));
	}

	/**
	 * This is the most specific form; registering again with the same keys replaces the earlier
	 * Pair.
	 */
	public static void registerComponent(Class uicClass, String datatype,
			String renderClass, Class controllerClass, String appearence) {
		Map map = getDataTypeMap(uicClass, appearence);
		map.put(datatype, createPair(renderClass, controllerClass));
	}

	/**
	 * The lookup uses the component's exact runtime class, so a subclass of a registered control
	 * finds nothing. A registered appearance replaces the default appearance entirely: if its map
	 * has neither a datatype match nor a null entry, the result is null even when the default
	 * appearance has an entry.
	 */
	public static Pair getClassPair(UIComponent uic) {
		Pair pair = null;
		Map map = (Map) components.get(uic.getClass());
		if (map != null) {
			Map ccs = (Map) map.get(uic.getAppearence());
			if (ccs == null) {
				ccs = (Map) map.get(null); // this is the appearence default
			}
			if (ccs != null) {
				XSDatatype dt = (uic.getBinding() != null) ? uic.getBinding()
						.getType() : null;
				// walk up the datatype hierarchy until a registered type is found
				while (dt != null && pair == null) {
					// Example: with entries only for "decimal" and null, an integer-bound
					// component misses on "integer" and then matches "decimal" on the next pass
					// through its base type.
					pair = (Pair) ccs.get(dt.getName());
					dt = dt.getBaseType();
				}
				// When there is no binding type or no name matched, fall back to the null-datatype
				// entry of the chosen appearance map.
				if (pair == null) {
					pair = (Pair) ccs.get(null);
				}
			}
		}
		return pair;
	}

	/**
	 * Creates the controller registered for the class of the given component.
	 */
	public static Controller createController(Controller parent, UIComponent uic) {
		Controller c = null;
		Pair pair = getClassPair(uic);
		// Declared outside the try so the failure message can print the arguments; they stay null
		// when no Pair was found or the Pair lacked a render name or controller class.
		Object[] os = new Object[] { null, null, null };
		if (pair != null && pair.renderClass != null
				&& pair.controllerClass != null) {
			Class controllerClass = pair.controllerClass;
			String renderClass = pair.renderClass;

			Constructor constructor = null;

			try {
				// Looks for a public three-parameter constructor that accepts the runtime classes
				// of the parent and the component and a String; if several match, the last one
				// returned by getConstructors wins.
				Constructor[] cs = controllerClass.getConstructors();

				for (int i = 0; i < cs.length; i++) {
					Class[] pts = cs[i].getParameterTypes();

					if (pts.length == 3 && pts[0].isAssignableFrom(parent.getClass()) 
							&& pts[1].isAssignableFrom(uic.getClass())
							&& pts[2].isAssignableFrom(renderClass.getClass())) {
						constructor = cs[i];
					}
				}

				os[0] = parent;
				os[1] = uic;
				os[2] = renderClass;
				c = (Controller) constructor.newInstance(os);
			} catch (InstantiationException e) {
				// Reflection failures are only printed; c stays null, so the method logs below and
				// returns null.
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}

		}

		// Reached both when no usable Pair exists and when construction failed; either way the
		// caller receives null.
		if (c == null) {
			System.out.println("unable to create controller for: "
                               + uic.getClass().getName() + " using " + os[0]
                               + ", " + os[1] + ", " + os[2]);
		}

		return c;
	}

	/**
	 * Turns a missing class into NoClassDefFoundError, so any absent control or controller class
	 * aborts initialization of this factory.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static {

		switchClass = loadClass("com.novell.xforms.controls.Switch");
		switchControllerClass = loadClass("com.novell.xforms.xhtml.controllers.SwitchController");
		registerComponent(switchClass, "Switch", switchControllerClass);

		outputClass = loadClass("com.novell.xforms.controls.Output");
		outputControllerClass = loadClass("com.novell.xforms.xhtml.controllers.OutputController");
		registerComponent(outputClass, "Output", outputControllerClass);

		labelClass = loadClass("com.novell.xforms.controls.Label");
		labelControllerClass = loadClass("com.novell.xforms.xhtml.controllers.LabelController");
		registerComponent(labelClass, "Label", labelControllerClass);

		inputClass = loadClass("com.novell.xforms.controls.Input");
		inputControllerClass = loadClass("com.novell.xforms.xhtml.controllers.InputController");
		registerComponent(inputClass, "Input", inputControllerClass);

		rangeClass = loadClass("com.novell.xforms.controls.Range");
		rangeControllerClass = loadClass("com.novell.xforms.xhtml.controllers.RangeController");
		registerComponent(rangeClass, "Range", rangeControllerClass);

		uploadClass = loadClass("com.novell.xforms.controls.Upload");
		uploadControllerClass = loadClass("com.novell.xforms.xhtml.controllers.UploadController");
		registerComponent(uploadClass, "Upload", uploadControllerClass);

		textareaClass = loadClass("com.novell.xforms.controls.Textarea");
		// Textarea and Secret share InputController, which tells them apart by component type.
		// inputControllerClass must already be loaded at this point.
		registerComponent(textareaClass, "TextArea", inputControllerClass);

		secretClass = loadClass("com.novell.xforms.controls.Secret");
		registerComponent(secretClass, "Secret", inputControllerClass);

		buttonClass = loadClass("com.novell.xforms.controls.Button");
		buttonControllerClass = loadClass("com.novell.xforms.xhtml.controllers.ButtonController");
		registerComponent(buttonClass, "Button", buttonControllerClass);

		submitClass = loadClass("com.novell.xforms.controls.Submit");
		submitControllerClass = loadClass("com.novell.xforms.xhtml.controllers.SubmitController");
		registerComponent(submitClass, "Submit", submitControllerClass);

		groupClass = loadClass("com.novell.xforms.controls.Group");
		groupControllerClass = loadClass("com.novell.xforms.xhtml.controllers.GroupController");
		registerComponent(groupClass, "Group", groupControllerClass);

		caseClass = loadClass("com.novell.xforms.controls.Case");
		caseControllerClass = loadClass("com.novell.xforms.xhtml.controllers.CaseController");
		registerComponent(caseClass, "Case", caseControllerClass);

		repeatClass = loadClass("com.novell.xforms.controls.Repeat");
		repeatControllerClass = loadClass("com.novell.xforms.xhtml.controllers.RepeatController");
		registerComponent(repeatClass, "Repeat", repeatControllerClass);

		selectClass = loadClass("com.novell.xforms.controls.Select");
		selectControllerClass = loadClass("com.novell.xforms.xhtml.controllers.SelectController");
		registerComponent(selectClass, "Select", selectControllerClass);

		selectOneClass = loadClass("com.novell.xforms.controls.SelectOne");
		selectOneControllerClass = loadClass("com.novell.xforms.xhtml.controllers.SelectOneController");
		registerComponent(selectOneClass, "SelectOne", selectOneControllerClass);

		messageClass = loadClass("com.novell.xforms.controls.Message");
		// Message reuses LabelController. The next line stores a new Label Pair with the same
		// values over the earlier one.
		registerComponent(messageClass, "Message", labelControllerClass);
		registerComponent(labelClass, "Label", labelControllerClass);

	}
}
