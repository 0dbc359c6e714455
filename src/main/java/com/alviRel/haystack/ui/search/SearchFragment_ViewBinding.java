/*
 * Connects a search fragment to its views: it looks up the toolbar, list, search field and clear
 * button, sends each change to the search field's text to onSearchQueryChanged, and sends
 * clear-button clicks to clearFilter. The watcher and the two listened-to views are kept so that
 * unbind can detach the listeners. Unbind may run only once after construction; a second call
 * throws IllegalStateException.
 */
package com.alviRel.haystack.ui.search;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.intercom.android.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  private View searchView;

  private TextWatcher searchTextWatcher;

  private View clearView;

  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, 2131296938, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, 2131296992, "field 'searchEditText' and method 'onSearchQueryChanged'");
    target.searchEditText = Utils.castView(view, 2131296992, "field 'searchEditText'", EditText.class);
    // The view and this exact watcher instance are kept because removeTextChangedListener removes
    // by reference, so a new watcher would not match.
    searchView = view;
    searchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onSearchQueryChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(searchTextWatcher);
    view = Utils.findRequiredView(source, 2131296989, "field 'clearButton' and method 'clearFilter'");
    target.clearButton = Utils.castView(view, 2131296989, "field 'clearButton'", ImageView.class);
    clearView = view;
    // A DebouncingOnClickListener ignores quick repeat clicks, so one rapid double tap does not
    // run clearFilter twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearFilter();
      }
    });
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.searchEditText = null;
    target.clearButton = null;

    ((TextView) searchView).removeTextChangedListener(searchTextWatcher);
    searchTextWatcher = null;
    searchView = null;

    // Detaching both listeners stops the views from calling back into the fragment after its view
    // fields have been set to null.
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
