package prinevex.mynamemeaning.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A strip that lays its adapter's items out in a row, scrolls sideways and reports taps to its
 * OnItemClickListener; the framework's Gallery does all of that.
 */
public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
