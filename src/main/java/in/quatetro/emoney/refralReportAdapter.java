/*
 * Renders refralReport entries with the refral_list_item layout. Four TextViews per row are found
 * once and cached in a ViewItem held as the view tag, so recycled views reuse them. Each filled
 * row shows the description, the amount with an "Rs. " prefix, the date, and the fixed label
 * "EARNED".
 */
package in.quatetro.emoney;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class refralReportAdapter extends BaseAdapter {
    /**
     * Referenced, not copied; its size is the row count.
     */
    private List<refralReport> mRequestList;
    private LayoutInflater mInflater;

    public refralReportAdapter(List<refralReport> data, LayoutInflater layoutInflater) {
        mRequestList = data;
        mInflater = layoutInflater;
    }

    public int getCount() {
        return mRequestList.size();
    }

    public Object getItem(int position) {
        return mRequestList.get(position);
    }

    /**
     * Position serves as the id, so row 0 has id 0.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewItem item;

        // Rows are inflated when nothing is recycled or the Description is null; the TextViews are
        // cached in the tag.
        if (convertView == null || mRequestList.get(position).Description == null) {
            convertView = mInflater.inflate(R.layout.refral_list_item, null);
            item = new ViewItem();

            item.Description = ((TextView) convertView.findViewById(R.id.tvdescription));
            item.Amount = ((TextView) convertView.findViewById(R.id.tvrefralamount));
            item.IncomeDate = ((TextView) convertView.findViewById(R.id.tvrefaldate));
            item.FromName = ((TextView) convertView.findViewById(R.id.tvrefraltype));
            convertView.setTag(item);
        } else {
            item = (ViewItem) convertView.getTag();
        }

        refralReport currRequest = mRequestList.get(position);
        // Rows with a null Description are left blank.
        if(currRequest.Description != null) {
            item.Description.setText(currRequest.Description);
            // An Amount of "150" appears as "Rs. 150".
            item.Amount.setText("Rs. "+currRequest.Amount);
            item.IncomeDate.setText(currRequest.Date);
            // The entry's FromName is not shown; the view bound to tvrefraltype always reads
            // "EARNED".
            item.FromName.setText("EARNED");
        }
        return convertView;
    }

    /**
     * Holder for one row's four TextViews, reused through the view tag.
     */
    private class ViewItem {
        TextView Description;
        TextView Amount;
        TextView IncomeDate;
        TextView FromName;

    }
}
