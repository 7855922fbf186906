/*
 * Runs each server call of the app off the main thread. Every public ...InBackground method shows
 * the one shared progress dialog and starts a matching AsyncTask. That task's doInBackground posts
 * a map of form fields through JSONParser to a script under SERVER_ADDRESS, and its onPostExecute,
 * on the main thread, dismisses the dialog and hands the outcome to a callback. Status tasks read
 * one JSON object and report its success code and message through GetUserCallBack; list tasks read
 * a JSON array, flatten each row into a HashMap of strings and pass the list through
 * GetCategoryCallBack. Errors are caught and printed, so the callback still runs with whatever
 * values the task held at that point.
 */
package in.quatetro.emoney;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Build it with a Context able to show a dialog, and call its methods on the main thread, because
 * they call ProgressDialog.show and AsyncTask.execute, which Android requires there. The inner
 * task classes are non-static, so each one reaches the dialog through this enclosing instance.
 */
public class ServerRequest {

    /**
     * One dialog serves every task this instance starts. Whichever task finishes first dismisses
     * it, even while other tasks started from the same instance are still running.
     */
    ProgressDialog progressDialog;
    public static final int CONNECTION_TIMEOUT = 1500;
    /**
     * Default message for the status tasks. It is what the callback receives when the request
     * throws before a response message is read, for example on a lost connection or a null
     * response.
     */
    static final String NO_CONNECTION = "Please Connect Your Internet";
    /**
     * Read from the emoney.server system property when it is set, otherwise the built-in default.
     * Each task appends a script name, e.g. SERVER_ADDRESS + "fetchUserList.php", so the value
     * must end with a slash for the result to form a valid path.
     */
    public static final String SERVER_ADDRESS = System.getProperty("emoney.server", "https://topup-service.example/mapi/");

    /**
     * Configures the dialog but does not show it. setCancelable(false) stops the back key from
     * closing it, so it stays up until some task's onPostExecute dismisses it.
     */
    public ServerRequest(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Processing");
        progressDialog.setMessage("Please Wait.....");
    }

    /**
     * Starts the login request, which sends UserName and Password. The isShowing check avoids
     * calling show again while the dialog is already up for another task from this instance.
     */
    public void fetchUserDataInBackground(User returnuser, GetUserCallBack getuser) {
        if (!progressDialog.isShowing()) progressDialog.show();
        new FetchUserDataAsyncTask(returnuser, getuser).execute();
    }

    /**
     * Reads the balance for user.UserName. The result comes back as a new User built from the
     * balance string, or as null when the server sends an empty object.
     */
    public void fetchUserBalanceInBackground(User user, GetUserCallBack getuser) {
        if (!progressDialog.isShowing()) progressDialog.show();
        new FetchUserBalanceAsyncTask(user, getuser).execute();
    }

    /**
     * Takes no input and sends an empty form. The callback receives a User built from an empty
     * string whatever the server answers.
     */
    public void updateRechargeInBackground(GetUserCallBack getuser) {
        if (!progressDialog.isShowing()) progressDialog.show();
        new updateRechargeAsyncTask(getuser).execute();
    }

    /**
     * Looks up the business name for user.UserName. The callback gets a User built from that
     * single string on success.
     */
    public void fetchUserNameInBackground(User user, GetUserCallBack getuser) {
        if (!progressDialog.isShowing()) progressDialog.show();
        new fetchUserNameAsyncTask(user, getuser).execute();
    }

    /**
     * The passed User is never sent. The server returns the same category list for any caller, and
     * the User is only handed back by the task.
     */
    public void fetchRechargeCategoryDataInBackground(User returnuser, GetCategoryCallBack getuser) {
        if (!progressDialog.isShowing()) progressDialog.show();
        new fetchRechargeCategoryDataAsyncTask(returnuser, getuser).execute();
    }

    /**
     * Sends user.UserName under the form key UserID. Each row in the resulting list holds
     * Description, Amount, IncomeDate and FromName.
     */
    public void fetchRefralListDataInBackground(User returnuser, GetCategoryCallBack getuser) {
        if (!progressDialog.isShowing()) progressDialog.show();
        new fetchRefralListDataAsyncTask(returnuser, getuser).execute();
    }

    public void fetchUserListDataInBackground(User returnuser, GetCategoryCallBack getuser) {
        if (!progressDialog.isShowing()) progressDialog.show();
        new fetchUserListDataAsyncTask(returnuser, getuser).execute();
    }

    /**
     * Sends the same UserID field as the referral and user list requests, but calls
     * fetchCategoryList.php and reads only category id and name from each row.
     */
    public void fetchUserWiseCategoryListDataInBackground(User returnuser, GetCategoryCallBack getuser) {
        if (!progressDialog.isShowing()) progressDialog.show();
        new fetchUserWiseCategoryListDataAsyncTask(returnuser, getuser).execute();
    }

