/*
 * Feeds a list of DialogOption items into list views such as alert dialog option lists, one row
 * per item. getView inflates or reuses a row and marks it activated if it is at the selected
 * position. It then writes the title and loads the icon, either from a drawable resource or,
 * through Picasso, from a URL. Row views are looked up by id, so a custom layout may leave out the
 * text or icon view and that part is skipped. setSelectedPosition and setIconTint change state
 * that every row bound afterwards uses.
 */
package com.alviRel.haystack.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.alviRel.haystack.R;
import app.util2.ClickHelper;

import java.util.List;

/**
 * An adapter for use in displaying icons and text in
 * {@link androidx.appcompat.app.AlertDialog.Builder#setAdapter(ListAdapter, DialogInterface.OnClickListener)}
 */
public class DialogOptionAdapter<T extends DialogOption> extends BaseAdapter {

    private final Context context;
    private final List<T> items;
    private final LayoutInflater inflater;

    /**
     * Default row layout, replaced only by a non-zero id passed to the constructor.
     */
    private int layoutResId = R.layout.list_item_dialog_option;
    private Integer iconTint;
    /**
     * -1 means no row is selected.
     */
    private int selectedPosition = -1;

    public DialogOptionAdapter(Context context, List<T> items) {
        // Passing 0 keeps the default row layout.
        this(context, items, 0);
    }

    public DialogOptionAdapter(Context context, List<T> items, int layoutResId) {
        this.context = context;
        this.items = items;

        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (layoutResId != 0) {
            this.layoutResId = layoutResId;
        }

        // Icons get a grey tint by default; setIconTint(null) turns tinting off for rows bound
        // later.
        iconTint = getContext().getResources().getColor(R.color.grey600);
    }

    private View bindView(int position, View convertView, ViewGroup parent) {
        // The list view hands back recycled rows, so only new rows are inflated.
        if (convertView == null) {
            convertView = inflater.inflate(layoutResId, parent, false);
        }

        T item = getItem(position);
        // -1 marks no row as selected.
        convertView.setActivated(position == selectedPosition);

        TextView text = convertView.findViewById(R.id.dialog_option_text);
        if (text != null) {
            text.setText(item.getTitle());
        }

        ImageView icon = convertView.findViewById(R.id.dialog_option_icon);
        if (icon != null) {
            Picasso picasso = Picasso.with(context);
            // Cancels any load still pending for a recycled ImageView, so a late download for an
            // earlier item cannot overwrite this row's icon.
            picasso.cancelRequest(icon);

            if (iconTint != null) {
                ClickHelper.setImageTint(icon, iconTint);
            }

            // A non-null URL takes priority; otherwise the drawable resource is set directly.
            if (item.getIconUrl() == null) {
                icon.setImageResource(item.getIconRes());
            } else {
                picasso.load(item.getIconUrl())
                        .fit()
                        .centerCrop()
                        .into(icon);
            }
        }

        return convertView;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id only matches the same item while the list order
        // is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    public void setIconTint(Integer iconTint) {
        this.iconTint = iconTint;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redraws the visible rows so the activated state moves to the new position; pass -1 to
        // clear the selection.
        notifyDataSetChanged();
    }
}
