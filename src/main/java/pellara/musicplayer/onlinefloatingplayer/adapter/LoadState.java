package pellara.musicplayer.onlinefloatingplayer.adapter;

/**
 * State of a list's loading footer: still loading, failed (tap to retry) or no more results.
 */
public enum LoadState {
    LOADING, FAILED, NO_RESULT
}
