/*
 * Declares the injector that fills a SignInFragment's @Inject fields.
 */
package di.factory

interface SignInComponent {
    fun inject(fragment: SignInFragment?)
}
