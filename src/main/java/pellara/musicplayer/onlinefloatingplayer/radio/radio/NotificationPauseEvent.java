/*
 * Empty class with no fields or methods; instances differ only by type.
 */
package pellara.musicplayer.onlinefloatingplayer.radio.radio;

public class NotificationPauseEvent {
}
