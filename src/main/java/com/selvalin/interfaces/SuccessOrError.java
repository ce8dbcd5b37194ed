/*
 * Result callback: onSuccess gets a string, onError gets code, message and log string.
 */
package com.selvalin.interfaces;

public interface SuccessOrError {
    public void onSuccess(String result);
    public void onError(int code, String message, String logString);
}
