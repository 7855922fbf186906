/*
 * Shows recharge categories fetched from the server and opens OperatorList for the one tapped.
 * onCreate starts a background fetch and registers the item click listener straight away. The
 * adapter is attached only when the callback runs. A tap reads the Category at that position and
 * passes its id and name to OperatorList as the "CategoryID" and "CategoryName" extras. The action
 * bar home button acts as back.
 */
package in.quatetro.emoney;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class rechargeCategory extends ActionBarActivity {

    private List<Category> mProductList;
    ListView lv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_category);
        lv = (ListView)findViewById(R.id.categorylist);
        // The request carries no user details; both constructor arguments are empty strings.
        User user = new User("","");
        ServerRequest serverRequest = new ServerRequest(this);
        serverRequest.fetchRechargeCategoryDataInBackground(user, new GetCategoryCallBack() {
            @Override
            public void done(ArrayList<HashMap<String, String>> productList, String errormsg, int err) {
                // Every response, empty or not, goes through Category.getCategory and is set as
                // the adapter; no size check is made here.
                mProductList = Category.getCategory(rechargeCategory.this.getResources(),productList);
                lv.setAdapter(new CategoryAdapter(mProductList,getLayoutInflater()));
            }
        });
        // Registered before the data arrives; taps can only happen once the adapter has rows.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition asks the adapter for the item, so the cast depends on
                // CategoryAdapter handing back Category objects.
                Category item = (Category)parent.getItemAtPosition(position);
                Intent intent = new Intent(rechargeCategory.this,OperatorList.class);
                // The extra keys must match the ones OperatorList reads.
                intent.putExtra("CategoryID",item.categoryid);
                intent.putExtra("CategoryName",item.categoryName);
                startActivity(intent);
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_recharge_category, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is treated as back and reported handled; anything else falls through to the
        // superclass.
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
