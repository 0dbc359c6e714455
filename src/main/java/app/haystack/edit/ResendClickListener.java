/*
 * Dialog click handler that forwards the stored request id, the owning ItemService and the delete
 * listener, together with the dialog and the clicked button, to the static
 * ItemService.confirmDelete.
 */
package app.haystack.edit;

import android.content.DialogInterface;

public final class ResendClickListener implements DialogInterface.OnClickListener {

    public final long requestId;

    public final ItemService owner;

    private final ItemService.DeleteListener listener;

    public ResendClickListener(long requestId, ItemService owner, ItemService.DeleteListener listener) {
        this.requestId = requestId;
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ItemService.confirmDelete(requestId, owner, listener, dialog, which);
    }
}
