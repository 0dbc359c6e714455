/*
 * Declares the binding for the detail-selector layout. It exposes six views as final fields,
 * filled through the protected constructor, and provides static inflate methods that let the
 * framework build the generated subclass.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alviRel.haystack.R;

public abstract class FragmentDetailSelectorBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final RelativeLayout primaryDetail;

  @NonNull
  public final CheckBox primaryDetailCheckbox;

  @NonNull
  public final ImageView primaryDetailImage;

  @NonNull
  public final TextView primaryDetailTitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The subclass passes in views already found in the inflated layout, and passes a local field
   * count of zero since nothing is observed.
   */
  protected FragmentDetailSelectorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout detailsContainer, RelativeLayout primaryDetail,
      CheckBox primaryDetailCheckbox, ImageView primaryDetailImage, TextView primaryDetailTitle,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailsContainer = detailsContainer;
    this.primaryDetail = primaryDetail;
    this.primaryDetailCheckbox = primaryDetailCheckbox;
    this.primaryDetailImage = primaryDetailImage;
    this.primaryDetailTitle = primaryDetailTitle;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentDetailSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default binding component set on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDetailSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_detail_selector, attaches it to root when attachToRoot is
    // true, and returns its binding.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_detail_selector, root, attachToRoot, component);
  }
}
