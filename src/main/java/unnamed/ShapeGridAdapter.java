/*
 * Supplies a fixed number of text cells to a GridView and restyles any cell it gets back for
 * reuse.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Cells of one shape category: each is a square placeholder, a third of the screen width, that
 * shows its item number (1..count).
 */
public class ShapeGridAdapter extends BaseAdapter {

    Context context;
    /**
     * count is fixed at construction, so showing a different count takes a new adapter.
     */
    int screenWidth, count;

    public ShapeGridAdapter(Context context, int screenWidth, int category, int count, int screenHeight) {
        this.context = context;
        this.screenWidth = screenWidth;
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Items are 1-based: position 0 gives Integer 1, which matches the number the cell shows.
        return position + 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids stay 0-based, one below the item number.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell arrives as convertView and is fully restyled below, because it still
        // carries an earlier position's text.
        TextView cell = (convertView == null) ? new TextView(context) : (TextView) convertView;
        // Each side is a third of the width, so 1080 px gives 360 px squares; int division drops
        // the remainder, so 1081 also gives 360.
        cell.setLayoutParams(new AbsListView.LayoutParams(screenWidth / 3, screenWidth / 3));
        cell.setGravity(Gravity.CENTER);
        cell.setBackgroundColor(Color.argb(255, 65, 61, 61));
        cell.setTextColor(Color.argb(255, 245, 245, 245));
        cell.setText(String.valueOf(position + 1));
        return cell;
    }
}
