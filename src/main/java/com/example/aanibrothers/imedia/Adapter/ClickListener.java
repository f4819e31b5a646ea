/*
 * Callback for a tap or long press on a list row, given the row's view and its position.
 */
package com.example.aanibrothers.imedia.Adapter;

import android.view.View;

public interface ClickListener {
    void onClick(View view, int position);
    void onLongClick(View view, int position);
}
