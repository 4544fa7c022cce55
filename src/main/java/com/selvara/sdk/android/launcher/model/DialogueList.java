/*
 * Adapts a list of Zones for an Android list view and filters it by zone name. zone keeps the full
 * list given to the constructor, while zoneFilter is the subset on screen, and getCount, getItem
 * and getView all read zoneFilter. The filter builds a new subset on a worker thread, then
 * publishResults swaps it in and notifies the view.
 */
package com.selvara.sdk.android.launcher.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.selvara.reader.R;

import java.util.ArrayList;

public class DialogueList extends BaseAdapter implements Filterable {

	/**
	 * Both start as the same list object. Filtering reassigns zoneFilter but never changes zone's
	 * contents.
	 */
	private ArrayList<Zones> zone,zoneFilter;
	
	public DialogueList(ArrayList<Zones> zone) {
		this.zone = zone;
		this.zoneFilter = zone;
	}

	/**
	 * Replaces only the shown list. A later filter pass still searches the list passed to the
	 * constructor.
	 */
	public void changeList(ArrayList<Zones> localzone){
		this.zoneFilter = localzone;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return zoneFilter.size();
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			public CharSequence convertResultToString(Object resultValue) {
				return super.convertResultToString(resultValue);
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {

				// Serves as the fallback if anything below throws, such as a null constraint, so a
				// failed pass republishes the items already shown.
				ArrayList<Zones> result = zoneFilter;
				try {
					String query = constraint.toString();
					// An empty query brings back the full list instead of filtering.
					if (query.isEmpty() && query.equals("")) {
						result = zone;
					
					} else {
						ArrayList<Zones> filteredList = new ArrayList<Zones>();
						 
						for(Zones listOfPlayers: zone){
			                // Case-insensitive substring match, so the query "nor" keeps a zone
			                // named "North Gate". A zone with a null name throws here and the pass
			                // falls back to the shown list.
			                if(listOfPlayers.getZone_name().toLowerCase().contains(query.toLowerCase()))
			                {
			                    filteredList.add(listOfPlayers);
			                }
			            }
						
						result = filteredList;
					}
					
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				FilterResults filterResults = new FilterResults();
				filterResults.values = result;
				return filterResults;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				try {
					zoneFilter = (ArrayList<Zones>) results.values;
					notifyDataSetChanged();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		};
	}

	public ArrayList<Zones> getSortedZones() {
		return zoneFilter;
	}
	
	@Override
	public Object getItem(int position) {
		return zoneFilter.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the filter changes the list.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates a row only when no recycled view is offered. Recycled rows carry their
		// ViewHolder in the tag, so findViewById runs once per row.
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflatView = LayoutInflater.from(parent.getContext());
			convertView = inflatView.inflate(R.layout.dialogue_list_view,parent, false);
			holder.location_title = (TextView) convertView.findViewById(R.id.location_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		try{
			holder.location_title.setText(zoneFilter.get(position).getZone_name());
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return convertView;
	}

	private final class ViewHolder {
		private TextView location_title,location_code,location_description;
	}
}
