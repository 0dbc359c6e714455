package app.haystack.edit;

import android.content.DialogInterface;

/**
 * Dialog click handler that hands its stored request id and owner to ItemService.confirmDelete,
 * along with the dialog and the clicked button.
 */
public final class ResendClickListener implements DialogInterface.OnClickListener {

    public final long requestId;

    public final ItemService owner;

    public ResendClickListener(long requestId, ItemService owner, ItemService.DeleteListener listener) {
        this.requestId = requestId;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ItemService.confirmDelete(requestId, owner, null, dialog, which);
    }
}
