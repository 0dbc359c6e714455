/*
 * Defers Model.Data.loadParent for the captured data until invoke, returning its result on each
 * call.
 */
package bind;

import functions.Function0;

class ParentSupplier implements Function0 {

    private final Model.Data data;

    public ParentSupplier(Model.Data data) {
        this.data = data;
    }

    @Override
    public Object invoke() {
        return Model.Data.loadParent(data);
    }
}
