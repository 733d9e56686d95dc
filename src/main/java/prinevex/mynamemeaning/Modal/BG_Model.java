package prinevex.mynamemeaning.Modal;

/**
 * One background: its thumbnail and its full-size drawable.
 */
public class BG_Model {
    private final int small;
    private final int bg;

    public BG_Model(int small, int bg) {
        this.small = small;
        this.bg = bg;
    }

    public int getSmall() {
        return small;
    }

    public int getBg() {
        return bg;
    }
}
