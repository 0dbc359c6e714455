// Stand-in for com.facebook.GraphRequest (facebook-core; the Graph API can't be reached here).
// Not the vendor's code: it answers the "me" request from the access token the stand-in
// LoginManager minted (its claims are the user's profile), with the fields asked for in the
// "fields" parameter that the token holds. As the SDK does, the answer reaches the callback on
// the main thread.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(@Nullable JSONObject object, @NonNull GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    @NonNull
    public static GraphRequest newMeRequest(@Nullable AccessToken accessToken, @Nullable GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public final void setParameters(@NonNull Bundle parameters) {
        this.parameters = parameters;
    }

    public final void executeAsync() {
        new Thread(() -> {
            JSONObject me = answerMe();
            GraphResponse response = new GraphResponse(this, null, me.toString(), me);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callback != null) callback.onCompleted(me, response);
            });
        }).start();
    }

    private JSONObject answerMe() {
        try {
            String[] parts = accessToken.getToken().split("\\.", -1);
            JSONObject claims = new JSONObject(new String(Base64.decode(parts[1],
                    Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), StandardCharsets.UTF_8));
            String fields = parameters.getString("fields", "id,name");
            JSONObject me = new JSONObject();
            for (String field : fields.split(",")) {
                String claim = "id".equals(field.trim()) ? "sub" : field.trim();
                if (claims.has(claim)) {
                    me.put(field.trim(), claims.get(claim));
                }
            }
            return me;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
