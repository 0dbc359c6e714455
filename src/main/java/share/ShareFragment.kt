package share

import androidx.fragment.app.Fragment

/**
 * The share screen AppComponent.injectShareFragment fills; it has no injected fields yet.
 */
class ShareFragment : Fragment()
