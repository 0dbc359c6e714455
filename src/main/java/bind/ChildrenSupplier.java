/*
 * Captures a Model.Data and returns Model.Data.loadChildren for it each time invoke runs,
 * deferring that load.
 */
package bind;

import functions.Function0;

class ChildrenSupplier implements Function0 {

    private final Model.Data data;

    public ChildrenSupplier(Model.Data data) {
        this.data = data;
    }

    @Override
    public Object invoke() {
        return Model.Data.loadChildren(data);
    }
}
