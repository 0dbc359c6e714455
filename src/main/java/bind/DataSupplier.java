/*
 * Captures a Model and returns Model.createData for it on each invoke, so creation waits until
 * called.
 */
package bind;

import functions.Function0;

class DataSupplier implements Function0 {

    private final Model model;

    public DataSupplier(Model model) {
        this.model = model;
    }

    @Override
    public Object invoke() {
        return Model.createData(model);
    }
}
