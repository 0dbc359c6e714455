/*
 * Shared stateless function that casts its argument to va.e_2 and returns ValueConversions.convert
 * of it.
 */
package reflect.proxy;

import fa.l_2;

class ValueConverter
    implements l_2
{

    public static final ValueConverter INSTANCE = new ValueConverter();

    @Override
    public Object invoke(Object o)
    {
        return ValueConversions.convert((va.e_2)o);
    }

    public ValueConverter()
    {
    }

}
