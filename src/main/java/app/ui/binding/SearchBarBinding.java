/*
 * Defines the data-binding type for the search_bar layout. It exposes the container, hint, clear
 * button and search field, and accepts a NoteViewModel through setViewModel, which a generated
 * subclass implements.
 */
package app.ui.binding;

import app.ui.carddetails.NoteViewModel;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources3.LayoutIds;

    public abstract class SearchBarBinding extends ViewDataBinding {
        protected NoteViewModel viewModel;
        public final RelativeLayout container;
        public final TextView hint;
        public final ImageButton clearButton;
        public final EditText searchInput;

        protected SearchBarBinding(Object bindingComponent, View root, int localFieldCount,
                RelativeLayout container, TextView hint, ImageButton clearButton, EditText searchInput) {
            super(bindingComponent, root, localFieldCount);
            this.container = container;
            this.hint = hint;
            this.clearButton = clearButton;
            this.searchInput = searchInput;
        }

        public static SearchBarBinding inflate(LayoutInflater layoutInflater) {
            return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
        }

        @Deprecated
        public static SearchBarBinding inflate(LayoutInflater layoutInflater, Object o) {
            // Inflates with no parent and attachToRoot false, so the returned root is detached and
            // the caller has to add it to a hierarchy. The cast throws if search_bar does not map
            // to a SearchBarBinding subclass.
            return (SearchBarBinding) ViewDataBinding.inflateInternal(layoutInflater, LayoutIds.search_bar, null, false, o);
        }

        public abstract void setViewModel(NoteViewModel viewModel);
    }
