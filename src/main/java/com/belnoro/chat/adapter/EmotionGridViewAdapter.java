/*
 * Feeds a grid one cell per emotion string: getView makes a centered TextView of itemWidth by
 * itemWidth pixels, or reuses the one the grid hands back, and sets its text to the string at that
 * position.
 */
package com.belnoro.chat.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One square cell, columnWidth wide, per emotion string.
 */
public class EmotionGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<String> emotionNames;
    private int itemWidth;

    public EmotionGridViewAdapter(Context context, List<String> emotionNames, int itemWidth) {
        this.context = context;
        this.emotionNames = emotionNames;
        this.itemWidth = itemWidth;
    }

    @Override
    public int getCount() {
        return emotionNames.size();
    }

    @Override
    public String getItem(int position) {
        return emotionNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is one of the TextViews made below, so the cast holds; size and
        // gravity are set only when a cell is new.
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(context);
            cell.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
            cell.setGravity(Gravity.CENTER);
        }
        cell.setText(getItem(position));
        return cell;
    }
}
