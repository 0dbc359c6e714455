/*
 * Captures a Model.Data and returns Model.Data.loadMarkers for it each time invoke runs, deferring
 * that load.
 */
package bind;

import functions.Function0;

class MarkersSupplier implements Function0 {

    private final Model.Data data;

    public MarkersSupplier(Model.Data data) {
        this.data = data;
    }

    @Override
    public Object invoke() {
        return Model.Data.loadMarkers(data);
    }
}