    /**
     * Takes a Category rather than a User. Only its categoryid field is sent, under the key
     * CategoryID.
     */
    public void fetchOperatorListDataInBackground(Category returnuser, GetCategoryCallBack getuser) {
        if (!progressDialog.isShowing()) progressDialog.show();
        new fetchOperatorListDataAsyncTask(returnuser, getuser).execute();
    }

    /**
     * Only the UserName of the Recharge object is sent. The report rows come back as maps in the
     * callback list.
     */
    public void fetchRechargeReportDataInBackground(Recharge returnuser, GetCategoryCallBack getuser) {
        if (!progressDialog.isShowing()) progressDialog.show();
        new fetchRechargeReportDataAsyncTask(returnuser, getuser).execute();
    }

    /**
     * Only the TransTo field of the loadList is sent, and it goes under the form key UserName.
     */
    public void fetchLoadReportDataInBackground(loadList returnuser, GetCategoryCallBack getuser) {
        if (!progressDialog.isShowing()) progressDialog.show();
        new fetchLoadReportDataAsyncTask(returnuser, getuser).execute();
    }

    /**
     * This method and the three below call show without checking isShowing. Calling show on a
     * visible dialog leaves it visible, and the first task to finish still dismisses it.
     */
    public void rechargeMobileInBackground(Recharge user, GetUserCallBack callback) {
        progressDialog.show();
        new RechargeMobileAsyncTask(user, callback).execute();
    }

    public void registerUserInBackground(User user, GetUserCallBack callback) {
        progressDialog.show();
        new registerUserDataAsyncTask(user, callback).execute();
    }

    public void addUserInBackground(User user, GetUserCallBack callback) {
        progressDialog.show();
        new addUserDataAsyncTask(user, callback).execute();
    }

    public void transferFundInBackground(User user, GetUserCallBack callback) {
        progressDialog.show();
        new TransferFundDataAsyncTask(user, callback).execute();
    }

    /**
     * Posts a transfer of TransferAmount from UserName to TransferName. The response is read only
     * for its success code and message.
     */
    public class TransferFundDataAsyncTask extends AsyncTask<Void, Void, Void> {

        User user;
        /**
         * Preset so the callback has readable text even when no response object is parsed.
         */
        String message = NO_CONNECTION;
        GetUserCallBack userCallBack;
        /**
         * Holds the parsed success code. It stays 0 unless the response carries a numeric success
         * field.
         */
        int err = 0;

        public TransferFundDataAsyncTask(User user, GetUserCallBack userCallBack) {
            this.user = user;
            this.userCallBack = userCallBack;
        }

