package render;

/**
 * What draws a player.Player's video frames.
 */
public interface RenderHandler {
}
