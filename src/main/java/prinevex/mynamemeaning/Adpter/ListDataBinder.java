/*
 * Loads one typeface per font file in the constructor and lets ArrayAdapter's default text rows
 * show the names; getView only applies the typeface at the same index. Files and names must
 * therefore be in the same order, and names must be no longer than files, or getView indexes past
 * the array.
 */
package prinevex.mynamemeaning.Adpter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * One row per font: its name, drawn in that font from assets/fonts. Each font file is read once.
 */
public class ListDataBinder extends ArrayAdapter<String> {
    private final Typeface[] typefaces;

    public ListDataBinder(Context context, String[] files, String[] names) {
        super(context, android.R.layout.simple_list_item_1, names);
        typefaces = new Typeface[files.length];
        for (int i = 0; i < files.length; i++) {
            // Loading here rather than in getView keeps scrolling from re-reading asset files.
            typefaces[i] = Typeface.createFromAsset(context.getAssets(), "fonts/" + files[i]);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setTypeface(typefaces[position]);
        return view;
    }
}
