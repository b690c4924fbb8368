/*
 * Implements java.lang.reflect.ParameterizedType as a value object: a raw type, its type arguments
 * and an optional owner. The constructor validates the arguments and stores its own copy of them.
 * Equality is delegated to ObjectsEquality.equalsParameterized, so an instance can match other
 * ParameterizedType implementations, and toString renders the raw type followed by angle-bracketed
 * arguments.
 */
package unnamed;

import java.util.Objects;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

public final class ParameterizedTypeImpl implements ParameterizedType {

    public final Type ownerType;
    public final Type rawType;
    public final Type[] typeArguments;

    public ParameterizedTypeImpl(Type ownerType, Type rawType, Type... typeArguments) {
        // An owner type is given exactly when the raw class is enclosed in another class.
        if (rawType instanceof Class<?>) {
            Class<?> enclosingClass = ((Class<?>) rawType).getEnclosingClass();
            // This check runs only when the raw type is a Class; other Type kinds skip it.
            if ((ownerType == null) != (enclosingClass == null)) {
                ErrorReporter.reportError();
                throw null;
            }
        }

        // Each argument must be non-null and pass ObjectsEquality.checkType before any field is
        // stored.
        for (Type typeArgument : typeArguments) {
            Objects.requireNonNull(typeArgument, "typeArgument == null");
            ObjectsEquality.checkType(typeArgument);
        }

        this.ownerType = ownerType;
        this.rawType = rawType;
        // The array is cloned here and again in getActualTypeArguments, so neither the caller's
        // array nor a returned one can alter this object's arguments.
        this.typeArguments = typeArguments.clone();
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof ParameterizedType && ObjectsEquality.equalsParameterized(this, (ParameterizedType) other);
    }

    @Override
    public final Type[] getActualTypeArguments() {
        return typeArguments.clone();
    }

    @Override
    public final Type getOwnerType() {
        return ownerType;
    }

    @Override
    public final Type getRawType() {
        return rawType;
    }

    @Override
    public final int hashCode() {
        // Argument, raw type and owner hashes are combined by XOR, with a null owner contributing
        // 0.
        int result = Arrays.hashCode(typeArguments);
        result ^= rawType.hashCode();
        result ^= (ownerType != null ? ownerType.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        int length = typeArguments.length;
        if (length == 0) return ObjectsEquality.typeName(rawType);
        // Reserves 30 characters per name; two arguments reserve (2 + 1) * 30 = 90.
        StringBuilder result = new StringBuilder((length + 1) * 30);
        result.append(ObjectsEquality.typeName(rawType));
        result.append("<").append(ObjectsEquality.typeName(typeArguments[0]));
        for (int i = 1; i < typeArguments.length; i++) {
            result.append(", ").append(ObjectsEquality.typeName(typeArguments[i]));
        }
        return result.append(">").toString();
    }
}
