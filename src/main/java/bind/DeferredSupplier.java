/*
 * Wraps another Function0 and, each time invoke runs, returns Model.compute applied to that
 * wrapped function.
 */
package bind;

import functions.Function0;

class DeferredSupplier implements Function0 {

    private final Function0 function;

    public DeferredSupplier(Function0 function) {
        this.function = function;
    }

    @Override
    public Object invoke() {
        return Model.compute(function);
    }
    
}
