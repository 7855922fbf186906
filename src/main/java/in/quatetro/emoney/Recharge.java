/*
 * Holds the fields of one mobile recharge, filled either from the form for a request or from a
 * report row. Each constructor sets only its own fields and leaves the rest null. The static
 * getRechargeList builds the report list from server rows and keeps the last result in a shared
 * static field.
 */
package in.quatetro.emoney;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * One recharge: the request sent to the server, or a row of the recharge report.
 */
public class Recharge {
    public String UserName, OperatorCode;
    public String OperatorName, MobileNo, RechargeAmount, RechargeDate, Status, ReportStatus, RechargeID, OperatorID;
    /**
     * Shared by every caller, and replaced whole only when a non-empty row list is mapped.
     */
    private static List<Recharge> rechargeList;

    public Recharge(String UserName) {
        this.UserName = UserName;
    }

    public Recharge(String UserName, String MobileNo, String RechargeAmount, String OperatorCode) {
        this.UserName = UserName;
        this.MobileNo = MobileNo;
        this.RechargeAmount = RechargeAmount;
        this.OperatorCode = OperatorCode;
    }

    public Recharge(String OperatorName, String MobileNo, String RechargeAmount, String RechargeDate, String Status, String ReportStatus, String RechargeID, String OperatorID) {
        this.OperatorName = OperatorName;
        this.MobileNo = MobileNo;
        this.RechargeAmount = RechargeAmount;
        this.RechargeDate = RechargeDate;
        this.Status = Status;
        this.ReportStatus = ReportStatus;
        this.RechargeID = RechargeID;
        this.OperatorID = OperatorID;
    }

    /**
     * Maps the report rows. The list is static, so empty input returns the previous result, or null.
     */
    public static List<Recharge> getRechargeList(Resources res, ArrayList<HashMap<String, String>> list) {
        if (list.size() > 0) {
            // A new Vector each time, so lists handed out by earlier calls are not changed by a
            // later one.
            rechargeList = new Vector<>();
            for (HashMap<String, String> item : list) {
                try {
                    // A missing key gives a null field rather than an error, since HashMap.get
                    // returns null for absent keys.
                    rechargeList.add(new Recharge(item.get("OperatorName"), item.get("MobileNo"), item.get("RechargeAmount"), item.get("RechargeDate"),
                            item.get("Status"), item.get("ReportStatus"), item.get("RechargeID"), item.get("OperatorID")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return rechargeList;
    }
}
