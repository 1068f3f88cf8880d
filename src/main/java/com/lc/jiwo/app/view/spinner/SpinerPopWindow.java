/*
 * Popup that hosts a ListView fed by a SpinerAdapter. setAdatper must be called before any row can
 * be clicked, because onItemClick updates the adapter's selection. The click then closes the popup
 * and passes the position to the listener set by setItemListener, if there is one.
 */
package com.lc.jiwo.app.view.spinner;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lc.jiwo.R;

/**
 * Dropdown list under a view. Picking a row closes it and reports the position.
 */
public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private final ListView mListView;
    private SpinerAdapter mAdapter;
    private SpinerAdapter.IOnItemSelectListener mItemSelectListener;

    public SpinerPopWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_spiner_window, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a background drawable lets a touch outside the
        // popup, or Back, close it; the fully transparent colour keeps the background invisible.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        mListView = view.findViewById(R.id.lv_spiner);
        mListView.setOnItemClickListener(this);
    }

    public void setAdatper(SpinerAdapter adapter) {
        mAdapter = adapter;
        mListView.setAdapter(adapter);
    }

    public void setItemListener(SpinerAdapter.IOnItemSelectListener listener) {
        mItemSelectListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        dismiss();
        // The adapter's marked row is updated before the listener runs, so the new selection shows
        // if the list is opened again.
        mAdapter.setSelectItem(pos);
        if (mItemSelectListener != null) {
            mItemSelectListener.onSpinnerItemClick(pos);
        }
    }
}
