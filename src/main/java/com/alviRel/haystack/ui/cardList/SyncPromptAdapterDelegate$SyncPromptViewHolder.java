/*
 * Holds the sync prompt's turn-on and dismiss button views, which a binding fills from the ids
 * named in the annotations.
 */
package com.alviRel.haystack.ui.cardList;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alviRel.haystack.R;

class SyncPromptAdapterDelegate$SyncPromptViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.turnOnSyncButton) View turnOnButton ;
    @BindView(R.id.dismissButton) View dismissButton ;

    protected SyncPromptAdapterDelegate$SyncPromptViewHolder() {
        super(null);
    }
}
