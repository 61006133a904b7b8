package com.wm.shh.zx;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The engine's part: starts MainActivity, then makes the calls of the file that -Dcalls names, one
 * "NAME ARGS" a line, as Unity makes them, and prints each answer. Run with -Dtest=UnityExample.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(MainActivity.class).setup();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.trim().isEmpty()) {
                continue;
            }
            String[] call = line.trim().split(" ", 2);
            Object answer = call(call[0], call.length > 1 ? call[1] : "");
            System.out.println(call[0] + " -> " + (answer instanceof byte[] ? Arrays.toString((byte[]) answer) : answer));
        }
    }

    private static Object call(String name, String args) throws Exception {
        for (Method method : PlatformHelper.class.getMethods()) {
            if (method.getName().equals(name) && !name.equals("jniCall") && Modifier.isStatic(method.getModifiers())) {
                return method.invoke(null, arguments(method, args));
            }
        }
        for (Method method : SDKService.class.getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                return method.invoke(SDKService.instance, arguments(method, args));
            }
        }
        return PlatformHelper.jniCall(name, args);
    }

    /**
     * An int takes one word, a lone String the rest of the line, several Strings a word each.
     */
    private static Object[] arguments(Method method, String args) {
        Class<?>[] types = method.getParameterTypes();
        if (types.length == 1 && types[0] == String.class) {
            return new Object[]{args};
        }
        String[] words = args.split(" ");
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            values[i] = types[i] == int.class ? Integer.valueOf(words[i]) : words[i];
        }
        return values;
    }
}
