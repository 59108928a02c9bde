/*
 * Declares an empty class with no fields and no methods.
 */
package pellara.musicplayer.onlinefloatingplayer.module;

public class AdObject {
}
