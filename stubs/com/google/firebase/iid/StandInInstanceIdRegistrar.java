// Stand-in for the push registration that Google Play services does for Firebase Messaging (no Play
// services and no Firebase server here). Not the vendor's code: registered in the manifest as a
// Firebase component, it gives FirebaseMessaging a FirebaseInstanceIdInternal that mints a random
// token for this install, keeps it in shared preferences until it is deleted, and tells the token
// listeners of each newly minted one. The token is known to no push service; no message reaches it.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInInstanceIdRegistrar implements ComponentRegistrar {

    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(Component.builder(FirebaseInstanceIdInternal.class)
                .add(Dependency.required(Context.class))
                .factory(container -> new StandInInstanceId(container.get(Context.class)))
                .build());
    }

    static final class StandInInstanceId implements FirebaseInstanceIdInternal {

        private final SharedPreferences store;
        private final List<NewTokenListener> listeners = new CopyOnWriteArrayList<>();

        StandInInstanceId(Context context) {
            store = context.getSharedPreferences("stand-in-push-registration", Context.MODE_PRIVATE);
        }

        @Override
        public synchronized String getId() {
            String id = store.getString("id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                store.edit().putString("id", id).apply();
            }
            return id;
        }

        @Override
        public String getToken() {
            String token;
            synchronized (this) {
                token = store.getString("token", null);
                if (token != null) return token;
                token = getId() + ":" + UUID.randomUUID();
                store.edit().putString("token", token).apply();
            }
            for (NewTokenListener listener : listeners) {
                listener.onNewToken(token);
            }
            return token;
        }

        @Override
        public Task<String> getTokenTask() {
            return Tasks.forResult(getToken());
        }

        @Override
        public synchronized void deleteToken(String senderId, String scope) {
            store.edit().remove("token").apply();
        }

        @Override
        public void addNewTokenListener(NewTokenListener listener) {
            listeners.add(listener);
        }
    }
}
