package com.syrorio.re.core;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Class to implement metadata for actions.
 * This class inherits most of its implementation from the
 * EboConditionActionMetadata class.
 *
 */
public class EboActionMetadata extends EboConditionActionMetadata {

		/**
		 * Get an Enumeration of all of the IDs of the Action Metadata in the datastore.
		 */
		public static Enumeration IDs() {
			// Metadata IDs are the entries stored under meta_class_key for this class name.
			return getActionList().elements();
		}

		/*
	 	 * Create a new ActionMetadata object.
		 */
		public static EboActionMetadata create(String classID, String interfaceType, String description,String helpString) {
    		return new EboActionMetadata(classID, interfaceType, description, helpString);
		}

		/*
	 	 * Overloaded version of create() in case caller did not pass help string.
		 */
		public static EboActionMetadata create(String classID, String interfaceType, String description) {
    		// Leaves the help string unset.
    		return new EboActionMetadata(classID, interfaceType, description);
		}

        public static Vector getActionList() {
			return EboConditionActionMetadata.getList("meta_class_key",EboActionMetadata.class.getName());
       	}

		public EboActionMetadata(String classID, String interfaceType, String description, String helpString) {
			setClassID(classID);
			setInterfaceType(interfaceType);
			setDescription(description);
			setHelpString(helpString);
		}

		public EboActionMetadata(String classID, String interfaceType, String description) {
			setClassID(classID);
			setInterfaceType(interfaceType);
			setDescription(description);
		}

		public EboActionMetadata() {
		}

}
