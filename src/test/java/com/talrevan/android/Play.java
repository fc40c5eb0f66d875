/*
 * Runs as a JUnit test but asserts nothing: it replays the requested taps and prints a report
 * after each, leaving the judgement to whoever reads the output.
 */
package com.talrevan.android;

import static org.robolectric.util.ReflectionHelpers.getField;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.talrevan.android.device.Device;
import com.talrevan.android.device.DeviceRunner;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Starts the app on the stand-in device and touches the world points given as
 * -Dtaps="x,y;x,y;..." (1280x640, y up), one a second, printing what a user would notice.
 */
@RunWith(DeviceRunner.class)
public class Play {
	@Test
	public void play() throws Exception {
		AndroidLauncher launcher = Device.start().get();
		Thread.sleep(1000);
		report(launcher, "started");
		// Without the property the single empty piece is blank and skipped, so only the "started"
		// line prints. Empty pieces between two semicolons are skipped the same way.
		for (String tap : System.getProperty("taps", "").split(";")) {
			if (tap.isBlank()) {
				continue;
			}
			String[] point = tap.split(",");
			// A piece without a comma, or one that is not a number, throws here and fails the run.
			Device.touch(launcher, Float.parseFloat(point[0].trim()), Float.parseFloat(point[1].trim()));
			Thread.sleep(1000);
			report(launcher, "a second after the tap at " + tap.trim());
		}
	}

	private static void report(AndroidLauncher launcher, String when) {
		Screen screen = ((Game) launcher.getApplicationListener()).getScreen();
		// Any screen that is not Run is reported as the play screen; the score and game over are
		// read only from a game screen.
		System.out.println(when + ": " + (screen instanceof Run ? "menu" : "play screen")
				+ (screen instanceof game ? ", score " + getField(screen, "contauccisioni")
						+ ((boolean) getField(screen, "gameover") ? ", GAME OVER" : "") : "")
				+ ", music " + (Run.musica.isPlaying() ? "playing" : "stopped")
				+ ", game-over sound played " + Device.soundsPlayed(launcher) + " times"
				+ ", best score saved " + Gdx.app.getPreferences("punti").getInteger("score"));
	}
}
