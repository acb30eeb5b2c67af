// Part of the React Native host stand-in: the JS side's end of a promise, which keeps the first
// outcome, as a JS promise settles once. A resolved value crosses to JS as JSON when it resolves.
package com.facebook.react.bridge;

import org.json.JSONObject;

public class JSPromise implements Promise {
    private boolean settled;
    private String json;
    private String error;

    @Override
    public void resolve(Object value) {
        if (!settled) {
            settled = true;
            json = value instanceof String ? JSONObject.quote((String) value) : String.valueOf(value);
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

    /** The resolved value as JSON, or null if the promise didn't resolve. */
    public String getJSON() {
        return json;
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
        return "resolve " + json;
    }
}
