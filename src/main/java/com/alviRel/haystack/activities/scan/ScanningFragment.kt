/*
 * Hosts a scan flow that takes either a vCard string or one or two cached image paths, hands it to
 * ScanningViewModel, and redraws the screen from the states it emits. While the view is at least
 * STARTED, two flows are collected: uiState picks which child of contentFrame is shown and drives
 * the email form, company spinner and dialogs, while preview drives the image overlay. User edits,
 * taps and spinner picks go back as view-model calls. Finished, failed and cancelled outcomes
 * leave through ScanningListener, which must be set before any such state arrives.
 */
package com.alviRel.haystack.activities.scan

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import app.messages.CardDetailsView
import app.di.AndroidInjection
import app.preview.ImagePreview
import app.model.Card
import app.model.Choice
import app.resources3.DrawableIds
import app.resources3.LayoutIds
import app.resources3.ResourceIdsPrimary
import com.alviRel.haystack.dialogs.DialogOption
import com.alviRel.haystack.dialogs.DialogOptionAdapter
import app.ui.FragmentArgs
import app.ui.viewLifecycleProperty
import app.util2.AppLogger
import com.alviRel.haystack.utils.DialogUtils
import app.util2.KeyboardUtils

import app.ui.binding.ScreenContentBinding
import com.squareup.picasso.Picasso

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ScanningFragment : Fragment()
{
    /**
     * The one dialog currently shown for a ConfirmEmail alert; only replaceDialog writes it, so an
     * older dialog is dismissed before a newer one shows.
     */
    private var dialog: AlertDialog? = null

    /**
     * Lateinit, so a state that calls it (Cancelled, Scanning, Done, or dismissing an error)
     * throws if it was never assigned.
     */
    lateinit var listener: ScanningListener

    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * viewModels is lazy and its lambda reads the lateinit viewModelFactory, so the factory has to
     * be set before the first read of this property.
     */
    private val viewModel: ScanningViewModel by viewModels { viewModelFactory }
    private var binding by viewLifecycleProperty<ScreenContentBinding>()
    /**
     * Kept so the ConfirmEmail branch can detach and reattach the same watcher around a
     * programmatic setText.
     */
    private var textWatcher by viewLifecycleProperty<TextWatcher>()

    /**
     * Set only by the two factory methods, which run before the fragment is attached.
     */
    internal var input: ScanningViewModel.Input by FragmentArgs

    interface ScanningListener
    {
        fun onItemConverted(convertedItem: Card)

        fun onCancelled()

        fun close()
    }

    companion object Factory
    {
        @JvmStatic
        fun newVCardInstance(vCard: String): ScanningFragment = ScanningFragment().apply {
            input = ScanningViewModel.Input.VCard(vCard)
        }

        @JvmStatic
        fun newImagesInstance(cacheImagePaths: Array<String>): ScanningFragment {
            // Paths outside the 1..2 range fail fast: three paths throw IllegalArgumentException
            // before any fragment is built.
            require(cacheImagePaths.size in 1..2) { "cacheImagePaths must have 1 or 2 elements, had ${cacheImagePaths.size}" }

            return ScanningFragment().apply {
                input = ScanningViewModel.Input.Images(cacheImagePaths.toList())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        // Injection runs before super.onCreate and before the view model is touched, so
        // viewModelFactory is ready when the lazy delegate first runs.
        AndroidInjection.inject(this, requireContext())
        super.onCreate(savedInstanceState)
        // Reading the lazy property creates the view model now rather than on the first view
        // callback.
        viewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ScreenContentBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        binding.headerInclude.input.addTextChangedListener(
            object : TextWatcher
            {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable?)
                {
                    // Every keystroke pushes the whole text, not a diff, so the view model always
                    // holds the field's full current value.
                    viewModel.setEmail(s.toString())
                }
            }.also { textWatcher = it }
        )

        binding.headerInclude.actionButton.setOnClickListener {
            viewModel.confirmEmail()
        }

        binding.bodyInclude.submitButton.setOnClickListener {
            submitEmail()
        }

        // repeatOnLifecycle stops collecting below STARTED and starts again on return, so a
        // stopped screen is never redrawn. collectLatest drops the handling of a value once a
        // newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collectLatest(::onUiStateChanged)
            }
        }

        // Each tap asks the view model to rotate; the new angle comes back through the preview
        // flow.
        binding.imageView.setOnClickListener { viewModel.rotate() }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.preview.collectLatest(::onPreviewUiStateChanged)
            }
        }
    }

    private fun submitEmail()
    {
        // Sends the body's nameInput text to confirmPhone; the result shows up as a later ui
        // state, not as a return value.
        viewModel.confirmPhone(
            binding.bodyInclude.nameInput.text.toString()
        )
    }

    private fun showCancelDialog()
    {
        // This dialog is not stored in the dialog field. Dismissing it in any way, including the
        // button that has no click handler, reports the cancel through onCancelled.
        DialogUtils.createAlertBuilder(activity)
            .setTitle(ResourceIdsPrimary.cancelledDialogTitle)
            .setMessage(ResourceIdsPrimary.cancelledDialogMessage)
            .setPositiveButton(ResourceIdsPrimary.cancelledDialogButton, null)
            .setOnDismissListener { listener.onCancelled() }
            .setCanceledOnTouchOutside(false)
            .show()
    }

    private fun populateCompanySpinner(
        companies: List<Choice>,
        selectedCompany: Choice?
    )
    {
        // An empty list hides the label and spinner and clears the adapter instead of showing a
        // lone no-company entry.
        if (companies.isNotEmpty())
        {
            val spinner = binding.headerInclude.spinner
            // Detached during the rebuild so the adapter swap and programmatic selection are not
            // reported to the view model as a user pick.
            spinner.onItemSelectedListener = null

            val companyItems = mutableListOf<DialogOption>().apply {
                add(
                    DialogOption(
                        ResourceIdsPrimary.noCompany,
                        DrawableIds.noCompanyIcon
                    )
                )
            }

            // Stays 0, the no-company entry, when selectedCompany is null or matches no id.
            var foundPosition = 0

            companies.forEach { company ->
                val iconPath = company.getIconPath()
                if (iconPath != null) {
                    companyItems += DialogOption(company.getName(), iconPath)
                } else {
                    companyItems += DialogOption(company.getName(), DrawableIds.companyIconPlaceholder)
                }

                if (selectedCompany != null && company.getId() == selectedCompany.getId())
                {
                    // Item list positions are company indices shifted by one: if the selected
                    // company is the second in the list, companyItems has 3 entries at this point,
                    // so foundPosition is 2.
                    foundPosition = companyItems.size - 1
                }
            }

            val adapter = DialogOptionAdapter(requireContext(), companyItems, LayoutIds.companySpinnerItem)
            adapter.setSelectedPosition(-1)
            spinner.adapter = adapter
            // The false argument asks the spinner not to animate the jump.
            spinner.setSelection(foundPosition, false)

            spinner.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Position 0 is the "no company" entry
                    viewModel.selectCompany(if (position == 0) null else companies[position - 1])
                }

                override fun onNothingSelected(parent: AdapterView<*>?) = Unit
            }

            binding.headerInclude.label.visibility = View.VISIBLE
            spinner.visibility = View.VISIBLE
        }
        else
        {
            binding.headerInclude.spinner.adapter = null
            binding.headerInclude.label.visibility = View.GONE
            binding.headerInclude.spinner.visibility = View.GONE
        }
    }

    private fun replaceDialog(dialog: AlertDialog?)
    {
        // Dismisses the old dialog before the new one shows; passing null just clears it, which
        // onDestroyView uses.
        this.dialog?.dismiss()
        dialog?.show()
        this.dialog = dialog
    }

    override fun onDestroyView()
    {
        replaceDialog(null)
        super.onDestroyView()
    }

    private fun onPreviewUiStateChanged(uiState: ImagePreview?) = binding.apply {
        AppLogger.info("onPreviewUiStateChanged: $uiState")

        // A null preview hides the overlay but leaves the last loaded image in imageView.
        overlayFrame.visibility = if (uiState != null) View.VISIBLE else View.GONE

        if (uiState != null) {
            // The rotation angle from the preview state is applied at load time, so each rotate
            // call reloads the image.
            Picasso.with(context)
                .load(uiState.path)
                .fit()
                .centerInside()
                .rotate(uiState.rotation.toFloat())
                .into(imageView)
        }
    }

    private fun onUiStateChanged(uiState: ScanState) = binding.apply {
        when (uiState) {

            is ScanState.Uploading ->
            {
                with(footerInclude) {
                    contentFrame.setOnlyChildVisible(root)
                    progressBar.visibility = View.VISIBLE
                    // progress is scaled by the bar's max: with max 100 and progress 0.42 the bar
                    // shows 42.
                    progressBar.progress = (progressBar.max * uiState.progress).toInt()
                    statusText.setText(ResourceIdsPrimary.uploadingStatus)
                }

                KeyboardUtils.hideKeyboard(requireActivity())
            }

            ScanState.Cancelled ->
            {
                // Null matches no child, so every child of contentFrame becomes INVISIBLE while
                // the cancel dialog is up.
                contentFrame.setOnlyChildVisible(null)
                showCancelDialog()
            }

            is ScanState.ConfirmEmail ->
            {
                with(headerInclude) {
                    contentFrame.setOnlyChildVisible(root)

                    errorText.setText(
                        when (uiState.message)
                        {
                            ScanState.ConfirmEmail.ConfirmEmailMessage.Default -> ResourceIdsPrimary.confirmEmailDefault
                            ScanState.ConfirmEmail.ConfirmEmailMessage.NoEmail -> ResourceIdsPrimary.confirmEmailNoEmail
                            ScanState.ConfirmEmail.ConfirmEmailMessage.TookToLong -> ResourceIdsPrimary.confirmEmailTookTooLong
                            ScanState.ConfirmEmail.ConfirmEmailMessage.UnknownError -> ResourceIdsPrimary.confirmEmailUnknownError
                        }
                    )

                    // Avoid feeding the programmatic update back into the view model
                    if (input.text.toString() != uiState.email)
                    {
                        input.removeTextChangedListener(textWatcher)
                        input.setText(uiState.email)
                        input.addTextChangedListener(textWatcher)
                    }

                    // Set or cleared on every ConfirmEmail state, so a fixed address drops the
                    // error on the next emission.
                    input.error = if (uiState.emailInvalid) getString(ResourceIdsPrimary.invalidEmail) else null

                    populateCompanySpinner(uiState.companies, uiState.selectedCompany)
                }

                // Alert None yields null, so replaceDialog dismisses any NoEmail dialog left over
                // from an earlier state.
                val dialog = when (uiState.alert)
                {
                    ScanState.ConfirmEmail.ConfirmEmailAlert.None -> null
                    ScanState.ConfirmEmail.ConfirmEmailAlert.NoEmail ->
                    {
                        DialogUtils.createAlertBuilder(activity)
                            .setMessage(ResourceIdsPrimary.noEmailAlertMessage)
                            .setPositiveButton(ResourceIdsPrimary.proceed) { _, _ -> viewModel.confirmEmail(true) }
                            .setNegativeButton(ResourceIdsPrimary.cancel) { _, _ -> }
                            .create()
                    }
                }

                replaceDialog(dialog)
            }

            ScanState.Idle ->
            {
                with(footerInclude) {
                    contentFrame.setOnlyChildVisible(root)
                    progressBar.visibility = View.INVISIBLE
                    statusText.setText(ResourceIdsPrimary.idleStatus)
                }

                KeyboardUtils.hideKeyboard(requireActivity())
            }

            is ScanState.SecurityCheck ->
            {
                contentFrame.setOnlyChildVisible(bodyInclude.root)

                if (uiState.showDigitsInValid)
                {
                    // The view model is told to dismiss the check before the toast is shown for
                    // the invalid digits.
                    viewModel.dismissSecurityCheck()
                    Toast.makeText(requireContext(), ResourceIdsPrimary.invalidDigits, Toast.LENGTH_SHORT).show()
                }
            }

            ScanState.Found ->
            {
                with(footerInclude) {
                    contentFrame.setOnlyChildVisible(root)
                    progressBar.visibility = View.INVISIBLE
                    statusText.setText(ResourceIdsPrimary.foundStatus)
                }

                KeyboardUtils.hideKeyboard(requireActivity())
            }

            // Scanning does not draw anything here; it ends the screen through the listener.
            ScanState.Scanning -> listener.close()

            is ScanState.ConversionError -> showError(error = uiState.error)

            is ScanState.Done -> listener.onItemConverted(uiState.convertedCard)
        }
    }

    private fun ViewGroup.setOnlyChildVisible(view: View?)
    {
        for (i in 0 until childCount)
        {
            // INVISIBLE rather than GONE keeps hidden children in the layout, so contentFrame
            // keeps its size as panels switch.
            getChildAt(i).visibility = if (getChildAt(i) != view) View.INVISIBLE else View.VISIBLE
        }
    }

    private fun showError(error: CardDetailsView)
    {
        // Two error codes get their own title and message; any other CardDetailsView value falls
        // back to the generic conversion error pair.
        val (title, message) = when (error)
        {
            CardDetailsView.FAILURE_CONNECTION_PROBLEM -> ResourceIdsPrimary.connectionProblemTitle to ResourceIdsPrimary.connectionProblemMessage
            CardDetailsView.FAILURE_NO_EMAIL -> ResourceIdsPrimary.noEmailErrorTitle to ResourceIdsPrimary.noEmailErrorMessage
            else -> ResourceIdsPrimary.conversionErrorTitle to ResourceIdsPrimary.conversionErrorMessage
        }

        // Closing the error dialog in any way ends the screen through listener.close().
        DialogUtils.showResourceDialog(requireContext(), title, message)
            .setOnDismissListener { listener.close() }
    }
}
