package listeners;

/**
 * The actions of a row in the recordings list, each given the row's position.
 */
public interface RecordingActionListener {
    void onDelete(int position);

    void onShare(int position);

    void onPlay(int position);

    void onRename(int position);
}
