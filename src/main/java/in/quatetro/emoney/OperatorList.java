/*
 * Screen listing the operators of one category. The CategoryID and CategoryName extras from the
 * starting Intent form a Category that is sent to the server. The rows that come back are mapped
 * to Operators and shown through OperatorAdapter. Tapping a row opens RechargeForm with that
 * operator's code and name and the category name.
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

public class OperatorList extends ActionBarActivity {
	private List<Operators> mProductList = null;
	ListView lv;
	String CategoryID,CategoryName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_operator_list);
		lv = (ListView) findViewById(R.id.operatorCategoryList);
		Bundle extras = getIntent().getExtras();
		// Without extras both fields stay null and the request is still sent with them.
		if(extras !=null)
		{
			CategoryID = extras.getString("CategoryID");
			CategoryName = extras.getString("CategoryName");
		}
		ServerRequest serverRequest = new ServerRequest(this);
		final Category category=new Category(CategoryID, CategoryName);
		serverRequest.fetchOperatorListDataInBackground(category,new GetCategoryCallBack() {
			
			@Override
			public void done(ArrayList<HashMap<String, String>> productList, String errormsg, int err) {
				// An empty productList gives an empty list.
				mProductList = Operators.getOperator(getResources(), productList);
				// Each callback builds a new adapter, replacing any earlier one.
				lv.setAdapter(new OperatorAdapter(mProductList,getLayoutInflater()));
				
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) 
			{
				Intent intent = new Intent(OperatorList.this,RechargeForm.class);
				// The cast holds because OperatorAdapter.getItem returns the Operators element at
				// that position.
				Operators item = (Operators)parent.getItemAtPosition(position);
				intent.putExtra("OperatorCode", item.operatorcode);
				intent.putExtra("OperatorName", item.operatorname);
				intent.putExtra("CategoryName", CategoryName);
				startActivity(intent);
			}
		});
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true); 
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_operator_list, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up navigation acts as Back and reports the item handled; other items go to the
		// superclass.
		boolean flag=true;
		
		switch (item.getItemId()) {
	    case android.R.id.home:
	        onBackPressed();
	        flag=true;
	        break;
	    default:
	    	flag= super.onOptionsItemSelected(item);
	}
		return flag;
	}
}
