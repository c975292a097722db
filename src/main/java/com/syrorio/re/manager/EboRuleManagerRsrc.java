/*
 * Gives every persistence-manager message a short string key and an English text, served to
 * callers through Java's ListResourceBundle lookup. The managers pass one of these keys, plus any
 * arguments, to their resource bundle manager's buildMessage when they log, and %1 and %2 in a
 * text mark the first and second argument. A constant and its text are joined only by a row in the
 * contents table returned from getContents, so an ID without a row has no text in this bundle.
 */
package com.syrorio.re.manager;

import java.util.ListResourceBundle;

/**
 * EboRuleManagerRsrc.java
 * 
 * Message identifiers and message texts used by the rule engine persistence managers.
 */
public class EboRuleManagerRsrc
	extends ListResourceBundle
{
  
   /**
    * Equal to this class's fully qualified name, which is the base name ResourceBundle.getBundle
    * needs to find a ListResourceBundle subclass; a lookup by this string only works while the two
    * stay in step.
    */
   public static String BUNDLE_ID = "com.syrorio.re.manager.EboRuleManagerRsrc";
   
   //The following Message offsets represents the per-component set of error message identifiers
   //3.xx Trace message identifiers
   //2.xx Bundle file internal error messages
   //1.xx Component processing error identifiers
   //0.xx Component processing information message identifiers
   //--------------------------------------------------------------//
   //                        G E N E R A L
   //--------------------------------------------------------------//
   // create new message. Simply add the per-Component offset to the 
   // ID and increment the creator-defined suffix.
   
   //Rule Manager messages
   public final static String CREATE_RULE_MSG                = "0.00";
   /**
    * Its text is "Retrieve Rule: %1". The rule manager's retrieve logs it at trace level only,
    * with the requested rule name as the one argument.
    */
   public final static String RETRIEVE_RULE_MSG              = "0.01";
   public final static String UPDATE_RULE_MSG                = "0.02";
   public final static String DELETE_RULE_MSG                = "0.03";
   /**
    * Its text has no placeholder, and the rule manager's retrieveAll builds it with no argument
    * besides the key.
    */
   public final static String RETRIEVE_ALL_RULES_MSG         = "0.04";
   public final static String DELETE_ALL_RULES_MSG           = "0.05";
   /**
    * Unlike the other rule IDs, its text takes two arguments, the rule and the bound object, so it
    * needs both to be fully filled.
    */
   public final static String RETRIEVE_BINDRULES_MSG         = "0.06";
   //Macro Manager messages
   public final static String CREATE_MACRO_MSG               = "0.07";
   /**
    * Macro IDs continue the rule numbering instead of restarting at 0.00, because every component
    * shares the one 0.xx range; after the user and group block the next free info suffix is 0.35.
    */
   public final static String UPDATE_MACRO_MSG               = "0.08";
   public final static String RETRIEVE_MACRO_MSG             = "0.09";
   public final static String RETRIEVE_ALL_MACROS_MSG        = "0.10";
   public final static String DELETE_MACRO_MSG               = "0.11";
   public final static String DELETE_ALL_MACROS_MSG          = "0.12";
   //Step Manager messages
   public final static String RETRIEVE_STEP_MSG              = "0.13";
   /**
    * The step block has only the two read IDs, and its error block, 1.13 to 1.14, matches them one
    * for one.
    */
   public final static String RETRIEVE_ALL_STEPS_MSG         = "0.14";
   //Pipeline Manager messages
   public final static String CREATE_PIPELINE_MSG            = "0.15";
   /**
    * Pipeline info IDs 0.15 to 0.19 pair with error IDs 1.15 to 1.19 in the same order, so here
    * the info and error suffixes still line up.
    */
   public final static String RETRIEVE_PIPELINE_MSG          = "0.16";
   public final static String RETRIEVE_ALL_PIPELINES_MSG     = "0.17";
   public final static String UPDATE_PIPELINE_MSG            = "0.18";
   public final static String DELETE_PIPELINE_MSG            = "0.19";
   //Binding Manager messages
   public final static String CREATE_BINDING_MSG             = "0.20";
   /**
    * Four info IDs here meet five error IDs because ERR_BINDING_NOT_FOUND has no info twin. From
    * this block on, an error ID is one above its info partner: DELETE_BINDING_MSG is 0.23 but
    * ERR_DELETE_BINDING is 1.24.
    */
   public final static String RETRIEVE_BINDING_MSG           = "0.21";
   public final static String UPDATE_BINDING_MSG             = "0.22";
   public final static String DELETE_BINDING_MSG             = "0.23";
   //CondActionMetadata Manager messages
   public final static String CREATE_CAMETA_MSG              = "0.24";
   /**
    * Following that shift, RETRIEVE_CAMETA_MSG at 0.25 pairs with ERR_RETRIEVE_CAMETA at 1.26, not
    * 1.25.
    */
   public final static String RETRIEVE_CAMETA_MSG            = "0.25";
   public final static String UPDATE_CAMETA_MSG              = "0.26";
   public final static String DELETE_CAMETA_MSG              = "0.27";
   public final static String RETRIEVE_ALL_CAMETAS_MSG       = "0.28";
   public final static String DELETE_ALL_CAMETAS_MSG         = "0.29";
   /**
    * Its text has no placeholder; the matching failure ID is ERR_RETRIEVE_JARLIST at 1.31.
    */
   public final static String RETRIEVE_JARLIST_MSG           = "0.30";
   // UserGroup Manager messages
   public final static String RETRIEVE_USER_MSG              = "0.31";
   /**
    * The user manager traces RETRIEVE_USER_MSG with the requested name from load. It traces this
    * ID with no argument from both listAll and loadAll, since both go through the same
    * retrieveAll.
    */
   public final static String RETRIEVE_ALL_USERS_MSG         = "0.32";
   public final static String RETRIEVE_GROUP_MSG             = "0.33";
   public final static String RETRIEVE_ALL_GROUPS_MSG        = "0.34";
   
   
   //--------------------------------------------------------------//
   // define new error here. Add the per-Component offset to the 
   // ID and increment the creator-defined suffix.
   //--------------------------------------------------------------//

   //Rule Manager messages
   public final static String ERR_CREATE_RULE                = "1.00";
   /**
    * The rule manager uses this ID in three places: as a warning when the store returns no info
    * for a name, as an error when that lookup throws, and in retrieveAll for each rule that fails
    * to build, where %1 receives the exception text instead of a rule name.
    */
   public final static String ERR_RETRIEVE_RULE              = "1.01";
   public final static String ERR_UPDATE_RULE                = "1.02";
   public final static String ERR_DELETE_RULE                = "1.03";
   public final static String ERR_RETRIEVE_RULES             = "1.04";
   public final static String ERR_DELETE_RULES               = "1.05";
   /**
    * Its text has no placeholder, unlike RETRIEVE_BINDRULES_MSG, which takes two.
    */
   public final static String ERR_RETRIEVE_BINDRULES         = "1.06";
   //Macro Manager messages
   public final static String ERR_CREATE_MACRO               = "1.07";
   /**
    * Macro error IDs 1.07 to 1.12 follow the same order as their info IDs 0.07 to 0.12, so the
    * suffixes match in this block.
    */
   public final static String ERR_UPDATE_MACRO               = "1.08";
   public final static String ERR_RETRIEVE_MACRO             = "1.09";
   public final static String ERR_RETRIEVE_MACROS            = "1.10";
   public final static String ERR_DELETE_MACRO               = "1.11";
   public final static String ERR_DELETE_ALL_MACROS          = "1.12";
   //Step Manager messages
   public final static String ERR_RETRIEVE_STEP              = "1.13";
   public final static String ERR_RETRIEVE_STEPS             = "1.14";
   //Pipeline Manager messages
   public final static String ERR_CREATE_PIPELINE            = "1.15";
   /**
    * Of the pipeline errors, only ERR_RETRIEVE_PIPELINES has no placeholder; the other four name
    * the pipeline as %1.
    */
   public final static String ERR_RETRIEVE_PIPELINE          = "1.16";
   public final static String ERR_RETRIEVE_PIPELINES         = "1.17";
   public final static String ERR_UPDATE_PIPELINE            = "1.18";
   public final static String ERR_DELETE_PIPELINE            = "1.19";
   //Binding Manager messages
   public final static String ERR_CREATE_BINDING             = "1.20";
   /**
    * ERR_RETRIEVE_BINDING at 1.21 is the last binding error whose suffix still equals its info
    * partner's, 0.21.
    */
   public final static String ERR_RETRIEVE_BINDING           = "1.21";
   /**
    * Its row in contents sits among the rule errors rather than the binding errors. That does not
    * matter, because the bundle finds texts by key, not by row order. Its text takes two
    * arguments.
    */
   public final static String ERR_BINDING_NOT_FOUND          = "1.22";
   public final static String ERR_UPDATE_BINDING             = "1.23";
   public final static String ERR_DELETE_BINDING             = "1.24";
   //CondActionMetadata Manager messages
   public final static String ERR_CREATE_CAMETA              = "1.25";
   /**
    * CondActionMetadata error IDs run from 1.25 to 1.31, each one above the info ID of the same
    * operation because of the binding shift.
    */
   public final static String ERR_RETRIEVE_CAMETA            = "1.26";
   public final static String ERR_UPDATE_CAMETA              = "1.27";
   public final static String ERR_DELETE_CAMETA              = "1.28";
   public final static String ERR_RETRIEVE_CAMETAS           = "1.29";
   public final static String ERR_DELETE_CAMETAS             = "1.30";
   public final static String ERR_RETRIEVE_JARLIST           = "1.31";
   // UserGroup Manager messages
   public final static String ERR_RETRIEVE_USER              = "1.32";
   /**
    * The user manager's retrieveAll logs this ID with no argument when the directory call throws,
    * followed by the exception text as a separate error line, in both listAll and loadAll.
    */
   public final static String ERR_RETRIEVE_USERS             = "1.33";
   public final static String ERR_RETRIEVE_GROUP             = "1.34";
   public final static String ERR_RETRIEVE_GROUPS            = "1.35";
   
   //--------------------------------------------------------------//
   // define new errors here. Add the per-Component offset to the 
   //  ID and increment the creator-defined suffix.
   //--------------------------------------------------------------//
   public final static String ERR_BUILDING_RULEINFO          = "2.00";
   /**
    * These IDs cover failures to create an info object for an element or to set up the cache
    * holder. Every building text names the element as %1, while ERR_CREATE_CACHE_HOLDER takes no
    * argument.
    */
   public final static String ERR_BUILDING_MACROINFO         = "2.01";
   public final static String ERR_BUILDING_STEPINFO          = "2.02";
   public final static String ERR_BUILDING_PIPELINEINFO      = "2.03";
   public final static String ERR_BUILDING_BINDINGINFO       = "2.04";
   public final static String ERR_BUILDING_CAMETAINFO        = "2.05";
   /**
    * The rule manager's getObjectCache passes this ID to EboApplicationException when constructing
    * the server-lifetime cache holder throws a RuntimeException.
    */
   public final static String ERR_CREATE_CACHE_HOLDER        = "2.06";
   //--------------------------------------------------------------//
   //         T R A C E   M E S S A G E   I D S                    //
   //                                                              //
   // Add new id's here. Use the following increments:             //
   //   a) single ID increments by 1                               //
   //   b) multiple IDs minor increment by 1 incrementally         //
   //   c) if new multiple IDs base minor id's on a round 10 value //
   //--------------------------------------------------------------//
   public final static String TRACE_MSG_1_ARG              = "3.00";
   /**
    * Placed at 3.10 instead of 3.01 under the round-ten rule for groups of IDs. The rule manager's
    * buildObject uses it with an arrow-marked method label as %1 and the info or built rule as %2,
    * once on entry and once on exit.
    */
   public final static String TRACE_MSG_2_ARG              = "3.10";
  
   //--------------------------------------------------------------//
   // add message text here
   //--------------------------------------------------------------//
   public final static Object[][] contents = {

      //--------------------------------------------------------------//
      // process flow message text
      //--------------------------------------------------------------//
      { CREATE_RULE_MSG,              "Create Rule: %1"},
      { RETRIEVE_RULE_MSG,            "Retrieve Rule: %1"},
      { UPDATE_RULE_MSG,              "Update Rule: %1"},
      { DELETE_RULE_MSG,              "Delete Rule: %1"},
      { RETRIEVE_ALL_RULES_MSG,       "Retrieve All Rules"},
      { DELETE_ALL_RULES_MSG,         "Delete All Rules"},
      { RETRIEVE_BINDRULES_MSG,       "Retrieve Rule Bindings for rule: %1 bound object: %2 "},
      //Macro Manager messages
      { CREATE_MACRO_MSG,             "Create Macro: %1"},
      { UPDATE_MACRO_MSG,             "Update Macro: %1"},
      { RETRIEVE_MACRO_MSG,           "Retrieve Macro: %1"},
      { RETRIEVE_ALL_MACROS_MSG,      "Retrieve All Macros"},
      { DELETE_MACRO_MSG,             "Delete Macro: %1"},
      { DELETE_ALL_MACROS_MSG,        "Delete All Macros"},
      //Step Manager messages
      { RETRIEVE_STEP_MSG,            "Retreive Validation Step: %1"},
      { RETRIEVE_ALL_STEPS_MSG,       "Retrieve All Validation Steps"},
      //Pipeline Manager messages
      { CREATE_PIPELINE_MSG,          "Create Pipeline: %1"},
      { RETRIEVE_PIPELINE_MSG,        "Retrieve Pipeline: %1"},
      { RETRIEVE_ALL_PIPELINES_MSG,   "Retrieve All Pipelines"},
      { UPDATE_PIPELINE_MSG,          "Update Pipeline: %1"},
      { DELETE_PIPELINE_MSG,          "Delete Pipeline: %1"},
      //Binding Manager messages
      { CREATE_BINDING_MSG,           "Create Validate Binding: %1"},
      { RETRIEVE_BINDING_MSG,         "Retrieve Validate Binding: %1"},
      { UPDATE_BINDING_MSG,           "Update Validate Binding: %1"},
      { DELETE_BINDING_MSG,           "Delete Validate Binding: %1"},
      //CondActionMetadata Manager messages
      { CREATE_CAMETA_MSG,            "Create ConditionAction MetaData: %1"},
      { RETRIEVE_CAMETA_MSG,          "Retrieve ConditionAction MetaData: %1"},
      { UPDATE_CAMETA_MSG,            "Update ConditionAction MetaData: %1"},
      { DELETE_CAMETA_MSG,            "Delete ConditionAction MetaData: %1"},
      { RETRIEVE_ALL_CAMETAS_MSG,     "Retrieve All ConditionAction MetaData's"},
      { DELETE_ALL_CAMETAS_MSG,       "Delete All ConditionAction MetaData's"},
      { RETRIEVE_JARLIST_MSG,         "Retrieve ConditionAction MetaData's JarList"},
   // UserGroup Manager messages
     { RETRIEVE_USER_MSG,             "Retrieve User Principal: %1"},
     { RETRIEVE_ALL_USERS_MSG,        "Retrieve User Principals"},
     { RETRIEVE_GROUP_MSG,            "Retrieve Group Principal: %1"},
     { RETRIEVE_ALL_GROUPS_MSG,       "Retrieve Group Principals"},
      //--------------------------------------------------------------//
      // error and exceptions
      //--------------------------------------------------------------//
      { ERR_CREATE_RULE,              "Unable to create Rule: %1"},
      { ERR_RETRIEVE_RULE,            "Unable to retrieve Rule: %1"},
      { ERR_UPDATE_RULE,              "Unable to update Rule: %1"},
      { ERR_DELETE_RULE,              "Unable to delete Rule: %1"},
      { ERR_RETRIEVE_RULES,           "Unable to retrieve Rules" },
      { ERR_DELETE_RULES,             "Unable to delete Rules" },
      { ERR_RETRIEVE_BINDRULES,       "Unable to retrieve RuleBindings"},
      { ERR_BINDING_NOT_FOUND,        "Could not find bindings for: %1 bound object: %2"},
      //Macro Manager messages
      { ERR_CREATE_MACRO,             "Unable to create Macro: %1"},
      { ERR_UPDATE_MACRO,             "Unable to update Macro: %1"},
      { ERR_RETRIEVE_MACRO,           "Unable to retrieve Macro: %1"},
      { ERR_RETRIEVE_MACROS,          "Unable to retrieve Macros"},
      { ERR_DELETE_MACRO,             "Unable to delete Macro: %1"},
      { ERR_DELETE_ALL_MACROS,        "Unable to delete Macros"},
      //Step Manager messages
      { ERR_RETRIEVE_STEP,            "Unable to retrieve Validation Step: %1"},
      { ERR_RETRIEVE_STEPS,           "Unable to retrieve Validation Steps"},
      //Pipeline Manager messages
      { ERR_CREATE_PIPELINE,          "Unable to create Pipeline: %1"},
      { ERR_RETRIEVE_PIPELINE,        "Unable to retrieve Pipeline: %1"},
      { ERR_RETRIEVE_PIPELINES,       "Unable to retrieve Pipelines"},
      { ERR_UPDATE_PIPELINE,          "Unable to update Pipeline: %1"},
      { ERR_DELETE_PIPELINE,          "Unable to delete Pipeline: %1"},
      //Binding Manager messages
      { ERR_CREATE_BINDING,           "Unable to create Validation Binding: %1"},
      { ERR_RETRIEVE_BINDING,         "Unable to retrieve Validation Binding: %1"},
      { ERR_UPDATE_BINDING,           "Unable to update Validation Binding: %1"},
      { ERR_DELETE_BINDING,           "Unable to delete Validation Binding: %1"},
      //CondActionMetadata Manager messages
      { ERR_CREATE_CAMETA,            "Unable to create condActionMetadata: %1"},
      { ERR_RETRIEVE_CAMETA,          "Unable to retrieve condActionMetadata: %1"},
      { ERR_UPDATE_CAMETA,            "Unable to update condActionMetadata: %1"},
      { ERR_DELETE_CAMETA,            "Unable to delete condActionMetadata: %1"},
      { ERR_RETRIEVE_CAMETAS,         "Unable to retrieve condActionMetadata's"},
      { ERR_DELETE_CAMETAS,           "Unable to delete condActionMetadata's"},
      { ERR_RETRIEVE_JARLIST,         "Unable to retrieve condActionMetadata jar list"},
   //UserGroup Manager messages
      { ERR_RETRIEVE_USER,            "Unable to retrieve user principal: %1"},
      { ERR_RETRIEVE_USERS,           "Unable to retrieve user principals"},
      { ERR_RETRIEVE_GROUP,           "Unable to retrieve group principal: %1"},
      { ERR_RETRIEVE_GROUPS,          "Unable to retrieve group principals"},
      
      //--------------------------------------------------------------//
      // execution and configuration related
      //--------------------------------------------------------------//
      { ERR_BUILDING_RULEINFO,        "Unable to create a ruleInfo for Rule: %1"},
      { ERR_BUILDING_MACROINFO,       "Unable to create a macroInfo for Macro: %1"},
      { ERR_BUILDING_STEPINFO,        "Unable to create a validationStepInfo for Step: %1"},
      { ERR_BUILDING_PIPELINEINFO,    "Unable to create a validationPipelineInfo for Pipeline: %1"},
      { ERR_BUILDING_BINDINGINFO,     "Unable to create a validateBindingInfo for Pipeline: %1"},
      { ERR_BUILDING_CAMETAINFO,      "Unable to create a conditionActionMetadataInfo for metaData: %1"},
      { ERR_CREATE_CACHE_HOLDER,       "Error: failed to instantiate a server-lifetime cache holder."},
      
      //--------------------------------------------------------------//
      // low level trace message
      //--------------------------------------------------------------//
      { TRACE_MSG_1_ARG,             "Method Trace: %1"},
      { TRACE_MSG_2_ARG,             "Method Trace: %1 %2"}

      
   };

/**
 * ListResourceBundle reads this array to build its key lookup, so each row must be a two-element
 * {String key, text} pair. A null key or text makes that load throw NullPointerException, and when
 * two rows share a key only one of their texts can be found.
 */
public Object[][] getContents() {return contents;}

}
