/*
 * Robolectric tests that start the Android launcher, drive frames and taps through GameDriver, and
 * read the game's private fields by reflection. They check the menu scroll, a round's bounce,
 * scoring and crash, the saved hi-score and the ad state machine. The game's statics outlive each
 * test in one JVM, so every test resets them first and destroys its launchers afterward.
 */
package com.raldelix.iceageball;

import static com.raldelix.iceageball.GameDriver.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.raldelix.iceageball.States.MenuState;
import com.raldelix.iceageball.States.PlayState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * The preferences file in which the game saves its hi-score under the key hajcol.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Hajii", Context.MODE_PRIVATE);

    @Before
    public void reset() {
        // Reset before any launcher starts, since a previous test leaves these statics wherever
        // its last frame put them.
        MyGdxGame.adstate = 0;
        PlayState.score = 0;
        MenuState.backtop = 0;
        MenuState.back1top = 800;
        prefs.edit().clear().commit();
    }

    @After
    public void stopAdPoll() {
        // A launcher left alive would keep polling adstate and could change it during the next
        // test.
        GameDriver.destroyAll();
    }

    @Test
    public void startShowsTheMenuScrolling() {
        GameDriver game = new GameDriver();
        game.frames(3);

        assertTrue(game.screen() instanceof MenuState);
        // Each of three frames lowers both offsets by one: 0 becomes -3 and 800 becomes 797.
        assertEquals(-3, MenuState.backtop);
        assertEquals(797, MenuState.back1top);

        // Two frames from -797 lower it to -798 and then to -799, which wraps to 800.
        MenuState.backtop = -797;
        game.frames(2);
        assertEquals(800, MenuState.backtop);
    }

    @Test
    public void tapOnTheMenuStartsARound() {
        GameDriver game = new GameDriver();
        game.frame();
        game.tap();

        assertTrue(game.screen() instanceof PlayState);
    }

    @Test
    public void tapBouncesTheBallAndPassedBarsScore() {
        GameDriver game = startRound();
        Object round = game.screen();
        // Counted so the end can show that the ball's texture swaps neither leak nor lose managed
        // textures.
        int textures = Texture.getNumManagedTextures();
        game.frames(10);
        assertEquals(570, value(round, "bartop"));
        assertEquals(190, value(round, "leftwidth"));
        assertEquals(290, value(round, "rightleft"));

        game.frameUntil(() -> value(round, "bartop") <= 345);
        assertEquals(75, value(round, "leftwidth"));
        game.tap();
        assertEquals("movingball.png", ball(round));
        // A second tap mid-flight, in phase 2, must not restart the bounce, and the ball then
        // settles back at 150 with its resting image.
        game.frameUntil(() -> value(round, "ballphase") == 2 && value(round, "ballt") <= 300);
        game.tap();
        assertEquals(2, value(round, "ballphase"));
        game.frameUntil(() -> !(boolean) field(round, "ballmove"));
        assertEquals(150, value(round, "ballt"));
        assertEquals("snowball.png", ball(round));

        scoreTo(game, 1);
        assertEquals(textures, Texture.getNumManagedTextures());
        assertEquals("1", field(round, "scorestr"));
        assertEquals(620, value(round, "bartop"));
        // After a point the bars restart at 620 with a new speed in [5, 20), and the ball moves 5
        // faster than the bars.
        int speed = value(round, "barspeed");
        assertTrue(speed >= 5 && speed < 20);
        assertEquals(speed + 5, value(round, "ballspeed"));
    }

    @Test
    public void barHittingTheBallEndsTheRound() {
        GameDriver game = startRound();
        Object round = game.screen();
        // Once the ball starts growing, the bars and the ball's speed are expected to stay frozen.
        game.frameUntil(() -> (boolean) field(round, "ballgrowing"));
        int top = value(round, "bartop");
        game.frames(2);
        assertEquals(top, value(round, "bartop"));
        assertEquals(0, value(round, "ballspeed"));

        crash(game);
        assertEquals(40 + 29 * 2, value(round, "ballwidth"));
        assertEquals("Score:\n   0", field(round, "finalscorestr"));
        assertEquals("Hi-Score\n     0", field(round, "highscorestr"));
    }

    @Test
    public void hiScoreIsKeptUntilBeatenAndReadOnTheNextLaunch() {
        GameDriver game = startRound();
        scoreTo(game, 1);
        crash(game);
        assertEquals(1, prefs.getInt("hajcol", 0));

        // A later round that scores 0 must leave the stored 1 in place and show it as the
        // hi-score.
        game.tap();
        crash(game);
        assertEquals("Score:\n   0", field(game.screen(), "finalscorestr"));
        assertEquals("Hi-Score\n     1", field(game.screen(), "highscorestr"));
        assertEquals(1, prefs.getInt("hajcol", 0));

        // A fresh launcher reads the hi-score saved by the first one, because prefs are cleared
        // only before each test.
        GameDriver next = startRound();
        crash(next);
        assertEquals("Hi-Score\n     1", field(next.screen(), "highscorestr"));
    }

    @Test
    public void tapAfterGameOverStartsAFreshRound() {
        GameDriver game = startRound();
        scoreTo(game, 1);
        crash(game);
        Object over = game.screen();
        int textures = Texture.getNumManagedTextures();
        game.tap();

        assertNotSame(over, game.screen());
        assertEquals(0, PlayState.score);
        assertFalse((boolean) field(game.screen(), "gameover"));
        assertEquals(1, MyGdxGame.adstate);
        assertEquals(textures, Texture.getNumManagedTextures());
    }

    @Test
    public void adLoadsAfterTwoRestartsAndShowsAtTheFourthCrash() throws InterruptedException {
        GameDriver game = startRound();
        // Each restart raises adstate by one, and the launcher loads an ad once adstate reaches 2.
        for (int restart = 1; restart <= 3; restart++) {
            crash(game);
            game.tap();
            game.pollAd();
            assertEquals(restart, MyGdxGame.adstate);
            assertEquals(restart >= 2, game.launcher.interads.isLoaded());
        }
        crash(game);
        game.pollAd();

        assertEquals(0, MyGdxGame.adstate);
        assertFalse(game.launcher.interads.isLoaded());

        // After destroy the poll is cancelled, so even adstate 2 no longer loads an ad.
        game.controller.pause().stop().destroy();
        // Runs the checks the poll posted before it was cancelled.
        game.pollAd();
        MyGdxGame.adstate = 2;
        game.pollAd();
        assertFalse(game.launcher.interads.isLoaded());
    }

    @Test
    public void adIsNotShownBeforeOneIsLoaded() throws InterruptedException {
        GameDriver game = new GameDriver();
        // With adstate 4 but no ad loaded, the launcher is expected to go back to 2 and load an ad
        // rather than show one.
        MyGdxGame.adstate = 4;
        game.pollAd();

        assertEquals(2, MyGdxGame.adstate);
        assertTrue(game.launcher.interads.isLoaded());
    }

    private static GameDriver startRound() {
        GameDriver game = new GameDriver();
        game.frame();
        game.tap();
        return game;
    }

    /** Taps as a bar pair nears the resting ball, until the round has the score. */
    private static void scoreTo(GameDriver game, int points) {
        Object round = game.screen();
        for (int frame = 0; PlayState.score < points; frame++) {
            assertTrue(frame < 1000);
            int gap = value(round, "bartop") - value(round, "ballt");
            if (!(boolean) field(round, "ballmove") && gap >= 60 && gap <= 150) {
                game.tap();
            } else {
                game.frame();
            }
        }
    }

    private static void crash(GameDriver game) {
        Object round = game.screen();
        game.frameUntil(() -> (boolean) field(round, "gameover"));
    }

    private static int value(Object round, String name) {
        return (int) field(round, name);
    }

    private static String ball(Object round) {
        // Names the image file the ball texture was loaded from, to tell movingball.png from
        // snowball.png.
        return ((FileTextureData) ((Texture) field(round, "ball")).getTextureData()).getFileHandle().name();
    }
}
