package com.google.android.gles_jni;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the device's GL ES 2.0 driver, which Robolectric lacks. It draws nothing and
 * answers as a working driver would: new names from glGen* and glCreate*, compile and link status
 * 1, no active uniforms or attributes, and "OpenGL ES 2.0" as its strings.
 */
public class GLStandIn {

    public static GL20 create() {
        int[] names = {0};
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class, GL10.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    Class<?> type = method.getReturnType();
                    if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                        int status = (int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS ? 1 : 0;
                        ((IntBuffer) args[2]).put(0, status);
                    }
                    if (type == int.class) {
                        return name.startsWith("glGen") || name.startsWith("glCreate") ? ++names[0] : 0;
                    }
                    if (type == boolean.class) {
                        return false;
                    }
                    if (type == float.class) {
                        return 0f;
                    }
                    return type == String.class ? "OpenGL ES 2.0" : null;
                });
    }
}
