package in.quatetro.emoney;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Starts the backend stand-in in-process and points the app at it, signs a seeded account in, and
 * waits for the app's background requests.
 */
final class TestSupport {
	static Backend backend;

	/** Starts the stand-in once a run (unless -Demoney.server names one already) and reseeds it. */
	static void startBackend() throws Exception {
		// The property outlives each test within the JVM, so the backend starts once. If the
		// property was set from outside, backend stays null and nothing is reseeded.
		if (System.getProperty("emoney.server") == null) {
			// Port 0 lets the system pick a free port.
			backend = new Backend(0);
			System.setProperty("emoney.server", "http://127.0.0.1:" + backend.port() + "/mapi/");
			System.setProperty("emoney.images", "http://127.0.0.1:" + backend.port() + "/images/logo/");
		} else if (backend != null) {
			backend.load();
		}
	}

	static void signIn(String userName) {
		UserLocalStore store = new UserLocalStore(RuntimeEnvironment.getApplication());
		// Only the user name is stored. The screens under test send just that to the backend.
		store.storeUserData(new User("", "", "", "", userName, "", "", ""));
		store.setUserLoggedIn(true);
	}

	/** Runs the main looper until the condition holds, as a device would while a request is out. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The wait fails after 10 seconds.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			// The sleep lets the request thread progress. idle() then runs the answers it posted
			// to the main looper.
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static void waitForToast(String text) throws InterruptedException {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Gives a request time to be answered, then checks that none was shown: nothing was sent. */
	static void assertNothingAnswered() throws InterruptedException {
		// This is a fixed 200 ms wait. Any toast afterwards counts as an answer.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		if (ShadowToast.getTextOfLatestToast() != null) throw new AssertionError("answered: " + ShadowToast.getTextOfLatestToast());
	}

	/** Waits for the list to show its rows. */
	static ListView loaded(ListView list, int rows) throws InterruptedException {
		// The count must match exactly, so a list that is still growing keeps the wait going.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		return list;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The balance the CurrentBalance screen shows. */
	static String balance() throws InterruptedException {
		TextView shown = (TextView) Robolectric.buildActivity(CurrentBalance.class).setup().get().findViewById(R.id.tvCurrentBalance);
		// The text stays empty until the balance answer arrives.
		waitFor(() -> shown.getText().length() > 0);
		return shown.getText().toString();
	}

	/** The class name of the screen the activity asked to open, or null. */
	static String started(Activity activity) {
		// peek leaves the intent queued, so a later getNextStartedActivity still sees it.
		Intent next = shadowOf(activity).peekNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}
}
