package pellara.musicplayer.onlinefloatingplayer.fragment;

/**
 * Marker type with no members. BaseFragment implements it and declares onBackPressed itself.
 */
public interface FragmentBackInterface {
}
