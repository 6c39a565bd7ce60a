/*
 * Produces JSON text from an object in two steps. normalize hands the value to the first
 * registered serializer that supports its class and returns non-null. toJson then renders the
 * normalized result by its kind: simple values through b.c, collections through a, and maps
 * through b. Unlike JsonConverter's list, this one holds no SetConverter.
 */
package json.convert;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import lib.json.mapping.util.ClassUtils;

public final class JsonSerializer {

    private static List<ValueSerializer> SERIALIZERS = new ArrayList<>();

    static {
        SERIALIZERS.add(new IdentityConverter());
        SERIALIZERS.add(new DateConverter());
        SERIALIZERS.add(new CollectionConverter());
        SERIALIZERS.add(new MapConverter());
        SERIALIZERS.add(new ArrayConverter());
        SERIALIZERS.add(new EnumConverter());
        SERIALIZERS.add(new JavaBeanConverter());
    }

    public static String toJson(final Object value) {
        // Null in gives null out, here and in normalize alike.
        if (value == null) {
            return null;
        }
        Object processedValue = normalize(value);
        // The class is tested again after normalize because a serializer can return a different
        // type than it received.
        if (ClassUtils.isSimpleType(processedValue.getClass())) {
            return org.json.alipay.b.c(processedValue.toString());
        } else if (Collection.class.isAssignableFrom(processedValue.getClass())) {
            List list = (List) processedValue;
            org.json.alipay.a jarray = new org.json.alipay.a(list);
            return jarray.toString();
        } else if (Map.class.isAssignableFrom(processedValue.getClass())) {
            Map map = (Map) processedValue;
            org.json.alipay.b jobj = new org.json.alipay.b(map);
            return jobj.toString();
        } else {
            // Any normalized value that is not a simple type, a collection or a map is rejected.
            throw new IllegalArgumentException("Unsupported Class : " + processedValue.getClass());
        }
    }

    public static Object normalize(Object value) {
        if (value == null) {
            return null;
        }
        Object result = null;
        for (ValueSerializer vs : SERIALIZERS) {
            if (vs.supports(value.getClass())) {
                result = vs.serialize(value);
                if(result != null){
                    return result;
                }
            }
        }
        // Reached when no serializer supports the class or every supporting one returned null.
        throw new IllegalArgumentException("Unsupported Class : " + value.getClass());
    }

}
