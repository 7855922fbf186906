/*
 * Tests self-registration reached from the Login screen. Tapping the tvRegister link records an
 * intent, which opens Registration; the fields are then filled in a fixed order and submitted.
 * Results are read from a toast, from the activity finishing, or from a sign-in that follows. The
 * new account's password is read from the backend object, since the app never shows it.
 */
package in.quatetro.emoney;

import static in.quatetro.emoney.TestSupport.started;
import static in.quatetro.emoney.TestSupport.waitFor;
import static in.quatetro.emoney.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
	Registration registration;

	@Before
	public void start() throws Exception {
		TestSupport.startBackend();
		// Registration is reached through Login's link so that it starts with the intent Login
		// builds.
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		login.findViewById(R.id.tvRegister).performClick();
		Intent register = shadowOf(login).getNextStartedActivity();
		registration = Robolectric.buildActivity(Registration.class, register).setup().get();
	}

	void fill(String... values) {
		// Values fill these fields in order, so each call's arguments must follow this order. A
		// call with fewer values leaves the remaining fields as the layout created them.
		int[] fields = {R.id.etUserName, R.id.etMobileNo, R.id.etEmailID, R.id.etRefralCode, R.id.etMobileCode};
		for (int i = 0; i < values.length; i++) {
			((EditText) registration.findViewById(fields[i])).setText(values[i]);
		}
		registration.findViewById(R.id.btnRegister).performClick();
	}

	@Test
	public void registeredAccountSignsInWithTheGivenPassword() throws Exception {
		// The referral code DS2001 must be an existing account, or the backend refuses the new
		// one.
		fill("NEW4001", "9800004001", "new4001@example.com", "DS2001", "91");
		// isFinishing turns true once the screen closes itself after the backend accepts the
		// account.
		waitFor(() -> registration.isFinishing());
		assertEquals("Account NEW4001 created; its password is sent to 9800004001", ShadowToast.getTextOfLatestToast());

		Login login = Robolectric.buildActivity(Login.class).setup().get();
		((CheckBox) login.findViewById(R.id.termcondition)).setChecked(true);
		((EditText) login.findViewById(R.id.email)).setText("9800004001");
		((EditText) login.findViewById(R.id.password)).setText(TestSupport.backend.passwordOf("NEW4001"));
		login.findViewById(R.id.btnlogin).performClick();
		waitFor(() -> started(login) != null);
		// The stored user name shows that the sign-in reply was saved locally.
		assertEquals("NEW4001", new UserLocalStore(login).getUserName());
	}

	@Test
	public void emptyFieldShowsItsErrorAndSendsNothing() throws Exception {
		// Here the email field is the empty one, so its error is set and the referral field after
		// it gets none, because checking stops at the first empty field.
		fill("NEW4002", "9800004002", "", "DS2001", "91");
		assertEquals("Please Enter Email Id", ((EditText) registration.findViewById(R.id.etEmailID)).getError().toString());
		assertNull(((EditText) registration.findViewById(R.id.etRefralCode)).getError());
		TestSupport.assertNothingAnswered();
		assertFalse(registration.isFinishing());
	}

	@Test
	public void takenUserNameIsRefusedAndTheFormStays() throws Exception {
		// RT3001 already exists as a seeded account, so the backend refuses the name before
		// creating anything.
		fill("RT3001", "9800004003", "taken@example.com", "DS2001", "91");
		waitForToast("The user name RT3001 is taken");
		assertFalse(registration.isFinishing());
	}
}
