/*
 * Captures a Source and a Key and, on each invoke, returns Source.Scope.resolveKey for that pair,
 * deferring resolution until called.
 */
package bind;

import functions.Function0;
import keys.Key;

class KeyResolver implements Function0 {

    private final Source source;

    private final Key key;

    public KeyResolver(Source source, Key key) {
        this.source = source;
        this.key = key;
    }

    @Override
    public Object invoke() {
        return Source.Scope.resolveKey(source, key);
    }
    
}
