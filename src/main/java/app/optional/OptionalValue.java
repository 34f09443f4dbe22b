/*
 * Wraps one possibly null object, where null stands for empty. ifPresent runs a consumer only when
 * a value exists, and toString shows which case holds.
 */
package app.optional;

final public class OptionalValue {
	public final Object value;

	public OptionalValue(Object v) {
		value = v;
	}
	
	static public OptionalValue of(Object v) {
		return new OptionalValue(v);
	}

	static public OptionalValue empty() {
		return new OptionalValue(null);
	}
	
	static public final class NoValueException extends Exception {}
	
	/**
	 * An empty value skips the call entirely, so the consumer never receives null.
	 */
	final public void ifPresent(ValueConsumer consumer) {
		if (value != null)
			consumer.accept(value);
	}
	
	@Override
	final public String toString() {
		if (value == null)
			return "Optional.empty";
		return "Optional(" + value + ")";
	}

	public interface ValueConsumer {
		public abstract void accept(Object a);
	}
}
