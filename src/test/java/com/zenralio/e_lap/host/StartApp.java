package com.zenralio.e_lap.host;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

/**
 * The start command (see README): starts the backend stand-in, launches the manifest's launcher
 * activity (or, after the app's start, -Dscreen=<class> with -Dextras=key=value,key:int=1,key:bool=true), runs the main
 * looper for -Dseconds (default 5) following the activities the app starts, then prints the
 * activity showing with its texts and saves a PNG (-Dshot, default target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in: " + AppHost.backend().address());
        String screen = System.getProperty("screen", "");
        Activity activity;
        if (screen.isEmpty()) {
            activity = AppHost.launchApp();
        } else {
            // the app's start first (privacy accepted, SDK set-up), as the app reaches its screens
            AppHost.startApp();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(screen));
            for (String extra : System.getProperty("extras", "").split(",")) {
                String[] kv = extra.split("=", 2);
                if (kv.length < 2) {
                    continue;
                } else if (kv[0].endsWith(":int")) {
                    intent.putExtra(kv[0].substring(0, kv[0].length() - 4), Integer.parseInt(kv[1]));
                } else if (kv[0].endsWith(":bool")) {
                    intent.putExtra(kv[0].substring(0, kv[0].length() - 5), Boolean.parseBoolean(kv[1]));
                } else {
                    intent.putExtra(kv[0], kv[1]);
                }
            }
            activity = AppHost.launch(intent);
        }
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("seconds", 5);
        while (System.currentTimeMillis() < end) {
            AppHost.idleFor(Duration.ofMillis(250));
            activity = AppHost.follow(activity);
            Thread.sleep(50);
        }
        System.out.println("showing: " + activity.getClass().getName());
        for (String text : AppHost.texts(activity)) {
            System.out.println("  " + text);
        }
        File shot = new File(System.getProperty("shot", "target/screen.png"));
        AppHost.screenshot(activity, shot);
        System.out.println("screenshot: " + shot.getAbsolutePath());
    }
}
