/*
 * Lists the signed-in user's recharge history. A Recharge built from the stored user name is sent
 * through ServerRequest as the request. The callback converts the returned rows with
 * Recharge.getRechargeList and attaches a rechargeAdapter. When nothing comes back, it shows a "No
 * Records Found" toast instead. The activity stays open on an empty result, and the action bar
 * home button behaves as back.
 */
package in.quatetro.emoney;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class rechareReport extends ActionBarActivity {
    private List<Recharge> mProductList;
    ListView lv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rechare_report);
        lv = (ListView)findViewById(R.id.rechargelist);
        ServerRequest serverRequest = new ServerRequest(this);
        UserLocalStore userLocalStore = new UserLocalStore(this);
        // Only the user name is filled in; this object is the request parameter, not a list row.
        Recharge user = new Recharge(userLocalStore.getUserName());
        serverRequest.fetchRechargeReportDataInBackground(user, new GetCategoryCallBack() {
            @Override
            public void done(ArrayList<HashMap<String, String>> productList, String errormsg, int err) {
                // The error text and code passed to the callback are not read; an empty list alone
                // triggers the toast.
                if(productList.size()>0) {
                    mProductList = Recharge.getRechargeList(rechareReport.this.getResources(), productList);
                    lv.setAdapter(new rechargeAdapter(mProductList, getLayoutInflater()));
                }else{
                    showErrorMessage("No Records Found");
                }
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_rechare_report, menu);
        return true;
    }
    private void showErrorMessage(String msg) {
        Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home returns true after going back; any other item's result comes from the superclass.
        boolean check = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                check = super.onOptionsItemSelected(item);
                break;
        }

        return check;

    }
}
