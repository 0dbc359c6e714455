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
    private final Map a = new HashMap();

    /**
     * One candidate entry: class key, provider and integer priority.
     */
    public static class a_3 {
        private Class a;
        private com.google.firebase.inject.Provider b;
        private int c;

        final int a() {
            return this.c;
        }

        final com.google.firebase.inject.Provider b() {
            return this.b;
        }

        final Class c() {
            return this.a;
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
                Class providerClass = priorityEntry.c();
                // An entry with an equal or higher priority replaces the stored one
                if (!this.a.containsKey(providerClass) || priorityEntry.a() >= Preconditions.checkNotNull((Integer) hashMap.get(providerClass)).intValue()) {
                    this.a.put(providerClass, priorityEntry.b());
                    hashMap.put(providerClass, Integer.valueOf(priorityEntry.a()));
                }
            }
            return;
        }
    }
}
