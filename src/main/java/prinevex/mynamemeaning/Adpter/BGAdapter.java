/*
 * Reuses StickerAdapter's image rows for background thumbnails: the constructor maps each BG_Model
 * to its small drawable, and getView colours the row whose position equals the stored selection.
 * selectedPosition does not redraw anything itself, so the frame moves only when the strip next
 * asks for its views.
 */
package prinevex.mynamemeaning.Adpter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import prinevex.mynamemeaning.Modal.BG_Model;

import java.util.ArrayList;

/**
 * Shows each background's thumbnail; the selected one is framed in yellow.
 */
public class BGAdapter extends StickerAdapter {
    /**
     * -1 matches no position, so nothing is framed until a selection is made.
     */
    private int selected = -1;

    public BGAdapter(Context context, ArrayList<BG_Model> backgrounds) {
        super(context, thumbnails(backgrounds));
    }

    /**
     * Static because it runs inside the super(...) call, before the instance exists.
     */
    private static ArrayList<Integer> thumbnails(ArrayList<BG_Model> backgrounds) {
        ArrayList<Integer> thumbnails = new ArrayList<>();
        for (BG_Model background : backgrounds) {
            thumbnails.add(background.getSmall());
        }
        return thumbnails;
    }

    public void selectedPosition(int position) {
        selected = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Both colours are set on every call because a recycled view keeps the background of the
        // row it showed before.
        view.setBackgroundColor(position == selected ? Color.YELLOW : Color.TRANSPARENT);
        return view;
    }
}
