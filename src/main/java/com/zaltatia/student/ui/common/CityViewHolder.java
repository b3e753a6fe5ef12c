/*
 * Caches the city-name TextView of one inflated row, so CityListAdapter can rebind recycled rows
 * without looking the view up again.
 */
package com.zaltatia.student.ui.common;

import android.widget.TextView;

final class CityViewHolder {
    
    public TextView cityName;
    final CityListAdapter adapter;

    CityViewHolder(CityListAdapter adapter) {
        this.adapter = adapter;
    }
}
