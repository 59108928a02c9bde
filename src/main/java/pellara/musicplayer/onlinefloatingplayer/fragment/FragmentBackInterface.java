package pellara.musicplayer.onlinefloatingplayer.fragment;

/**
 * Marker type with no members. Nothing implements it; BaseFragment declares onBackPressed itself.
 */
public interface FragmentBackInterface {
}
