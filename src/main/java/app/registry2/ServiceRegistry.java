/*
 * Builds a lookup table from classes to providers out of a set of Binding pairs given at
 * construction. Each Binding ties a RemoteModel subtype to a provider, and the constructor copies
 * every pair into a map keyed by that class.
 */
package app.registry2;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import com.google.firebase.inject.Provider;
import com.google.mlkit.common.model.RemoteModel;

public class ServiceRegistry {


    /**
     * Pairs a class with the provider registered for it.
     */
    public static class Binding {
        private final Class<?> type;
        private final Provider<Object> provider;

        /**
         * @param <RemoteT> The registered class, a subtype of {@link RemoteModel}.
         */
        public <RemoteT extends RemoteModel> Binding(final Class<RemoteT> type, final Provider<Object> provider) {
            this.type = type;
            this.provider = provider;
        }

        final Provider<Object> getProvider() {
            return provider;
        }

        final Class<?> getType() {
            return type;
        }
    }

    /**
     * Keyed by class, so if two bindings share a type, the one iterated last wins, and the set's
     * iteration order decides which one that is.
     */
    private final Map<Class<?>, Provider<?>> entries = new HashMap<>();

    public ServiceRegistry(final Set<Binding> dependencies) {
        for (final var dependency : dependencies) {
            entries.put(dependency.getType(), dependency.getProvider());
        }
    }
}
