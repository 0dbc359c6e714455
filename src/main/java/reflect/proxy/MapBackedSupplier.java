/*
 * Deferred call that holds one Map and, on every invoke, returns MapBackedObject.supplyFromMap for
 * that map.
 */
package reflect.proxy;

import fa.a_2;

import java.util.Map;

class MapBackedSupplier implements a_2
    {

        private final Map map;

        @Override
        public Object invoke()
        {
            return MapBackedObject.supplyFromMap(map);
        }

        public MapBackedSupplier(Map map)
        {
            this.map = map;
        }
}
