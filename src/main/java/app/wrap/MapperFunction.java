/*
 * Stateless mapper, shared through INSTANCE, that casts each value to va.I_2 and returns
 * Actions.mapRecord of it.
 */
package app.wrap;

class MapperFunction implements fa.l_2 {

    public static final MapperFunction INSTANCE = new MapperFunction();

    public MapperFunction() {
    }

    @Override
    public Object invoke(Object value) {
        return Actions.mapRecord((va.I_2) value);
    }
}
