/*
 * Defers Model.Data.loadNested for the captured data until invoke, returning its result on each
 * call.
 */
package bind;

import functions.Function0;

class NestedSupplier implements Function0 {
    private final Model.Data data;

    public NestedSupplier(Model.Data data) {
        this.data = data;
    }

    @Override
    public Object invoke() {
        return Model.Data.loadNested(data);
    }
}
