package com.talrevan.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;

class game implements Screen {
// dissolvenza
    private float dissolvenza;
// backgroud
    private Texture sfondo;
// frame
    private float statoframe;
// uccello
    private Texture uccello;
    private Animation<TextureRegion> animazione;
    private Array<Float> posizioni;
    private float larghezzamaiale;
    private float altezzamaiale;
    private float []larghezza;
    private float []altezza;
    private float spostamento;
    private long tempo;
    private boolean []trovato;
    private boolean uccido;
    private boolean trovatomaiale;
    private boolean basta;
    private boolean effect;
    private boolean primo;
//pig
    private Texture pepo;
    private Animation<TextureRegion> anipig;
    private float posmaiale;
// score
    private int conta;
    private int cuccisioni;
    private int contauccisioni;
    private BitmapFont ciao;
//camera
    private OrthographicCamera cam;
    private SpriteBatch batch;
// ripresa
    private Vector3 ve;
// suono
    private boolean au;
    private Sound suono;
// posizioni vicine uccello
    private float []posizionix;
// back game
    private boolean ko;
//atlas
    private TextureAtlas atlas;
// logo
    private Sprite best;
// game over
    private boolean gameover;
// se fallisce
    private TextureRegion finire;
//pulsante play
    private Sprite play;
//position best
    private float posbest;
    private float posfinire;
//record
    private Preferences pref;

    private Color colore;
    private float ph;

