/*
 * Holds one referral income entry as four public strings and converts server rows into a list of
 * them. getRefralList reads the "Description", "Amount", "IncomeDate" and "FromName" keys from
 * each map into a new Vector kept in a static field.
 */
package in.quatetro.emoney;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class refralReport {
    public String Description;
    public String Date;
    public String Amount;
    public String FromName;
    /**
     * Static and shared, so each getRefralList call replaces the list returned before.
     */
    private static  List<refralReport> refralReportList;
    /**
     * Argument order is description, amount, date, name; the date arrives as IncomeDate and is
     * stored in Date.
     */
    public refralReport(String Description,String Amount,String IncomeDate,String FromName){
        this.Description = Description;
        this.Amount = Amount;
        this.Date = IncomeDate;
        this.FromName = FromName;
    }

    public static List<refralReport> getRefralList(Resources res, ArrayList<HashMap<String, String>> list) {
        // With an empty input no new list is built, and the static field is returned as it stands.
        if (list.size() > 0) {
            refralReportList = new Vector<>();
            for (HashMap<String, String> item : list) {
                // A missing key gives a null field from HashMap.get; a row that throws is logged
                // and skipped.
                try {
                    refralReportList.add(new refralReport(item.get("Description"), item.get("Amount"), item.get("IncomeDate"), item.get("FromName")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return refralReportList;
    }
}
