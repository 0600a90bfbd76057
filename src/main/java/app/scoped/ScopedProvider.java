package app.scoped;

import dagger.Lazy;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provider that obtains the value from the wrapped provider once and returns it on every later call.
 */
public final class ScopedProvider<T> implements Provider<T>, Lazy<T> {

    /**
     * A sentinel distinct from any provided value, so a provider that returns null is cached as
     * well.
     */
    private static final Object UNINITIALIZED = new Object();

    private volatile Provider<T> provider;
    /**
     * Volatile, so the unlocked first read in get sees a fully published value.
     */
    private volatile Object instance = UNINITIALIZED;

    private ScopedProvider(Provider<T> provider) {
        this.provider = provider;
    }

    /**
     * Returns {@code provider} if it is already an instance of Lazy.
     * Otherwise returns a {@link ScopedProvider} wrapping {@code provider}.
     */
    @SuppressWarnings("unchecked")
    public static <P extends Provider<T>, T> Lazy<T> asLazy(P provider) {
        if (provider instanceof Lazy) {
            return (Lazy<T>) provider;
        } else {
            return new ScopedProvider<>(Preconditions.checkNotNull(provider));
        }
    }

    /**
     * Optimization method that returns {@code provider} if it is instance of
     * {@link ScopedProvider}. Otherwise returns a {@link ScopedProvider} wrapping
     * {@code provider}.
     */
    public static <P extends Provider<T>, T> Provider<T> asProvider(P provider) {
        Preconditions.checkNotNull(provider);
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
