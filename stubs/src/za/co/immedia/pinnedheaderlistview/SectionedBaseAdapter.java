// Small stand-in for the outside PinnedHeaderListView library (za.co.immedia.pinnedheaderlistview),
// written for this app. Flattens sections into one list: each section's header row, then its items.
package za.co.immedia.pinnedheaderlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class SectionedBaseAdapter extends BaseAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        int count = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            count += 1 + getCountForSection(s);
        }
        return count;
    }

    /** Section holding the flat list position (its header or one of its items); -1 if out of range. */
    public int getSectionForPosition(int position) {
        return locate(position)[0];
    }

    public boolean isSectionHeader(int position) {
        int[] where = locate(position);
        return where[0] >= 0 && where[1] == -1;
    }

    /** Returns {section, index in section or -1 for the header}, or {-1, -1} when out of range. */
    private int[] locate(int position) {
        if (position >= 0) {
            int start = 0;
            for (int s = 0; s < getSectionCount(); s++) {
                int rows = 1 + getCountForSection(s);
                if (position < start + rows) {
                    return new int[] {s, position - start - 1};
                }
                start += rows;
            }
        }
        return new int[] {-1, -1};
    }

    @Override
    public Object getItem(int position) {
        int[] where = locate(position);
        return where[1] < 0 ? null : getItem(where[0], where[1]);
    }

    @Override
    public long getItemId(int position) {
        int[] where = locate(position);
        return where[1] < 0 ? -1 : getItemId(where[0], where[1]);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] where = locate(position);
        if (where[1] < 0) {
            return getSectionHeaderView(where[0], convertView, parent);
        }
        return getItemView(where[0], where[1], convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }
}
