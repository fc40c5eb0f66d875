/*
 * Title screen that plays a music track and draws a background, a centered play button, a looping
 * bird animation above it and a pig animation below. Tapping the button starts a scale animation
 * that render drives through ph, effetto and transa. When ph reaches 0 it switches to a new game
 * screen, and hide then frees this screen's resources.
 */
package com.talrevan.android;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;

class Run implements Screen{
	private Texture sfondo, uccello, pepo;
	private SpriteBatch batch;
	private OrthographicCamera cam;
	private TextureAtlas imgioco;
	private Sprite play;
	private float statframe;
	private Animation<TextureRegion> animazione, anipig;
	private boolean effetto, transa;
	private Vector3 ve;
	/**
	 * Play button scale: 1 while idle, rising then falling during the transition, and 0 triggers
	 * the screen switch.
	 */
	private float ph;
	/**
	 * Static and not released in dispose, so hiding this screen does not stop it.
	 */
	static Music musica;
	@Override
	public void show() {     
		statframe=0;
		effetto=false;
		transa=false;
		musica=Gdx.audio.newMusic(Gdx.files.internal("toby.mp3"));
		musica.play();
		ph=1;
		imgioco= new TextureAtlas(Gdx.files.internal("immgioco.atlas"));
		play = new Sprite(imgioco.findRegion("play"));
		play.setSize(play.getWidth()/5,play.getHeight()/5);
		// The centered origin makes setScale grow and shrink the button around its middle; 640,320
		// is the center of the 1280x640 view.
		play.setOrigin(play.getWidth()/2, play.getHeight()/2);
		play.setPosition(640-play.getWidth()/2, 320-play.getHeight()/2);
		batch= new SpriteBatch();
		sfondo= new Texture("sfondo.jpg");
		cam= new OrthographicCamera();
		cam.setToOrtho(false,1280,640);
		uccello= new Texture("uccello.png");
		pepo= new Texture("porco.png");
		// The sheet is 4 columns by 2 rows, flattened row by row into 8 frames; at 1/30 s each,
		// the loop lasts about 0.27 s.
		TextureRegion[][] ma= TextureRegion.split(uccello,uccello.getWidth()/4, uccello.getHeight()/2);
		TextureRegion[] uccelli= new TextureRegion[8];
		int ind=0;
		for (int i=0;i<2;i++){
			for (int j=0;j<4;j++){
				uccelli[ind++]=ma[i][j];
			}
		}
		animazione=new Animation<TextureRegion>(1/30f,uccelli);
		TextureRegion[][] po= TextureRegion.split(pepo, pepo.getWidth()/4, pepo.getHeight()/4);
		TextureRegion[] maiali= new TextureRegion[16];
		ind=0;
		for (int i=0;i<4;i++){
			for (int j=0;j<4;j++){
				maiali[ind++]=po[i][j];
			}
		}
		anipig= new Animation<TextureRegion>(1/30f, maiali);
		ve= new Vector3();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		statframe+=delta;
		cam.update();
		ve.set(Gdx.input.getX(), Gdx.input.getY(), 0);
		// Converts the y-down screen pixel into camera coordinates so it can be compared with
		// sprite positions.
		cam.unproject(ve);
		batch.setProjectionMatrix(cam.combined);
		// On the final frame the tint alpha is 0, so everything is drawn invisible before the
		// switch.
		if (ph==0){
			batch.setColor(1,1,1,0);		
		}
		batch.begin();
		batch.draw(sfondo, 0, 0);
		play.draw(batch);
		batch.draw(animazione.getKeyFrame(statframe, true),play.getX(),play.getY()+play.getHeight()+100, animazione.getKeyFrame(statframe, true).getRegionWidth()/5, animazione.getKeyFrame(statframe, true).getRegionHeight()/5);
		batch.draw(anipig.getKeyFrame(statframe, true),play.getX(),60, anipig.getKeyFrame(statframe, true).getRegionWidth()/3, anipig.getKeyFrame(statframe, true).getRegionHeight()/3);
		batch.end();
		if (ph==0){
			transa=false;
			((Game)Gdx.app.getApplicationListener()).setScreen(new game());
		}
		if (Gdx.input.justTouched()){
			// The hit test uses unscaled bounds and only fires while ph is still 1, so taps during
			// the transition are ignored.
			if (ve.x>=play.getX()&&ve.x<=play.getX()+play.getWidth()&&ve.y>=play.getY()&&ve.y<=play.getY()+play.getHeight()&&ph==1){
				transa=true;
			}
		}
		// the play button grows up to 1.2, then shrinks to 0, which switches screens
		if (transa){
			if (ph<1.2&&!effetto){
				// Starting from 1, seven steps give about 1.21007, after which effetto flips and
				// each frame removes 0.03001; 41 shrink steps reach 0, so the switch comes about
				// 48 frames after the tap.
				ph+=0.03001;
			}
			else if(!effetto){
				effetto=true;
			}
			if (effetto){
				ph-=0.03001;
			}
			if (ph<=0){
				ph=0;				
			}
			play.setScale(ph, ph);
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
		if (!musica.isPlaying())musica.play();
	}

	@Override
	public void hide() {
		// show rebuilds every resource, so this screen can be shown again after being hidden.
		dispose();
	}

	@Override
	public void dispose() {
		batch.dispose();
		sfondo.dispose();
		uccello.dispose();
		pepo.dispose();
		imgioco.dispose();		
	}

}
