/*
 * Turns JSON text, or an already built value, into an object of a requested type. fromJson trims
 * the text, wraps bracketed text in a and braced text in b, and passes that result, or the plain
 * string otherwise, to convert. convert tries the registered converters in list order on the raw
 * class of the target type and returns the first non-null result.
 */
package json.convert;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import lib.json.mapping.util.ClassUtils;

public final class JsonConverter {

    /**
     * Order decides the winner: IdentityConverter is checked first, so it takes any simple type
     * before later converters are tried.
     */
    static List<TypeConverter> CONVERTERS = new ArrayList<>();

    static {
        CONVERTERS.add(new IdentityConverter());
        CONVERTERS.add(new DateConverter());
        CONVERTERS.add(new CollectionConverter());
        CONVERTERS.add(new MapConverter());
        CONVERTERS.add(new SetConverter());
        CONVERTERS.add(new ArrayConverter());
        CONVERTERS.add(new EnumConverter());
        CONVERTERS.add(new JavaBeanConverter());
    }

    public static final Object fromJson(String json, Type cst) {
        if (json == null || json.length() == 0) {
            return null;
        }
        Object result;
        json = json.trim();
        // Both ends must match, so text such as "[1" falls through to the string branch.
        if (json.startsWith("[") && json.endsWith("]")) {
            result = new org.json.alipay.a(json);
        } else if (json.startsWith("{") && json.endsWith("}")) {
            result = new org.json.alipay.b(json);
        } else {
            // Unbracketed text such as "42" is converted as the String itself.
            return convert(json, cst);
        }
        return convert(result, cst);
    }

    public static final <T> T convert(Object value, Type cst) {
        for (TypeConverter converter : CONVERTERS) {
            if (converter.supports(ClassUtils.getRawClass(cst))) {
                Object result = converter.convert(value, cst);
                if(result != null){
                    return (T) result;
                }
            }
        }
        // Null when no converter supports the class or every supporting one returned null.
        return null;
    }

}
