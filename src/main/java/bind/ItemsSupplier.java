/*
 * Captures a Source.Scope and returns Source.Scope.loadItems for it each time invoke runs,
 * deferring that load.
 */
package bind;

import functions.Function0;

class ItemsSupplier implements Function0 {

    private final Source.Scope scope;

    public ItemsSupplier(Source.Scope scope) {
        this.scope = scope;
    }

    @Override
    public Object invoke() {
        return Source.Scope.loadItems(scope);
    }
}
