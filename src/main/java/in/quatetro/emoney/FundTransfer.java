/*
 * Screen for sending money from the logged-in user to another account. When the recipient field
 * gains or loses focus, the server is asked for that account's name, which fills the name field.
 * The Transfer button checks that the amount and the retyped amount are present, parse as doubles
 * and are equal. It then disables itself and sends the stored user name, the recipient and the
 * amount text to the server. On err 1 it opens MainActivity; otherwise the button is enabled again
 * so the user can retry.
 */
package in.quatetro.emoney;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class FundTransfer extends ActionBarActivity {
EditText etTransferName,etTransferto,etTransferAmount,etTransferRetype;
Button btnfunTranser;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fund_transfer);
		etTransferto=(EditText)findViewById(R.id.etTransferTo);
		etTransferName=(EditText)findViewById(R.id.etTransferName);
		btnfunTranser=(Button)findViewById(R.id.TransferFund);
		etTransferAmount=(EditText)findViewById(R.id.TransferAmount);
		etTransferRetype=(EditText)findViewById(R.id.etTransferRetype);
		final UserLocalStore userLocalStore = new UserLocalStore(this);
		final ServerRequest serverRequest=new ServerRequest(this);
		etTransferto.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The lookup runs on every focus change, whether gaining or losing, with whatever
				// text the field holds, including empty text.
				User user=new User(etTransferto.getText().toString(), "");
				serverRequest.fetchUserNameInBackground(user,new GetUserCallBack() {
					
					@Override
					public void done(User business, String errormsg, int err) {
						if (err == 1) 
						{
						   // The account name comes back in the UserBalance field of the returned
						   // User.
						   etTransferName.setText(business.UserBalance);
						}
						else
						{
							showErrorMessage(errormsg);
						}
					}
				});
				
			}
		});
		btnfunTranser.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Checks run in order and stop at the first failure: empty amount, empty retype,
				// text Double.parseDouble rejects, then a mismatch; for example 100 and 100.0
				// parse equal and pass.
				if(etTransferAmount.getText().toString().length()==0)
				{
					etTransferAmount.setError("Please Enter Amount");
					showErrorMessage("Please Enter Transfer Amount");
				}
				else if(etTransferRetype.getText().toString().length()==0)
				{
					etTransferRetype.setError("Plesae Retype Amount");
				}
				else if(!isAmount(etTransferAmount) || !isAmount(etTransferRetype))
				{
					showErrorMessage("Please Enter Valid Amount");
				}
				else if(Double.parseDouble(etTransferAmount.getText().toString())!=Double.parseDouble(etTransferRetype.getText().toString()))
				{
					etTransferAmount.setError("Retype Amount Is Diiferent");
					showErrorMessage("Retype  Amount Is Different");
				}
				else
				{
					// Disabled while the request is in flight so a second tap cannot send the
					// transfer twice; re-enabled only when err is not 1.
					btnfunTranser.setEnabled(false);
					User user = new User(userLocalStore.getUserName(), etTransferto.getText().toString(), etTransferAmount.getText().toString());
					serverRequest.transferFundInBackground(user,new GetUserCallBack() {
						
						@Override
						public void done(User business, String errormsg, int err) {
							showErrorMessage(errormsg);
							if (err == 1) 
							{
								startActivity(new Intent(FundTransfer.this,MainActivity.class));	
							}
							else
							{
								btnfunTranser.setEnabled(true);
							}

						}
					});
				}
			}
		});
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true); 
	}

	private void showErrorMessage(String msg) 
	{
		Toast.makeText(this,msg,Toast.LENGTH_LONG).show();
	}

	/**
	 * True when Double.parseDouble accepts the text, such as 12.5 or 1e3; empty or non-numeric
	 * text gives false.
	 */
	private boolean isAmount(EditText et)
	{
		try {
			Double.parseDouble(et.getText().toString());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_fund_transfer, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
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
