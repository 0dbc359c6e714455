/*
 * Hosts the new-email screen. It inflates the data-binding layout and binds it to the
 * NewEmailViewModel that the base fragment obtains for the class returned here.
 */
package com.alviRel.haystack.ui.changeEmail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alviRel.haystack.databinding.FragmentNewEmailBinding
import com.alviRel.haystack.ui.BaseViewModelFragment

class NewEmailFragment : BaseViewModelFragment<NewEmailViewModel>() {
    private lateinit var binding: FragmentNewEmailBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentNewEmailBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        return binding.root
    }

    override fun getViewModelClass(): Class<NewEmailViewModel> {
        return NewEmailViewModel::class.java
    }

    companion object {
        /**
         * Factory with no arguments, so the fragment carries no bundle state.
         */
        fun newInstance(): NewEmailFragment {
            return NewEmailFragment()
        }
    }
}
