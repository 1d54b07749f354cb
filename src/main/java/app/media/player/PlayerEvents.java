/*
 * Declares an empty interface with no members or methods.
 */
package app.media.player;

public interface PlayerEvents {
}
