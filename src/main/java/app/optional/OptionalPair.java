/*
 * Wraps two values, either of which may be null, as OptionalValue fields. ofSecond builds a pair
 * whose first value is empty.
 */
package app.optional;

// A pair of OptionalValue
final public class OptionalPair {

    public final OptionalValue first, second;

    public OptionalPair(Object v1, Object v2) {
        first = OptionalValue.of(v1);
        second = OptionalValue.of(v2);
    }

    static public OptionalPair ofSecond(Object v) {
        return new OptionalPair(null, v);
    }
}
