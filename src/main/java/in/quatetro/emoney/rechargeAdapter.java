/*
 * Renders Recharge records as rows of the recharge_report_item layout. Each inflated row has eight
 * TextViews, looked up once and cached in a ViewItem held in the view tag. A recycled view reuses
 * that holder instead of repeating the lookups. The eight fields are copied into the views as they
 * are, with no prefix or formatting, so each row shows exactly the strings the Recharge object
 * holds.
 */
package in.quatetro.emoney;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class rechargeAdapter extends BaseAdapter {
    /**
     * Held by reference; getCount and getView read it directly, so its size bounds the valid
     * positions.
     */
    private List<Recharge> mRequestList;
    private LayoutInflater mInflater;

    public rechargeAdapter(List<Recharge> data, LayoutInflater layoutInflater) {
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
     * Ids are simply positions, so the third row has id 2.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewItem item;

        // Inflates a row when no recycled view is given or the row has no OperatorName, caching its
        // eight TextViews in the view tag.
        if (convertView == null || mRequestList.get(position).OperatorName == null) {
            convertView = mInflater.inflate(R.layout.recharge_report_item, null);
            item = new ViewItem();


            item.tvOperatorName = ((TextView) convertView.findViewById(R.id.tvOperatorName));
            item.tvMobileNo = ((TextView) convertView.findViewById(R.id.tvMobileNo));
            item.tvRechargeAmount = ((TextView) convertView.findViewById(R.id.tvRechargeAmount));
            item.tvRechargeDate = ((TextView) convertView.findViewById(R.id.tvRechargeDate));
            item.tvStatus = ((TextView) convertView.findViewById(R.id.tvStatus));
            // tbReportStatus is a separate view from tvStatus; it receives ReportStatus while
            // tvStatus receives Status.
            item.tbReportStatus = ((TextView) convertView.findViewById(R.id.tbReportStatus));
            item.tvRechargeID = ((TextView) convertView.findViewById(R.id.tvRechargeID));
            item.tvOperatorID = ((TextView) convertView.findViewById(R.id.tvOperatorID));
            convertView.setTag(item);
        } else {
            item = (ViewItem) convertView.getTag();
        }

        Recharge currRequest = mRequestList.get(position);
        // Only OperatorName is checked; when it is null the fresh row is left blank.
        if(currRequest.OperatorName != null) {
            item.tvOperatorName.setText(currRequest.OperatorName);
            item.tvMobileNo.setText(currRequest.MobileNo);
            item.tvRechargeAmount.setText(currRequest.RechargeAmount);
            item.tvRechargeDate.setText(currRequest.RechargeDate);
            item.tvStatus.setText(currRequest.Status);
            item.tbReportStatus.setText(currRequest.ReportStatus);
            item.tvRechargeID.setText(currRequest.RechargeID);
            item.tvOperatorID.setText(currRequest.OperatorID);
        }
        return convertView;
    }

    /**
     * Per-row holder stored as the view tag so recycled rows skip the eight findViewById calls.
     */
    private class ViewItem {
        TextView tvOperatorName;
        TextView tvMobileNo;
        TextView tvRechargeAmount;
        TextView tvRechargeDate;
        TextView tvStatus;
        TextView tbReportStatus;
        TextView tvRechargeID;
        TextView tvOperatorID;
    }
}
