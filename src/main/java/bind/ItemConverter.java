/*
 * Callback that casts its argument to Item and returns Model.Members.convertItem for the captured
 * members; a non-Item argument throws ClassCastException.
 */
package bind;

import functions.Callback;
import items.Item;

class ItemConverter implements Callback {

    private final Model.Members members;

    public ItemConverter(Model.Members members) {
        this.members = members;
    }

    @Override
    public Object invoke(Object obj) {
        return Model.Members.convertItem(members, (Item) obj);
    }

}
