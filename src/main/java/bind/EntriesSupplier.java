/*
 * Captures a Model.Data and returns Model.Data.loadEntries for it each time invoke runs, deferring
 * that load.
 */
package bind;

import functions.Function0;

class EntriesSupplier implements Function0 {

    private final Model.Data data;

    public EntriesSupplier(Model.Data data) {
        this.data = data;
    }

    @Override
    public Object invoke() {
        return Model.Data.loadEntries(data);
    }
}
