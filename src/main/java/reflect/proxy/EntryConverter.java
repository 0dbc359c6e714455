/*
 * Shared stateless function that casts its argument to Map.Entry and returns
 * MapBackedObject.convertEntry of it; a non-entry argument throws ClassCastException.
 */
package reflect.proxy;

import fa.l_2;

import java.util.Map;

class EntryConverter
    implements l_2
{

    public static final EntryConverter INSTANCE = new EntryConverter();

    @Override
    public Object invoke(Object o)
    {
        return MapBackedObject.convertEntry((Map.Entry)o);
    }

    public EntryConverter()
    {
    }

}
