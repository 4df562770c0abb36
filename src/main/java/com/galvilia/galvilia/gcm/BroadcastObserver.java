/*
 * Each call to triggerObservers notifies every observer registered on this instance, passing no
 * argument.
 */
package com.galvilia.galvilia.gcm;

import java.util.Observable;

public class BroadcastObserver extends Observable {

    public void triggerObservers()
    {
        // This call is needed because Observable's notifyObservers does nothing unless the changed
        // flag is set first.
        setChanged();
        notifyObservers();
    }

}
