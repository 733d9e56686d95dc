package prinevex.mynamemeaning.textdemo;

/**
 * Clears the edit border of the sticker in edit.
 */
public interface OnTouch {
    void removeBorder();
}
