/*
 * Defers Node.loadValue for the captured node until invoke, returning its result on each call.
 */
package bind;

import functions.Function0;

class NodeValueSupplier implements Function0 {

    private final Node node;

    public NodeValueSupplier(Node node) {
        this.node = node;
    }

    @Override
    public Object invoke() {
        return Node.loadValue(node);
    }
}
