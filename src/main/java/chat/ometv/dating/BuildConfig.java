package chat.ometv.dating;

/**
 * Build constants (what an Android build generates as BuildConfig). This build is the production
 * flavour: the server addresses come from remote config, not the fixed test ones.
 */
public final class BuildConfig {
    public static final boolean DEPLOY_IS_PROD = true;
}
