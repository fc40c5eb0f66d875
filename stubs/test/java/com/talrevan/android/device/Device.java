// Stand-in for a device's screen under Robolectric (a device is not rebuilt here), for the
// tests and the Play example: Robolectric never makes a surface, so this starts
// AndroidLauncher, hands its GLSurfaceView a 1280x640 surface, and touches it as a finger.
package com.talrevan.android.device;

import static org.robolectric.util.ReflectionHelpers.getField;

import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.MotionEvent;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.talrevan.android.AndroidLauncher;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;

public final class Device {
	public static final int WIDTH = 1280, HEIGHT = 640;

	private Device() {
	}

	public static ActivityController<AndroidLauncher> start() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
		ActivityController<AndroidLauncher> launcher = Robolectric.buildActivity(AndroidLauncher.class).setup();
		GLSurfaceView view = view(launcher.get());
		view.surfaceCreated(view.getHolder());
		view.surfaceChanged(view.getHolder(), PixelFormat.RGB_565, WIDTH, HEIGHT);
		return launcher;
	}

	static GLSurfaceView view(AndroidLauncher launcher) {
		return (GLSurfaceView) ((AndroidGraphics) launcher.getGraphics()).getView();
	}

	/** Touches the world point (x, y): the screen's y grows downward from the top. */
	public static void touch(AndroidLauncher launcher, float x, float y) {
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			// Down and up share one time and one point, so each touch is an instant tap with no
			// movement, unlike a finger on a device.
			view(launcher).dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, HEIGHT - y, 0));
		}
	}

	/** How many sounds the launcher's SoundPool has played. */
	public static int soundsPlayed(AndroidLauncher launcher) {
		List<?> played = getField(Shadow.extract(getField(launcher.getAudio(), "soundPool")), "playedSounds");
		return played.size();
	}

	/** Waits on the render thread, up to the given time, until the condition holds. */
	public static boolean await(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(10);
		}
		return true;
	}
}
