/*
 * Holds the shared text values of the rule engine as static String fields of one class that has no
 * methods. The values cover literal words and tags, workbench field names, resource bundle keys
 * and base names, icon keys, XML element names, class names and directory names. Other code reads
 * these fields by name instead of repeating the literals. Fields that are final and set from a
 * literal are compile-time constants, which Java copies into every class that uses them, so those
 * classes must be recompiled after such a value changes. Fields without final are read at run time
 * and can be reassigned.
 */
package com.syrorio.re.core;

/**
 * Declared final so it cannot be subclassed; every member is static, so callers use the class name
 * and an instance would carry no state.
 */
public final class EboConstant
{
	static public String FORM_PROCESSOR = "RuleEngine_form_processor";
	static public String TEMPORARY = "temporary"; 
	static public String EXAMPLE    = "Example";   

	/**
	 * Lowercase words used as plain values; HELP holds the same text as MODE_HELP, and LOG the
	 * same as ATT_LOG, so a value comparison cannot tell which of a pair produced a string.
	 */
	static public String CHECK      = "check";
	static public String UUID       = "uuid";
	static public String COST       = "cost";
	static public String DEBUG      = "debug";
	static public String DISPLAY = "display";
	static public String DFT        = "default";
	static public String EMPTYSTRING       = "";
	static public String EOBJECT     = "Vendor One Co.";
	static public String EXCEPTION   = "exception";
	static public String HELP       = "help";
	static public String ICONSTRING = "object";
	static public String JARQUERY   = "jarquery";
	static public String LOG        = "log";
	/**
	 * A bare line feed rather than System.lineSeparator(), so text joined with it breaks lines the
	 * same way on every platform.
	 */
	static public String NL         = "\n";
	/**
	 * Both this and TESTING begin with an asterisk, and String.equals is exact, so "*none" never
	 * matches the plain word "none".
	 */
	static public String NONE       = "*none";
	/**
	 * The four-letter text NULL, not a null reference; a variable holding null is not equal to it,
	 * and calling equals on such a variable throws NullPointerException.
	 */
	static public String NULL       = "NULL";
	static public String PRODUCT    = "Rules Designer";
	static public String SSSW       = "Vendor Two Co.";
	static public String TESTING    = "*testing";
	static public String UNKNOWN    = "unknown";
	static public String ANONYMOUS  = "anonymous";
	
	/**
	 * Variables
	 */
	static public String VALUEOF    = "valueOf";
	/**
	 * Built once when the class initializes, from VALUEOF as it is then: "!" + "valueOf" + "."
	 * gives "!valueOf.". VALUEOF is not final, so this is not a compile-time constant, and
	 * reassigning VALUEOF later leaves this tag unchanged.
	 */
	static public String VALUEOFTAG = "!" + VALUEOF + ".";
	
	/** 
	 * Names of macro objects variables
	 */
	static public String AND           = "and";                                       
	static public String COOKIE        = "Cookie";                                    
	static public String CONTENTCOOKIE = "contentCookie";                             
	static public String CONTENTID     = "contentID";                                 
	/**
	 * MODE_SERVER holds the same text as SERVER further down, and MODE_HELP the same as HELP, so a
	 * mode string cannot be told apart from those words by value.
	 */
	static public String MODE_WORKBENCH     = "workbench";                             
	static public String MODE_SERVER        = "server";                                
	static public String MODE_HELP          = "help";                                  
	static public String MODE_IMPORT        = "import";                                
	static public String MODE_EXPORT        = "export";                                
	static public String MODE_TEST          = "test";                                  
	static public String OR            = "or";                                        
	static public String RESPONSE      = "response";                                  
	static public String SESSIONCONTEXT = "sessionContext";                           
	static public String SESSIONLOG     = "sessionLog";                               

	/*
	 * Parameters for command map buttons
	 */
	static public String ACTION               = "ACTION";                       
	/**
	 * Uppercase, unlike ATT_CLASS ("class"), so a case-sensitive lookup with one will not find a
	 * value stored under the other.
	 */
	static public String CLASS                = "CLASS";                        
	static public String COMMAND              = "COMMAND";                      
	static public String ERASERS              = "ERASERS";                      
	static public String OBJECT               = "OBJECT";                       
	static public String OBJECTDESC           = "OBJECTDESC";                   
	static public String OBJECTID             = "OBJECTID";                     
	static public String QUALIFIER            = "QUALIFIER";                    

