/*
 * List adapter for the dropdown in SpinerPopWindow. It holds the string list and a selected index,
 * and every change to either goes through notifyDataSetChanged, so the shown rows redraw with the
 * row at that index in the selected state.
 */
package com.lc.jiwo.app.view.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lc.jiwo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain text rows of a dropdown; the selected row is marked.
 */
public class SpinerAdapter extends BaseAdapter {

    public interface IOnItemSelectListener {
        void onSpinnerItemClick(int pos);
    }

    private final LayoutInflater inflater;
    private List<String> mObjects = new ArrayList<>();
    private int mSelectItem;

    public SpinerAdapter(Context context, List<String> objects) {
        inflater = LayoutInflater.from(context);
        refreshData(objects, 0);
    }

    public void refreshData(List<String> objects, int selIndex) {
        // The given list is kept, not copied, and must not be null because getCount calls size on
        // it.
        mObjects = objects;
        mSelectItem = selIndex;
        notifyDataSetChanged();
    }

    /**
     * Package-private; SpinerPopWindow calls it when a row is picked.
     */
    void setSelectItem(int selIndex) {
        mSelectItem = selIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public String getItem(int pos) {
        return mObjects.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no view is recycled, and a reused row still gets both
            // its text and its selected flag reset.
            convertView = inflater.inflate(R.layout.item_spiner_list, parent, false);
        }
        TextView textView = convertView.findViewById(R.id.tv_spiner_item);
        textView.setText(getItem(pos));
        textView.setSelected(pos == mSelectItem);
        return convertView;
    }
}
