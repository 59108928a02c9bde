/*
 * Empty class without state; any use of it can rely only on its type.
 */
package pellara.musicplayer.onlinefloatingplayer.radio.radio;

public class PlayingEvent {
}
