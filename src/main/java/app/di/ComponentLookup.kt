package app.di

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment

/** Helper method when you are directly in an Activity */
fun Activity.componentFor(): AppComponent {
    return AppComponent.Finder.findFrom(this)
}

/** Helper method when you are directly in a Fragment */
fun Fragment.componentFor(): AppComponent {
    // Throws IllegalStateException if the fragment is not attached to an activity.
    return AppComponent.Finder.findFromFragment(this)
}

fun Context.componentFor(): AppComponent {
    // Throws ClassCastException if applicationContext is not an Application.
    return AppComponent.Finder.findFromContext(this)
}
