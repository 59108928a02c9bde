/*
 * Holds no data, so a receiver can only tell it apart by its class.
 */
package pellara.musicplayer.onlinefloatingplayer.bus;

public class DownloadDialogEvent {

}
