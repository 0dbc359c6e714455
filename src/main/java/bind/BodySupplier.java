/*
 * Defers Source.loadBody for the captured source until invoke, returning its result on each call.
 */
package bind;

import functions.Function0;

class BodySupplier implements Function0 {

    private final Source source;

    public BodySupplier(Source source) {
        this.source = source;
    }

    @Override
    public Object invoke() {
        return Source.loadBody(source);
    }
}
