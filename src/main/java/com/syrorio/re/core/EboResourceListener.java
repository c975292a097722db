package com.syrorio.re.core;

import com.syrorio.fw.util.EbiStateChangeListener;
import com.syrorio.fw.util.EboState;

/**
 * The RuleService Resource Listener.
 * The RuleResource Listener will listen for remote 
 * resources studio changes to the RuleResources and 
 * when these changes occur, the RuleService will
 * perform the appropriate action(s) to deal with the
 * changes which occurred.
 * 
 */
public class  EboResourceListener extends com.syrorio.fw.resource.EboResourceListener implements EbiStateChangeListener
{
    private final static String _DBG_START_                = "RuleService.EboResourceListener: ";
    private final static String _FLUSHED_                  =   " flushed";
    private final static String _NO_FLUSH_                 =   " failed to flush";
    private final static String _NO_SEC_KEYS_              =   " unable to find secondary keys";
    private final static String _NO_KEY_                   =   " unable to find key";
    private final static String _DIRECTORY_                =   "Directory : ";

    /**
     * With DEBUG being a compile-time false, every debug print below is left out and the handler
     * logs nothing.
     */
    private final static boolean DEBUG = false;

    /**
     * Constructor for the resource listener
     */
     public  EboResourceListener()
     {
         super();
     }

    /**
     * Return the name of the subsystem.
     * This is used for caching purposes.
     *
     *@return  String the name of the subsystem.
     */
     public String getSubsystemName()
     {
            // This subsystem name is what identifies this listener for caching purposes.
            return "RuleService";
     }

