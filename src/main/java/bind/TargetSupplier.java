/*
 * Defers Source.loadTarget for the captured source until invoke, returning its result on each
 * call.
 */
package bind;

import functions.Function0;

class TargetSupplier implements Function0 {

    private final Source source;

    public TargetSupplier(Source source) {
        this.source = source;
    }

    @Override
    public Object invoke() {
        return Source.loadTarget(source);
    }
}
