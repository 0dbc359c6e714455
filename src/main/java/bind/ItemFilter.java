/*
 * Callback that casts its argument to Item and returns Model.Members.filterItem for the captured
 * members; a non-Item argument throws ClassCastException.
 */
package bind;

import functions.Callback;
import items.Item;

class ItemFilter implements Callback {

    private final Model.Members members;

    public ItemFilter(Model.Members members) {
        this.members = members;
    }

    @Override
    public Object invoke(Object obj) {
        return Model.Members.filterItem(members, (Item) obj);
    }

}
