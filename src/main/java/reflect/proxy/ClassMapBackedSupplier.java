/*
 * Deferred call that keeps a Class and a Map and, when invoked, passes both to
 * MapBackedObject.supplyFromClassAndMap and returns its result.
 */
package reflect.proxy;

import fa.a_2;

import java.util.Map;

class ClassMapBackedSupplier implements a_2
    {

        private final Map map;
        private final Class type;

        @Override
        public Object invoke()
        {
            return MapBackedObject.supplyFromClassAndMap(type, map);
        }

        public ClassMapBackedSupplier(Class class1, Map map1)
        {
            type = class1;
            map = map1;
        }
}
