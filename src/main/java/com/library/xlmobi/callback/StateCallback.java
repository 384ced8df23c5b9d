/*
 * Two callbacks that carry a state name, one at start and one at stop.
 */
package com.library.xlmobi.callback;

/**
 * Told when a state starts and stops; registered with AppState.
 */
public interface StateCallback {
    void onStateStart(String state);

    void onStateStop(String state);
}
