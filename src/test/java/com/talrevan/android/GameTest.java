/*
 * Checks the game's rules by tapping through the Device helpers and reading the play screen's
 * private fields by reflection. play() starts a fresh launcher and taps from the Run menu into the
 * game screen. It stores controller, launcher and app, which field(), score(), tapBird() and
 * killBirds() then read, so every test calls play() first. The tests cover scoring, the speed-up,
 * the posmaiale round, game over, the saved best score and the restart.
 */
package com.talrevan.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.getField;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.talrevan.android.device.Device;
import com.talrevan.android.device.DeviceRunner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

@RunWith(DeviceRunner.class)
public class GameTest {
	private ActivityController<AndroidLauncher> controller;
	private AndroidLauncher launcher;
	private Game app;

	/** Starts the app and taps the menu's play button, until the play screen shows. */
	private void play() throws Exception {
		controller = Device.start();
		launcher = controller.get();
		app = (Game) launcher.getApplicationListener();
		assertTrue(Device.await(() -> app.getScreen() instanceof Run, 5000));
		// MenuTest shows that this point, and not (640, 500), opens the play screen.
		Device.touch(launcher, 640, 320);
		// Also waiting for posmaiale to be -100, the value it returns to after its round, makes
		// every test start from that state.
		assertTrue(Device.await(() -> app.getScreen() instanceof game && this.<Float>field("posmaiale") == -100, 5000));
	}

	private <T> T field(String name) {
		return getField(app.getScreen(), name);
	}

	private int score() {
		return field("contauccisioni");
	}

	/** Taps the oldest bird still flying, a little ahead of its left edge; returns its index. */
	private int tapBird() throws Exception {
		for (;;) {
			float[] xs = field("posizionix");
			boolean[] hit = field("trovato");
			Array<Float> ys = field("posizioni");
			// Only the first conta entries count, and conta is read again on each pass. A bird
			// qualifies when it is not yet in trovato and its x lies in [0, 1200).
			for (int i = 0; i < this.<Integer>field("conta"); i++) {
				if (!hit[i] && xs[i] >= 0 && xs[i] < 1200) {
					Device.touch(launcher, xs[i] + 40, ys.get(i) + 20);
					return i;
				}
			}
			Thread.sleep(10);
		}
	}

	/** Taps birds, retrying a missed one, until the given number of them has been killed; returns the last. */
	private int killBirds(int kills) throws Exception {
		int bird = -1;
		// The target is fixed once: from a score of 3, killBirds(2) taps until the score reaches
		// 5, and a jump past 5 also ends the loop.
		for (int k = score() + kills; score() < k; ) {
			int tapped = bird = tapBird();
			// A miss leaves trovato[tapped] false after 200 ms, and the loop taps again, possibly
			// at the same bird.
			Device.await(() -> this.<boolean[]>field("trovato")[tapped], 200);
		}
		return bird;
	}

	private boolean gameOver() throws Exception {
		return Device.await(() -> field("gameover"), 10000);
	}

	@Test
	public void aTappedBirdScoresOnceAndSpeedsUp() throws Exception {
		play();
		int bird = killBirds(1);
		assertTrue(Device.await(() -> score() == 1 && this.<Float>field("spostamento") == 380, 1000));
		float[] xs = field("posizionix");
		Device.touch(launcher, xs[bird] + 45, this.<Array<Float>>field("posizioni").get(bird) + 20);
		Thread.sleep(300);
		assertEquals(1, score());
	}

	@Test
	public void afterFiveKillsThePigRunsAndScoresTwo() throws Exception {
		play();
		killBirds(5);
		assertTrue(Device.await(() -> this.<Float>field("posmaiale") > 0, 2000));
		// posmaiale moves between the read and the touch, so up to five taps are tried; 5 kills
		// plus 2 gives 7.
		for (int tries = 0; tries < 5 && score() < 7; tries++) {
			Device.touch(launcher, this.<Float>field("posmaiale") + 70, 90);
			Device.await(() -> score() == 7, 300);
		}
		assertEquals(7, score());
		assertTrue(Device.await(() -> this.<Float>field("posmaiale") == -100 && this.<Integer>field("cuccisioni") == 0, 1000));
	}

	@Test
	public void anEscapedBirdEndsTheGame() throws Exception {
		play();
		assertTrue(gameOver());
		int birds = field("conta");
		Thread.sleep(500);
		assertFalse(Run.musica.isPlaying());
		assertEquals(1, Device.soundsPlayed(launcher));
		tapBird();
		Thread.sleep(300);
		assertEquals(0, score());
		assertEquals(birds, (int) field("conta"));
	}

	@Test
	public void theBestScoreIsKeptAcrossGamesAndStarts() throws Exception {
		play();
		killBirds(2);
		assertTrue(gameOver());
		assertTrue(Device.await(() -> Gdx.app.getPreferences("punti").getInteger("score") == 2, 1000));
		launcher.finish();
		// Destroying the first activity makes the next play() a fresh start, and that game, with
		// no kill, must leave the saved 2 in place.
		controller.pause().stop().destroy();
		play();
		assertTrue(gameOver());
		Thread.sleep(300);
		assertEquals(2, Gdx.app.getPreferences("punti").getInteger("score"));
	}

	@Test
	public void theFullSizePlayButtonRestartsAnOpaqueGame() throws Exception {
		play();
		killBirds(1);
		assertTrue(gameOver());
		assertTrue(Device.await(() -> this.<Float>field("ph") == 1, 3000));
		Device.touch(launcher, 640, 320);
		assertTrue(Device.await(() -> !this.<Boolean>field("gameover"), 5000));
		assertEquals(0, score());
		assertTrue(Run.musica.isPlaying());
		assertEquals(1, this.<SpriteBatch>field("batch").getColor().a, 0);
	}
}
