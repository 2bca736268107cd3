/*
 * Scrolls the two background images down the screen by one unit per drawn frame and replaces
 * itself with a PlayState on the first tap. The scroll offsets are static, so they keep their
 * values across screens and game instances until something resets them.
 */
package com.raldelix.iceageball.States;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * The first screen: the scrolling backgrounds, until a tap starts a round.
 */
public class MenuState extends State {

    /**
     * Scroll offsets of back.png and back1.png, shared with PlayState so the scroll carries
     * across screens.
     */
    public static int backtop = 0;
    public static int back1top = 800;

    private OrthographicCamera cam = new OrthographicCamera();
    private Texture background = new Texture("back.png");
    private Texture background1 = new Texture("back1.png");

    public MenuState(GameStateManager gsm) {
        super(gsm);
        cam.setToOrtho(false, 480, 800);
    }

    @Override
    protected void handleInput() {
        if(Gdx.input.justTouched()) {
            // The textures are released here because GameStateManager.set pops this screen without
            // disposing it.
            dispose();
            gsm.set(new PlayState(gsm));
        }
    }

    @Override
    public void update(float dt) {
        handleInput();
    }

    @Override
    public void render(SpriteBatch sb) {
        sb.setProjectionMatrix(cam.combined);
        sb.begin();

        sb.draw(background, 0, backtop, 480, 800);
        sb.draw(background1, 0, back1top, 480, 800);
        backtop--;
        back1top--;

        // Wraps after the draw at -798. For example, backtop falls from 0 to -799 after 799 frames
        // and jumps to 800, above the other image, which is then at 1.
        if(backtop == -799) {
            backtop = 800;
        }

        if(back1top == -799) {
            back1top = 800;
        }

        sb.end();
    }

    @Override
    public void dispose() {
        background.dispose();
        background1.dispose();
    }
}
