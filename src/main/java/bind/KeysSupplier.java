/*
 * Captures a Source.Entries and returns Source.Entries.loadKeys for it each time invoke runs,
 * deferring that load.
 */
package bind;

import functions.Function0;

class KeysSupplier implements Function0 {

    private final Source.Entries entries;

    public KeysSupplier(Source.Entries entries) {
        this.entries = entries;
    }

    @Override
    public Object invoke() {
        return Source.Entries.loadKeys(entries);
    }
}
