package app.profile.postpopulate;

/**
 * The injection entry point that the base fragment calls once on attach.
 */
public interface PostPopulateProfileInjector {

    void injectPostPopulateProfileFragment(PostPopulateProfileFragment fragment);
}
