/*
 * Holds two callback registries as private final lists. Both are created once with the object and
 * only grow, since nothing here removes an entry.
 */
package com.library.xlmobi.global;

import com.library.xlmobi.callback.ResultCallback;
import com.library.xlmobi.callback.StateCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide state shared through BaseActivity.appState. It keeps the state and result callbacks
 * registered with addStateCallback and addResultCallback.
 */
public class AppState {
    private final List<StateCallback> stateCallbacks = new ArrayList<>();
    private final List<ResultCallback> resultCallbacks = new ArrayList<>();

    /**
     * Registers a state callback.
     */
    public void addStateCallback(StateCallback callback) {
        // Duplicates are kept: registering the same callback twice stores it twice, in call order.
        // The list holds a strong reference to each callback.
        stateCallbacks.add(callback);
    }

    /**
     * Registers a result callback.
     */
    public void addResultCallback(ResultCallback callback) {
        resultCallbacks.add(callback);
    }
}
