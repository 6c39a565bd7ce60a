/*
 * Passes simple-type values through unchanged in both directions: supports accepts whatever
 * ClassUtils.isSimpleType accepts, and convert and serialize return the value as given, ignoring
 * the target type.
 */
package json.convert;

import java.lang.reflect.Type;

import lib.json.mapping.util.ClassUtils;

public final class IdentityConverter implements TypeConverter, ValueSerializer {

    @Override
    public boolean supports(Class<?> clazz) {
        return ClassUtils.isSimpleType(clazz);
    }

    @Override
    public Object convert(Object value, Type cst) {
        return value;
    }

    @Override
    public Object serialize(Object value) {
        return value;
    }

}
