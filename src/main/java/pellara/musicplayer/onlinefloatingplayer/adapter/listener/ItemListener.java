package pellara.musicplayer.onlinefloatingplayer.adapter.listener;

import pellara.musicplayer.onlinefloatingplayer.adapter.LoadState;

/**
 * Row callbacks of the song lists: a tap, the "more" button, the favourite button and the
 * loading footer.
 */
public interface ItemListener<T> {
    void onItemClick(T item);

    void onMoreItemClick(T item);

    void onFavoriteClick(boolean isFavorite, T item);

    void onLoadingClick(LoadState state);
}
