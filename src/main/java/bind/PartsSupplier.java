/*
 * Defers Source.loadParts for the captured source until invoke, returning its result on each call.
 */
package bind;

import functions.Function0;

class PartsSupplier implements Function0 {

    private final Source source;

    public PartsSupplier(Source source) {
        this.source = source;
    }

    @Override
    public Object invoke() {
        return Source.loadParts(source);
    }
}
