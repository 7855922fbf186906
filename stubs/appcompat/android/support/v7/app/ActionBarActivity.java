package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;

/**
 * Stand-in for appcompat-v7's ActionBarActivity, which no registry here serves: an Activity whose
 * support action bar is the framework's own action bar (the theme gives it one).
 */
public class ActionBarActivity extends Activity {

	/**
	 * This stub returns the framework ActionBar, unlike appcompat, which returns its own ActionBar
	 * type.
	 */
	public ActionBar getSupportActionBar() {
		return getActionBar();
	}
}
