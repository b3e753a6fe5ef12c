/*
 * Binds a list of CityInfo items to rows built from the city_item layout, each showing one city's
 * simpleName. The list is held by reference, not copied, so changes made to it elsewhere show only
 * after the adapter is notified.
 */
package com.zaltatia.student.ui.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltatia.student.R;
import com.zaltatia.student.other.common.CityInfo;

import java.util.List;

final class CityListAdapter extends BaseAdapter {
    
    final CityActivity activity;
    /**
     * Raw list whose elements must all be CityInfo, because getView casts each one and throws
     * ClassCastException otherwise.
     */
    private List cities;

    public CityListAdapter(CityActivity activity, List cities) {
        this.activity = activity;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityInfo city = (CityInfo) cities.get(position);

        View view;
        CityViewHolder holder;
        // A recycled row already carries its CityViewHolder as its tag, so inflation and the
        // findViewById lookup run only for new rows.
        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_item, null);
            holder = new CityViewHolder(this);
            holder.cityName = (TextView) view.findViewById(R.id.cityName);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (CityViewHolder) view.getTag();
        }

        // Appending "" turns a null simpleName into the text "null" rather than passing null to
        // setText.
        holder.cityName.setText(city.simpleName + "");

        return view;
    }
}
