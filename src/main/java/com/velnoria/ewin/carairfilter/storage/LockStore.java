/*
 * Storage contract for a lock name and an on/off lock flag.
 */
package com.velnoria.ewin.carairfilter.storage;

public interface LockStore {
    String getLockName();

    void setLocked(boolean isLocked);

    void setLockName(String lockName);

    boolean isLocked();
}