	/** 
	 * Help Subcategory types
	 */
	static public String CONFIG   = "CONFIG";                                   
	static public String SERVICE  = "SERVICE";                                  

	/**
	 * User defined information categories
	 */
	static public String ACTION_INF = "A";                                      
	static public String CONDITION_INF   = "C";                                 

	/** 
	 * General field names used on the workboard
	 */
	static public String ACTIVE           = "ACTIVE";                           // general workbench field
	static public String ADMINISTRATOR    = "ADMINISTRATOR";                    // general workbench field
	static public String GROUPID          = "GROUPID";                          // general workbench field
	static public String CLASSNAME        = "CLASSNAME";                            
	static public String CONTENTTYPE      = "CONTENTTYPE";                      // MAC field
	static public String CONTENTSIZE      = "CONTENTSIZE";                      // MAC field
	static public String COSTPERTX        = "COSTPERTX";                        // Integer
	static public String CPT              = "CPT";                              // Double
	static public String CTR              = "CTR";                              // Integer
	static public String DESCRIPTION      = "DESCRIPTION";                      // general workbench field
	static public String DOMAIN           = "DOMAIN";                                
	static public String EMAIL            = "EMAIL";                                 
	static public String EXTERNALLOG      = "EXTERNALLOG";                           
	static public String GLOBAL           = "GLOBAL";                                
	static public String ID               = "ID";                               // general workbench field
	static public String INHERITRULES     = "INHERITRULES";                         
	static public String INHERITACCESS    = "INHERITACCESS";                        
	static public String MAXCTR           = "MAXCTR";                           // Integer
	/**
	 * Differs from ATT_OID ("oid") only by case, so the two are different keys in any
	 * case-sensitive map.
	 */
	static public String OID              = "OID";                                  
	static public String PARENTID         = "PARENTID";                             
	static public String PASSWORD         = "PASSWORD";                         //general workbench field
	static public String PATH             = "PATH";                                 
	static public String POP3HOST         = "POP3HOST";                             
	static public String SMTPHOST         = "SMTPHOST";                        
	static public String SYNCLEVEL        = "syncLevel";                        // MAC parameter
	/**
	 * The field name and the value differ: code using SYNCUSER reads or writes the key UPDATEUSER,
	 * and that text is what any stored data is matched on.
	 */
	static public String SYNCUSER         = "UPDATEUSER";                           
	static public String UPDATETIME       = "UPDATETIME";                           
	static public String URI              = "URI";                                  
	/**
	 * As with SYNCUSER, the value is what matters: VALIDATERID is the key PIPELINEID and
	 * VALIDATEID below is the key STEPID.
	 */
	static public String VALIDATERID      = "PIPELINEID";                           
	static public String VALIDATEID       = "STEPID";

	/**
	 * Value constants
	 */
	static public String SERVER = "server";  
	/**
	 * The IPv4 loopback address written as text; being a literal address, it needs no host name
	 * lookup, unlike the name "localhost".
	 */
	static public String LOCALHOST = "127.0.0.1"; 
	static public String ON = "on"; 
	static public String OFF = "off"; 
	static public String FLUSH = "flush"; 
	static public String REGISTER = "register"; 
	static public String DEREGISTER = "deregister"; 
	static public String WHOSON = "whosOn";       
	/**
	 * A fully qualified class name kept as a plain string, so the compiler does not check it;
	 * renaming or moving that class does not update this value.
	 */
	static public String SERVER_SERVLET = "com.syrorio.re.servlet.EboServer"; 
	static public String ENCRYPT = "encrypt"; 
  static public String NOW = "now"; 
  static public String TODAY = "today"; 

	/**
	 * Resource bundle keys
	 */
	static public String USERID = "userID";                                           
	static public String RULEID = "ruleID";                                           
	static public String RULEDESC = "ruleDesc";                                       
	static public String USERDESC = "userDesc";                                       
	static public String CONSUMERID = "consumerID";                                   
	static public String CONSUMERDESC = "consumerDesc";                               
	static public String SUPPLIERID = "supplierID";                                   
	static public String SUPPLIERDESC = "supplierDesc";                               
	static public String CONTENTDESC = "contentDesc";                                 
	static public String CONTENTURL = "contentURL";                                   
	static public String CONSUMERCPT = "consumerCPT";                                 
	static public String PRODUCERCPT = "producerCPT";                                 
                                                                                 
