/*
 * Callback that casts its argument to Item and returns Model.Members.mapItem for the captured
 * members; a non-Item argument throws ClassCastException.
 */
package bind;

import functions.Callback;
import items.Item;

class ItemMapper implements Callback {

    private final Model.Members members;

    public ItemMapper(Model.Members members) {
        this.members = members;
    }

    @Override
    public Object invoke(Object obj) {
        return Model.Members.mapItem(members, (Item) obj);
    }

}
