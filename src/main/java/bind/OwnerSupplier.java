/*
 * Defers Source.loadOwner for the captured source until invoke, returning its result on each call.
 */
package bind;

import functions.Function0;

class OwnerSupplier implements Function0 {

    private final Source source;

    public OwnerSupplier(Source source) {
        this.source = source;
    }

    @Override
    public Object invoke() {
        return Source.loadOwner(source);
    }
}
