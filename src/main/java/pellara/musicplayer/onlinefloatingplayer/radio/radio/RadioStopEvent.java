package pellara.musicplayer.onlinefloatingplayer.radio.radio;

/**
 * When you exit from Radio Service
 */
public class RadioStopEvent {
}
