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
import java.lang.reflect.Method;
import java.util.Stack;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;

/**
 * Starts AndroidLauncher and drives it as the device would: frames as from the GL thread, taps on
 * the view, and the main looper run after each frame for the launcher's ad poll.
 */
class GameDriver {

    final AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
    final AndroidGraphics graphics = (AndroidGraphics) launcher.getGraphics();
    private final GL20 gl = GLStandIn.create();

    GameDriver() {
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

    /** Empties every java.util.Timer, so an earlier test's ad poll can't act in the next one. */
    static void stopTimers() throws ReflectiveOperationException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().equals("java.util.TimerThread")) {
                Object queue = field(thread, "queue");
                Method clear = queue.getClass().getDeclaredMethod("clear");
                clear.setAccessible(true);
                synchronized (queue) {
                    clear.invoke(queue);
                }
            }
        }
    }
}
