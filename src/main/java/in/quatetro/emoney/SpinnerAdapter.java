/*
 * Adapts a list of Devstatus entries for a spinner, showing each entry's name in a stock dropdown
 * row. It holds the list it is given rather than a copy.
 */
package in.quatetro.emoney;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Spinner adapter that shows each entry's name, in list order.
 */
public class SpinnerAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Devstatus> statusList;

	public SpinnerAdapter(Context context, ArrayList<Devstatus> statusList) {
		this.context = context;
		this.statusList = statusList;
	}

	@Override
	public int getCount() {
		return statusList.size();
	}

	@Override
	public Object getItem(int position) {
		return statusList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id stays stable only while the list order does.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; the cast relies on the stock dropdown row being a
		// single TextView.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
		}
		((TextView) convertView).setText(statusList.get(position).getDevStatusName());
		return convertView;
	}
}
