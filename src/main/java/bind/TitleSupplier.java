/*
 * Defers Model.Data.loadTitle for the captured data until invoke, returning its result on each
 * call.
 */
package bind;

import functions.Function0;

class TitleSupplier implements Function0 {

    private final Model.Data data;

    public TitleSupplier(Model.Data data) {
        this.data = data;
    }

    @Override
    public Object invoke() {
        return Model.Data.loadTitle(data);
    }
}