	/**
	 * Base names in the dotted form ResourceBundle.getBundle takes; the two differ only in the ui
	 * and action package segments, and both end in EboResourceBundle.
	 */
	static public String UI_BUNDLE = "com.syrorio.re.ui.EboResourceBundle"; 
	static public String CA_BUNDLE = "com.syrorio.re.action.EboResourceBundle"; 

	/**
	 * Classname constants
	 */
	static public final String DFT_ICON = "com.syrorio.re.default";

	/**
	 * EboWorkboardInf icons
	 */
	static public final String LOGO                          = "com.syrorio.re.logo"; 
	static public final String BACKGROUND_WORKBENCH          = "com.syrorio.re.background.workbench"; 
	static public final String BACKGROUND_GENERAL            = "com.syrorio.re.background.general"; 
	static public final String MENU_EDIT                     = "com.syrorio.re.menu.edit"; 
	static public final String MENU_MACROS                   = "com.syrorio.re.menu.macros"; 
	static public final String MENU_VIEWS                    = "com.syrorio.re.menu.views"; 
	static public final String MENU_TRACE                    = "com.syrorio.re.menu.trace"; 
	static public final String MENU_ADAPTERS                 = "com.syrorio.re.menu.adapters"; 
	static public final String MENU_EMAIL                    = "com.syrorio.re.menu.email"; 
	static public final String MENU_SERVER                   = "com.syrorio.re.menu.server"; 
	static public final String MENU_WORKBENCH                = "com.syrorio.re.menu.workbench"; 
	static public final String MENU_SETTINGS                 = "com.syrorio.re.menu.settings"; 
	static public final String MENU_TOOLS                    = "com.syrorio.re.menu.tools"; 
	static public final String MENU_WINDOWS                  = "com.syrorio.re.menu.windows"; 
	static public final String MENU_HELP	                 = "com.syrorio.re.menu.help"; 

	/**
	 * OBJECT icons
	 */
	static public final String OBJECT_ICON                   = "com.syrorio.re.object"; 
	static public final String OBJECT_USER                   = "com.syrorio.re.object.user"; 
	static public final String OBJECT_CONTENT                = "com.syrorio.re.object.content"; 
	static public final String OBJECT_RULE                   = "com.syrorio.re.object.rule"; 
	/**
	 * The key ends in "group", not "category", so code reading icons by value sees
	 * "com.syrorio.re.object.group".
	 */
	static public final String OBJECT_CATEGORY               = "com.syrorio.re.object.group"; 
	static public final String OBJECT_PRICE                  = "com.syrorio.re.object.price"; 
	static public final String OBJECT_ADAPTER                = "com.syrorio.re.object.adapter"; 
	static public final String OBJECT_PIPELINE               = "com.syrorio.re.object.pipeline";
	static public final String OBJECT_PERMISSION             = "com.syrorio.re.object.permission"; 
	static public final String OBJECT_CONDITION_METADATA     = "com.syrorio.re.object.condition.metadata"; 
	static public final String OBJECT_CONDITION_MACRO        = "com.syrorio.re.object.condition.macro"; 
	static public final String OBJECT_ACTION_METADATA        = "com.syrorio.re.object.action.metadata"; 
	static public final String OBJECT_ACTION_MACRO           = "com.syrorio.re.object.action.macro"; 
	static public final String OBJECT_WIZARD                 = "com.syrorio.re.object.wizard"; 
                                                                                   