    @Override
    public void show() {

        pref = Gdx.app.getPreferences("punti");
        ciao = new BitmapFont(Gdx.files.internal("ciao.fnt"));

        dissolvenza = 1;
        basta = false;
        effect = false;
        primo = false;

        suono = Gdx.audio.newSound(Gdx.files.internal("Gameover.wav"));
        ko = true;

       atlas = new TextureAtlas(Gdx.files.internal("immgioco.atlas"));
       best = new Sprite(atlas.findRegion("Best"));
       best.setColor(1, 1, 0, 1);
        play = new Sprite(atlas.findRegion("play"));
        play.setSize(play.getWidth() / 5, play.getHeight() / 5);
        play.setOrigin(play.getWidth() / 2, play.getHeight() / 2);

        ph = 0;
        play.setScale(ph, ph);
        finire = atlas.findRegion("gameover");

        batch = new SpriteBatch();
        // colore di default
        colore = batch.getColor().cpy();
        gameover = false;


//Containers
        //inizzializza l'immagine dell'uccello
        uccello = new Texture("uccello.png");
        //suddividiamo le immagini in parti rettangolari in base alla lunghezza e altezza
        TextureRegion[][] ma = TextureRegion.split(uccello,
                uccello.getWidth() / 4, uccello.getHeight() / 2);
        // The 4x2 sheet is read row by row into 8 frames; 0.0333 s per frame plays them at 30 per
        // second.
        TextureRegion[] uccelli = new TextureRegion[8];//la dimensione è uguale al numero di frame
        // i = riga, j = colonna

        int ind = 0;

        for(int i = 0; i < 2; i++){
            for(int j = 0; j < 4; j++){
                uccelli[ind++] = ma[i][j];
            }
        }

        //iniziamo l'animazione
        animazione  = new Animation<TextureRegion>(1 / 30f, uccelli);

        //maiale

        //inizzializza l'immagine del maiale
        pepo = new Texture("porco.png");
        //suddividiamo le immagini in parti rettangolari in base alla lunghezza e altezza
        TextureRegion[][] po = TextureRegion.split(pepo,
                pepo.getWidth() / 4, pepo.getHeight() / 4);
        TextureRegion[] maiali = new TextureRegion[16];//la dimensione è uguale al numero di frame
        // i = riga, j = colonna

        ind = 0;

        for(int i = 0; i < 4; i++){
            for(int j = 0; j < 4; j++){
                maiali[ind++] = po[i][j];
            }
        }

        //iniziamo l'animazione
        anipig  = new Animation<TextureRegion>(1 / 30f, maiali);


// Sfondo
        sfondo = new Texture("sfondo.jpg");

// Camera
        cam = new OrthographicCamera();
        //il valore sotto consente di vedere l'immagine nella grandezza che preferisci
        cam.setToOrtho(false, 1280, 640);
// play vero
        play.setPosition(cam.viewportWidth / 2 - play.getWidth() / 2, 281);
        statoframe = 0f;
        spostamento = 350;
        tempo = 0;
        posizioni = new Array<Float>();
        posizionix = new float[1000];
        larghezzamaiale = 0;
        altezzamaiale = 0;
        // posizionix, larghezza, altezza and trovato share the bird index of posizioni and hold
        // 1000 entries each; conta must stay below 1000, and at one bird per 500 ms that is about
        // 500 seconds of play. No bird is added while the game over screen waits.
        larghezza = new float[1000];
        altezza = new float[1000];
        trovato = new boolean[1000];
        posizioni.add(MathUtils.random(320f, 540f));
        uccido = false;
        trovatomaiale = false;
        cuccisioni = 0;
        contauccisioni = 0;
        conta = 1;
        for (int i = 0; i < conta; i++){
            altezza[i] = 0;
            larghezza[i] = 0;
            trovato[i] = false;
        }
        ve = new Vector3(); // quando clicco prendo il punto nell'app (qualunque punto)
        au = false;
        posmaiale = -100;
        // The logo starts one unit above the view and the game over image one unit below, both
        // hidden.
        posbest = cam.viewportHeight + 1;
        posfinire = - finire.getRegionHeight() - 1;
        Gdx.gl.glClearColor(1, 1, 1, 1);
    }
    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT); //pulisce lo schermo

        //ogni uccisione aumenta la velocità
        if(au){
            spostamento += 30;
            au = false;
        }
        // dopo 5 uccisioni il maiale si muove
        if(cuccisioni >= 5){
            // The pig stays at -100, off the left edge, until cuccisioni reaches 5, and then moves
            // at the same speed as the birds.
            posmaiale += spostamento * Gdx.graphics.getDeltaTime();

        }

        for(int i = 0; i < conta; i++){
            posizionix[i] += spostamento * Gdx.graphics.getDeltaTime();
        }
        statoframe += Gdx.graphics.getDeltaTime(); // lo rende indipendente dagli fps
        cam.update(); //aggiorna ogni frame
        // Screen input has y growing downward; unproject turns it into camera coordinates with y
        // growing upward.
        ve.set(Gdx.input.getX(),Gdx.input.getY(), 0); //converte coordinate app(diverso dal resto)
        cam.unproject(ve);
        batch.setProjectionMatrix(cam.combined); // unifica le coordinate delle due scene
        //contare il tempo
        if(((TimeUtils.nanosToMillis(TimeUtils.nanoTime()) - TimeUtils.nanosToMillis(tempo)) >= 500) && !gameover){
            tempo = TimeUtils.nanoTime();
            posizioni.add(MathUtils.random(320f, 540f));
            // New birds start at x = -30, just past the left edge.
            posizionix[conta] = -30;
            conta++;
        }
