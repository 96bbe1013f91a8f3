package providers;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Scoping for the component's providers: the returned provider asks the delegate once, on its
 * first get(), and hands back that same instance from then on (Dagger's double-checked provider).
 */
public final class DoubleCheckProvider {
    private DoubleCheckProvider() {
    }

    public static <T> Provider<T> provider(Provider<T> delegate) {
        dagger.internal.Provider<T> scoped = DoubleCheck.provider((dagger.internal.Provider<T>) delegate::get);
        return new Provider<T>() {
            @Override
            public T get() {
                return scoped.get();
            }
        };
    }
}
