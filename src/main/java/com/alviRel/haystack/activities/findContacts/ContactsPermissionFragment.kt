/*
 * Requests the contacts-read permission each time the fragment starts and reports the outcome to a
 * presenter found in the parent fragment manager. onAttach looks up that presenter and registers
 * this fragment as its view, and onDetach clears it again. onCreate builds a PermissionAwareTask
 * whose callbacks route to the presenter: a grant calls onRequestPermission, while a decline or an
 * unneeded rationale calls onFinish. The launcher's result feeds that task, so onCreate must have
 * run before a result arrives.
 */
package com.alviRel.haystack.activities.findContacts

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.launch
import androidx.fragment.app.Fragment
import app.util2.PermissionContract
import app.ui.binding.ProgressBinding
import app.ui.CameraPermissionRequester
import app.ui.PermissionAwareTask

class ContactsPermissionFragment : Fragment() {

  companion object {
    @JvmStatic
    fun newInstance(): ContactsPermissionFragment {
      return ContactsPermissionFragment()
    }
  }

  interface Presenter {
    fun setView(introFragment: ContactsPermissionFragment?)
    fun onRequestPermission(introFragment: ContactsPermissionFragment)
    fun onFinish()
  }

  /**
   * Registered as a field initializer because result launchers must be registered before the
   * fragment reaches CREATED; only the granted flag of the result is used.
   */
  private val permissionLauncher = registerForActivityResult(
    PermissionContract(Manifest.permission.READ_CONTACTS)) { (granted, _) ->
    contactsRequestHandler.onPermissionResult(granted)
  }

  private lateinit var presenter: Presenter
  private lateinit var contactsRequestHandler: PermissionAwareTask

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The presenter is the fragment tagged "headless"
    presenter = (parentFragmentManager.findFragmentByTag("headless") as Presenter?) ?:
      throw IllegalArgumentException("presenter was null")
    // Pairs with setView(null) in onDetach, so the presenter refers to this fragment only while it
    // is attached.
    presenter.setView(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val activity = activity
    contactsRequestHandler = object : PermissionAwareTask(activity) {
      override fun showRationale() {
        // When no rationale should be shown, the flow ends through onFinish instead of showing
        // one.
        if (CameraPermissionRequester.shouldShowRationale(this.activity, Manifest.permission.READ_CONTACTS)) {
          super.showRationale()
        } else {
          presenter.onFinish()
        }
      }
      override fun onPermissionGranted() {
        presenter.onRequestPermission(this@ContactsPermissionFragment)
      }

      override fun onPermissionDeclined() {
        presenter.onFinish()
      }
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                            savedInstanceState: Bundle?): View {
    return ProgressBinding.inflate(inflater, container, false).rootView
  }

  override fun onDetach() {
    super.onDetach()
    presenter.setView(null)
  }

  override fun onStart() {
    super.onStart()
    // Runs on every start, so the request is made again whenever the fragment becomes visible.
    permissionLauncher.launch()
  }
}
