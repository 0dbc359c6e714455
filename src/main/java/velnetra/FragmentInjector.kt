package velnetra

/**
 * Implemented as the component; VelneTraFragment.injectComponent passes itself to
 * injectFragment.
 */
interface FragmentInjector {
  fun injectFragment(fragment: VelneTraFragment)
}
