/*
 * Holds one Ua.f_2 option and maps each value, cast to fb.k_2, through Views.transform with that
 * option.
 */
package app.wrap;

class ConfigMapper implements fa.l_2 {

    private final Ua.f_2 $option;

    public ConfigMapper(Ua.f_2 option) {
        this.$option = option;
    }

    @Override
    public Object invoke(Object value) {
        return Views.transform(this.$option, (fb.k_2) value);
    }
}
