/*
 * Declares how a screen asks its host to display an EmailFragment.
 */
package app.login.ui

interface FragmentHost {

    fun showFragment(fragment: EmailFragment)
}
