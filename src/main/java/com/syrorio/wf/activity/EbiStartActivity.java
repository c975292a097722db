package com.syrorio.wf.activity;

import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.exception.EboActivityException;
import com.syrorio.wf.exception.EboLinkException;
import com.syrorio.wf.exception.EboMessageException;

/**
 * Interface for EboStartActivity.  Provides the loose typing interface for
 * the class.
 * @see EboStartActivity
 */
public interface EbiStartActivity extends EbiProcessNode
{
   /**
    * Start the process.
    *
    */
   public void start(EbiContext context) throws 
      EboActivityException, EboLinkException, EboMessageException;
}
