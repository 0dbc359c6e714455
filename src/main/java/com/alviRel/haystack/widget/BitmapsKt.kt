/*
 * Loads a remote image for a Glance widget as Compose state. The returned state starts null and is
 * filled once Picasso fetches the image, scaled to the requested size, on the IO dispatcher.
 */
package com.alviRel.haystack.widget

import android.graphics.Bitmap
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import androidx.glance.LocalContext
import com.squareup.picasso.Picasso
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

@Composable
fun rememberBitmap(url: String?, size: DpSize): State<Bitmap?> {
    // Keyed on url alone, so a new url starts from a fresh null state, while a size change keeps
    // the current bitmap until the reload finishes.
    val bitmap = remember(url) { mutableStateOf<Bitmap?>(null) }
    val context = LocalContext.current
    val density = Density(context)
    // Reruns the load when url or width changes; a change in height alone does not restart it.
    LaunchedEffect(Pair(url, size.width)) {
        // Converts to whole pixels with the context's density, e.g. 100dp at density 2.0 gives
        // 200px, with fractions truncated.
        val widthPx = density.run { size.width.toPx().toInt() }
        val heightPx = density.run { size.height.toPx().toInt() }
        Log.d("ShareAppWidgetContent", "Loading bitmap from $url with size $size (${widthPx}px x ${heightPx}px)")
        // A null url leaves the state null, so no image is produced.
        if (url == null) {
            return@LaunchedEffect
        }
        // The image is fetched synchronously, so it must run off the main thread
        withContext(Dispatchers.IO) {
            try {
                bitmap.value = Picasso
                    .with(context)
                    .load(url)
                    .resize(widthPx, heightPx)
                    .centerInside()
                    .get()
            } catch (e: IOException) {
                // Only IOException is caught here; the state keeps whatever it held before.
                Log.w("ShareAppWidgetContent", "Failed to load bitmap from $url", e)
            }
        }
    }
    return bitmap
}
