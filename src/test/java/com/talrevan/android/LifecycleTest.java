/*
 * Drives AndroidLauncher through pause and resume under Robolectric. It checks that music restarts
 * at game over and that interstitials are loaded, taken and requested again. The ad checks advance
 * the main looper by hand, because the ad library answers loadAd through a delayed post on that
 * looper.
 */
package com.talrevan.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import com.badlogic.gdx.Game;
import com.talrevan.android.device.Device;
import com.talrevan.android.device.DeviceRunner;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(DeviceRunner.class)
public class LifecycleTest {
	private static void idleSeconds(int seconds) {
		// Runs the main-looper tasks that fall due within the given time; the ad answers come one
		// second after loadAd, so one second is the shortest useful step.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void comingBackToTheForegroundRestartsTheMusicAtGameOver() throws Exception {
		ActivityController<AndroidLauncher> controller = Device.start();
		Game app = (Game) controller.get().getApplicationListener();
		assertTrue(Device.await(() -> app.getScreen() instanceof Run, 5000));
		Device.touch(controller.get(), 640, 320);
		// Without any tap the game reaches game over, which stops the music.
		assertTrue(Device.await(() -> app.getScreen() instanceof game && !Run.musica.isPlaying(), 10000));
		controller.pause().resume();
		assertTrue(Device.await(() -> Run.musica.isPlaying(), 2000));
	}

	@Test
	public void interstitialsAreShownOnResumeAndRequestedAgain() throws Exception {
		ActivityController<AndroidLauncher> controller = Device.start();
		AndroidLauncher launcher = controller.get();
		assertFalse(launcher.interstitial.isLoaded());
		idleSeconds(1);
		assertTrue(launcher.interstitial.isLoaded());
		controller.pause().resume();
		// Only show() sets isLoaded back to false, so false here means the resume showed the ad,
		// and true a second later means a new loadAd was issued.
		assertFalse(launcher.interstitial.isLoaded());
		idleSeconds(1);
		assertTrue(launcher.interstitial.isLoaded());
	}

	@Test
	public void offlineTheLauncherKeepsRequestingUntilAnAdLoads() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network every load fails. A load can only be pending when the network
		// returns if the launcher requested again after each failure in these five seconds.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		AndroidLauncher launcher = Device.start().get();
		idleSeconds(5);
		assertFalse(launcher.interstitial.isLoaded());
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		idleSeconds(1);
		assertTrue(launcher.interstitial.isLoaded());
	}
}
