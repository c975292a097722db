package com.syrorio.re.core;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Class to implement metadata for conditions.
 * This class inherits most of its implementation from the
 * EboConditionActionMetadata class.
 */
public class EboConditionMetadata extends EboConditionActionMetadata {

		/**
		 * Get an Enumeration of all of the IDs of the Condition Metadata in the datastore.
		 */
		public static Enumeration IDs() {
			// Enumerates the elements of the vector returned by getConditionList.
			return getConditionList().elements();
		}

		public static EboConditionMetadata create(String classID, String interfaceType, String description, String helpString) {
			return new EboConditionMetadata(classID, interfaceType, description, helpString);
		}

		public static EboConditionMetadata create(String classID, String interfaceType, String description) {
			return new EboConditionMetadata(classID, interfaceType, description);
		}

		public static Vector getConditionList() {
			// Lookups use the manager ID "meta_class_key" with this class's name as the type.
			return EboConditionActionMetadata.getList("meta_class_key", EboConditionMetadata.class.getName());
		}

		public EboConditionMetadata(String classID, String interfaceType, String description, String helpString) {
			setClassID(classID);
			setInterfaceType(interfaceType);
			setDescription(description);
			setHelpString(helpString);
		}

		/**
		 * The help string is left null.
		 */
		public EboConditionMetadata(String classID, String interfaceType, String description) {
			setClassID(classID);
			setInterfaceType(interfaceType);
			setDescription(description);
		}

		/**
		 * All fields start null.
		 */
		public EboConditionMetadata() {
		}

}
