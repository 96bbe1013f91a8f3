/*
 * Stand-in for androidx.emoji2:emoji2-bundled's BundledEmojiCompatConfig (emoji2-bundled is not
 * served by Maven Central), for emoji2 1.4.0's EmojiCompat. Like the bundled config it loads the
 * emoji font FONT_NAME from the app's assets on a background thread. The font itself is not part of
 * this build: when the asset is missing the loader reports onFailed, EmojiCompat's load state becomes
 * LOAD_STATE_FAILED and text is shown with the system's emoji (nothing crashes).
 */
package androidx.emoji2.bundled;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;

public class BundledEmojiCompatConfig extends EmojiCompat.Config {
    public static final String FONT_NAME = "NotoColorEmojiCompat.ttf";

    public BundledEmojiCompatConfig(Context context) {
        super(new AssetMetadataLoader(context.getApplicationContext() != null
                ? context.getApplicationContext() : context));
    }

    private static final class AssetMetadataLoader implements EmojiCompat.MetadataRepoLoader {
        private final Context context;

        AssetMetadataLoader(Context context) {
            this.context = context;
        }

        @Override
        public void load(EmojiCompat.MetadataRepoLoaderCallback loaderCallback) {
            Thread thread = new Thread(() -> {
                try {
                    AssetManager assetManager = context.getAssets();
                    MetadataRepo repo = MetadataRepo.create(assetManager, FONT_NAME);
                    loaderCallback.onLoaded(repo);
                } catch (Throwable t) {
                    loaderCallback.onFailed(t);
                }
            }, "EmojiCompatInitializer");
            thread.setDaemon(true);
            thread.start();
        }
    }
}
