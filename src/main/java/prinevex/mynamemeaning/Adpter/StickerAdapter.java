/*
 * Adapts a list of drawable resource ids to plain ImageViews built in code. That is why the layout
 * id given to ArrayAdapter is 0 and why getView never falls back on ArrayAdapter's inflation.
 */
package prinevex.mynamemeaning.Adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows each drawable of the list as a picture in a strip.
 */
public class StickerAdapter extends ArrayAdapter<Integer> {

    public StickerAdapter(Context context, ArrayList<Integer> drawables) {
        super(context, 0, drawables);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
        // 6 dp in pixels, e.g. 12 px on a density-2 screen, recomputed for every row.
        int padding = (int) (6 * getContext().getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setImageResource(getItem(position));
        return view;
    }
}
