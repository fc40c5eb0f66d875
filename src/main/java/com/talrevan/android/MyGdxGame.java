/*
 * Opens the app on the Run screen once libGDX calls create.
 */
package com.talrevan.android;

import com.badlogic.gdx.Game;

public class MyGdxGame extends Game {
	@Override
	public void create() {
		setScreen(new Run());
	}
}
