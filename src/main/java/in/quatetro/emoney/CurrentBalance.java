/*
 * Screen that shows the logged-in user's balance. onCreate builds a User from the stored user name
 * with an empty second field and asks the server for the balance. When the callback returns, the
 * balance is written into the text view as "Rs. " followed by UserBalance.
 */
package in.quatetro.emoney;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

public class CurrentBalance extends ActionBarActivity {
TextView tvcurrentbalance;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_current_balance);
		tvcurrentbalance=(TextView)findViewById(R.id.tvCurrentBalance);
		ServerRequest serverRequest=new ServerRequest(this);
		UserLocalStore userLocalStore=new UserLocalStore(this);
		User user=new User(userLocalStore.getUserName(),"");
		  serverRequest.fetchUserBalanceInBackground(user,new GetUserCallBack() {
				
				@Override
				public void done(User  business, String errormsg, int err) {
				     // err and errormsg are not checked here; the text uses business.UserBalance
				     // whatever the reply.
				     tvcurrentbalance.setText("Rs. "+business.UserBalance);				
				}
			});
		  getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		     getSupportActionBar().setDisplayShowHomeEnabled(true); 
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_current_balance, menu);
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
