/*
 * Captures a Source and returns Source.Loader.loadSource for it each time invoke runs, deferring
 * that load.
 */
package bind;

import functions.Function0;

class SourceSupplier implements Function0 {

    private final Source source;

    public SourceSupplier(Source source) {
        this.source = source;
    }

    @Override
    public Object invoke() {
        return Source.Loader.loadSource(source);
    }
}
