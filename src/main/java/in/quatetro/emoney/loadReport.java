/*
 * Shows the signed-in user's load report as a list. onCreate builds a loadList holding only the
 * user name from UserLocalStore and asks ServerRequest to fetch the report in the background. The
 * callback turns the returned maps into loadList objects with loadList.getLoadList and attaches a
 * loadListAdapter over them. An empty result shows a "No Records Found" toast, and the screen
 * stays open with no rows. The action bar home button acts as back.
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

public class loadReport extends ActionBarActivity {
    private List<loadList> mProductList;
    ListView ls;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_report);
        // Looked up before the request starts because the callback sets the adapter on this field.
        ls = (ListView)findViewById(R.id.loadReportList);
        ServerRequest serverRequest = new ServerRequest(this);
        UserLocalStore userLocalStore = new UserLocalStore(this);
        loadList user = new loadList(userLocalStore.getUserName());
        serverRequest.fetchLoadReportDataInBackground(user, new GetCategoryCallBack() {
            @Override
            public void done(ArrayList<HashMap<String, String>> productList, String errormsg, int err) {
                // errormsg and err are not read; only the row count decides between filling the
                // list and showing the toast.
                if(productList.size()>0) {
                    mProductList = loadList.getLoadList(loadReport.this.getResources(), productList);
                    ls.setAdapter(new loadListAdapter(mProductList, getLayoutInflater()));
                }else{
                    showErrorMessage("No Records Found");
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
        getMenuInflater().inflate(R.menu.menu_load_report, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is handled here and reported as consumed (true); other items go to the superclass,
        // whose result is returned.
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
