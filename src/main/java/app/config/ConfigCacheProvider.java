/*
 * Gives out ConfigCache objects: getInstance goes through a holder class, and createCache builds a
 * new ConfigCache on each call.
 */
package app.config;

import provider.InstanceProvider;

public final class ConfigCacheProvider implements InstanceProvider {
    public static ConfigCacheProvider getInstance() {
        return ConfigCacheProviderHolder.getInstance();
    }

    @Override
    public final Object createCache() {
        return new ConfigCache();
    }
}
