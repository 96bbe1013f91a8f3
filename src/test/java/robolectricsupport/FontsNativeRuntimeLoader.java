package robolectricsupport;

import java.net.MalformedURLException;
import java.net.URL;
import javax.annotation.Priority;
import org.robolectric.nativeruntime.DefaultNativeRuntimeLoader;

/**
 * Robolectric's native runtime takes the first {@code fonts/} on the class path for the font
 * directory of nativeruntime-dist-compat. Here that is target/classes/fonts/, the app's own
 * package {@code fonts} (FontLoader), which comes before the dependencies: Robolectric copies
 * FontLoader.class instead of fonts.xml and the .ttf files, the system font map comes out empty
 * and GraphicsMode NATIVE fails in Typeface.setSystemFontMap (NPE, "family" is null).
 * While the runtime loads, this loader answers {@code fonts/} with the directory that holds
 * {@code fonts/fonts.xml} (the nativeruntime-dist-compat jar).
 * Registered in META-INF/services; its priority is above DefaultNativeRuntimeLoader's.
 */
@Priority(0)
public class FontsNativeRuntimeLoader extends DefaultNativeRuntimeLoader {
  @Override
  public synchronized void ensureLoaded() {
    Thread thread = Thread.currentThread();
    ClassLoader previous = thread.getContextClassLoader();
    ClassLoader base =
        previous != null ? previous : FontsNativeRuntimeLoader.class.getClassLoader();
    thread.setContextClassLoader(new FontsFirst(base));
    try {
      super.ensureLoaded();
    } finally {
      thread.setContextClassLoader(previous);
    }
  }

  private static final class FontsFirst extends ClassLoader {
    FontsFirst(ClassLoader parent) {
      super(parent);
    }

    @Override
    public URL getResource(String name) {
      if (name.equals("fonts/")) {
        URL fontsXml = getParent().getResource("fonts/fonts.xml");
        if (fontsXml != null) {
          String s = fontsXml.toString();
          try {
            return new URL(s.substring(0, s.length() - "fonts.xml".length()));
          } catch (MalformedURLException e) {
            // fall through to the ordinary lookup
          }
        }
      }
      return super.getResource(name);
    }
  }
}
