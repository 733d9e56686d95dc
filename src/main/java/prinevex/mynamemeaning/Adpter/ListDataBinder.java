package prinevex.mynamemeaning.Adpter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * One row per font: its name, drawn in that font from assets/fonts.
 */
public class ListDataBinder extends ArrayAdapter<String> {
    private final String[] files;

    public ListDataBinder(Context context, String[] files, String[] names) {
        super(context, android.R.layout.simple_list_item_1, names);
        this.files = files;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + files[position]));
        return view;
    }
}
