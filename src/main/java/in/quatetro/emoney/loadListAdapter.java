/*
 * Feeds a ListView with load-report rows taken from a caller-supplied list of loadList objects.
 * getView inflates the load_report_list layout and finds its six TextViews once. It caches them in
 * a ViewItem stored as the view's tag, and later calls on a recycled view reuse that holder. Each
 * filled row shows the source and destination, each followed by a name in parentheses, plus the
 * type, amount, date and new balance.
 */
package in.quatetro.emoney;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class loadListAdapter extends BaseAdapter {
    /**
     * Held by reference rather than copied; its size sets the row count, and later changes appear
     * when the ListView redraws.
     */
    private List<loadList> mRequestList;
    private LayoutInflater mInflater;

    public loadListAdapter(List<loadList> data, LayoutInflater layoutInflater) {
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
     * The row position is also the id, so the entry at position 4 has id 4.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewItem item;

        // Row views are recycled; a fresh row is inflated and its TextViews looked up once, then
        // cached in the tag for reuse. A row with a null TransTo gets a fresh, blank view.
        if (convertView == null || mRequestList.get(position).TransTo == null) {
            convertView = mInflater.inflate(R.layout.load_report_list, null);
            item = new ViewItem();


            item.tvTransFrom = ((TextView) convertView.findViewById(R.id.tvBalanceFrom));
            // tvTransID is bound to the tvBalanceTo view and shows the destination with the user
            // name, not an id.
            item.tvTransID = ((TextView) convertView.findViewById(R.id.tvBalanceTo));
            item.tvTransDate = ((TextView) convertView.findViewById(R.id.tvTransactionDate));
            item.tvTransStatus = ((TextView) convertView.findViewById(R.id.tvTransactionType));
            item.tvTransAmount = ((TextView) convertView.findViewById(R.id.tvTransactionAmount));
            item.tvTransBalance = ((TextView) convertView.findViewById(R.id.tvNewBalance));
            convertView.setTag(item);
        } else {
            item = (ViewItem) convertView.getTag();
        }

        loadList currRequest = mRequestList.get(position);
        // Rows with a null TransTo are left blank.
        if(currRequest.TransTo != null) {
            // Joins each value with its name in parentheses, so TransFrom "A1" and TransferName
            // "B" display as "A1(B)".
            item.tvTransFrom.setText(currRequest.TransFrom+"("+currRequest.TransferName+")");
            item.tvTransID.setText(currRequest.TransTo+"("+currRequest.UserName+")");
            item.tvTransStatus.setText(currRequest.TransType);
            item.tvTransAmount.setText(currRequest.TransAmount);
            item.tvTransDate.setText(currRequest.TransDate);
            item.tvTransBalance.setText(currRequest.NewBalance);
        }
        return convertView;
    }

    /**
     * Per-row holder kept in the view tag so a recycled row skips findViewById.
     */
    private class ViewItem {
        TextView tvTransAmount;
        TextView tvTransStatus;
        TextView tvTransDate;
        TextView tvTransID;
        TextView tvTransFrom;
        TextView tvTransBalance;

    }
}
