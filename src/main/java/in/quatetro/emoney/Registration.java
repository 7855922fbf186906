/*
 * Takes a name, mobile number, email, referral code and mobile code, and checks that each one is
 * filled. It then sends them to ServerRequest for registration. The server's message is toasted
 * for every reply, and only err 1 closes the screen. The single ServerRequest made in onCreate is
 * reused by every click.
 */
package in.quatetro.emoney;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Registers a new account under a referral code; the server sends its password.
 */
public class Registration extends ActionBarActivity {
EditText etUserName,etMobileNo,etEmailID,etRefralCode,etMobileCode;
Button btnRegister;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration);
		etUserName=(EditText)findViewById(R.id.etUserName);
		etMobileNo=(EditText)findViewById(R.id.etMobileNo);
		etEmailID=(EditText)findViewById(R.id.etEmailID);
		etRefralCode=(EditText)findViewById(R.id.etRefralCode);
		etMobileCode=(EditText)findViewById(R.id.etMobileCode);
		btnRegister=(Button)findViewById(R.id.btnRegister);
		final ServerRequest serverRequest=new ServerRequest(this);
		btnRegister.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in field order and stop at the first empty field.
				if(etUserName.getText().length()==0)
				{
					etUserName.setError("Please Enter User Name");
				}
				else if(etMobileNo.getText().length()==0)
				{
					etMobileNo.setError("Please Enter Mobile No");
				}
				else if(etEmailID.getText().length()==0)
				{
					etEmailID.setError("Please Enter Email Id");
				}
				else if(etRefralCode.getText().length()==0)
				{
					etRefralCode.setError("Please Enter Referral Code");
				}
				else if(etMobileCode.getText().length()==0)
				{
					etMobileCode.setError("Please Enter Mobile Code");
				}
				else
				{
					// The mobile code goes into the constructor slot that fills CategoryName,
					// after the referral code; the mobile number fills ContactNo, not MobileNo.
					User user=new User(etUserName.getText().toString(),etMobileNo.getText().toString(),etEmailID.getText().toString(),etRefralCode.getText().toString(),etMobileCode.getText().toString());
					serverRequest.registerUserInBackground(user,new GetUserCallBack() {

						@Override
						public void done(User business, String errormsg, int err) {
							// The message is toasted before any finish, so it stays on screen
							// after the activity closes.
							showErrorMessage(errormsg);
							// err 1 returns to Login; otherwise the form stays.
							if (err == 1)
							{
								finish();
							}
						}
					});
				}
			}
		});
	}

	private void showErrorMessage(String msg)
	{
		Toast.makeText(getBaseContext(),msg,Toast.LENGTH_LONG).show();
	}
}
