/*
 * Shows the home screen layout and binds each of its seven buttons, through opens, to start one
 * activity class.
 */
package in.quatetro.emoney;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

/**
 * Home screen after sign in: one button for each screen.
 */
public class MainActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		opens(R.id.btnRecharge, rechargeCategory.class);
		opens(R.id.btnCurrentBalance, CurrentBalance.class);
		opens(R.id.btnFundTransfer, FundTransfer.class);
		opens(R.id.btnAddUser, AddUsers.class);
		opens(R.id.btnRechargeReport, rechareReport.class);
		opens(R.id.btnLoadReport, loadReport.class);
		opens(R.id.btnRefralIncome, refralList.class);
	}

	/**
	 * Makes the button with buttonId start the given activity on every click; screen is final so
	 * the anonymous listener can capture it.
	 */
	private void opens(int buttonId, final Class<?> screen) {
		findViewById(buttonId).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				startActivity(new Intent(MainActivity.this, screen));
			}
		});
	}
}
