package app.scoped;

import app.scoped.d_2;

/**
 * Provider that obtains the value from the wrapped provider once and returns it on every later call.
 */
public final class ScopedProvider<T> implements da.a_2<T>, y6.a_2<T> {

    /**
     * A sentinel distinct from any provided value, so a provider that returns null is cached as
     * well.
     */
    private static final Object UNINITIALIZED = new Object();

    private volatile da.a_2<T> provider;
    /**
     * Volatile, so the unlocked first read in get sees a fully published value.
     */
    private volatile Object instance = UNINITIALIZED;

    private ScopedProvider(da.a_2<T> provider) {
        this.provider = provider;
    }

    /**
     * Returns {@code provider} if it is already an instance of y6.a_2.
     * Otherwise returns a {@link ScopedProvider} wrapping {@code provider}.
     */
    @SuppressWarnings("unchecked")
    public static <P extends da.a_2<T>, T> y6.a_2<T> asLazy(P provider) {
        if (provider instanceof y6.a_2) {
            return (y6.a_2<T>) provider;
        } else {
            return new ScopedProvider<>(d_2.b(provider));
        }
    }

    /**
     * Optimization method that returns {@code provider} if it is instance of
     * {@link ScopedProvider}. Otherwise returns a {@link ScopedProvider} wrapping
     * {@code provider}.
     */
    public static <P extends da.a_2<T>, T> da.a_2<T> asProvider(P provider) {
        d_2.b(provider);
        // Providers that are already scoped are returned as they are, so caching is never layered.
        if (provider instanceof ScopedProvider) {
            return provider;
        }
        return new ScopedProvider<>(provider);
    }

    /**
     * A recursive get may have stored a value already. A second, different result throws, while
     * the identical result is accepted.
     */
    public static Object checkReentrant(Object oldInstance, Object newInstance) {
        boolean isInitialized = oldInstance != UNINITIALIZED;
        if (isInitialized && oldInstance != newInstance) {
            throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning "
                            + "different results: "
                            + oldInstance
                            + " & "
                            + newInstance
                            + ". This is likely due to a circular dependency.");
        }
        return newInstance;
    }

    /**
     * Returns the scoped instance.
     */
    @Override
    public T get() {
        Object local = instance;
        if (local == UNINITIALIZED) {
            // The field is read again under the lock, so only one thread calls provider.get.
            synchronized (this) {
                local = instance;
                if (local == UNINITIALIZED) {
                    // Before clearing provider we have to get() one last time.
                    local = provider.get();
                    instance = checkReentrant(instance, local);
                    // The provider is dropped after the first value so it can be collected. Later
                    // calls never touch it.
                    provider = null;
                }
            }
        }
        return (T) local;
    }

}
