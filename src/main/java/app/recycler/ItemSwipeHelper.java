package app.recycler;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.InboxAdapter;
import app.ui.ListItem;

/**
 * Lets the rows of an InboxAdapter be swiped sideways. The swiped item goes to the listener and
 * the row is put back; with a null listener a swipe only puts the row back.
 */
public class ItemSwipeHelper extends ItemTouchHelper {

    public interface SwipeListener {
        void onItemSwiped(ListItem item, int direction);
    }

    public ItemSwipeHelper(InboxAdapter adapter, SwipeListener listener) {
        super(new SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                                  @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                int position = viewHolder.getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (listener != null) {
                    listener.onItemSwiped(adapter.getItem(position), direction);
                }
                adapter.notifyItemChanged(position);
            }
        });
    }
}
