/*
 * valid starts true and addInvalidField leaves it unchanged, so callers clear it themselves. The
 * names keep their order and any duplicates.
 */
package com.solretix.cache;

import java.util.ArrayList;
import java.util.List;

/**
 * Whether a request's fields passed their checks, and the names of those that did not.
 */
public class ValidationResult {
    public boolean valid = true;
    public final List<String> invalidFields = new ArrayList<>();

    public void addInvalidField(String name) {
        invalidFields.add(name);
    }
}
