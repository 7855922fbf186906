/*
 * List adapter for operator rows, each showing a logo and a name. A new row view is made when
 * there is none to recycle or when the operator's name is null; otherwise the holder kept in the
 * view's tag is reused. For each named operator the logo URL is the emoney.images system property,
 * or a default base, followed by the operator's image file name. DownloadImageTask then loads that
 * URL into the row's image.
 */
package in.quatetro.emoney;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class OperatorAdapter extends BaseAdapter{

	private List<Operators> mRequestList;
	private LayoutInflater mInflater;
	public OperatorAdapter(List<Operators> mRequestList,LayoutInflater Inflat)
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewItem holder;
		if (convertView == null || mRequestList.get(position).operatorname==null) 
		{
			convertView = mInflater.inflate(R.layout.operator_list, null);
			holder = new ViewItem();
			holder.OperatorImage = ((ImageView) convertView.findViewById(R.id.operatorImage));
			holder.OperatorName = (TextView)convertView.findViewById(R.id.OperatorName);

			convertView.setTag(holder);

		}
		else
		{
			holder = (ViewItem) convertView.getTag();
		}
		Operators currRequest = mRequestList.get(position);
		// A row with a null name gets a new, blank view above.
		if(currRequest.operatorname!=null)
		{
			// For example, a base ending in /logo/ and an image of x.png give a URL ending in
			// /logo/x.png; the base needs its trailing slash for the join to work.
			String logoUrl = System.getProperty("emoney.images", "https://www.sample-host.example/images/logo/")+currRequest.operatorimage;
			// A new download starts each time the row is drawn, recycled views included.
			new DownloadImageTask(holder.OperatorImage).execute(logoUrl);
			holder.OperatorName.setText(currRequest.operatorname);
		}
		return convertView;
	}
	private class ViewItem
	{
		TextView OperatorID,OperatorName,OperatorCode;
		ImageView OperatorImage;
	}
}
