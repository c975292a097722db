package com.syrorio.wf.base;

import com.syrorio.wf.activity.EbiProcessNode;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiLink;
import com.syrorio.wf.exception.EboActivityException;
import com.syrorio.wf.exception.EboLinkException;
import com.syrorio.wf.exception.EboMessageException;
import com.syrorio.wf.exception.EboProcessException;
import com.syrorio.wf.util.EbiStack;

import java.util.Iterator;

/**
 * The Workflow Process interface.
 */
public interface EbiProcess {
    /**
     * Type names for activities. Each value pairs with a lookup on this interface: rule activities
     * come from getRuleActivities, so code that tags a node with this value expects it among that
     * iterator's results. The strings are matched exactly, so a change here has to be made in
     * every place that compares against them.
     */
    public static final String RULE_ACTIVITY_TYPE = "RuleNode";
    /**
     * Type name for XSL activities, the kind returned by getXSLActivities. Note the plain
     * upper-case form, unlike the "Node" suffix the rule and exception types carry; comparisons
     * are case-sensitive, so "xsl" will not match.
     */
    public static final String XSL_ACTIVITY_TYPE = "XSL";
    /**
     * Type name for Java-hosted activities, the kind returned by getJavaActivities. Kept as a
     * constant on the interface so every implementation and caller shares one spelling instead of
     * repeating the literal.
     */
    public static final String JAVA_ACTIVITY_TYPE = "Java";
    /**
     * Type name for exception activities. getExceptionActivities returns both the process's own
     * built-in exception activities and those defined globally for the engine, so a node carrying
     * this type may come from either source. handleException and isExceptionResolvingRecursive
     * govern how these activities are applied when a Throwable reaches the process.
     */
    public static final String EXCEPTION_ACTIVITY_TYPE = "ExceptionNode";

    /**
     * Returns the state of the process definition's auditing flag.
     * @return boolean flag indicating if the process is auditing.
     */
    public boolean isAuditing();

    /**
     * Return the engine Id.
     * @return  the engine id
     */
    public String getEngineId();

    /**
     * Set the Engine Id.
     * @param engineId  the unique id;
     */
    public void setEngineId(String engineId);

    /**
     * Start this process.
     * @param context the workflow context.
     */
    public void start(EbiContext context) throws EboProcessException;

    /**
     * Continue forwarding this process.
     * @param context the workflow context.
     */
    public void forward(EbiContext context) throws EboLinkException, EboActivityException, EboMessageException,
            EboProcessException;

    /**
     * Gives an activity instance if it's active.
     * @param activityName the name of the activity
     * @return the activity, if activityName is not null and such an activity is present among this process's children
     */
    public EbiProcessNode getActivity(String activityName) throws EboProcessException;

    /**
     * Gives a link instance by name.
     * @param linkName String name of the link to retrieve
     * @return The <code>EbiLink</code> object matching the linkName.
     */
    public EbiLink getLink(String linkName) throws EboProcessException;

    /**
     * Get an iterator of exception activities that are available
     * during the life of a particular process. This will include the
     * built-in exception activities of the process and the exception activities
     * that are defined globally for the engine.
     * @ return Iterator of EbiExceptionActivity objects
     */
    public Iterator getExceptionActivities() throws EboProcessException;

    /**
     * Get an iterator of XSL activities available.
     * @ return Iterator of EbiProcessNode objects
     */
    public Iterator getXSLActivities() throws EboProcessException;

    /**
     * Get an iterator of Rule activities available.
     * @ return Iterator of EbiProcessNode objects
     */
    public Iterator getRuleActivities() throws EboProcessException;

    /**
     * Get an iterator of JavaHostActivity activities available.
     * @ return Iterator of EbiProcessNode objects
     */
    public Iterator getJavaActivities() throws EboProcessException;

    /**
     * Get the workitem name associated with this process definition.
     * @return the String name of the workitem type associated with this
     * process definition
     */
    public String getWorkName();

    /**
     * Returns the id of this process.
     * @return the Process id.
     */
    public String getId();

    /**
     * Returns the name of this process.
     * @return the Process name.
     */
    public String getName();

    /**
     * Returns the run number.
     * @return the run number.
     */
    public String getRunNumber();

    /**
     * Sets the run number.
     * @param runNumber the run number.
     */
    public void setRunNumber(String runNumber);

    /**
     * Creates a link at run time, in order to connect to activities together.
     *
     * @param name the name of the link
     * @return the link
     */
    public EbiLink createLink(String name) throws EboProcessException;

    /**
     * Creates a link at run time, in order to connect to activities together.
     *
     * @param name the name of the link
     * @param isCondition indicates whether the link is a condition link
     * @return the link
     */

    public EbiLink createLink(String name, boolean isCondition) throws EboProcessException;

    /**
     * Gets the Dynamic Link Verb for this process definition.
     *
     * @return the Dynamic Linkage Verb for this process definition.
     */
    public String getDynamicLinkVerb();

    /**
     * Returns true if Exception resolving is recursive in this process.
     *
     * @return true if Exceptions are recursively resolved.
     */
    public boolean isExceptionResolvingRecursive();

    /**
     * Gets an activity by its name.
     * @param name the name of the activity
     */
    public EbiProcessNode getActivityByName(String name) throws EboProcessException;

    /**
     * Gets whether the process definition allows
     * dynamic linkage changes.
     * @return true if the dynamic link is allowed otherwise false.
     */
    public boolean isDynamicLinking();

    /**
     * Returns the EbiStack class containing EboProcess instances in the order in which the could be in ores<br>
     * If the process tree is defined as:<P><pre>
     * Process A
     * |- Process B
     * *   Process C
     * *     Activity c
     * *   Activity b
     * |- Process D
     * *   Activity d
     * |- Activity a
     *
     * in Invoke A |- Expand B |- Expand C |- Expand D, you will have:
     *  getReferStack() returns: <Process A><Process B><Process C>
     *  getDefinition() returns: Process D
     *  getParent() returns: Process C
     * while in Expand D, A |- Invoke B |- Invoke C |- Invoke D, you will have:
     *  getReferStack() returns: <Process A>|- Process B |- Process C>
     *  getDefinition() returns: Process B
     *  getParent() returns: Process A
     * @return EbiStack the stack containing EbiProcess objects in the order in which they could be in ores
     */
    public EbiStack getReferStack() throws Exception;

    /**
     * Called to get the value of the CheckPoint Attribute of this
     * checkpoint.
     * @return null if no such attribute exists, otherwise the value.
     */
    public String getCheckPoint();

    /**
     * Called to set the value of the CheckPoint Attribute of this
     * checkpoint.
     * @param checkPoint the check point value
     */
    public void setCheckPoint(String checkPoint);

    /**
     * @param name the name of the wanted activity
     * @return true or false. Will return false if it has never been activated
     */
    public boolean isActivityActive(String name);

    /**
     * Called when an exception occurs.
     * @return boolean - <br>
     *         returns true if the exception was handled by the definition.
     *         Otherwise this method returns false.
     */
    public boolean handleException(Throwable thr, EbiContext context);

    /**
     * Returns if the process is active or not.
     * @return status of the process.
     */

    public String getStatus();

    /**
     * Marks this process as not startable.
     */
    public void setUnstartable();

    /**
     * Sets the activity to currently be suspeneded.
     *
     * @param name The name of the activity
     * @param ebc the workflow context.
     */
    public void setCurrentActivity(String name, EbiContext ebc) throws EboProcessException;

    /**
     * Adds this EbiProcessNode to the set of available activities
     * @param node
     */
    public void deactivate(EbiProcessNode node);

}
