/*
 * Lets a RecyclerView adapter show a create-card prompt among ListItems. isForViewType claims the
 * positions that hold a CreateCardPromptListItem. Binding styles the row as a first-card or
 * another-card prompt and reports taps on the button area to a PlaceholderListener.
 */
package com.alviRel.haystack.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates2.AdapterDelegate;
import com.alviRel.haystack.R;
import com.alviRel.haystack.databinding.ViewCardListCreateCardBinding;
import com.alviRel.haystack.utils.ThemeUtils;

import java.util.List;

public class CreateCardPromptAdapterDelegate implements AdapterDelegate<List<ListItem>> {

  public interface PlaceholderListener {
    void onCreateCardClicked(CreateCardPromptListItem item);
  }

  public static class CreateCardPromptListItem implements ListItem {
    /**
     * Always zero or negative: for Integer.MIN_VALUE, Math.abs stays negative and multiplying by
     * -1 wraps back to MIN_VALUE. A hash of 12345 gives -12345, and every prompt item shares this
     * id because it comes from the class.
     */
    final int itemId = Math.abs(getClass().hashCode()) * -1;
    final boolean isFirstCard;

    public CreateCardPromptListItem(boolean isFirstCard) {
      this.isFirstCard = isFirstCard;
    }

    @Override
    public long getItemId() {
      return itemId;
    }
  }

  static class PlaceholderViewHolder extends RecyclerView.ViewHolder {
    final ViewCardListCreateCardBinding binding;

    PlaceholderViewHolder(@NonNull ViewCardListCreateCardBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }

    static PlaceholderViewHolder create(ViewGroup parent) {
      return new PlaceholderViewHolder(ViewCardListCreateCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }
  }

  private final PlaceholderListener listener;

  public CreateCardPromptAdapterDelegate(PlaceholderListener listener) {
    this.listener = listener;
  }

  @Override
  public boolean isForViewType(@NonNull List<ListItem> items, int position) {
    return items.get(position) instanceof CreateCardPromptListItem;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
    return PlaceholderViewHolder.create(parent);
  }

  @Override
  public void onBindViewHolder(@NonNull List<ListItem> items, int position, @NonNull RecyclerView.ViewHolder holder) {

    // The casts rely on the adapter binding here only positions where isForViewType returned true,
    // with holders from onCreateViewHolder.
    final PlaceholderViewHolder viewHolder = (PlaceholderViewHolder) holder;

    final CreateCardPromptListItem item = (CreateCardPromptListItem) items.get(position);

    Context context;
    if (item.isFirstCard) {
      // Applies the empty state theme's colorPrimary attribute for use in setting colors of vectors
      context = new ContextThemeWrapper(holder.itemView.getContext(), R.style.ThemeOverlay_Haystack_ListActivity_Header_NoItems);
    } else {
      context = holder.itemView.getContext();
    }
    // Resolved from the themed context, so a first card gets the overlay's colorPrimary; only the
    // first-card branch uses it.
    int backgroundColor = ThemeUtils.resolveThemeAttribute(context, R.attr.colorPrimary);

    if (item.isFirstCard) {
      viewHolder.binding.buttonContainer.setBackgroundResource(R.drawable.create_card_background);
      viewHolder.binding.text.setText(R.string.list_create_first_card);
      viewHolder.binding.text.setTextColor(Color.WHITE);

      // Adjust circle button arrow
      viewHolder.binding.fab.getDrawable().mutate().setColorFilter(backgroundColor, PorterDuff.Mode.SRC_ATOP);

      // Adjust circle button background
      int circleButtonBackground = ThemeUtils.resolveThemeAttribute(context, R.attr.colorAccent);
      ColorStateList buttonTint = ColorStateList.valueOf(circleButtonBackground);
      viewHolder.binding.fab.setBackgroundTintList(buttonTint);
    } else {
      // Both branches set the background, text, text color and arrow filter, because a recycled
      // holder may last have shown the other kind of prompt.
      viewHolder.binding.buttonContainer.setBackgroundResource(R.drawable.create_another_card_background);
      viewHolder.binding.text.setText(R.string.list_create_another_card);
      viewHolder.binding.text.setTextColor(Color.WHITE);
      viewHolder.binding.fab.getDrawable().mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
    }

    // A new listener is set on each bind and captures this item; with a null listener, taps do
    // nothing.
    viewHolder.binding.buttonContainer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onCreateCardClicked(item);
        }
      }
    });

  }
}
