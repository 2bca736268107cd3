package com.raldelix.iceageball;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.raldelix.iceageball.States.GameStateManager;
import com.raldelix.iceageball.States.MenuState;

/**
 * The game: one batch and a stack of screens, starting at the menu.
 */
public class MyGdxGame extends ApplicationAdapter {

    /**
     * Ad state shared with AndroidLauncher: PlayState counts restarts up to 3 and moves 3 to 4,
     * the launcher loads an ad at 2, shows it at 4 and sets 0 once it closes.
     */
    public static int adstate = 0;

    private SpriteBatch batch;
    private GameStateManager gsm;

    @Override
    public void create () {
        batch = new SpriteBatch();
        gsm = new GameStateManager();
        gsm.push(new MenuState(gsm));
    }

    @Override
    public void render () {
        gsm.update(Gdx.graphics.getDeltaTime());
        gsm.render(batch);
    }
}
