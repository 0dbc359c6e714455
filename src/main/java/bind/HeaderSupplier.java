/*
 * Defers Source.loadHeader for the captured source until invoke, returning its result on each
 * call.
 */
package bind;

import functions.Function0;

class HeaderSupplier implements Function0 {

    private final Source source;

    public HeaderSupplier(Source source) {
        this.source = source;
    }

    @Override
    public Object invoke() {
        return Source.loadHeader(source);
    }
}
