/*
 * Callback that casts its argument to Item and returns Source.Scope.resolveItem with the captured
 * scope and source; a non-Item argument throws ClassCastException.
 */
package bind;

import functions.Callback;
import items.Item;

class ItemResolver implements Callback {

    private final Source.Scope scope;

    private final Source source;

    public ItemResolver(Source.Scope scope, Source source) {
        this.scope = scope;
        this.source = source;
    }

    @Override
    public Object invoke(Object obj) {
        return Source.Scope.resolveItem(scope, source, (Item) obj);
    }
}
