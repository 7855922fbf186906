/*
 * Takes a mobile number and amount for the operator passed in the starting intent, then sends the
 * recharge through ServerRequest in the background. The callback shows the server's message. On
 * err 1 it opens the home screen; otherwise the form stays for another try.
 */
package in.quatetro.emoney;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Recharges a mobile number with the operator picked in OperatorList.
 */
public class RechargeForm extends ActionBarActivity {
TextView tvOperatorName,tvCategoryName;
EditText etMobileNo,etAmount;
Button btnRecharge;
String OperatorCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_form);
		tvOperatorName=(TextView)findViewById(R.id.tvOperatorName);
		tvCategoryName=(TextView)findViewById(R.id.tvCategoryName);
		etMobileNo=(EditText)findViewById(R.id.etMobileNo);
		etAmount=(EditText)findViewById(R.id.etAmount);
		btnRecharge=(Button)findViewById(R.id.btnRecharge);
		Bundle extras = getIntent().getExtras();
		// Without extras, OperatorCode stays null and the two labels are left unchanged.
		if(extras !=null)
		{
			OperatorCode = extras.getString("OperatorCode");
			tvOperatorName.setText(extras.getString("OperatorName"));
			tvCategoryName.setText(extras.getString("CategoryName"));
		}
		final UserLocalStore userLocalStore = new UserLocalStore(this);
		final ServerRequest serverRequest=new ServerRequest(this);
		btnRecharge.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only emptiness is checked; the first empty field gets the error and no request
				// is sent.
				if(etMobileNo.getText().length()==0)
				{
					etMobileNo.setError("Please Enter Mobile No");
				}
				else if(etAmount.getText().length()==0)
				{
					etAmount.setError("Please Enter Amount");
				}
				else
				{
					// The user name comes from the stored sign-in, so an empty string is sent if
					// none was stored.
					Recharge recharge = new Recharge(userLocalStore.getUserName(), etMobileNo.getText().toString(), etAmount.getText().toString(), OperatorCode);
					serverRequest.rechargeMobileInBackground(recharge,new GetUserCallBack() {

						@Override
						public void done(User business, String errormsg, int err) {
							// The message is toasted on both success and failure.
							showErrorMessage(errormsg);
							if (err == 1)
							{
								startActivity(new Intent(RechargeForm.this,MainActivity.class));
							}
						}
					});
				}
			}
		});
	}

	private void showErrorMessage(String msg)
	{
		Toast.makeText(this,msg,Toast.LENGTH_LONG).show();
	}
}