	/** 
	 * Action icons
	 */
	static public final String ACTION_CREATE                 = "com.syrorio.re.action.create"; 
	static public final String ACTION_RETRIEVE               = "com.syrorio.re.action.retrieve"; 
	static public final String ACTION_UPDATE                 = "com.syrorio.re.action.update"; 
	static public final String ACTION_DELETE                 = "com.syrorio.re.action.delete"; 
	/**
	 * Each disabled key is its enabled key plus ".disabled": "com.syrorio.re.action.update"
	 * becomes "com.syrorio.re.action.update.disabled". Both are written out as separate literals,
	 * so a change to one needs the matching change to the other.
	 */
	static public final String ACTION_UPDATE_DISABLED        = "com.syrorio.re.action.update.disabled"; 
	static public final String ACTION_DELETE_DISABLED        = "com.syrorio.re.action.delete.disabled"; 
	static public final String ACTION_SAVE                   = "com.syrorio.re.action.save"; 
	static public final String ACTION_SAVE_DISABLED          = "com.syrorio.re.action.save.disabled"; 
	static public final String ACTION_CLOSE                  = "com.syrorio.re.action.close"; 
	static public final String ACTION_SELECT_ALL             = "com.syrorio.re.action.select.all"; 
	static public final String ACTION_FIRE_RULE              = "com.syrorio.re.action.fire.rule"; 
	static public final String ACTION_XML_IMPORT             = "com.syrorio.re.action.xml.import"; 
	static public final String ACTION_XML_EXPORT             = "com.syrorio.re.action.xml.export"; 
	static public final String ACTION_ADD                    = "com.syrorio.re.action.add"; 
	static public final String ACTION_REMOVE                 = "com.syrorio.re.action.remove"; 
	static public final String ACTION_CUT                    = "com.syrorio.re.action.cut"; 
	static public final String ACTION_COPY                   = "com.syrorio.re.action.copy"; 
	static public final String ACTION_PASTE                  = "com.syrorio.re.action.paste"; 
	static public final String ACTION_CLEAR                  = "com.syrorio.re.action.clear"; 
	static public final String ACTION_NEXT                   = "com.syrorio.re.action.next"; 
	static public final String ACTION_PREVIOUS               = "com.syrorio.re.action.previous"; 
	static public final String ACTION_OK                     = "com.syrorio.re.action.ok"; 
	static public final String ACTION_CANCEL                 = "com.syrorio.re.action.cancel"; 
	static public final String ACTION_FIND                   = "com.syrorio.re.action.find"; 
	static public final String ACTION_FILTER                 = "com.syrorio.re.action.filter"; 
	static public final String ACTION_REFRESH                = "com.syrorio.re.action.refresh"; 
                                                                                   
	/**                                                                            
	 * STATE icons                                                                  
	 */                                                                            
	static public final String STATE_HAS_RULES               = "com.syrorio.re.state.has.rules"; 
	static public final String STATE_ON                      = "com.syrorio.re.state.on"; 
	static public final String STATE_OFF                     = "com.syrorio.re.state.off"; 
	static public final String STATE_RED                     = "com.syrorio.re.state.red"; 
	static public final String STATE_YELLOW                  = "com.syrorio.re.state.yellow"; 
	static public final String STATE_GREEN                   = "com.syrorio.re.state.green"; 

	/**
	 * Metadata attributes 
	 */
	static public String ATT_ID = "id";
	static public String ATT_NAME = "name";
	static public String ATT_DESC = "description";
	static public String ATT_ACTIVE = "active";
	static public String ATT_LOG = "log";
	static public String ATT_OID = "oid";
	static public String ATT_CLASS = "class";

	/**
	 *  management.xml element and attribute names for backup
	 */
	// element names
	static public final String EMT_GROUP         = "group"; 
	static public final String EMT_GROUPS        = "groups"; 
	static public final String EMT_GROUPBINDINGS = "groupbindings"; 
	static public final String EMT_USER          = "user"; 
	static public final String EMT_USERS         = "users"; 
	static public final String EMT_USERBINDINGS  = "userbindings"; 
	static public final String EMT_RULE          = "rule"; 
	static public final String EMT_PIPELINE      = "pipeline"; 
	static public final String EMT_PIPELINES     = "pipelines"; 
	static public final String EMT_PIPELINEBINDINGS = "pipelinebindings"; 
	static public final String EMT_STEP          = "step"; 
	
	/**
	 * Session context variables
	 */
	static public final String RULE_SERVICE = "RuleService"; 

