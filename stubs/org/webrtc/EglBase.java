/*
 * Stand-in for libwebrtc's org.webrtc.EglBase (libwebrtc for Android is native code that is not
 * served by Maven Central for the JVM). No EGL display exists on this host: an EglBase here is the
 * identity of a shared rendering context that renderers are initialised with; nothing is drawn with
 * it. Created through the static create methods below.
 */
package org.webrtc;

public interface EglBase {
    /** Lock taken around EGL calls. */
    Object lock = new Object();

    /** EGL_RED_SIZE 8, EGL_GREEN_SIZE 8, EGL_BLUE_SIZE 8, EGL_RENDERABLE_TYPE EGL_OPENGL_ES2_BIT, EGL_NONE. */
    int[] CONFIG_PLAIN = {12324, 8, 12323, 8, 12322, 8, 12352, 4, 12344};

    interface Context {
        long getNativeEglContext();
    }

    class ConfigBuilder {
    }

    static ConfigBuilder configBuilder() {
        return new ConfigBuilder();
    }

    static EglBase create() {
        return create(null, CONFIG_PLAIN);
    }

    static EglBase create(Context sharedContext) {
        return create(sharedContext, CONFIG_PLAIN);
    }

    static EglBase create(Context sharedContext, int[] configAttributes) {
        // A null context yields an EglBase14 with no shared context. Context types other than the
        // two checked below throw IllegalArgumentException.
        if (sharedContext == null) {
            return createEgl14(configAttributes);
        }
        // EglBase14 is checked first, so a context that is both types is treated as EglBase14.
        if (sharedContext instanceof EglBase14.Context) {
            return createEgl14((EglBase14.Context) sharedContext, configAttributes);
        }
        if (sharedContext instanceof EglBase10.Context) {
            return createEgl10((EglBase10.Context) sharedContext, configAttributes);
        }
        throw new IllegalArgumentException("Unrecognized Context");
    }

    static EglBase10 createEgl10(javax.microedition.khronos.egl.EGLContext rawContext, int[] configAttributes) {
        return new EglBase10Impl(rawContext, configAttributes);
    }

    static EglBase10 createEgl10(EglBase10.Context sharedContext, int[] configAttributes) {
        javax.microedition.khronos.egl.EGLContext rawContext;
        // A null context passes a null raw context, which gives the same result as
        // createEgl10(int[]).
        if (sharedContext == null) {
            rawContext = null;
        } else {
            rawContext = sharedContext.getRawContext();
        }
        return new EglBase10Impl(rawContext, configAttributes);
    }

    static EglBase10 createEgl10(int[] configAttributes) {
        return new EglBase10Impl(null, configAttributes);
    }

    static EglBase14 createEgl14(android.opengl.EGLContext rawContext, int[] configAttributes) {
        return new EglBase14Impl(rawContext, configAttributes);
    }

    static EglBase14 createEgl14(EglBase14.Context sharedContext, int[] configAttributes) {
        android.opengl.EGLContext rawContext;
        // A null context passes a null raw context, which gives the same result as
        // createEgl14(int[]).
        if (sharedContext == null) {
            rawContext = null;
        } else {
            rawContext = sharedContext.getRawContext();
        }
        return new EglBase14Impl(rawContext, configAttributes);
    }

    static EglBase14 createEgl14(int[] configAttributes) {
        return new EglBase14Impl(null, configAttributes);
    }

    // Reads the value following attribute 12352 in the key/value list; 1 when it is absent
    static int getOpenGlesVersionFromConfig(int[] configAttributes) {
        // Stops one short of the end so configAttributes[i + 1] stays in bounds; only the first
        // matching key is read.
        for (int i = 0; i < configAttributes.length - 1; i++) {
            if (configAttributes[i] == 12352) {
                int value = configAttributes[i + 1];
                // Maps 4 to 2 and 64 to 3. Any other value gives 1, the same as a missing key.
                if (value == 4) {
                    return 2;
                }
                return value != 64 ? 1 : 3;
            }
        }
        return 1;
    }

    Context getEglBaseContext();

    void release();
}
