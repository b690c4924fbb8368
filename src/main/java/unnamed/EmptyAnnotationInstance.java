/*
 * Singleton instance of MarkerAnnotation, treated as an annotation with no members. It equals any
 * MarkerAnnotation, hashes to 0, and prints as @ followed by the class name and ().
 */
package unnamed;

public final class EmptyAnnotationInstance implements MarkerAnnotation {
    public static final EmptyAnnotationInstance INSTANCE;

    static {
        INSTANCE = new EmptyAnnotationInstance();
    }

    @Override
    public final Class annotationType() {
        return MarkerAnnotation.class;
    }

    @Override
    public final boolean equals(final Object other) {
        return other instanceof MarkerAnnotation;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "@" + MarkerAnnotation.class.getName() + "()";
    }
}
