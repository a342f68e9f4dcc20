package config;

/**
 * Health-check state handed to a risk collector along with the remote config.
 */
public class HealthCheck {
}
