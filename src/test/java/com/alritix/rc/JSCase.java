package com.alritix.rc;

import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.JSPromise;
import com.facebook.react.bridge.ReactApplicationContext;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A test that starts the app and plays JS calls, as AppRun does. JSON may quote with ' in the calls,
 * and results come back quoted with ' too.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JSCase {
    protected ReactApplicationContext app;
    /** Each event JS heard, as "name JSON". */
    protected final List<String> events = new ArrayList<>();

    @Before
    public void startApp() {
        app = AppRun.start();
        // Double quotes are swapped for single ones so that tests can write the expected text
        // without escapes.
        app.setJSEventEmitter((name, data) -> events.add(name + " " + String.valueOf(data).replace('"', '\'')));
    }

    protected JSPromise call(String js) throws Exception {
        return AppRun.call(app, js);
    }

    /** The value the call resolved with, as JSON (a string as it is). */
    protected String resolved(String js) throws Exception {
        JSPromise promise = call(js);
        assertTrue(js + " -> " + promise, promise.toString().startsWith("resolve"));
        String json = promise.getJSON();
        // A JSON string result is read through a one-element array, which strips its quotes and
        // escapes, so "Succ" gives Succ. Any other result only has its quotes swapped.
        return json.startsWith("\"") ? new JSONArray("[" + json + "]").getString(0) : json.replace('"', '\'');
    }

    /** The message the call rejected with. */
    protected String rejected(String js) throws Exception {
        JSPromise promise = call(js);
        assertTrue(js + " -> " + promise, promise.getError() != null);
        return promise.getError();
    }

    /** A list of {key: name, status: status}, as the modules resolve it; an enum status is its ordinal. */
    protected static String statusList(String key, Object... namesAndStatuses) {
        StringBuilder json = new StringBuilder();
        // The arguments must come in name, status pairs. An odd count reads past the end and
        // throws.
        for (int i = 0; i < namesAndStatuses.length; i += 2) {
            Object status = namesAndStatuses[i + 1];
            json.append(json.length() == 0 ? "" : ",").append("{'").append(key).append("':'").append(namesAndStatuses[i])
                    .append("','status':").append(status instanceof Enum ? ((Enum<?>) status).ordinal() : status).append("}");
        }
        return "[" + json + "]";
    }

    /** Inits TIM and logs the user in: the first login makes the user. */
    protected void login(String user) throws Exception {
        // init runs again on every login. The tests rely on repeated inits not adding a second
        // listener.
        resolved("TIMManager.init(1400000000, '36862')");
        resolved("TIMManager.login(1400000000, '36862', '" + user + "', 'sig-" + user + "')");
    }
}
