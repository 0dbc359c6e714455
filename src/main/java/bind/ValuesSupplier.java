/*
 * Captures a Source.Entries and returns Source.Entries.loadValues for it each time invoke runs, so
 * loading waits until called.
 */
package bind;

import functions.Function0;

class ValuesSupplier implements Function0 {

    private final Source.Entries entries;

    public ValuesSupplier(Source.Entries entries) {
        this.entries = entries;
    }

    @Override
    public Object invoke() {
        return Source.Entries.loadValues(entries);
    }
}
