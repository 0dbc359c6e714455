package app.brarefen

import android.app.Application
import app.res.J

public interface WidgetStoreModule {

    public companion object {
        /**
         * Builds a new J on every call; nothing here caches it.
         */
        public fun createWidgetStore(context: Application): J {
            return J(context)
        }
    }
}
