package pellara.musicplayer.onlinefloatingplayer.dialog;

/**
 * Answer of a two-button dialog such as CreateFolderDialog.
 */
public interface IDialogInterface {
    void OnPositiveClick();

    void OnNegativeClick();
}
