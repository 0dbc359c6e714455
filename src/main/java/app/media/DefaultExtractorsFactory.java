package app.media;

import android.net.Uri;

import e3.s_2;
import e3.x_2;
import e3.y_2;

import java.util.Map;

import x3.t_2;

/**
 * d() returns DefaultExtractors.newExtractors(); the other three overrides only pass this factory
 * and their argument on to x_2.
 */
public final class DefaultExtractorsFactory implements y_2 {
    @Override
    public final s_2[] d() {
        return DefaultExtractors.newExtractors();
    }

    @Override
    public s_2[] c(Uri uri, Map map) {
        return x_2.a(this, uri, map);
    }

    @Override
    public y_2 b(boolean enabled) {
        return x_2.b(this, enabled);
    }

    @Override
    public y_2 a(t_2.a_2 factory) {
        return x_2.c(this, factory);
    }
}
