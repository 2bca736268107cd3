package com.raldelix.iceageball.States;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Stack;

/**
 * The stack of screens. Only the top one is updated and drawn.
 */
public class GameStateManager {

    private Stack<State> states = new Stack<State>();

    public void push(State state) {
        states.push(state);
    }

    /**
     * Replaces the top screen. The old one has already disposed itself.
     */
    public void set(State state) {
        states.pop();
        states.push(state);
    }

    public void update(float dt) {
        states.peek().update(dt);
    }

    public void render(SpriteBatch sb) {
        states.peek().render(sb);
    }
}
