/*
 * Implements GenericArrayType around a given component type. Equality with any GenericArrayType
 * goes through ChartUtil.typesEqual, and the hash and string form are built from the component
 * type.
 */
package unnamed;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

public final class GenericArrayTypeImpl implements GenericArrayType {
    public final Type componentType;

    public GenericArrayTypeImpl(Type componentType) {
        this.componentType = componentType;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof GenericArrayType && ChartUtil.typesEqual(this, (GenericArrayType) obj);
    }

    @Override
    public final Type getGenericComponentType() {
        return componentType;
    }

    @Override
    public final int hashCode() {
        // Hashes the component type alone, so a null component throws NullPointerException here.
        return componentType.hashCode();
    }

    @Override
    public final String toString() {
        return ChartUtil.typeToString(componentType) + "[]";
    }
}