	/**
	 * Global tool class names
	 */
	static public final String ACTION_MACRO_PM       = "com.syrorio.re.manager.EbiActionMacroPersistenceManager"; 
	static public final String COND_MACRO_PM         = "com.syrorio.re.manager.EbiConditionMacroPersistenceManager"; 
	static public final String COND_ACTION_META_PM   = "com.syrorio.re.manager.EbiCondActionMetadataPersistenceManager"; 
	static public final String RULE_BINDINGS_PM      = "com.syrorio.re.manager.EbiRuleBindingsPersistenceManager"; 
	static public final String RULE_PM               = "com.syrorio.re.manager.EbiRulePersistenceManager"; 
	static public final String PIPELINE_PM           = "com.syrorio.re.manager.EbiValidationPipelinePersistenceManager"; 
	static public final String STEP_PM               = "com.syrorio.re.manager.EbiValidationStepPersistenceManager"; 
	static public final String USER_PM               = "com.syrorio.re.manager.EbiUserPersistenceManager"; 
	static public final String GROUP_PM              = "com.syrorio.re.manager.EbiGroupPersistenceManager"; 
	static public final String GROUP_INFO_CLASS      = "com.syrorio.re.api.EbiGroupInfo"; 
	/**
	 * GROUP_PM and GROUP_INFO_PM hold the same class name, as do USER_PM and USER_INFO_PM, and
	 * COND_ACTION_META_PM and CA_META_INFO_PM. Changing one field of a pair leaves the other with
	 * the old name.
	 */
	static public final String GROUP_INFO_PM         = "com.syrorio.re.manager.EbiGroupPersistenceManager"; 
	static public final String USER_INFO_CLASS       = "com.syrorio.re.api.EbiUserInfo"; 
	static public final String USER_INFO_PM          = "com.syrorio.re.manager.EbiUserPersistenceManager"; 
	/**
	 * The field name ends in INF0 with a digit zero, so references must use that spelling.
	 */
	static public final String CA_META_INF0_CLASS	= "com.syrorio.re.api.EbiCondActionMetadataInfo"; 
	static public final String CA_META_INFO_PM       = "com.syrorio.re.manager.EbiCondActionMetadataPersistenceManager"; 
	static public final String ACTION_MACRO_CLASS    = "com.syrorio.re.core.EboActionMacro"; 
	static public final String ACTION_META_CLASS     = "com.syrorio.re.core.EboActionMetadata"; 
	static public final String COND_MACRO_CLASS        = "com.syrorio.re.core.EboConditionMacro"; 
	static public final String COND_META_CLASS			 = "com.syrorio.re.core.EboConditionMetadata"; 
	static public final String RULE_CLASS            = "com.syrorio.re.core.EboRule"; 
	static public final String STEP_CLASS            = "com.syrorio.re.validate.EboValidationStep"; 
	static public final String PIPELINE_CLASS        = "com.syrorio.re.validate.EboValidationPipeline"; 
	/**
	 * These refer to the com.syrorio.fw.directory packages rather than com.syrorio.re.
	 */
	static public final String GROUP_INF             = "com.syrorio.fw.directory.api.EbiRealmGroup"; 
	static public final String GROUP_CLASS           = "com.syrorio.fw.directory.realm.EboRealmGroup"; 
	static public final String USER_INF              = "com.syrorio.fw.directory.api.EbiRealmUser";
	static public final String USER_CLASS            = "com.syrorio.fw.directory.realm.EboRealmUser"; 
	/**
	 * Back in the com.syrorio.re.api package: of the names under the comment above, only the first
	 * four are in com.syrorio.fw.directory.
	 */
	static public final String ACTION_INF_CLASS      = "com.syrorio.re.api.EbiAction"; 
	static public final String COND_INF_CLASS        = "com.syrorio.re.api.EbiCondition"; 
	
	/**
	 * Bindings Table entities
	 */
	static public final String SOURCE_CLASS = "sourceClass"; 
	static public final String SOURCE_ID = "sourceID"; 
	static public final String META_CLASS_KEY = "meta_class_key"; 

	/**
	 * Frequently used tables
	 */

	static public final String NAME_COLUMN = "name"; 

	/**
	 * Configuration files
	 */
	   
	static public final String RULE_DIR = "rule"; 
	static public final String ACTION_MACRO_DIR = "rule-action-macro"; 
	static public final String CONDITION_MACRO_DIR = "rule-condition-macro"; 
	static public final String PIPELINE_DIR = "rule-pipeline"; 
	static public final String PIPELINE_BINDING_DIR = "rule-pipeline-binding"; 
	static public final String USER_BINDING_DIR = "rule-user-binding"; 
	static public final String GROUP_BINDING_DIR = "rule-group-binding"; 
  
}
