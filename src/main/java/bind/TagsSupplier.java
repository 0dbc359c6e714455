/*
 * Defers Source.loadTags for the captured source until invoke, returning its result on each call.
 */
package bind;

import functions.Function0;

class TagsSupplier implements Function0 {

    private final Source source;

    public TagsSupplier(Source source) {
        this.source = source;
    }

    @Override
    public Object invoke() {
        return Source.loadTags(source);
    }
}