    /**
     * State change method.
     * This is provided by the EbiStateChangeListener interface.
     *
     * This is where the logic has been provided to deal with
     * the various changes which have occurred.
     *
     *@param  newEvent A new event, example Stopped or Added, etc...
     */
    public void stateChanged( com.syrorio.fw.util.EboEvent newEvent)
    {
        if( DEBUG)
        {
            // output the firing state.
            System.out.println(_DBG_START_ + "StateChanged to " + newEvent.getState());

        } // if( DEBUG)


        // Ensure we're dealing with the correct event
        if (newEvent instanceof com.syrorio.fw.resource.EboResourceEvent)
        {
            // Cast to our event so we can get the change information
            com.syrorio.fw.resource.EboResourceEvent event = ( com.syrorio.fw.resource.EboResourceEvent )newEvent;

            // State REGISTERED is accepted and deliberately ignored, and every state other than REGISTERED and
            // UPDATE is ignored as well.
            if( newEvent.getState() == EboState.REGISTERED)
            {
                // Nothing to do for this state.

            } // if( newEvent.getState() == EboState.REGISTERED)

            else if( newEvent.getState() == EboState.UPDATE)
            {
 
                // The element's data has changed, so the cached object
                // referenced by its key is flushed from the persistence manager.

                com.syrorio.fw.resource.EboResourceElement changedResource = event.getResourceElement();
                
                if( null != changedResource)
                {
                   // get the directory name
                    String theDir = changedResource.getDirectoryName();
                    
                    // A directory name that is null throws here; names not beginning with "rule"
                    // are ignored.
                    if( true == theDir.startsWith("rule"))
                    {// This handles all of the RuleService Possible strings
                     // Check to see if the directory name given matches any of our strings.

                        String managerName = null;
                        // Only exact names are handled. Any other "rule..." directory leaves flush
                        // false and managerName null, so nothing is flushed.
                        boolean flush = false;
                        if( theDir.equals("rule") )
                        {
                            //Update the rules. This means flushing the rules...
                            managerName = "com.syrorio.re.manager.EbiRulePersistenceManager";
                            flush = true;
                            if( DEBUG)
                            {
                                System.out.println( _DBG_START_ +_DIRECTORY_+ theDir);
                            } // if( DEBUG)

  
                        } // if( theDir.equals("rule") )
                        else if( theDir.equals("rule-action-macro") )
                        {
                            managerName = "com.syrorio.re.manager.EbiActionMacroPersistenceManager";
                            flush = true;
                            if( DEBUG)
                            {
                                System.out.println( _DBG_START_ +_DIRECTORY_+ theDir);
                            } // if( DEBUG)

                            
                        }
                        else if( theDir.equals("rule-condition-macro") )
                        {
                            managerName = "com.syrorio.re.manager.EbiConditionMacroPersistenceManager";
                            flush = true;
                            if( DEBUG)
                            {
                                System.out.println( _DBG_START_ +_DIRECTORY_+ theDir);
                            } // if( DEBUG)

                        } 
                        else if( theDir.equals("rule-pipeline") )
                        {
                            managerName = "com.syrorio.re.manager.EbiValidationPipelinePersistenceManager";
                            flush = true;
                            if( DEBUG)
                            {
                                System.out.println( _DBG_START_ +_DIRECTORY_+ theDir);
                            } // if( DEBUG)

                        } 
                        else if( theDir.equals("rule-pipeline-binding") )
                        {
                            managerName = "com.syrorio.re.manager.EbiRuleBindingsPersistenceManager";
                            // All three binding directories map to the bindings manager but are
                            // never flushed by this listener.
                            flush = false;
                            if( DEBUG)
                            {
                                System.out.println( _DBG_START_ +_DIRECTORY_+ theDir);
                            } // if( DEBUG)
                        
                        } // else if( theDir.equals("rule-pipeline-binding") )
                        else if( theDir.equals("rule-user-binding") )
                        {
                            managerName = "com.syrorio.re.manager.EbiRuleBindingsPersistenceManager";
                            flush = false;
                            if( DEBUG)
                            {
                                System.out.println( _DBG_START_ +_DIRECTORY_+ theDir);
                            } // if( DEBUG)
                              
                           
                        } // else if( theDir.equals("rule-user-binding") )
                        else if( theDir.equals("rule-group-binding") )
                        {

                            managerName = "com.syrorio.re.manager.EbiRuleBindingsPersistenceManager";
                            flush = false;
                            if( DEBUG)
                            {
                                System.out.println( _DBG_START_ +_DIRECTORY_+ theDir);
                            } // if( DEBUG)
                            
                        } // else if( theDir.equals("rule-group-binding") )

                        if( flush )
                        {
                            // Just flush the single object from the cache
                            // that the key references.
                            
                            // Get the secondary key used for indexing
                            String[] theSKeys = changedResource.getSecondaryKeys("name");
                                            
                            if( null != theSKeys)
                            {
                                // Only the first "name" secondary key is used, so an empty array
                                // would throw here.
                                String theKey = theSKeys[0];

                                if( null != theKey )
                                {
                                    // The result only decides which debug message is printed; a
                                    // failed flush is not retried or reported.
                                    if( com.syrorio.re.manager.EboPersistHelper.flushObject(managerName,
                                                                                           theKey) )
                                    {
                                        if( DEBUG)
                                        {
                                            System.out.println(_DBG_START_+ managerName + " " + theKey + _FLUSHED_);
                                        }
                                        
                                    } //if( com.syrorio.re.manager.EboPersistHelper.flushObject(managerName,
                                    else
                                    {
                                        if( DEBUG )
                                        {
                                            System.out.println(_DBG_START_+ managerName + " " + theKey + _NO_FLUSH_);
                                        }
                                        
                                    } // else 

                                } // if( null != theKey )
                                else
                                {
                                   if( DEBUG )
                                   {
                                        System.out.println(_DBG_START_+ managerName + " " + theKey + _NO_KEY_);
                                   }
                                } //else
                            }//(null != theSKeys)
                            else
                            {
                                if( DEBUG )
                                {
                                    System.out.println(_DBG_START_+ managerName + " " + null + _NO_SEC_KEYS_);
                                }
                            } //else

                        } // if( flush )
                        else if(  DEBUG )
                        { 
                            System.out.println( _DBG_START_ + "ManagerName " + managerName + 
                                                   ", not flushed");
                        } // else if(  DEBUG )
 
                    } // if( true == theDir.startsWith("rule"))
                    else if( DEBUG )
                    {
                        System.out.println( _DBG_START_ + "Directory : " + theDir + " not set, always null!");
                    } // else if( DEBUG )

                } // if( null != changedResource)
                else if( DEBUG)
                {
                    System.out.println( _DBG_START_ + "Directory does not exist!");
                } // else if( DEBUG)
            } // else if( newEvent.getState() == EboState.UPDATE)
            else if( DEBUG)
            {
                System.out.println( _DBG_START_ + newEvent.getState() +
                                       " not supported - only RULE_DATA_DIR_CHG & RULE_TIME_DIR_CHG!"); 
            } // else if( DEBUG)

        } // if (newEvent instanceof com.syrorio.fw.resource.EboResourceEvent)
        else if( DEBUG)
        {
            System.out.println( _DBG_START_ + 
                                   "Event is not EboResourceEvent, instead we have " + 
                                   newEvent.getClass());
        } // else if( DEBUG)

    }// public void stateChanged..
}
