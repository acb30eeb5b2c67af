// Stand-in for React Native's application context and the bridge it holds: the native modules by
// name, JS calls to their @ReactMethods, and the events that native code emits to JS.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactApplicationContext extends ContextWrapper {
    private final Map<String, NativeModule> modules = new LinkedHashMap<>();
    private RCTDeviceEventEmitter jsEventEmitter = (eventName, data) -> { };

    public ReactApplicationContext(Context base) {
        super(base);
    }

    public void addNativeModule(NativeModule module) {
        // Under a name already taken, the new module silently replaces the old one here; React
        // Native throws unless the new module may override it.
        modules.put(module.getName(), module);
    }

    /** The module registered under the name, or null. */
    public NativeModule getNativeModule(String name) {
        return modules.get(name);
    }

    /** The JS side's handler of the events that native code emits. */
    public void setJSEventEmitter(RCTDeviceEventEmitter emitter) {
        jsEventEmitter = emitter;
    }

    /**
     * Any class but RCTDeviceEventEmitter or its supertypes throws ClassCastException here; React
     * Native hands out a proxy for each JS module interface.
     */
    public <T> T getJSModule(Class<T> jsModule) {
        return jsModule.cast(jsEventEmitter);
    }

    /**
     * The JS side's call of a module's @ReactMethod: the arguments as a JSON array, each turned into
     * the method's parameter type, and the promise in the place of a Promise parameter. An unknown
     * module or method, or arguments that don't fit, throw IllegalArgumentException; what the
     * method itself throws comes wrapped in an InvocationTargetException.
     */
    public void callNativeMethod(String moduleName, String methodName, String arguments, Promise promise)
            throws JSONException, InvocationTargetException, IllegalAccessException {
        NativeModule module = modules.get(moduleName);
        if (module == null) {
            throw new IllegalArgumentException("unknown module " + moduleName);
        }
        JSONArray args = new JSONArray(arguments);
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(ReactMethod.class)) {
                Class<?>[] types = method.getParameterTypes();
                long expected = Arrays.stream(types).filter(type -> type != Promise.class).count();
                if (expected != args.length()) {
                    throw new IllegalArgumentException(moduleName + "." + methodName + " takes " + expected + " arguments");
                }
                Object[] values = new Object[types.length];
                int next = 0;
                for (int i = 0; i < types.length; i++) {
                    values[i] = types[i] == Promise.class ? promise : fromJS(types[i], toJava(args.opt(next++)));
                }
                method.invoke(module, values);
                return;
            }
        }
        throw new IllegalArgumentException("unknown method " + moduleName + "." + methodName);
    }

    @SuppressWarnings("unchecked")
    private static Object fromJS(Class<?> type, Object value) {
        if (type == int.class) {
            return ((Number) value).intValue();
        }
        if (type == double.class) {
            return ((Number) value).doubleValue();
        }
        if (type == ReadableMap.class && value != null) {
            return new WritableNativeMap((Map<String, Object>) value);
        }
        if (type == ReadableArray.class && value != null) {
            return new WritableNativeArray((List<Object>) value);
        }
        return value;
    }

    /** A JSON value as plain maps, lists, strings, numbers, booleans and nulls. */
    private static Object toJava(Object json) {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(((JSONObject) json).opt(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(toJava(((JSONArray) json).opt(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }
}
