package in.quatetro.emoney;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Adapter over a Category list, which is kept by reference and read on every call.
 */
public class CategoryAdapter extends BaseAdapter{

	private List<Category> mRequestList;
	private LayoutInflater mInflater;

	public CategoryAdapter(List<Category> mRequestList,LayoutInflater Inflat)
	{
		this.mRequestList = mRequestList;
		this.mInflater = Inflat;
	}


	@Override
	public int getCount() {
		return mRequestList.size();
	}

	@Override
	public Object getItem(int position) {
		return mRequestList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewItem holder;
		// New row views look up their two TextViews once and keep them as the tag. Recycled views
		// reuse them, except for a row with a null name, which gets a new view.
		if (convertView == null || mRequestList.get(position).categoryName==null) 
		{
			convertView = mInflater.inflate(R.layout.category_list, null);
			holder = new ViewItem();
			holder.CategoryID = (TextView)convertView.findViewById(R.id.categoryid);
			holder.CategoryName = (TextView)convertView.findViewById(R.id.categoryname);
			convertView.setTag(holder);

		}
		else
		{
			holder = (ViewItem) convertView.getTag();
		}
		Category currRequest = mRequestList.get(position);
		// A row with a null name leaves its new TextViews blank.
		if(currRequest.categoryName!=null)
		{
			holder.CategoryName.setText(currRequest.categoryName);
			holder.CategoryID.setText(currRequest.categoryid);
		}
		return convertView;
	}
	private class ViewItem
	{
		TextView CategoryID,CategoryName;
	}
}
