/*
 * Holds one row of the load report and maps server rows into a shared static list. Server keys are
 * renamed on the way: TransferID becomes TransFrom, UserID becomes TransTo, Status becomes
 * TransType and TransferBalance becomes NewBalance.
 */
package in.quatetro.emoney;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * One load report row: a transfer received by the account TransTo.
 */
public class loadList {
    public String TransFrom, TransferName, TransTo, UserName, TransType, TransAmount, TransDate, NewBalance;
    /**
     * Shared across calls, and replaced only when a non-empty list arrives.
     */
    private static List<loadList> loadReportList;

    /**
     * Leaves every other field null; with a null argument, all fields are null.
     */
    public loadList(String TransTo) {
        this.TransTo = TransTo;
    }

    public loadList(String TransFrom, String TransferName, String TransTo, String UserName, String TransType, String TransAmount, String TransDate, String NewBalance) {
        this.TransFrom = TransFrom;
        this.TransferName = TransferName;
        this.TransTo = TransTo;
        this.UserName = UserName;
        this.TransType = TransType;
        this.TransAmount = TransAmount;
        this.TransDate = TransDate;
        this.NewBalance = NewBalance;
    }

    /**
     * Maps the report rows. The list is static, so empty input returns the previous result, or null.
     */
    public static List<loadList> getLoadList(Resources res, ArrayList<HashMap<String, String>> list) {
        if (list.size() > 0) {
            loadReportList = new Vector<>();
            for (HashMap<String, String> item : list) {
                try {
                    // The argument order must match the eight-argument constructor, and a missing
                    // key gives a null field.
                    loadReportList.add(new loadList(item.get("TransferID"), item.get("TransferName"), item.get("UserID"), item.get("UserName"),
                            item.get("Status"), item.get("TransferAmount"), item.get("TransferDate"), item.get("TransferBalance")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return loadReportList;
    }
}
