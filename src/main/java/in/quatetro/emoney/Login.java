/*
 * Login screen that leads to MainActivity. If the local store already marks a user as logged in,
 * onCreate starts MainActivity at once. Otherwise the login button checks the terms box first,
 * then the two text fields, and sends their values to the server. When err is non-zero and a
 * connection is present, the returned user is saved locally, marked logged in, and MainActivity
 * opens. The register link opens Registration, and the forgot-password link has an empty handler.
 */
package in.quatetro.emoney;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class Login extends ActionBarActivity {
	Button btnlogin;
	AutoCompleteTextView actemail;
	EditText etpassword;
	TextView tvRegister,tvforgetpass;
	UserLocalStore userLocalStore;
	CheckBox termcondition;
	ServerRequest serverRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		serverRequest = new ServerRequest(this);
		userLocalStore = new UserLocalStore(this);

		// Starting MainActivity does not finish this activity, so the rest of onCreate still runs.
		if (userLocalStore.getUserLoggedIn()) {
			startActivity(new Intent(this, MainActivity.class));
		}
		actemail = (AutoCompleteTextView) findViewById(R.id.email);
		etpassword = (EditText) findViewById(R.id.password);
		tvRegister=(TextView)findViewById(R.id.tvRegister);
		tvforgetpass = (TextView) findViewById(R.id.forgetpassword);
		tvforgetpass.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
			}
		});


		tvRegister.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				startActivity(new Intent(Login.this,Registration.class));

			}
		});

		btnlogin = (Button) findViewById(R.id.btnlogin);
		termcondition=(CheckBox)findViewById(R.id.termcondition);

		btnlogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				String stremailid = actemail.getText().toString();
				String strpassword = etpassword.getText().toString();
				// The error text asks for a mobile number; whatever is typed is sent as the User's
				// first field.
				User user = new User(stremailid, strpassword);
				// The terms box is checked first, so empty fields are flagged only once it is
				// ticked.
				if(!termcondition.isChecked())
				{
					showErrorMessage("Please Check Term and Condition");
				}
				else if (stremailid.length() == 0) {
					actemail.requestFocus();
					actemail.setError("Enter Your Mobile Number");
				} else if (strpassword.length() == 0) {
					etpassword.requestFocus();
					etpassword.setError("Enter Your Password");
				} else {
					authenticate(user);
				}
			}
		});
	}

	private void authenticate(User user) {
		serverRequest.fetchUserDataInBackground(user, new GetUserCallBack() {

			@Override
			public void done(User returnUser, String message,int err) {
				// err 0 only shows the message; any other value goes on to the connection check.
				if (err == 0) 
				{
					showErrorMessage(message);
				} else {
					// The connection is checked only after a reply arrives; without one the user
					// is not stored and NO_CONNECTION is shown.
					ConnectionDetector cd=new ConnectionDetector(getApplicationContext());
					Boolean isInternetPresent = cd.isConnectionToInternet();
					if (isInternetPresent) 
					{
						logUserIn(returnUser);
					}
					else
					{
						showErrorMessage(ServerRequest.NO_CONNECTION);
					}
				}
			}
		});
	}

	private void showErrorMessage(String msg) 
	{
		Toast.makeText(this,msg,Toast.LENGTH_LONG).show();
	}

	private void logUserIn(User returnuser) {
		// User data is stored before the logged-in flag is set, so a later launch that sees the
		// flag also finds the stored user.
		userLocalStore.storeUserData(returnuser);
		userLocalStore.setUserLoggedIn(true);
		startActivity(new Intent(this, MainActivity.class));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_login, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
}
