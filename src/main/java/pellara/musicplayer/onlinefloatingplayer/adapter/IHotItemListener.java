/*
 * Callback that receives the data item of a tapped hot-list row.
 */
package pellara.musicplayer.onlinefloatingplayer.adapter;

public interface IHotItemListener<T> {
    void onItemClick(T data);
}
