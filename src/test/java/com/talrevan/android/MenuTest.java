/*
 * Checks that the menu opens first with Run.musica playing, and that only a tap at (640, 320)
 * leaves it for the game screen.
 */
package com.talrevan.android;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Game;
import com.talrevan.android.device.Device;
import com.talrevan.android.device.DeviceRunner;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(DeviceRunner.class)
public class MenuTest {
	@Test
	public void launcherShowsTheMenuWithMusic() throws Exception {
		Game game = (Game) Device.start().get().getApplicationListener();
		assertTrue(Device.await(() -> Run.musica != null && Run.musica.isPlaying() && game.getScreen() instanceof Run, 5000));
	}

	@Test
	public void onlyATapOnThePlayButtonOpensThePlayScreen() throws Exception {
		AndroidLauncher launcher = Device.start().get();
		Game game = (Game) launcher.getApplicationListener();
		assertTrue(Device.await(() -> game.getScreen() instanceof Run, 5000));
		Device.touch(launcher, 640, 500);
		// A fixed second gives the render thread time to react to the tap at (640, 500) before the
		// screen is checked.
		Thread.sleep(1000);
		assertTrue(game.getScreen() instanceof Run);
		Device.touch(launcher, 640, 320);
		assertTrue(Device.await(() -> game.getScreen() instanceof game, 5000));
	}
}
