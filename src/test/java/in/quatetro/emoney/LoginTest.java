/*
 * Exercises the Login screen against the backend started through TestSupport, with a fresh Login
 * screen before each test. Covers a successful sign-in by mobile number, the check order of terms,
 * mobile number and password, a wrong password, and skipping the form when a sign-in is already
 * stored.
 */
package in.quatetro.emoney;

import static in.quatetro.emoney.TestSupport.started;
import static in.quatetro.emoney.TestSupport.waitFor;
import static in.quatetro.emoney.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	Login login;

	@Before
	public void start() throws Exception {
		TestSupport.startBackend();
		login = Robolectric.buildActivity(Login.class).setup().get();
	}

	/**
	 * Ticks the terms box first so the other checks are reached, then types the mobile number into
	 * the field with id email and clicks.
	 */
	void signIn(String mobileNo, String password) {
		((CheckBox) login.findViewById(R.id.termcondition)).setChecked(true);
		((EditText) login.findViewById(R.id.email)).setText(mobileNo);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.btnlogin).performClick();
	}

	@Test
	public void signInWithMobileNumberStoresTheUserAndOpensMain() throws Exception {
		signIn("9800000002", "ds2001pass");
		waitFor(() -> started(login) != null);
		assertEquals(MainActivity.class.getName(), started(login));
		UserLocalStore store = new UserLocalStore(login);
		assertTrue(store.getUserLoggedIn());
		// The sign-in uses a mobile number, but the store keeps the account id DS2001 and its
		// business name from the server reply.
		assertEquals("DS2001", store.getUserName());
		assertEquals("Shree Mobile Point", store.getUserDetails().BusinessName);
	}

	@Test
	public void termsThenMobileThenPasswordAreCheckedInOrder() {
		login.findViewById(R.id.btnlogin).performClick();
		assertEquals("Please Check Term and Condition", ShadowToast.getTextOfLatestToast());

		((CheckBox) login.findViewById(R.id.termcondition)).setChecked(true);
		login.findViewById(R.id.btnlogin).performClick();
		assertEquals("Enter Your Mobile Number", ((EditText) login.findViewById(R.id.email)).getError().toString());
		// Only the first failing field gets an error; the password field is untouched.
		assertNull(((EditText) login.findViewById(R.id.password)).getError());

		((EditText) login.findViewById(R.id.email)).setText("9800000002");
		login.findViewById(R.id.btnlogin).performClick();
		assertEquals("Enter Your Password", ((EditText) login.findViewById(R.id.password)).getError().toString());
		// Idling the looper lets any queued start run before checking that none happened.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(started(login));
	}

	@Test
	public void wrongPasswordIsRefusedAndStays() throws Exception {
		signIn("9800000002", "not-the-password");
		waitForToast("Invalid Login");
		assertNull(started(login));
		// A refused sign-in leaves the stored flag at its default of false.
		assertFalse(new UserLocalStore(login).getUserLoggedIn());
	}

	@Test
	public void storedSignInSkipsStraightToMain() {
		// A stored sign-in makes Login start MainActivity during setup, with no click.
		TestSupport.signIn("DS2001");
		Login again = Robolectric.buildActivity(Login.class).setup().get();
		assertEquals(MainActivity.class.getName(), started(again));
	}
}
