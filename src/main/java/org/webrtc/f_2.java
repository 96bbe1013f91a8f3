package org.webrtc;

public abstract class f_2 {
    static {
        // Reading EglBase.lock forces EglBase to be initialized whenever this class is
        // initialized.
        Object lock = EglBase.lock;
    }

    public static EglBase.ConfigBuilder a() {
        return new EglBase.ConfigBuilder();
    }

    public static EglBase b() {
        return d(null, EglBase.CONFIG_PLAIN);
    }

    public static EglBase c(EglBase.Context context) {
        return d(context, EglBase.CONFIG_PLAIN);
    }

    public static EglBase d(EglBase.Context context, int[] attributes) {
        // A null context yields an EglBase14 with no shared context. Context types other than the
        // two checked below throw IllegalArgumentException.
        if (context == null) {
            return j(attributes);
        }
        // EglBase14 is checked first, so a context that is both types is treated as EglBase14.
        if (context instanceof EglBase14.Context) {
            return i((EglBase14.Context) context, attributes);
        }
        if (context instanceof EglBase10.Context) {
            return f((EglBase10.Context) context, attributes);
        }
        throw new IllegalArgumentException("Unrecognized Context");
    }

    public static EglBase10 e(javax.microedition.khronos.egl.EGLContext rawContext, int[] attributes) {
        return new EglBase10Impl(rawContext, attributes);
    }

    public static EglBase10 f(EglBase10.Context context, int[] attributes) {
        javax.microedition.khronos.egl.EGLContext rawContext;
        // A null context passes a null raw context, which gives the same result as g.
        if (context == null) {
            rawContext = null;
        } else {
            rawContext = context.getRawContext();
        }
        return new EglBase10Impl(rawContext, attributes);
    }

    public static EglBase10 g(int[] attributes) {
        return new EglBase10Impl(null, attributes);
    }

    public static EglBase14 h(android.opengl.EGLContext rawContext, int[] attributes) {
        return new EglBase14Impl(rawContext, attributes);
    }

    public static EglBase14 i(EglBase14.Context context, int[] attributes) {
        android.opengl.EGLContext rawContext;
        // A null context passes a null raw context, which gives the same result as j.
        if (context == null) {
            rawContext = null;
        } else {
            rawContext = context.getRawContext();
        }
        return new EglBase14Impl(rawContext, attributes);
    }

    public static EglBase14 j(int[] attributes) {
        return new EglBase14Impl(null, attributes);
    }

    // Reads the value following attribute 12352 in the key/value list; 1 when it is absent
    public static int k(int[] attributes) {
        // Stops one short of the end so attributes[i + 1] stays in bounds; only the first matching
        // key is read.
        for (int i = 0; i < attributes.length - 1; i++) {
            if (attributes[i] == 12352) {
                int value = attributes[i + 1];
                // Maps 4 to 2 and 64 to 3. Any other value gives 1, the same as a missing key.
                if (value == 4) {
                    return 2;
                }
                return value != 64 ? 1 : 3;
            }
        }
        return 1;
    }
}
