package com.google.mlkit.vision.common.internal;

import com.google.android.gms.common.internal.Preconditions;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Maps each class to the provider of its highest-priority entry.
 */
public class a_2 {
    /**
     * Keyed by class. Holds the Provider of the highest-priority entry seen for that class.
     */
    private final Map providers = new HashMap();

    /**
     * One candidate entry: class key, provider and integer priority.
     */
    public static class a_3 {
        private Class type;
        private com.google.firebase.inject.Provider provider;
        private int priority;

        final int getPriority() {
            return this.priority;
        }

        final com.google.firebase.inject.Provider getProvider() {
            return this.provider;
        }

        final Class getType() {
            return this.type;
        }
    }

    /**
     * On equal priority the entry seen later in the set's iteration order wins. Example:
     * priorities 2 then 5 keep 5, and 5 then 2 also keep 5.
     */
    a_2(Set set) {
        HashMap hashMap = new HashMap();
        Iterator it = set.iterator();
        while (true) {
            while (it.hasNext()) {
                a_3 priorityEntry = (a_3) it.next();
                Class providerClass = priorityEntry.getType();
                // An entry with an equal or higher priority replaces the stored one
                if (!this.providers.containsKey(providerClass) || priorityEntry.getPriority() >= Preconditions.checkNotNull((Integer) hashMap.get(providerClass)).intValue()) {
                    this.providers.put(providerClass, priorityEntry.getProvider());
                    hashMap.put(providerClass, Integer.valueOf(priorityEntry.getPriority()));
                }
            }
            return;
        }
    }
}
