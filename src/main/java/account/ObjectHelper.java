/*
 * Static helpers for null-tolerant equality, varargs hashing and building a ClassName{key=value,
 * ...} string. ToStringHelper collects formatted parts in insertion order and joins them only when
 * toString runs.
 */
package account;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ObjectHelper {

    public static boolean equal(Object obj, Object obj2) {
        if (obj != obj2) {
            // The same reference, including two nulls, counts as equal. Otherwise a null first
            // argument or a failed equals gives false, so equal(null, "a") is false.
            if (obj == null || !obj.equals(obj2)) {
                return false;
            }
        }
        return true;
    }

    public static int hash(Object ...objs) {
        // Arrays.hashCode combines the elements in order, so hash(a, b) and hash(b, a) usually
        // differ, and a null element adds 0.
        return Arrays.hashCode(objs);
    }

    public static ToStringHelper newBuilder(Object obj) {
        return new ToStringHelper(obj, null);
    }

    public static final class ToStringHelper {

        ToStringHelper(Object obj, ApiRequestBase apiRequestBase) {
            Preconditions.checkNotNull(obj);

            object = obj;
            parts = new ArrayList();
        }

        public ToStringHelper add(String s, Object obj) {
            Preconditions.checkNotNull(s);

            StringBuilder partBuilder = new StringBuilder().append(s);
            // StringBuilder.append renders a null value as "null", so add("id", null) stores
            // "id=null".
            partBuilder.append("=").append(obj);
            String part = partBuilder.toString();

            parts.add(part);
            return this;
        }

        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder(100).append(object.getClass().getSimpleName());
            stringBuilder.append('{');
            java.lang.String s;
            int size = parts.size();
            for (int i = 0; i < size; i++) {
                s = (String) parts.get(i);
                stringBuilder.append(s);
                if (i < size - 1) {
                    stringBuilder.append(", ");
                }
            }
            stringBuilder.append('}');

            return stringBuilder.toString();
        }

        private final Object object;
        private final List parts;
    }
}
