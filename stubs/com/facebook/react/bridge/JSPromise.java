// Part of the React Native host stand-in: the JS side's end of a promise, which keeps the first
// outcome, as a JS promise settles once.
package com.facebook.react.bridge;

import org.json.JSONObject;

public class JSPromise implements Promise {
    private boolean settled;
    private Object value;
    private String error;

    @Override
    public void resolve(Object value) {
        if (!settled) {
            settled = true;
            this.value = value;
        }
    }

    @Override
    public void reject(String message) {
        if (!settled) {
            settled = true;
            error = message;
        }
    }

    @Override
    public void reject(Throwable reason) {
        reject(reason.getMessage());
    }

    public Object getValue() {
        return value;
    }

    /** The rejection's message, or null if the promise didn't reject. */
    public String getError() {
        return error;
    }

    /** "pending", "resolve" and the value as JSON, or "reject" and the message. */
    @Override
    public String toString() {
        if (!settled) {
            return "pending";
        }
        if (error != null) {
            return "reject " + error;
        }
        return "resolve " + (value instanceof String ? JSONObject.quote((String) value) : value);
    }
}
