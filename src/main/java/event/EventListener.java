package event;

/**
 * Told about player events (error, info, completion); player.Player hands these around.
 */
public interface EventListener {
}
