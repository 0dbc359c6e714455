package checkemail

/**
 * Dependency injection component for the check email screen.
 *
 * @see CheckEmailFragment for injection target
 */
interface CheckEmailComponent {

    /**
     * Injects the dependencies of [fragment].
     */
    fun inject(fragment: CheckEmailFragment)
}
