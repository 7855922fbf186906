/*
 * Screen for adding a new user under the logged-in account. onCreate fetches the logged-in user's
 * category list from the server and fills the spinner with it. Picking an entry in the spinner
 * stores that entry's value in catid. The Add button checks that the three text fields hold text.
 * It then sends a User built from them, the stored user's name and catid to the server. The
 * server's message is toasted in every case, and a non-zero err also opens MainActivity.
 */
package in.quatetro.emoney;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class AddUsers extends ActionBarActivity {
AutoCompleteTextView atcUserName,atcContactNo,atcEmailID;
Button btnAdduser;
UserLocalStore userLocalStore;
ServerRequest serverRequest;
Spinner catList;
/**
 * Filled by the category callback; its order matches the spinner adapter's items.
 */
ArrayList<Devstatus> statusList;
/**
 * Stays null until the spinner reports a selection, and is passed into the new User as it is.
 */
String catid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_users);
		userLocalStore = new UserLocalStore(this);
	     atcUserName=(AutoCompleteTextView)findViewById(R.id.atvUserName);
	     atcContactNo=(AutoCompleteTextView)findViewById(R.id.atvContactNo);
	     atcEmailID=(AutoCompleteTextView)findViewById(R.id.atvEmailID);
	     btnAdduser=(Button)findViewById(R.id.btnAddUser);
	     btnAdduser.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Fields are checked in order and only the first empty one is flagged, so nothing
				// is sent until all three hold text.
				if(atcUserName.getText().length()==0)
				{
					atcUserName.setError("Please Enter User Name");
				}
				else if(atcContactNo.getText().length()==0)
				{
					atcContactNo.setError("Please Enter Contact No");
				}
				else if(atcEmailID.getText().length()==0)
				{
					atcEmailID.setError("Please Enter Email Id");
				}
				else
				{
					User regUser=userLocalStore.getUserDetails();
					// The new user carries the stored user's UserName and the selected catid along
					// with the three entered values.
					User user=new User(atcUserName.getText().toString(),atcContactNo.getText().toString(),atcEmailID.getText().toString(),regUser.UserName,catid);
				    serverRequest.addUserInBackground(user,new GetUserCallBack() {
						
						@Override
						public void done(User business, String errormsg, int err) {
							// err 0 only shows the message; any other value also opens
							// MainActivity.
							if (err == 0) 
							{
								showErrorMessage(errormsg);
							}
							else
							{
								showErrorMessage(errormsg);
								startActivity(new Intent(AddUsers.this,MainActivity.class));
							}
							
						}
					});	
				}
			}
		});
	     catList=(Spinner)findViewById(R.id.spCategory);
	     catList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					// position indexes statusList, which the spinner adapter is built from, so it
					// maps back to that row's CategoryID.
					catid = statusList.get(position).getDevStatusValue();
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
	     
	     // The stored user is the one whose categories are fetched.
	     User user =userLocalStore.getUserDetails();
	     // Assigned here, before any tap can reach the Add button's handler, which reads this
	     // field.
	     serverRequest=new ServerRequest(this);
	     serverRequest.fetchUserWiseCategoryListDataInBackground(user,new GetCategoryCallBack() {
			
			@Override
			public void done(ArrayList<HashMap<String, String>> productList,
					String errormsg, int err) {
				// Each reply rebuilds the list from rows keyed CategoryName and CategoryID; the
				// name is shown and the ID is kept as the value.
				statusList = new ArrayList<Devstatus>();
	        	for(HashMap<String, String> data : productList )
	        	{
	        	  Devstatus status = new Devstatus();
	    		  status.setDevStatusName(data.get("CategoryName").toString());
	    		  status.setDevStatusValue(data.get("CategoryID").toString());
	    		  statusList.add(status);
	        	}
	            SpinnerAdapter categoryAdapter = new SpinnerAdapter(AddUsers.this,statusList);
	            catList.setAdapter(categoryAdapter);
	        	
	        	
			}
		});
	     
	     getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	     getSupportActionBar().setDisplayShowHomeEnabled(true); 
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_add_users, menu);
		return true;
	}
	private void showErrorMessage(String msg) 
	{
		Toast.makeText(getBaseContext(),msg,Toast.LENGTH_LONG).show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up navigation acts like Back and reports the item handled; other items go to the
		// superclass.
		boolean flag=false;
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
