/*
 * Holds a Model.Data with its Model and returns Model.Data.loadOwnerEntries for that pair on each
 * invoke, so loading waits until called.
 */
package bind;

import functions.Function0;

class OwnerEntriesSupplier implements Function0 {

    private final Model.Data data;

    private final Model model;

    public OwnerEntriesSupplier(Model.Data data, Model model) {
        this.data = data;
        this.model = model;
    }

    @Override
    public Object invoke() {
        return Model.Data.loadOwnerEntries(data, model);
    }
}
