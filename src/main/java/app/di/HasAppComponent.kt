/*
 * Implemented by the Application so that AppComponent.Finder can reach the dependency graph
 * through a type check and cast.
 */
package app.di

interface HasAppComponent {
    fun getAppComponent(): AppComponent
}
