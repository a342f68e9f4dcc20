package com.solretix.cache;

/**
 * Common base of the 3-D Secure SDK's error values (j.ApiError, j.ErrorInfo, j.OptionsError).
 */
public abstract class yk {
}
