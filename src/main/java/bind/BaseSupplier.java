/*
 * Defers Model.Data.loadBase for the captured data until invoke, returning its result on each
 * call.
 */
package bind;

import functions.Function0;

class BaseSupplier implements Function0 {

    private final Model.Data data;

    public BaseSupplier(Model.Data data) {
        this.data = data;
    }

    @Override
    public Object invoke() {
        return Model.Data.loadBase(data);
    }
}
