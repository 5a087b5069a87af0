/*
 * Identifies a type together with a qualifier annotation class, for use as a map key. equals and
 * hashCode both depend on both fields. toString shows the qualifier only when it is not the
 * NoQualifier marker that of() supplies.
 */
package unnamed;

import java.lang.annotation.Annotation;

public final class QualifiedKey<T> {

    public final Class<? extends Annotation> qualifier;
    public final Class<T> type;

    /**
     * Both arguments must be non-null, because equals, hashCode and toString all dereference them.
     */
    public QualifiedKey(Class<? extends Annotation> qualifier,
                        Class<T> type) {
        this.qualifier = qualifier;
        this.type = type;
    }

    public static <T> QualifiedKey<T> of(Class<T> type) {
        return new QualifiedKey<>(NoQualifier.class, type);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        QualifiedKey<?> key = (QualifiedKey<?>) o;
        return type.equals(key.type) && qualifier.equals(key.qualifier);
    }

    @Override
    public final int hashCode() {
        int result = type.hashCode();
        result = 31 * result + qualifier.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        String typeName = type.getName();
        if (qualifier == NoQualifier.class) {
            return typeName;
        }
        String annotationName = qualifier.getName();
        return "@" + annotationName + " " + typeName;
    }

    public @interface NoQualifier {
    }
}
