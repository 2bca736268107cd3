/*
 * Base for screens run by a GameStateManager: a subclass reads touches in handleInput, advances in
 * update, draws in render and frees resources in dispose.
 */
package com.raldelix.iceageball.States;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public abstract class State {

    protected GameStateManager gsm;

    protected State (GameStateManager gsm) {
        this.gsm = gsm;

    }

    protected abstract void handleInput();

    public abstract void update(float dt);

    public abstract void render(SpriteBatch sb);

    public abstract void dispose();
}
