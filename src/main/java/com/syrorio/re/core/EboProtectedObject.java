package com.syrorio.re.core;

import java.sql.Timestamp;

/**
 * The EboProtectedObject is a type of EboObject that handles some basic
 * concurrency features and timestamping features.
 */
public class EboProtectedObject extends EboObject implements EbiProtectedObject
{   
    private String iid;
    private Timestamp updateTime;
    private String updateUser;
    private boolean proxy;
    private boolean checkingSync;

    public void setIID(String iid)
    {   this.iid = iid;                         }

    /**
     * Creates the IID lazily on first read, so after that the value stays the same unless setIID
     * replaces it.
     */
    public String getIID()
    {   
        if (this.iid == null)
        {
            iid = EboEnv.getUUID();
            setIID(this.iid);
        }
        return this.iid;                        
    }

    public void setProxy(boolean b)
    {   this.proxy = b;                         }

    public boolean isProxy()
    {   return this.proxy;                      }

    public boolean isCheckingSync()
    {   return this.checkingSync;               }
    public void setCheckingSync(boolean b)
    {   this.checkingSync = b;                  }

    public Timestamp getUpdateTime()
    {   return updateTime;                      }
    /**
     * Sets the timestamp to the current time and returns it, so every call changes this object's
     * update time.
     */
    public Timestamp getTimestampForUpdate()
    {   
        this.resetTimestamp();
        return this.getUpdateTime();
    }

    public void setUpdateTime(Timestamp time)
    {   this.updateTime = time;                 }

    public String getUpdateUser()
    {   return updateUser;                      }

    /**
     * Records the current user as the updater and returns that user.
     */
    public String getThisUpdateUser()
    {
        this.setUpdateUser(EboEnv.getUserID());
        return this.getUpdateUser();
    }
    
    public void setUpdateUser(String updateUser)
    {   this.updateUser = updateUser;           }

    /**
     * Nanoseconds are cleared so the stored time has whole-second precision; this keeps equality
     * comparisons from failing on a sub-second part.
     */
    private void resetTimestamp()
    {   
        setUpdateTime(new Timestamp(System.currentTimeMillis()));
        updateTime.setNanos(0);
    }
 
    /**
     * Compares invokee's timestamp to that of the given EbiProtectedObject
     * to see if the timestamps are out of sync.  Note: this does
     * not mean that the invokee object is "newer" than the given
     * object, just that they are different. Thus, use the 
     * isOld/isNew methods to determine more than just if the objects
     * are or are not identical.
     *
     *@param  obj  The EbiProtectedObject to use for sync checking
     */
    public boolean isOutOfSync(EbiProtectedObject obj)
    {
        // Throws a NullPointerException if this object's update time has never been set; obj's may
        // be null, and then the result is true.
        return !this.getUpdateTime().equals(obj.getUpdateTime());
    }
    
    /**
     * Both update times must be set, because before and after do not accept a null.
     */
    public boolean isOld(EbiProtectedObject obj)
    {   return this.getUpdateTime().before(obj.getUpdateTime());}

    public boolean isNew(EbiProtectedObject obj)
    {   return this.getUpdateTime().after(obj.getUpdateTime());}

    /**
     * This implementation always reports a refresh. This is a likely
     * candidate for subclassers to override and provide more specific
     * behaviour.
     */
    public boolean refreshFrom(EbiProtectedObject obj)
    {
        return true;
    }

    /** 
     * Compares invokee's content to that of the given EbiProtectedObject
     * to see if both have the same content.  Note: this does
     * not mean that the invokee object and the given
     * object's contents are identical, just that they are equal. 
     * For objects to be identical, it also requires the references are the same.
     *
     * This implementation is somewhat of an over-simplification and subclassers
     * should probably override this method with more specific comparisons of the
     * contents of the object
     *
     * @param  obj  The EbiProtectedObject to use for sync checking
     */
    public boolean equalTo(EbiProtectedObject obj)
    {
        return true;
    }
}
