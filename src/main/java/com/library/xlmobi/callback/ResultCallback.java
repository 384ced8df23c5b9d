/*
 * Two callbacks that carry a result string, one for ok and one for failure.
 */
package com.library.xlmobi.callback;

/**
 * Told whether a result came out ok or failed; registered with AppState.
 */
public interface ResultCallback {
    void onResultOk(String result);

    void onResultFail(String result);
}
