/*
 * Answers EGL calls with fixed results and no native EGL behind them, so no context or surface is
 * ever made.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Stand-in for the device's EGL, whose native methods Robolectric lacks. It stands before
 * android-all's class of the same name on the class path. It offers one config for GL ES 2.0,
 * makes no surface and has no current context, so nothing is drawn.
 */
public class EGLImpl implements EGL10 {

    private final EGLDisplay display = new EGLDisplay() { };
    private final EGLConfig config = new EGLConfig() { };

    /**
     * Ignores attribList, unlike real EGL, which returns only configs matching the requested
     * attributes. Here the one config always matches.
     */
    public boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs, int configSize, int[] numConfig) {
        return eglGetConfigs(display, configs, configSize, numConfig);
    }

    public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int configSize, int[] numConfig) {
        if (configs != null && configSize > 0) {
            configs[0] = config;
        }
        numConfig[0] = 1;
        return true;
    }

    public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
        return false;
    }

    public EGLDisplay eglGetDisplay(Object nativeDisplay) {
        return display;
    }

    public boolean eglInitialize(EGLDisplay display, int[] majorMinor) {
        majorMinor[0] = 1;
        majorMinor[1] = 0;
        return true;
    }

    public boolean eglTerminate(EGLDisplay display) {
        return true;
    }

    public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext shareContext, int[] attribList) {
        // Real EGL returns a new context here, but this stub never makes one.
        return EGL_NO_CONTEXT;
    }

    public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribList) {
        return EGL_NO_SURFACE;
    }

    public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object nativePixmap, int[] attribList) {
        return EGL_NO_SURFACE;
    }

    public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object nativeWindow, int[] attribList) {
        return EGL_NO_SURFACE;
    }

    public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
        return true;
    }

    public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
        return true;
    }

    public EGLContext eglGetCurrentContext() {
        return EGL_NO_CONTEXT;
    }

    public EGLDisplay eglGetCurrentDisplay() {
        return EGL_NO_DISPLAY;
    }

    public EGLSurface eglGetCurrentSurface(int readDraw) {
        return EGL_NO_SURFACE;
    }

    public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
        return false;
    }

    public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) {
        return false;
    }

    public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) {
        return false;
    }

    public String eglQueryString(EGLDisplay display, int name) {
        return "";
    }

    public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object nativePixmap) {
        return false;
    }

    public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
        return false;
    }

    public int eglGetError() {
        return EGL_SUCCESS;
    }

    public boolean eglReleaseThread() {
        return true;
    }

    public boolean eglWaitGL() {
        return true;
    }

    public boolean eglWaitNative(int engine, Object bindTarget) {
        return true;
    }
}