// quando inserisco gli elementi posso inserirli adesso
        batch.begin();
        batch.draw(sfondo, 0, 0); // disegni sfondo immagine e dove andare
        ciao.draw(batch, ""+contauccisioni ,5, cam.viewportHeight - 5);
        for(int i = 0; i < conta; i++){
            // The hit box matches the bird as drawn, at one fifth of the frame size.
            if(Gdx.input.justTouched() && ve.x >= posizionix[i]  && ve.x <= posizionix[i] + animazione.getKeyFrame(statoframe, true).getRegionWidth() / 5 && ve.y >= posizioni.get(i) && ve.y <= posizioni.get(i) + animazione.getKeyFrame(statoframe, true).getRegionHeight() / 5 && !gameover){
                au = true;
                trovato[i] = true;
                uccido = true;
            }
            // uccido is cleared for every bird, and only a bird whose altezza is still 0 scores,
            // so tapping a bird that is already shrinking adds nothing.
            if(uccido && altezza[i] == 0){
                cuccisioni += 1;
                contauccisioni += 1;
                uccido = false;
            } else {
                uccido = false;
            }
            if(trovato[i]){
                altezza[i] += 30;
                larghezza[i] += 30;
            }
            // The shrink is clamped to the drawn size (frame / 5), so the drawn width and height
            // stop at 0 instead of going negative.
            if(altezza[i] >= animazione.getKeyFrame(statoframe, true).getRegionHeight() / 5){
                altezza[i] = animazione.getKeyFrame(statoframe, true).getRegionHeight() / 5;
            }
            if(larghezza[i] >= animazione.getKeyFrame(statoframe, true).getRegionWidth() / 5){
                larghezza[i] = animazione.getKeyFrame(statoframe, true).getRegionWidth() / 5;
            }
            batch.draw(animazione.getKeyFrame(statoframe, true), posizionix[i], posizioni.get(i), animazione.getKeyFrame(statoframe, true).getRegionWidth() / 5 - larghezza[i], animazione.getKeyFrame(statoframe, true).getRegionHeight() / 5 - altezza[i]); // la larghezza e l'altezza e la posizione che abbiamo già impostato
            // A bird that leaves the right edge of the camera without being hit ends
            // the game.
            if(posizionix[i] >= cam.viewportWidth && !trovato[i]){
                gameover = true;
            }
        }
            // The pig is drawn at one third of its frame size with its bottom at y = 60, and the
            // hit box matches.
            if(Gdx.input.justTouched() && ve.x >= posmaiale  && ve.x <= posmaiale + (anipig.getKeyFrame(statoframe, true).getRegionWidth() / 3) && ve.y >= 60 && ve.y <= (anipig.getKeyFrame(statoframe, true).getRegionHeight() / 3 + 60) && !gameover){
                trovatomaiale = true;
                uccido = true;
            }
            // The pig is worth 2 points but counts as a single kill toward the next pig.
            if(uccido && altezzamaiale == 0){
                contauccisioni += 2;
                cuccisioni += 1;
                uccido = false;
            } else {
                uccido = false;
            }
            // This exact float test only holds while the pig waits off screen, since posmaiale
            // only grows once it moves; it clears the pig's shrink before a new pass.
            if(posmaiale == -100){
                larghezzamaiale = 0;
                altezzamaiale = 0;
            }
            if(trovatomaiale){
                altezzamaiale += 30;
                larghezzamaiale += 30;
            }
            if(posmaiale >= cam.viewportWidth && !trovatomaiale){
                gameover = true;
            }
            batch.draw(anipig.getKeyFrame(statoframe, true), posmaiale, 60, (anipig.getKeyFrame(statoframe, true).getRegionWidth() / 3) - larghezzamaiale, (anipig.getKeyFrame(statoframe, true).getRegionHeight() / 3) - altezzamaiale );
            if(gameover){
                // ko makes the music stop and the game over sound play only once per game over.
                if(ko){
                    Run.musica.stop();
                    suono.play();
                    ko = false;
                }
                best.setPosition(cam.viewportWidth / 2 - best.getRegionWidth(), posbest);
                best.draw(batch);

                // salva il record se è stato superato
                if(pref.getInteger("score") < contauccisioni){
                    pref.putInteger("score", contauccisioni);
                    pref.flush();
                }
                ciao.draw(batch, pref.getInteger("score") + "", best.getX() + best.getWidth() + 5 + 5, best.getY() + best.getHeight() / 2 + 5);
                batch.draw(finire, cam.viewportWidth / 2 - finire.getRegionWidth() / 2, posfinire);

                // The logo starts at 641 and drops 5 per frame to 471, which takes 34 frames; the
                // game over image rises by the same amount.
                if(posbest > 471){
                    posbest -= 5f;
                    posfinire += 5f;
                }
                // The button only responds once its scale is exactly 1, which the clamp below sets
                // after the grow.
                if(Gdx.input.justTouched() && ve.x >= play.getX()  && ve.x <= play.getX() + play.getWidth() && ve.y >= play.getY() && ve.y <= play.getY() + play.getHeight() && ph == 1){
                    primo = true;
                }
                if(!basta){
                // Before the tap the button grows 0.05 per frame to 1; after it, it pops to 1.2,
                // falls to 0.9 and then shrinks to 0.
                if(!primo) {
                    if (ph < 1) {
                        ph += 0.05;
                    } else {
                        ph = 1;
                    }
                } else{
                if(ph < 1.2 && !effect){
                    ph += 0.03001;
                } else {
                    if(!effect){
                        effect = true;
                    }
                }
                if(effect){
                    ph -= 0.03001;
                    if(ph <= 0.9){
                        basta = true;
                    }
                }

                }
                } else{
                    if(ph > 0){
                        ph -= 0.03001;
                    } else {
                        // Clamping to exactly 0 is needed for the ph == 0 test below.
                        ph = 0;
                    }
                }
                play.setScale(ph, ph);
                play.draw(batch);
                // Alpha falls 0.04 per frame, so 25 frames fade to 0 and ricomincio runs.
                if(ph == 0 && primo){
                    dissolvenza -= 0.04;
                    batch.setColor(1, 1, 1, dissolvenza);
                }
            }
        batch.end();
        // Once the pig has fully shrunk it goes back to -100 and cuccisioni to 0, so five more
        // bird kills are needed before it moves again.
        if(larghezzamaiale >= anipig.getKeyFrame(statoframe, true).getRegionWidth() / 3 && altezzamaiale >= anipig.getKeyFrame(statoframe, true).getRegionHeight() / 3){
            larghezzamaiale = anipig.getKeyFrame(statoframe, true).getRegionWidth() / 3;
            altezzamaiale = anipig.getKeyFrame(statoframe, true).getRegionHeight() / 3;
            cuccisioni = 0;

            trovatomaiale = false;
            posmaiale = -100;
        }
        if(dissolvenza <= 0){
            ricomincio();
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
        //riprende la musica se è ferma
        if(!Run.musica.isPlaying()) {
            Run.musica.play();
        }
    }

    @Override
    public void hide() {

    }
    /**
     * Resets the same state as show without reloading assets; keep the two in step.
     */
    private void ricomincio(){
        if(!Run.musica.isPlaying()) {
            Run.musica.play();
        }
        // Must undo the fade alpha set during game over, or the new game is drawn transparent.
        batch.setColor(colore);
        dissolvenza = 1;
        basta = false;
        effect = false;
        primo = false;

        ko = true;

        ph = 0;
        play.setScale(ph, ph);
        gameover = false;
        play.setPosition(cam.viewportWidth / 2 - play.getWidth() / 2, 281);
        statoframe = 0f;
        spostamento = 350;
        tempo = 0;
        posizioni = new Array<Float>();
        posizionix = new float[1000];
        larghezzamaiale = 0;
        altezzamaiale = 0;
        larghezza = new float[1000];
        altezza = new float[1000];
        trovato = new boolean[1000];
        posizioni.add(MathUtils.random(320f, 540f));
        uccido = false;
        trovatomaiale = false;
        cuccisioni = 0;
        contauccisioni = 0;
        conta = 1;
        for (int i = 0; i < conta; i++){
            altezza[i] = 0;
            larghezza[i] = 0;
            trovato[i] = false;
        }
        ve = new Vector3(); // quando clicco prendo il punto nell'app (qualunque punto)
        au = false;
        posmaiale = -100;
        posbest = cam.viewportHeight + 1;
        posfinire = - finire.getRegionHeight() - 1;
    }
    @Override
    public void dispose() {
        // Frees the resources created in show.
        batch.dispose();
        sfondo.dispose();
        suono.dispose();
        uccello.dispose();
        pepo.dispose();
        ciao.dispose();
        atlas.dispose();
    }
}
