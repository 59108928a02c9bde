/*
 * Empty class with no fields or methods, so only its type carries meaning.
 */
package pellara.musicplayer.onlinefloatingplayer.radio.radio;

public class PauseEvent {
}
