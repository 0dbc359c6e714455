/*
 * Defers Model.Data.loadLabel for the captured data until invoke, returning its result on each
 * call.
 */
package bind;

import functions.Function0;

class LabelSupplier implements Function0 {

    private final Model.Data data;

    public LabelSupplier(Model.Data data) {
        this.data = data;
    }

    @Override
    public Object invoke() {
        return Model.Data.loadLabel(data);
    }
}
