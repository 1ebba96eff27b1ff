package androidx.core.util;

import java.util.Objects;

public interface Predicate<T> {
    static <T> Predicate<T> isEqual(Object obj) {
        // A null target yields a plain null check, so equals is never called on null; otherwise
        // obj is the receiver of equals.
        return obj == null ? Predicate::isNull : t -> areEqual(obj, t);
    }

    static <T> Predicate<T> not(Predicate<? super T> predicate) {
        Objects.requireNonNull(predicate);
        return (Predicate<T>) predicate.negate();
    }

    default Predicate<T> and(Predicate<? super T> predicate) {
        Objects.requireNonNull(predicate);
        return t -> testAnd(predicate, t);
    }

    default Predicate<T> negate() {
        return t -> testNegate(t);
    }

    default Predicate<T> or(Predicate<? super T> predicate) {
        Objects.requireNonNull(predicate);
        return t -> testOr(predicate, t);
    }

    boolean test(T t);

    private static boolean areEqual(Object obj, Object obj2) {
        return obj.equals(obj2);
    }

    private boolean testAnd(Predicate predicate, Object obj) {
        // Short-circuits: the other predicate runs only when this one returns true.
        return test((T) obj) && predicate.test(obj);
    }

    private boolean testNegate(Object obj) {
        return !test((T) obj);
    }

    private boolean testOr(Predicate predicate, Object obj) {
        // Short-circuits: the other predicate runs only when this one returns false.
        return test((T) obj) || predicate.test(obj);
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }
}
