/*
 * Abstract base for rule actions, with a do-nothing doAction, lifecycle hooks that report success,
 * and a static lookup that builds a wrapped action from a name.
 */
package com.syrorio.re.action;

import com.syrorio.re.api.EbiAction;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboActionNode;
import com.syrorio.re.exception.EboActionException;
import com.syrorio.re.factory.EboFactory;

import java.io.Serializable;

/**
 * Base class for rule actions.
 */
public abstract class Action implements EbiAction, Serializable{

    public void doAction(EbiContext context) throws EboActionException{};


    /**
     * Returns the EboActionNode wrapping the factory's action, not the action itself. If the
     * lookup or the wrapping throws, the exception is printed and null is returned.
     */
    public static EbiAction instantiate(String actionName){
        EbiAction action = null;
        EboActionNode node = null;
        try{
            action = EboFactory.getAction(actionName);
            node = new EboActionNode(action);
        }catch (Exception ex){
            System.out.println(ex);
        }
        return node;
    }

  public boolean initialize() {
    return true;
  }

  public boolean shutDown() {
    return true;
  }

}