        @Override
        protected Void doInBackground(Void... params) {
            HashMap<String, String> dataToSend = new HashMap<>();
            dataToSend.put("UserName", user.UserName);
            dataToSend.put("TransferName", user.TransferName);
            // The amount goes to the server as the string held in TransferAmount, with no number
            // check on this side.
            dataToSend.put("Amount", user.TransferAmount);
            // Each task creates its own parser, so concurrent tasks never share a parser object.
            JSONParser jsonParser = new JSONParser();
            try {
                JSONObject json = jsonParser.makeHttpRequest(
                        SERVER_ADDRESS + "transferFund.php", "POST",
                        dataToSend);

                if (json != null) {
                    Log.d("JSON result", json.toString());

                }
                // If the parser returned null, this length call throws. The catch below then
                // leaves message at NO_CONNECTION and err at 0.
                if (json.length() != 0) {
                    String succ = json.getString("success");
                    // message is set before the code is parsed. {"success":"1","message":"Sent"}
                    // gives err 1 and message Sent, while {"success":"x","message":"Sent"} keeps
                    // message Sent and leaves err at 0 because parseInt throws.
                    message = json.getString("message");
                    err = Integer.parseInt(succ);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread after doInBackground returns. The dialog is dismissed first
            // so that anything the callback opens does not sit behind the non-cancelable dialog.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // No User is passed, since this request yields only a status. The caller tells success
            // from failure by err, which is 1 only when the server's success field parses to 1.
            userCallBack.done(null, message, err);
            super.onPostExecute(aVoid);
        }

    }

    /**
     * Same flow as the transfer task, against addUser.php. ContactNo is sent as MobileNo, and the
     * user's CategoryName is sent under the key CategoryID.
     */
    public class addUserDataAsyncTask extends AsyncTask<Void, Void, Void> {

        User user;
        String message = NO_CONNECTION;
        GetUserCallBack userCallBack;
        int err = 0;

        public addUserDataAsyncTask(User user, GetUserCallBack userCallBack) {
            this.user = user;
            this.userCallBack = userCallBack;
        }

        @Override
        protected Void doInBackground(Void... params) {
            HashMap<String, String> dataToSend = new HashMap<>();
            dataToSend.put("UserName", user.UserName);
            dataToSend.put("MobileNo", user.ContactNo);
            dataToSend.put("EmailID", user.EmailID);
            dataToSend.put("RefralCode", user.RefralCode);
            // The form key is CategoryID but the value comes from CategoryName, so the caller must
            // place the category id in that field.
            dataToSend.put("CategoryID", user.CategoryName);
            JSONParser jsonParser = new JSONParser();
            try {
                JSONObject json = jsonParser.makeHttpRequest(
                        SERVER_ADDRESS + "addUser.php", "POST",
                        dataToSend);

                if (json != null) {
                    Log.d("JSON result", json.toString());

                }
                if (json.length() != 0) {
                    String succ = json.getString("success");
                    message = json.getString("message");
                    err = Integer.parseInt(succ);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            userCallBack.done(null, message, err);
            super.onPostExecute(aVoid);
        }

    }

    /**
     * Same flow as addUserDataAsyncTask, except that it posts to storeUser.php and sends
     * CategoryName under the key MobileCode instead of CategoryID.
     */
    public class registerUserDataAsyncTask extends AsyncTask<Void, Void, Void> {

        User user;
        String message = NO_CONNECTION;
        GetUserCallBack userCallBack;
        int err = 0;

        public registerUserDataAsyncTask(User user, GetUserCallBack userCallBack) {
            this.user = user;
            this.userCallBack = userCallBack;
        }

        @Override
        protected Void doInBackground(Void... params) {
            HashMap<String, String> dataToSend = new HashMap<>();
            dataToSend.put("UserName", user.UserName);
            dataToSend.put("MobileNo", user.ContactNo);
            dataToSend.put("EmailID", user.EmailID);
            dataToSend.put("RefralCode", user.RefralCode);
            // The value in CategoryName is what the server receives as MobileCode.
            dataToSend.put("MobileCode", user.CategoryName);
            JSONParser jsonParser = new JSONParser();
            try {
                JSONObject json = jsonParser.makeHttpRequest(
                        SERVER_ADDRESS + "storeUser.php", "POST",
                        dataToSend);

                if (json != null) {
                    Log.d("JSON result", json.toString());

                }
                // A null response throws on this length call and is caught. The callback then
                // receives NO_CONNECTION with err 0, the same as an unreachable server.
                if (json.length() != 0) {
                    String succ = json.getString("success");
                    message = json.getString("message");
                    err = Integer.parseInt(succ);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            userCallBack.done(null, message, err);
            super.onPostExecute(aVoid);
        }

    }

    /**
     * Posts a recharge of RechargeAmount to MobileNo through the operator named by OperatorCode.
     * It reads status the same way the transfer task does.
     */
    public class RechargeMobileAsyncTask extends AsyncTask<Void, Void, Void> {

        Recharge user;
        String message = NO_CONNECTION;
        GetUserCallBack userCallBack;
        int err = 0;

        public RechargeMobileAsyncTask(Recharge user, GetUserCallBack userCallBack) {
            this.user = user;
            this.userCallBack = userCallBack;
        }

        @Override
        protected Void doInBackground(Void... params) {
            HashMap<String, String> dataToSend = new HashMap<>();
            dataToSend.put("UserName", user.UserName);
            dataToSend.put("MobileNo", user.MobileNo);
            dataToSend.put("Amount", user.RechargeAmount);
            dataToSend.put("OperatorCode", user.OperatorCode);
            JSONParser jsonParser = new JSONParser();
            try {
                JSONObject json = jsonParser.makeHttpRequest(
                        SERVER_ADDRESS + "rechargeMobile.php", "POST",
                        dataToSend);

                if (json != null) {
                    Log.d("JSON result", json.toString());

                }
                // The recharge status reaches the callback only as err and message. A response
                // without both keys leaves NO_CONNECTION or a partial result, because parsing
                // stops at the first missing key.
                if (json.length() != 0) {
                    String succ = json.getString("success");
                    message = json.getString("message");
                    err = Integer.parseInt(succ);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            userCallBack.done(null, message, err);
            super.onPostExecute(aVoid);
        }

    }

    /**
     * Fetches the load report for the loadList's TransTo user and passes the rows to the callback
     * as a list of maps. message is never assigned, so it reaches the callback as null, and err
     * stays 0.
     */
    public class fetchLoadReportDataAsyncTask extends AsyncTask<Void, Void, loadList> {

        loadList user;
        String message;
        GetCategoryCallBack userCallBack;
        int err = 0;
        /**
         * Filled on the background thread and read in onPostExecute. AsyncTask runs the two in
         * order and makes the background writes visible on the main thread.
         */
        ArrayList<HashMap<String, String>> productList;

        public fetchLoadReportDataAsyncTask(loadList returnuser, GetCategoryCallBack getuser) {
            user = returnuser;
            userCallBack = getuser;
        }

        @Override
        protected loadList doInBackground(Void... params) {
            HashMap<String, String> dataToSend = new HashMap<>();

            dataToSend.put("UserName", user.TransTo);
            JSONParser jsonParser = new JSONParser();
            try {
                // Created before the request, so a failed request still produces an empty list
                // rather than null. An error while parsing row 3 of 5 keeps the 3 maps already
                // added for rows 0 to 2.
                productList = new ArrayList<>();
                Log.d("request", "starting");
                // Uses makeHttpRequestArray, because this script answers with a JSON array of rows
                // rather than a single object.
                JSONArray json = jsonParser.makeHttpRequestArray(
                        SERVER_ADDRESS + "fetchLoadReport.php", "POST",
                        dataToSend);

                if (json.length() != 0) {
                    for (int i = 0; i < json.length(); i++) {
                        // getString throws if a row lacks any of these keys. That exception ends
                        // the loop for all later rows.
                        JSONObject c = json.getJSONObject(i);
                        String UserID = c.getString("fldUserID");
                        String TransferID = c.getString("fldTransferID");
                        String TransferAmount = c.getString("fldTransferAmount");
                        String TransferDate = c.getString("fldTransferDate");
                        String Status = c.getString("fldStatus");
                        String TransferBalance = c.getString("fldTransferBalance");
                        String UserName = c.getString("UserName");
                        String TransferName = c.getString("TransferName");



                        // Server keys are renamed to the keys callers read, e.g. fldTransferAmount
                        // becomes TransferAmount. UserName and TransferName keep their server
                        // names.
                        HashMap<String, String> persons = new HashMap<>();


                        persons.put("UserID", UserID);
                        persons.put("TransferID", TransferID);
                        persons.put("TransferAmount", TransferAmount);
                        persons.put("TransferDate", TransferDate);
                        persons.put("Status", Status);
                        persons.put("TransferBalance", TransferBalance);
                        persons.put("UserName", UserName);
                        persons.put("TransferName", TransferName);


                        productList.add(persons);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return user;
        }

        @Override
        protected void onPostExecute(loadList returnuser) {
            // The dismiss is guarded because it can throw when the window that showed the dialog
            // is gone. Catching it lets the callback still receive the list.
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            userCallBack.done(productList, message, err);
            super.onPostExecute(returnuser);
        }
    }


    /**
     * Same list flow for the user's recharge history from fetchRechargeReport.php. message is left
     * null and err 0 on every path.
     */
    public class fetchRechargeReportDataAsyncTask extends AsyncTask<Void, Void, Recharge> {

        Recharge recharge;
        String message;
        GetCategoryCallBack userCallBack;
        int err = 0;
        ArrayList<HashMap<String, String>> productList;

        public fetchRechargeReportDataAsyncTask(Recharge returnuser, GetCategoryCallBack getuser) {
            recharge = returnuser;
            userCallBack = getuser;
        }

        @Override
        protected Recharge doInBackground(Void... params) {
            HashMap<String, String> dataToSend = new HashMap<>();

            dataToSend.put("UserName", recharge.UserName);
            JSONParser jsonParser = new JSONParser();
            try {
                productList = new ArrayList<>();
                Log.d("request", "starting");
                JSONArray json = jsonParser.makeHttpRequestArray(
                        SERVER_ADDRESS + "fetchRechargeReport.php", "POST",
                        dataToSend);

                if (json.length() != 0) {
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject c = json.getJSONObject(i);
                        String RechargeAmount = c.getString("fldRechargeAmount");
                        String MobileNo = c.getString("fldMobileNo");
                        String RechargeDate = c.getString("fldRechargeDate");
                        String Status = c.getString("fldStatus");
                        String ReportStatus = c.getString("fldReportStatus");
                        String OperatorName = c.getString("fldOperatorName");
                        // The recharge id is read from fldRegID but is exposed to callers under
                        // the key RechargeID.
                        String RechargeID = c.getString("fldRegID");
                        String OperatorID = c.getString("fldOperatorID");


                        // Each map carries eight keys. Callers looking up a key not placed here
                        // get null from the HashMap.
                        HashMap<String, String> persons = new HashMap<>();


                        persons.put("OperatorName", OperatorName);
                        persons.put("RechargeAmount", RechargeAmount);
                        persons.put("MobileNo", MobileNo);
                        persons.put("RechargeDate", RechargeDate);
                        persons.put("Status", Status);
                        persons.put("ReportStatus", ReportStatus);
                        persons.put("RechargeID", RechargeID);
                        persons.put("OperatorID", OperatorID);


                        productList.add(persons);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return recharge;
        }

        @Override
        protected void onPostExecute(Recharge returnuser) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            userCallBack.done(productList, message, err);
            super.onPostExecute(returnuser);
        }
    }


    /**
     * Lists the operators of one category. Each map holds OperatorID, OperatorName, OperatorCode,
     * OpID and Image, and the returned Category is the request object unchanged.
     */
    public class fetchOperatorListDataAsyncTask extends AsyncTask<Void, Void, Category> {

        Category user;
        String message;
        GetCategoryCallBack userCallBack;
        int err = 0;
        ArrayList<HashMap<String, String>> productList;

        public fetchOperatorListDataAsyncTask(Category userpass, GetCategoryCallBack getuser) {
            user = userpass;
            userCallBack = getuser;
        }

        @Override
        protected Category doInBackground(Void... params) {
            HashMap<String, String> dataToSend = new HashMap<>();

            // The id is sent as given, so a null categoryid reaches the parser as a null map
            // value.
            dataToSend.put("CategoryID", user.categoryid);
            JSONParser jsonParser = new JSONParser();
            try {
                productList = new ArrayList<>();
                Log.d("request", "starting");
                JSONArray json = jsonParser.makeHttpRequestArray(
                        SERVER_ADDRESS + "fetchOperatorList.php", "POST",
                        dataToSend);

                if (json.length() != 0) {
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject c = json.getJSONObject(i);
                        String OperatorID = c.getString("fldOperatorID");
                        String OperatorName = c.getString("fldOperatorName");
                        String OperatorCode = c.getString("fldOperatorCode");
                        String OpID = c.getString("fldOpID");
                        String Image = c.getString("fldImage");


                        HashMap<String, String> persons = new HashMap<>();


                        persons.put("OperatorID", OperatorID);
                        persons.put("OperatorName", OperatorName);
                        persons.put("OperatorCode", OperatorCode);
                        persons.put("OpID", OpID);
                        persons.put("Image", Image);


                        productList.add(persons);

                    }
                }
            } catch (Exception exeception) {
                exeception.printStackTrace();
            }
            return user;
        }

        @Override
        protected void onPostExecute(Category returnuser) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            userCallBack.done(productList, message, err);
            super.onPostExecute(returnuser);
        }
    }


    /**
     * Lists categories for one user. It sends UserName under the key UserID to
     * fetchCategoryList.php and keeps only the id and name from each row.
     */
    public class fetchUserWiseCategoryListDataAsyncTask extends AsyncTask<Void, Void, User> {

        User user;
        String message;
        GetCategoryCallBack userCallBack;
        int err = 0;
        ArrayList<HashMap<String, String>> productList;

        public fetchUserWiseCategoryListDataAsyncTask(User userpass, GetCategoryCallBack getuser) {
            user = userpass;
            userCallBack = getuser;
        }

        @Override
        protected User doInBackground(Void... params) {
            HashMap<String, String> dataToSend = new HashMap<>();

            dataToSend.put("UserID", user.UserName);
            JSONParser jsonParser = new JSONParser();
            try {
                productList = new ArrayList<>();
                Log.d("request", "starting");
                JSONArray json = jsonParser.makeHttpRequestArray(
                        SERVER_ADDRESS + "fetchCategoryList.php", "POST",
                        dataToSend);

                if (json.length() != 0) {
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject c = json.getJSONObject(i);
                        // Reads fldCategoryID, while fetchRechargeCategoryDataAsyncTask reads its
                        // id from a key spelled fldCateogryID. A row missing the expected key ends
                        // parsing.
                        String CategoryName = c.getString("fldCategoryName");
                        String CategoryID = c.getString("fldCategoryID");


                        HashMap<String, String> persons = new HashMap<>();


                        persons.put("CategoryID", CategoryID);
                        persons.put("CategoryName", CategoryName);


                        productList.add(persons);

                    }
                }
            } catch (Exception exeception) {
                exeception.printStackTrace();
            }
            return user;
        }

        @Override
        protected void onPostExecute(User returnuser) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            userCallBack.done(productList, message, err);
            super.onPostExecute(returnuser);
        }
    }

    /**
     * Lists the users tied to the given UserName, which is sent as UserID. Each row becomes a map
     * of ten profile fields plus balance.
     */
    public class fetchUserListDataAsyncTask extends AsyncTask<Void, Void, User> {

        User user;
        String message;
        GetCategoryCallBack userCallBack;
        int err = 0;
        ArrayList<HashMap<String, String>> productList;

        public fetchUserListDataAsyncTask(User userpass, GetCategoryCallBack getuser) {
            user = userpass;
            userCallBack = getuser;
        }

        @Override
        protected User doInBackground(Void... params) {
            HashMap<String, String> dataToSend = new HashMap<>();

            dataToSend.put("UserID", user.UserName);
            JSONParser jsonParser = new JSONParser();
            try {
                productList = new ArrayList<>();
                Log.d("request", "starting");
                JSONArray json = jsonParser.makeHttpRequestArray(
                        SERVER_ADDRESS + "fetchUserList.php", "POST",
                        dataToSend);

                if (json.length() != 0) {
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject c = json.getJSONObject(i);
                        // The server's fldUserName is exposed to callers as UserID, and
                        // fldUplineID as ParentID. CategoryName and Balance keep their server
                        // names.
                        String UserID = c.getString("fldUserName");
                        String StoreName = c.getString("fldStoreName");
                        String Address = c.getString("fldStoreAddress");
                        String City = c.getString("fldStoreCity");
                        String State = c.getString("fldStoreState");
                        String ContactNo = c.getString("fldContactNo");
                        String ParentID = c.getString("fldUplineID");
                        String CategoryName = c.getString("CategoryName");
                        String EmailID = c.getString("fldEmailID");
                        String Balance = c.getString("Balance");


                        HashMap<String, String> persons = new HashMap<>();


                        persons.put("UserID", UserID);
                        persons.put("StoreName", StoreName);
                        persons.put("Address", Address);
                        persons.put("City", City);
                        persons.put("State", State);
                        persons.put("ContactNo", ContactNo);
                        persons.put("ParentID", ParentID);
                        persons.put("CategoryName", CategoryName);
                        persons.put("Balance", Balance);
                        persons.put("EmailID", EmailID);


                        productList.add(persons);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return user;
        }

        @Override
        protected void onPostExecute(User returnuser) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            userCallBack.done(productList, message, err);
            super.onPostExecute(returnuser);
        }
    }

    /**
     * Lists referral income rows for the user, sending UserName under the key UserID. Each map
     * holds Description, Amount, IncomeDate and FromName.
     */
    public class fetchRefralListDataAsyncTask extends AsyncTask<Void, Void, User> {

        User user;
        String message;
        GetCategoryCallBack userCallBack;
        int err = 0;
        ArrayList<HashMap<String, String>> productList;

        public fetchRefralListDataAsyncTask(User userpass, GetCategoryCallBack getuser) {
            user = userpass;
            userCallBack = getuser;
        }

        @Override
        protected User doInBackground(Void... params) {
            HashMap<String, String> dataToSend = new HashMap<>();

            dataToSend.put("UserID", user.UserName);
            JSONParser jsonParser = new JSONParser();
            try {
                productList = new ArrayList<>();
                Log.d("request", "starting");
                JSONArray json = jsonParser.makeHttpRequestArray(
                        SERVER_ADDRESS + "fetchRefralList.php", "POST",
                        dataToSend);

                if (json.length() != 0) {
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject c = json.getJSONObject(i);
                        String Description = c.getString("fldDescription");
                        String Amount = c.getString("fldAmount");
                        String IncomeDate = c.getString("fldIncomeDate");
                        String FromName = c.getString("FromName");


                        HashMap<String, String> persons = new HashMap<>();


                        persons.put("Description", Description);
                        persons.put("Amount", Amount);
                        persons.put("IncomeDate", IncomeDate);
                        persons.put("FromName", FromName);


                        productList.add(persons);

                    }
                }
            } catch (Exception exeception) {
                exeception.printStackTrace();
            }
            return user;
        }

        @Override
        protected void onPostExecute(User returnuser) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            userCallBack.done(productList, message, err);
            super.onPostExecute(returnuser);
        }
    }

    /**
     * Sends an empty form, so the result does not depend on the passed User, which is only handed
     * back to onPostExecute.
     */
    public class fetchRechargeCategoryDataAsyncTask extends AsyncTask<Void, Void, User> {

        User user;
        String message;
        GetCategoryCallBack userCallBack;
        int err = 0;
        ArrayList<HashMap<String, String>> productList;

        public fetchRechargeCategoryDataAsyncTask(User userpass, GetCategoryCallBack getuser) {
            user = userpass;
            userCallBack = getuser;
        }

        @Override
        protected User doInBackground(Void... params) {
            HashMap<String, String> dataToSend = new HashMap<>();

            JSONParser jsonParser = new JSONParser();
            try {
                productList = new ArrayList<>();

                Log.d("request", "starting");

                JSONArray json = jsonParser.makeHttpRequestArray(
                        SERVER_ADDRESS + "fetchCategory.php", "POST",
                        dataToSend);
                if (json.length() != 0) {
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject c = json.getJSONObject(i);

                        // The id key is read with the spelling fldCateogryID, unlike fldCategoryID
                        // in the user-wise category task. A row without this key throws and leaves
                        // only the rows parsed before it.
                        String CategoryID = c.getString("fldCateogryID");
                        String CategoryName = c.getString("fldCategoryName");


                        HashMap<String, String> persons = new HashMap<>();

                        persons.put("CategoryID", CategoryID);
                        persons.put("CategoryName", CategoryName);


                        productList.add(persons);

                    }
                }
            } catch (Exception exeception) {
                exeception.printStackTrace();
            }
            return user;
        }

        @Override
        protected void onPostExecute(User returnuser) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            userCallBack.done(productList, message, err);
            super.onPostExecute(returnuser);
        }
    }


    /**
     * Looks up the business name for a UserName and returns it in a User built from that one
     * string. message and err report the outcome.
     */
    public class fetchUserNameAsyncTask extends AsyncTask<Void, Void, User> {

        User user;
        String message;
        GetUserCallBack userCallBack;
        int err = 0;

        public fetchUserNameAsyncTask(User userpass, GetUserCallBack getuser) {
            user = userpass;
            userCallBack = getuser;
        }

        @Override
        protected User doInBackground(Void... params) {
            HashMap<String, String> dataToSend = new HashMap<>();
            dataToSend.put("UserName", user.UserName);
            JSONParser jsonParser = new JSONParser();
            try {
                Log.d("request", "starting");
                JSONObject json = jsonParser.makeHttpRequest(
                        SERVER_ADDRESS + "fetchUserName.php", "POST",
                        dataToSend);
                if (json != null) {
                    Log.d("JSON result", json.toString());
                }

                // A null or empty response clears user, so the callback receives null, "Invalid
                // Login" and err 0.
                if (json == null || json.length() == 0) {
                    user = null;
                    message = "Invalid Login";
                    err = 0;
                } else {
                    String succ = json.getString("success");
                    // Only the exact string "1" counts as success. Any other value keeps the User
                    // that was passed in and sets "Invalid Login"; the value itself becomes err,
                    // e.g. "0" gives 0 and "2" gives 2.
                    if (succ.equals("1")) {
                        String BusinessName = json.getString("BusinessName");
                        user = new User(BusinessName);
                        message = "Login Successfully";
                    } else {
                        message = "Invalid Login";
                    }
                    // A non-numeric success value throws here after message is set. err then stays
                    // 0, and user keeps whatever value it had at that point.
                    err = Integer.parseInt(succ);
                }
            } catch (Exception exeception) {
                exeception.printStackTrace();
            }
            return user;
        }

        @Override
        protected void onPostExecute(User returnuser) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            userCallBack.done(returnuser, message, err);
            super.onPostExecute(returnuser);
        }
    }

    /**
     * Calls updateRecharge.php with no form fields. The outcome is carried only in message and
     * err, because the User passed on is the blank one built below.
     */
    public class updateRechargeAsyncTask extends AsyncTask<Void, Void, User> {

        String message;
        GetUserCallBack userCallBack;
        int err = 0;

        public updateRechargeAsyncTask(GetUserCallBack getuser) {
            userCallBack = getuser;
        }

        @Override
        protected User doInBackground(Void... params) {
            // Created before the request, so the callback gets a non-null User on every path,
            // including a thrown exception.
            User user = new User("");
            HashMap<String, String> dataToSend = new HashMap<>();
            JSONParser jsonParser = new JSONParser();
            try {
                Log.d("request", "starting");
                JSONObject json = jsonParser.makeHttpRequest(
                        SERVER_ADDRESS + "updateRecharge.php", "POST",
                        dataToSend);
                if (json != null) {
                    Log.d("JSON result", json.toString());
                }

                // With no response or an empty object, err is 0 and message is "Invalid Login",
                // the same text the login tasks use.
                if (json == null || json.length() == 0) {
                    message = "Invalid Login";
                    err = 0;
                } else {
                    String succ = json.getString("success");
                    // "1" gives err 1 with "Balance Update Successfully". Any other numeric code,
                    // e.g. "0", gives that code with "Balance Not Updated ".
                    if (succ.equals("1")) {

                        message = "Balance Update Successfully";
                    } else {
                        message = "Balance Not Updated ";
                    }
                    err = Integer.parseInt(succ);
                }
            } catch (Exception exeception) {
                exeception.printStackTrace();
            }
            // If the request throws before any message is set, message reaches the callback as
            // null and err as 0.
            return user;
        }

        @Override
        protected void onPostExecute(User returnuser) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            userCallBack.done(returnuser, message, err);
            super.onPostExecute(returnuser);
        }
    }

    /**
     * Reads the user's balance and returns it in a User built from the balance string alone. On a
     * non-success code, the passed-in User is returned unchanged.
     */
    public class FetchUserBalanceAsyncTask extends AsyncTask<Void, Void, User> {

        User user;
        String message;
        GetUserCallBack userCallBack;
        int err = 0;

        public FetchUserBalanceAsyncTask(User userpass, GetUserCallBack getuser) {
            user = userpass;
            userCallBack = getuser;
        }

        @Override
        protected User doInBackground(Void... params) {
            HashMap<String, String> dataToSend = new HashMap<>();
            dataToSend.put("UserName", user.UserName);
            JSONParser jsonParser = new JSONParser();
            try {
                Log.d("request", "starting");
                JSONObject json = jsonParser.makeHttpRequest(
                        SERVER_ADDRESS + "fetchUserBalance.php", "POST",
                        dataToSend);
                if (json != null) {
                    Log.d("JSON result", json.toString());
                }

                // An empty object clears user, so the callback receives null, "Invalid Login" and
                // err 0.
                if (json.length() == 0) {
                    user = null;
                    message = "Invalid Login";
                    err = 0;
                } else {
                    String succ = json.getString("success");
                    // On "1" the balance string replaces the request User. Callers read the
                    // balance from wherever the one-argument User constructor stores it, the same
                    // constructor fetchUserNameAsyncTask uses for the business name.
                    if (succ.equals("1")) {
                        String UserBalance = json.getString("UserBalance");
                        user = new User(UserBalance);
                        message = "Login Successfully";
                    } else {
                        message = "Invalid Login";
                    }
                    // The code is parsed after message is set, so a code such as "3" gives err 3
                    // with "Invalid Login".
                    err = Integer.parseInt(succ);
                }
            } catch (Exception exeception) {
                exeception.printStackTrace();
            }
            return user;
        }

        @Override
        protected void onPostExecute(User returnuser) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            userCallBack.done(returnuser, message, err);
            super.onPostExecute(returnuser);
        }
    }

    /**
     * Logs in with UserName and Password. On success code "1" it builds a new User from eight
     * profile fields of the response.
     */
    public class FetchUserDataAsyncTask extends AsyncTask<Void, Void, User> {

        User user;
        String message;
        GetUserCallBack userCallBack;
        int err = 0;

        public FetchUserDataAsyncTask(User userpass, GetUserCallBack getuser) {
            user = userpass;
            userCallBack = getuser;
        }

        @Override
        protected User doInBackground(Void... params) {
            HashMap<String, String> dataToSend = new HashMap<>();
            dataToSend.put("UserName", user.UserName);
            // The password is sent as part of the POST form, together with the user name.
            dataToSend.put("Password", user.Password);
            JSONParser jsonParser = new JSONParser();
            try {
                Log.d("request", "starting");
                JSONObject json = jsonParser.makeHttpRequest(
                        SERVER_ADDRESS + "fetchuserdata.php", "POST",
                        dataToSend);
                if (json != null) {
                    // the response carries the password, so only the status is logged
                    Log.d("JSON result", json.optString("success"));
                }

                // A null or empty object clears user, giving the callback null, "Invalid Login"
                // and err 0.
                if (json == null || json.length() == 0) {
                    user = null;
                    message = "Invalid Login";
                    err = 0;
                } else {
                    String succ = json.getString("success");
                    // Every profile key must be present. If one is missing, getString throws
                    // before user is replaced, so the callback gets the original User, a null
                    // message and err 0.
                    if (succ.equals("1")) {
                        String BusinessName = json.getString("BusinessName");
                        String BusinessAddress = json.getString("BusinessAddress");
                        String City = json.getString("City");
                        String State = json.getString("State");
                        String EmailID = json.getString("EmailID");
                        String MobileNo = json.getString("MobileNo");
                        String Password = json.getString("Password");
                        String UserName = json.getString("UserName");

                        // Arguments follow the constructor's parameter order, which differs from
                        // the order the fields are read above. All eight are strings, so swapping
                        // two would compile but store values in the wrong fields.
                        user = new User(BusinessName, BusinessAddress, City, State, UserName, Password, EmailID, MobileNo);
                        message = "Login Successfully";
                    } else {
                        message = "Invalid Login";
                    }
                    // A success code other than "1" still passes the original request User to the
                    // callback. Callers should test err or message rather than check the User for
                    // null.
                    err = Integer.parseInt(succ);
                }
            } catch (Exception exeception) {
                exeception.printStackTrace();
            }
            return user;
        }

        @Override
        protected void onPostExecute(User returnuser) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // The callback receives the rebuilt User on success, null on an empty response, and
            // otherwise the User passed into fetchUserDataInBackground.
            userCallBack.done(returnuser, message, err);
            super.onPostExecute(returnuser);
        }
    }
}
