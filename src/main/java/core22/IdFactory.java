/*
 * Builds an id from an optional person prefix followed by a dot, then ref plus a shared counter
 * value.
 */
package core22;

import java.util.concurrent.atomic.AtomicInteger;

public class IdFactory {

	public static AtomicInteger counter = new AtomicInteger(0);

	public static String buildId(String person, String ref) {
		StringBuilder builder = new StringBuilder(16);
		if (person != null) {
			builder.append(person);
			builder.append('.');
		}
		if (ref != null) {
			// The counter only advances when ref is non-null. The mask keeps the suffix
			// non-negative after overflow: MIN_VALUE becomes 0.
			builder.append(ref).append((counter.incrementAndGet() & Integer.MAX_VALUE));
		}
		return builder.toString();
	}
}
