package com.raldelix.iceageball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raldelix.iceageball.States.MenuState;
import com.raldelix.iceageball.States.PlayState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    @Before
    public void reset() {
        MyGdxGame.reklama = 0;
        PlayState.score = 0;
        MenuState.backtop = 0;
        MenuState.back1top = 800;
    }

    @After
    public void stopAdPoll() throws ReflectiveOperationException {
        GameDriver.stopTimers();
    }

    @Test
    public void startShowsTheMenuScrolling() {
        GameDriver game = new GameDriver();
        game.frames(3);

        assertTrue(game.screen() instanceof MenuState);
        assertEquals(-3, MenuState.backtop);
        assertEquals(797, MenuState.back1top);
    }
}
