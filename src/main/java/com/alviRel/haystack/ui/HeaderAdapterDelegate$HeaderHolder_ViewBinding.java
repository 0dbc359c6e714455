/*
 * Fills a header holder's label, counter, top label, toolbar and button fields from views found by
 * id in the source view, and empties them on unbind, which may run only once.
 */
package com.alviRel.haystack.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alviRel.haystack.R;

public class HeaderAdapterDelegate$HeaderHolder_ViewBinding implements Unbinder {
  private HeaderAdapterDelegate.HeaderHolder target;

  public HeaderAdapterDelegate$HeaderHolder_ViewBinding(HeaderAdapterDelegate.HeaderHolder target,
      View source) {
    this.target = target;

    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.counterText = Utils.findRequiredViewAsType(source, R.id.counter_text, "field 'counterText'", TextView.class);
    target.topLabel = Utils.findRequiredViewAsType(source, R.id.top_label, "field 'topLabel'", TextView.class);
    // Each typed lookup throws if the id is missing or the view is of another class, so this id
    // must hold an androidx Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.fullButton = Utils.findRequiredView(source, R.id.header_full_button, "field 'fullButton'");
  }

  @Override
  public void unbind() {
    HeaderAdapterDelegate.HeaderHolder target = this.target;
    // A second unbind lands here, since the reference is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
    target.counterText = null;
    target.topLabel = null;
    target.toolbar = null;
    target.fullButton = null;
  }
}
