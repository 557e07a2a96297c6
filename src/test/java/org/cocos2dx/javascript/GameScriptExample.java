/*
 * Starts the app, then replays script calls from the file named by the calls system property and
 * prints, for each call, its result, the log lines it produced and the activities it started. The
 * method is chosen by name and argument count. Each argument becomes an int where the parameter
 * type is int, and stays a string otherwise.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The engine's part: starts the app, then plays the calls of the file named by -Dcalls, one
 * "method|argument|..." a line, on Advert as jsb.reflection.callStaticMethod does.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScriptExample {

    @Test
    public void play() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            // The limit of -1 keeps trailing empty fields, so "m|" passes one empty argument
            // rather than none.
            String[] parts = line.split("\\|", -1);
            Method method = Arrays.stream(Advert.class.getMethods())
                    .filter(m -> m.getName().equals(parts[0]) && m.getParameterCount() == parts.length - 1)
                    .findFirst().orElseThrow(() -> new NoSuchMethodException(line));
            Object[] args = new Object[parts.length - 1];
            for (int i = 0; i < args.length; i++) {
                // A non-numeric value for an int parameter throws NumberFormatException and ends
                // the run.
                args[i] = method.getParameterTypes()[i] == int.class ? Integer.valueOf(parts[i + 1]) : parts[i + 1];
            }
            // The log size is counted before the call, so only lines the call adds are printed.
            int logged = ShadowLog.getLogs().size();
            Object result = method.invoke(null, args);
            // Idling runs posted work, such as the WeChat login callback, before anything is
            // printed.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println(line + " -> " + result);
            ShadowLog.getLogs().stream().skip(logged).forEach(l -> System.out.println("  log " + l.tag + ": " + l.msg));
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                System.out.println("  started " + i);
            }
        }
    }
}
