/*
 * Wraps a reflected Type in the canonical form produced by Gson's internal helpers, working out
 * its raw class and hash once at construction. Equality compares the canonical types, so two
 * tokens for equal types are equal and hash alike.
 */
package reflect.token;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;

public class TypeToken<T> {
    final Type type;
    final Class rawType;
    final int hash;

    TypeToken(Type type) {
        // checkNotNull rejects a null type with a NullPointerException before canonicalizing.
        this.type = $Gson$Types.canonicalize($Gson$Preconditions.checkNotNull(type));
        this.rawType =  $Gson$Types.getRawType(this.type);
        this.hash =  this.type.hashCode();
    }

    public static TypeToken ofClass(Class typeClass) {
        return new TypeToken(typeClass);
    }

    public static TypeToken of(Type type){
        return new TypeToken(type);
    }

    public final Class getRawType() {
        return this.rawType;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof TypeToken && $Gson$Types.equals(this.type, ((TypeToken)o).type);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    public final Type getType() {
        return this.type;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(this.type);
    }
}
