/*
 * A runnable start rather than an assertion test. It builds the launcher activity resolved from
 * the package, idles the main looper past the update timeout, and then replays each "Action json"
 * line of the file named by the script system property through PlatformTool. After each line it
 * prints the result and, if one is set, the current role.
 */
package com.selsalin.tank.perfectfight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.selsalin.platform.PlatformTool;
import com.star.kingwar.zenvoza.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The start: launches the app as its launcher would, waits out the update check, then plays the
 * scripts' part, one "Action {json}" line of -Dscript=FILE at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class PerfectfightStart {

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		TestSupport.threads = Thread.activeCount();
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The cast requires the launcher activity to be Perfectfight.
		Perfectfight game = (Perfectfight) Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		TestSupport.settle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		System.out.println("-- update wait over");
		TestSupport.settle();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
			// Splitting with a limit of 2 keeps any spaces inside the JSON, and lines without a
			// space are skipped.
			String[] call = line.trim().split(" ", 2);
			if (call.length == 2) {
				String result = PlatformTool.run(call[0], call[1]);
				TestSupport.settle();
				System.out.println("-- " + call[0] + " returned \"" + result + "\"");
				if (game.gameInfo != null) {
					System.out.println("-- in game: role " + game.gameInfo.roleName + " on " + game.gameInfo.serverName);
				}
			}
		}
	}
}
