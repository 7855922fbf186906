/*
 * Displays the signed-in user's referral earnings. The full User from UserLocalStore is sent to
 * the server through ServerRequest. The callback maps the returned rows to refralReport objects
 * and shows them with refralReportAdapter. When no rows come back, a toast says so and the
 * activity finishes, returning to the previous screen. The action bar home button acts as back.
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

public class refralList extends ActionBarActivity {
    ListView lv;
    private List<refralReport> mProductList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refral_list);
        lv = (ListView)findViewById(R.id.lvrefral);
        UserLocalStore userLocalStore = new UserLocalStore(this);
        // Unlike the other report screens, the whole stored User is sent, not just a name.
        User user = userLocalStore.getUserDetails();
        ServerRequest serverRequest = new ServerRequest(this);
        serverRequest.fetchRefralListDataInBackground(user, new GetCategoryCallBack() {
            @Override
            public void done(ArrayList<HashMap<String, String>> productList, String errormsg, int err) {
                if(productList.size()>0){
                    mProductList = refralReport.getRefralList(refralList.this.getResources(),productList);
                    lv.setAdapter(new refralReportAdapter(mProductList, getLayoutInflater()));
                }else{
                    showErrorMessage("No Records Found");
                    // Finishing here means an empty list is never shown. The toast is raised first
                    // and is still displayed after the activity closes.
                    refralList.this.finish();
                }
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
    private void showErrorMessage(String msg) {
        Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_refral_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is consumed after going back; other items defer to the superclass.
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
