package app.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.TextViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.di.AppComponent
import com.alviRel.haystack.R
import com.alviRel.haystack.databinding.DialogSignInWarningBinding
import javax.inject.Inject
import ui.DialogResultListener

class ResultDialogFragment : DialogFragment(),
    ItemCountViewModel.Navigator {
    companion object {
        private const val KEY_RESULT_CODE = "resultCode"

        fun newInstance(resultCode: Int): ResultDialogFragment {
            val dialog = ResultDialogFragment()
            val bundle = Bundle()
            // Kept in arguments so the code survives the fragment being recreated.
            bundle.putInt(KEY_RESULT_CODE, resultCode)
            dialog.arguments = bundle
            return dialog
        }

    }

    private lateinit var binding: DialogSignInWarningBinding

    @Inject
    lateinit var viewModel: ItemCountViewModel

    private val resultCode: Int
        get() = arguments?.getInt(KEY_RESULT_CODE, 0) ?: 0

    /**
     * Does nothing if the host activity doesn't implement DialogResultListener.
     */
    override fun openHome() {
        (activity as? DialogResultListener)?.onDialogResult(resultCode)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Runs only on cancel, not when closeDialog dismisses.
        viewModel.onReset()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This dialog serves as its own navigator.
        AppComponent.Finder.findFromFragment(this)
            .getDialogComponentBuilder()
            .setNavigator(this)
            .build()
            .inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil
            .inflate(inflater, R.layout.dialog_sign_in_warning, container, false)
        // Relative order is start, top, end, bottom; missing slots are null and stay null.
        val drawables =  TextViewCompat.getCompoundDrawablesRelative(binding.titleText)
        val wrappedDrawables = drawables.map { it?.let { drawable -> DrawableCompat.wrap(drawable) } }
        for (drawable in wrappedDrawables) {
            drawable?.let {
                // 0xFFF44336 is a Long literal in Kotlin, above Int.MAX_VALUE, so toInt() is
                // required.
                DrawableCompat.setTint(it, 0xFFF44336.toInt())
            }
        }
        TextViewCompat.setCompoundDrawablesRelative(
            binding.titleText,
            wrappedDrawables[0],
            wrappedDrawables[1],
            wrappedDrawables[2],
            wrappedDrawables[3])
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // loadCount runs on every start and is paired with dispose in onStop.
        viewModel.loadCount()
    }

    override fun onStop() {
        super.onStop()
        viewModel.dispose()
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.setViewModel(viewModel)
    }

    override fun openSignUp() {
        (activity as? DialogResultListener)?.onDialogCancelled(resultCode)
    }

    fun closeDialog() {
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A plain AppCompatDialog; its content comes from onCreateView.
        return AppCompatDialog(requireContext())
    }
}
