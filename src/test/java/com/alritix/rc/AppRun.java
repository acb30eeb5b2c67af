/*
 * Runs the app under Robolectric without a device and plays JS-style calls against it. start sets
 * up MainActivity and takes the React context from the application's native host. call parses one
 * line, dispatches it through callNativeMethod with a JSPromise, and drains the main looper so SDK
 * callbacks settle. play turns any line, a call or a constant read, into printable text. The run
 * test sends events to stdout and feeds the calls file through play; JSCase reuses start and call.
 */
package com.alritix.rc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.bridge.JSPromise;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start: runs the app as Android does and plays its JS from the calls file named by -Dcalls,
 * one call a line, as JS writes it: Module.method(JSON arguments), or Module.CONSTANT.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
    /**
     * Group 1 is the module and group 2 the method or constant. Group 3 is the optional
     * parenthesised part and group 4 is its inside; a trailing semicolon is allowed. For
     * TIM.TIM_GROUP_ADD_ANY group 3 is null, which marks a constant read; for TIMManager.logout()
     * group 4 is empty.
     */
    private static final Pattern CALL = Pattern.compile("(\\w+)\\.(\\w+)(\\((.*)\\))?;?");

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        ReactApplicationContext context = start();
        context.setJSEventEmitter((name, data) -> System.out.println("event " + name + " " + data));
        // The calls file defaults to example/calls.txt, resolved against the working directory.
        // Blank lines and lines starting with // are skipped.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")))) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("//")) {
                System.out.println(line + " -> " + play(context, line));
            }
        }
    }

    /** Starts MainActivity in the app that Android makes from the manifest; gives its React context. */
    public static ReactApplicationContext start() {
        Robolectric.buildActivity(MainActivity.class).setup();
        return ((MainApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactContext();
    }

    /** Makes the call, then runs what the main looper holds, where the SDKs' answers wait. */
    public static JSPromise call(ReactApplicationContext context, String call) throws Exception {
        Matcher matcher = CALL.matcher(call);
        // A constant reference has no parentheses, so group 3 is null and call refuses it; play
        // answers constants before it reaches call.
        if (!matcher.matches() || matcher.group(3) == null) {
            throw new IllegalArgumentException("not a call: " + call);
        }
        JSPromise promise = new JSPromise();
        // Group 4 is wrapped in brackets so the argument text becomes a JSON array: (1, 'x')
        // becomes [1, 'x'] and () becomes [].
        context.callNativeMethod(matcher.group(1), matcher.group(2), "[" + matcher.group(4) + "]", promise);
        // Idling runs the callbacks queued on the main looper, so the promise is settled by the
        // time it is returned instead of still pending.
        shadowOf(Looper.getMainLooper()).idle();
        return promise;
    }

    private static String play(ReactApplicationContext context, String line) {
        try {
            Matcher matcher = CALL.matcher(line);
            if (matcher.matches() && matcher.group(3) == null) {
                NativeModule module = context.getNativeModule(matcher.group(1));
                // Only a ReactContextBaseJavaModule is asked for constants; any other module, or a
                // missing key, is reported as an unknown constant.
                Map<String, Object> constants = module instanceof ReactContextBaseJavaModule
                        ? ((ReactContextBaseJavaModule) module).getConstants() : null;
                if (constants == null || !constants.containsKey(matcher.group(2))) {
                    return "error: unknown constant " + line;
                }
                return String.valueOf(constants.get(matcher.group(2)));
            }
            return call(context, line).toString();
        } catch (InvocationTargetException e) {
            return "threw " + e.getCause();
        } catch (Exception e) {
            return "error: " + e.getMessage();
        }
    }
}
