package com.raldelix.iceageball;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.google.android.gles_jni.GLStandIn;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts AndroidLauncher and drives it as the device would: frames as from the GL thread, taps on
 * the view, and the main looper run after each frame for the launcher's ad poll.
 */
class GameDriver {

    final ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
    final AndroidLauncher launcher = controller.get();
    final AndroidGraphics graphics = (AndroidGraphics) launcher.getGraphics();
    private final GL20 gl = GLStandIn.create();
    private static final List<GameDriver> started = new ArrayList<>();

    GameDriver() {
        started.add(this);
        graphics.setGL20(gl);
        graphics.onSurfaceCreated((GL10) gl, null);
        graphics.onSurfaceChanged((GL10) gl, 480, 800);
    }

    void frame() {
        graphics.onDrawFrame((GL10) gl);
        shadowOf(Looper.getMainLooper()).idle();
    }

    void frames(int count) {
        for (int i = 0; i < count; i++) {
            frame();
        }
    }

    void frameUntil(BooleanSupplier done) {
        for (int frame = 0; !done.getAsBoolean(); frame++) {
            assertTrue("still waiting after 1000 frames", frame < 1000);
            frame();
        }
    }

    /** Gives the launcher's 1 ms ad poll time to post its checks, then runs them. */
    void pollAd() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap at the middle of the screen, seen by the next frame. */
    void tap() {
        long now = SystemClock.uptimeMillis();
        graphics.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 240, 400, 0));
        graphics.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 240, 400, 0));
        frame();
    }

    /** The screen on top of the game's stack. */
    Object screen() {
        Object gsm = field(launcher.getApplicationListener(), "gsm");
        return ((Stack<?>) field(gsm, "states")).peek();
    }

    static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Destroys every launcher started so far, which stops its ad poll. */
    static void destroyAll() {
        for (GameDriver game : started) {
            if (!game.launcher.isDestroyed()) {
                game.controller.pause().stop().destroy();
            }
        }
        started.clear();
    }
}
