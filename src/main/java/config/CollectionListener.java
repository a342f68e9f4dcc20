package config;

/**
 * Told about a risk-data collection; the config builder only stores it.
 */
public interface CollectionListener {
}
