/*
 * Supplies the English text for the workflow editor's user interface as a ListResourceBundle: a
 * static two-column table pairs each string key with its text. That text covers button labels,
 * tooltips, error, warning and validation messages, and examples of value formats. It also covers
 * the display name, description and category shown for each property of the process-definition
 * elements. Java's ResourceBundle lookup calls getContents to build its key-to-text map, and
 * getString then returns the text for a key. The keys that start with "pd-" follow an element,
 * property, suffix pattern; for example, "pd-or-link-expression-display-name" yields "Expression".
 * The key "pd-or-link-category" yields "Link".
 */
package com.syrorio.wf.ui.resources;

import java.util.ListResourceBundle;

/**
 * This is the english version of the resource bundle for the wf components.
 */
public class EboResourceBundle extends ListResourceBundle
{
	/* begin contents section */
	static final Object[][] contents = new Object[][]
	{
		{"scoped-path-colon-label", "Scoped Path:"}, // NOI18N
		{"value-colon-label", "Value:"},	// NOI18N
		{"not-checkbox-label", "Not"},	// NOI18N
		{"add-button-text", "Add"},	// NOI18N
		{"delete-button-text", "Delete"}, // NOI18N
		{"update-button-text", "Update"},	// NOI18N
		{"exception-exprs-cannot-be-null", "Exprs cannot be null."},	// NOI18N
		{"exception-editor-cannot-be-null", "Editor cannot be null."},	// NOI18N
		{"error", "Error"},	// NOI18N
		{"property-value-does-not-match-property-type-colon", "The property value you entered does not match with the property type you selected:"},	// NOI18N
		{"must-enter-valid-expression", "You must enter a valid expression."},	// NOI18N
		{"must-select-expression-to-update", "You must first select an expression to update."}, // NOI18N
		{"delete-expression-tooltip", "Delete one of the listed expressions."},	// NOI18N
		{"add-expression-tooltip","Add the expression to the list."},	// NOI18N
		{"update-expression-tooltip", "Update the expression in the list."},	// NOI18N
		{"choose-scoped-path-tooltip", "Choose a Scoped Path"},	// NOI18N
		{"no-expression-selected", "No expression is selected."},	// NOI18N 
		{"example-boolean-values", "Boolean values should be either 'true' or 'false'"},	// NOI18N
		{"example-double-values", "Examples of Double values are: 12.34 or 822"},	// NOI18N
		{"example-integer-values", "Examples of Integer values are: 3 or 1977"},	// NOI18N
		{"example-long-values", "Examples of Long values are: 8221977"},	// NOI18N
		{"example-string-values", "Examples of String values are: 'Acme' and 'Portal'"},	// NOI18N
		{"example-timestamp-values", "An example of a Timestamp value is: (MM/DD/YYYY HH:MM:SS) 05/16/2002 12:05:30 (HH:MM:SS is optional) "},	// NOI18N
		{"choose-the-scope", "Choose The Scope"},	// NOI18N 
		{"select-a-scope", "Select A Scope"}, 	// NOI18N

		{ "pd-and-link-display-name", "AND link" },
		{ "pd-and-link-description", "AND Link: Always travels each of it's destinations." }, 
		{ "pd-and-link-default-display-name", "Default" },
		{ "pd-and-link-default-description", "Default path?" },
		{ "pd-and-link-expression-display-name", "Expression" },
		{ "pd-and-link-expression-description", "Expression" },
		{ "pd-and-link-category", "Link" },
		
		{ "pd-auto-activity-display-name", "Automatic" },
		{ "pd-auto-activity-description", "Automatic Activity: Executes a java class." },
		{ "pd-auto-activity-class-name-display-name", "Class Name" },
		{ "pd-auto-activity-class-name-description", "Class name to be executed." },
		{ "pd-auto-activity-class-name-category", "Class Name" },
		
		{ "pd-component-name-display-name", "Name" },
		{ "pd-component-name-description", "Name" },
		{ "pd-component-description-display-name", "Description" },
		{ "pd-component-description-description", "Description" },
		{ "pd-component-copy-scoped-xpaths-display-name", "Copy Scoped Paths" },
		{ "pd-component-copy-scoped-xpaths-description", "Copy Scoped Paths" },
		{ "pd-component-copy-scoped-xpaths-before-display-name", "Copy Before" },
		{ "pd-component-copy-scoped-xpaths-before-description", "Copy Before" },
		{ "pd-component-copy-scoped-xpaths-after-display-name", "Copy After" },
		{ "pd-component-copy-scoped-xpaths-after-description", "Copy After" },

		{ "pd-diagram-name-display-name", "Name" },
		{ "pd-diagram-name-description", "Name of the process definition" },
		{ "pd-diagram-description-display-name", "Description" },
		{ "pd-diagram-description-description", "Description of the process definition" },
		{ "pd-diagram-workname-display-name", "WorkName" },
		{ "pd-diagram-workname-description", "Workname associated with the process definition" },
		{ "pd-diagram-roles-display-name", "Roles" },
		{ "pd-diagram-roles-description", "Roles associated with the process definition" },
		{ "pd-diagram-template-display-name", "Template" },
		{ "pd-diagram-template-description", "True if the process definition can be a template" },
		{ "pd-diagram-precedence-labels-display-name", "Show Precedence Labels" },
		{ "pd-diagram-precedence-labels-description", "True if the user wants to see labels for link precedences" },

		{ "pd-finish-activity-display-name", "Finish" },
		{ "pd-finish-activity-description", "Finish Activity: The Finish activity is a system activity that marks the end of a flow." },
		{ "pd-finish-activity-type-display-name", "Type" },
		{ "pd-finish-activity-type-description", "Type" },
		{ "pd-finish-activity-category", "Activity" },
		{ "pd-finish-activity-copy-scopes-category", "Copy Scoped Paths" },
		
		{ "pd-java-activity-display-name", "Java" },
		{ "pd-java-activity-description", "Java Activity: Executes a java class." },
		{ "pd-java-activity-class-name-display-name", "Class Name" },
		{ "pd-java-activity-class-name-description", "Class name to be executed." },
		{ "pd-java-activity-class-name-category", "Class Name" },
		
		{ "pd-link-precedence-display-name", "Precedence" },
		{ "pd-link-precedence-description", "Precedence" },
		{ "pd-link-category", "Link" },

		{ "pd-or-link-display-name", "OR link" },
		{ "pd-or-link-description", "OR Link: Evaluates simple expression(s) to determine destination(s)." },
		{ "pd-or-link-default-display-name", "Default" },
		{ "pd-or-link-default-description", "Default path?" },
		{ "pd-or-link-expression-display-name", "Expression" },
		{ "pd-or-link-expression-description", "Expression" },
		{ "pd-or-link-category", "Link" },
	
		{ "pd-portlet-node-display-name", "Pageflow" },
		{ "pd-portlet-node-description", "Pageflow Activity : Execute a pageflow portlet." },
		{ "pd-portlet-node-component-display-name", "Pageflow Portlet" },
		{ "pd-portlet-node-component-description", "Pageflow Portlet" },
		{ "pd-portlet-node-category", "Pageflow" },
		{ "pd-portlet-node-copy-scopes-category", "Copy Scoped Paths" },
		{ "pd-process-node-category", "Activity"}, 

		{ "pd-simple-link-display-name", "Simple link" },
		{ "pd-simple-link-description", "Simple Link: Always travels to it's unique destination" }, 
		{ "pd-simple-link-category", "Link" },

		{ "pd-start-activity-display-name", "Start" },
		{ "pd-start-activity-description", "Start Activity: Initiates a flow." },
		{ "pd-start-activity-type-display-name", "Type" },
		{ "pd-start-activity-type-description", "Type" },
		{ "pd-start-activity-start-document-display-name", "Start Document" },
		{ "pd-start-activity-start-document-description", "Start Document" },
		{ "pd-start-activity-start-document-name-display-name", "Start Document Name" },
		{ "pd-start-activity-start-document-name-description", "Start Document Name" },
		{ "pd-start-activity-category", "Activity" },
		{ "pd-start-activity-copy-scopes-category", "Copy Scoped Paths" },
		
		{ "pd-synchmerge-activity-display-name", "Synchronize Merge" },
		{ "pd-synchmerge-activity-description", "Synchronized Merge Activity: Used to merge flow at the completion of a AND link." },
		{ "pd-synchmerge-activity-type-display-name", "Type" },
		{ "pd-synchmerge-activity-type-description", "Type" },
		{ "pd-synchmerge-activity-category", "Activity" },
		{ "pd-synchmerge-activity-copy-scopes-category", "Copy Scoped Paths" },
		
		{ "pd-user-activity-display-name", "User" },
		{ "pd-user-activity-description", "Custom User Activity: Allows user interaction" },
		{ "pd-user-activity-addressee-display-name", "Addressee" },
		{ "pd-user-activity-addressee-description", "Addressee" },
		{ "pd-user-activity-category", "Activity" },
		{ "pd-user-activity-copy-scopes-category", "Copy Scoped Paths" },
		{ "pd-user-activity-addressees-category", "Addressees" },
		
		{ "pd-webservice-activity-display-name", "Web Service" },
		{ "pd-webservice-activity-description", "Web Service Activity: Executes a Web Service." },
		{ "pd-webservice-activity-wsdl-document-display-name", "WSDL Document Path" },
		{ "pd-webservice-activity-wsdl-document-description", "WSDL Document Path" },
		{ "pd-webservice-activity-ws-name-document-display-name", "Service Name" },
		{ "pd-webservice-activity-ws-name-document-description", "Web Service Name" },
		{ "pd-webservice-activity-ws-operation-display-name", "Operation" },
		{ "pd-webservice-activity-ws-operation-description", "Operation" },
		{ "pd-webservice-activity-ws-port-display-name", "Port Type" },
		{ "pd-webservice-activity-ws-port-description", "Port Type" },
		{ "pd-webservice-activity-ws-input-doc-display-name", "Input Document Path" },
		{ "pd-webservice-activity-ws-input-doc-description", "Input Document Path" },
		{ "pd-webservice-activity-ws-output-doc-display-name", "Output Document Path" },
		{ "pd-webservice-activity-ws-output-doc-description", "Output Document Path" },
		{ "pd-webservice-activity-ws-wsdl-doc-display-name", "WSDL Document Path" },
		{ "pd-webservice-activity-ws-wsdl-doc-description", "WSDL Document Path" },
		{ "pd-webservice-activity-ws-output-param-display-name", "Output Parameter (optional)" },
		{ "pd-webservice-activity-ws-output-param-description", "Output Parameter (optional)" },
		{ "pd-webservice-activity-ws-uri-display-name", "Web Service URI" },
		{ "pd-webservice-activity-ws-uri-description", "Web Service URI" },
		{ "pd-webservice-activity-category", "Activity" },
		{ "pd-webservice-activity-copy-scopes-category", "Copy Scoped Paths" },
		{ "pd-webservice-activity-document-category", "Document Style" },
		{ "pd-webservice-activity-rpc-category", "RPC Style" },
		
		{ "pd-xfdiagram-name-display-name", "Name" },
		{ "pd-xfdiagram-name-description", "Name of the process definition" },
		{ "pd-xfdiagram-description-display-name", "Description" },
		{ "pd-xfdiagram-description-description", "Description of the process definition" },
		{ "pd-xfdiagram-template-display-name", "Template" },
		{ "pd-xfdiagram-template-description", "True if the process definition can be a template" },
		{ "pd-xfdiagram-smartlink-status-display-name", "Use Smartlinking" },
		{ "pd-xfdiagram-smartlink-status-description", "Smartlinking status for the process definition" },
		{ "pd-xfdiagram-smartlink-display-name", "Smartlink Verb" },
		{ "pd-xfdiagram-smartlink-description", "Smartlinking verb for the process definition" },
		{ "pd-xfdiagram-precedence-labels-display-name", "Show Precedence Labels" },
		{ "pd-xfdiagram-precedence-labels-description", "True if the user wants to see labels for link precedences" },
		{ "pd-xfdiagram-recursive-exceptions-display-name", "Handle Exceptions Recursively" },
		{ "pd-xfdiagram-recursive-exceptions-description", "True if exceptions should be handled recursively" },
		{ "pd-xfdiagram-process-category", "Process" },
	
		{ "pd-xor-link-display-name", "link" },
		{ "pd-xor-link-description", "Link: A link represents a path from one activity to another with or without an expression." }, 
		{ "pd-xor-link-default-display-name", "Default" },
		{ "pd-xor-link-default-description", "Default path?" },
		{ "pd-xor-link-expression-display-name", "Expression" },
		{ "pd-xor-link-expression-description", "Expression" },
		{ "pd-xor-link-category", "Link" },
		{ "pd-xor-link-copy-scopes-category", "Copy Scoped Paths" },
		
		{ "pd-xsl-activity-display-name", "XSL" },
		{ "pd-xsl-activity-description", "XSL Activity: The XSL activity is a system activity that uses XSL to transform an XML document." },
		{ "pd-xsl-activity-document-display-name", "XSL Document" },
		{ "pd-xsl-activity-document-description", "XSL Document" },
		{ "pd-xsl-activity-description-display-name", "Description" },
		{ "pd-xsl-activity-description-description", "Description" },
		{ "pd-xsl-activity-input-document-name-display-name", "Input Document Name" },
		{ "pd-xsl-activity-input-document-name-description", "Input Document Name" },
		{ "pd-xsl-activity-output-document-name-display-name", "Output Document Name" },
		{ "pd-xsl-activity-output-document-name-description", "Output Document Name" },
		{ "pd-xsl-activity-category", "Activity" },
		{ "pd-xsl-activity-xsl-category", "XSL" },
		{ "pd-xsl-activity-copy-scopes-category", "Copy Scoped Paths" },
	
		{"addressee-editor-map-cannot-be-null-exception", "map cannot be null." },
		{"addressee-editor-editor-cannot-be-null-exception", "editor cannot be null." },
		{"addressee-editor-value-colon", "Value:" },
		{"addressee-editor-user", "User" },
		{"addressee-editor-role", "Role" },
		{"addressee-editor-addressee-type-colon", "Addressee type:" },
		{"addressee-editor-literal-value", "Literal value" },
		{"addressee-editor-expression", "Expression" },
		{"addressee-editor-value-type-colon", "Value type:" },
		{"addressee-editor-ok-button-text", "OK" },
		{"addressee-editor-cancel-button-text", "Cancel" },
		{"addressee-editor-error-must-enter-value", "You must enter a value." },
		{"addressee-editor-error", "Error" },
	
		{"string-scope-information-colon", "To get the user or role 'sample' use this format:" },
		{"string-scope-example-text", "String/sample" },
		{"workitem-scope-information-colon", "To get the user or role from a workitem property use this format:" },
		{"workitem-scope-example-text", "Flow/property/propertyName" },
		{"workitem-document-scope-information-colon", "To get the user or role from a document property in the workitem use this format:" },
		{"workitem-document-scope-example-text", "Flow/documentproperty/documentName/propertyName" },
		{"session-scope-information-colon", "To get the user or role from a value stored in the session use this format:" },
		{"session-scope-example-text", "Session/mySessionValue" },
		{"scoped-path-addressee-examples-border-text-colon", "Scoped Path Addressee Examples:" },
		
		{"activity-colon", "Activity:" },
		{"unnamed", "unnamed" },
	
		{"exception-cannot-find-inlinks", "Exception Occurred: Unable to find inlinks" },
		{"exception-cannot-find-outlink", "Exception Occurred: Unable to find outlink" },
		{"exception-cannot-find-activities-node", "Exception Occurred: Unable to find Activities node, cannot add activity" },

		{"warning-must-have-at-least-one-inlink", "must have at least one incoming link." },
		{"warning-must-have-an-outlink",  "must have an outgoing link." },
		{"warning-no-default-link", "has multiple links: one must be the default." },
		{"warning-too-many-default-links", "must not have more than one default link." },
		{"warning-activity-with-no-name-found", "Unnamed activity found.  Every activity must have a unique name." },
		{"warning-duplicate-precedences", "more than one link has a precedence of: " },
		{"warning-precedence-too-high","has a link with a precedence too high:" }, 
	
		{ "exception-cannot-set-routing-type", "Exception Occurred: Unable to set 'routing type'" },
		{ "exception-cannot-create-inlink", "Exception Occurred: Unable to create an 'inlink'" },
		{ "exception-cannot-create-outlink", "Exception Occurred: Unable to create an 'outlink'" },
		{ "exception-cannot-delete-inlink", "Exception Occurred: Unable to delete an 'inlink'" },
		{ "exception-cannot-delete-outlink", "Exception Occurred: Unable to delete an 'outlink'" },

		{"addressee-should-not-be-null-exception", "addressee should not be null." },
		{"component-should-not-be-null-exception", "component should not be null." },
		{"user-activity-colon", "User activity:" },
		{"unnamed-activity", "unnamed" },

		{"must-have-addressee-validation-error", "must have an addressee" },
		{"must-have-expression-value-validation-error", "must have an expression value" },
		{"must-have-expression-valid-scoped-path-validation-error", "expression must have a valid scoped path" },
						
		{ "choose-the-scope", "Choose The Scope" },
	};
	/* end contents section */

	@Override
	public Object[][] getContents()
	{
		// ListResourceBundle reads this array once, on the first lookup, and puts each pair into
		// its own map; every key must be a String and every value non-null, or building that map
		// fails. Where a key appears twice, as "choose-the-scope" does, the later pair replaces
		// the earlier one; both pairs here hold "Choose The Scope", so lookups give the same text
		// either way. A key missing from the table makes getString throw MissingResourceException
		// unless a parent bundle supplies it.
		return contents;
	}
	
}
