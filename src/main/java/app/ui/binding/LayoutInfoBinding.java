/*
 * Abstract data binding holding the info TextView and a protected title field; concrete subclasses
 * implement setTitle, which LayoutInfoListBinding calls with the reason text.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView infoView;

  protected String mTitle;

  protected LayoutInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView infoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.infoView = infoView;
  }

  public abstract void setTitle(@Nullable String Title);
}
