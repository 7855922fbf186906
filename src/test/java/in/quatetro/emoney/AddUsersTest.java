/*
 * Exercises adding downline accounts and the referral income screen against the backend started
 * through TestSupport. Before each test the session is signed in as MD1001. Tests fill the
 * AddUsers form, wait for the category spinner to load and click add. They then check the next
 * started activity, the latest toast and the downline list fetched straight through ServerRequest.
 * Other tests cover the order of field checks, a name already taken, and referral income for an
 * account with rows and one without.
 */
package in.quatetro.emoney;

import static in.quatetro.emoney.TestSupport.loaded;
import static in.quatetro.emoney.TestSupport.started;
import static in.quatetro.emoney.TestSupport.text;
import static in.quatetro.emoney.TestSupport.waitFor;
import static in.quatetro.emoney.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddUsersTest {

	@Before
	public void start() throws Exception {
		// Runs before every test, so each starts signed in as MD1001 unless it signs in again.
		TestSupport.startBackend();
		TestSupport.signIn("MD1001");
	}

	/**
	 * Builds a fresh AddUsers screen through its full lifecycle and fills the three text fields,
	 * leaving the category spinner to the caller.
	 */
	static AddUsers add(String userName, String contactNo, String emailId) {
		AddUsers add = Robolectric.buildActivity(AddUsers.class).setup().get();
		((EditText) add.findViewById(R.id.atvUserName)).setText(userName);
		((EditText) add.findViewById(R.id.atvContactNo)).setText(contactNo);
		((EditText) add.findViewById(R.id.atvEmailID)).setText(emailId);
		return add;
	}

	/**
	 * Calls the server directly and collects the callback's list into rows; waitFor blocks until
	 * the first reply arrives, and that list is returned.
	 */
	static List<HashMap<String, String>> downline(String userName) throws InterruptedException {
		List<List<HashMap<String, String>>> rows = new ArrayList<>();
		new ServerRequest(Robolectric.buildActivity(MainActivity.class).setup().get())
				.fetchUserListDataInBackground(new User(userName, ""), (list, message, err) -> rows.add(list));
		waitFor(() -> !rows.isEmpty());
		return rows.get(0);
	}

	@Test
	public void addedUserGoesUnderTheSignedInOneWithThePickedCategory() throws Exception {
		AddUsers add = add("NEW5001", "9800005001", "new5001@example.com");
		Spinner categories = (Spinner) add.findViewById(R.id.spCategory);
		// Two categories must load before one is picked; index 0 is Distributor, so index 1
		// selects the entry the later check expects to be Retailer.
		waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 2);
		assertEquals("Distributor", text(categories.getAdapter().getView(0, null, categories), android.R.id.text1));
		categories.setSelection(1);
		// Idling the main looper delivers the selection before the click reads it.
		shadowOf(Looper.getMainLooper()).idle();
		add.findViewById(R.id.btnAddUser).performClick();
		waitFor(() -> started(add) != null);
		assertEquals(MainActivity.class.getName(), started(add));
		assertEquals("Account NEW5001 created; its password is sent to 9800005001", ShadowToast.getTextOfLatestToast());

		// Row 1 is taken as the new account, so MD1001 is expected to have one account listed
		// before it.
		HashMap<String, String> added = downline("MD1001").get(1);
		assertEquals("NEW5001 Retailer MD1001 0.00", added.get("UserID") + " " + added.get("CategoryName") + " " + added.get("ParentID") + " " + added.get("Balance"));
	}

	@Test
	public void downlineListsTheAccountsWhoseUplineIsTheGivenOne() throws Exception {
		List<HashMap<String, String>> rows = downline("DS2001");
		assertEquals(1, rows.size());
		assertEquals("RT3001 Corner Recharge Shop 9800000003 Retailer 100.00", rows.get(0).get("UserID") + " " + rows.get(0).get("StoreName") + " "
				+ rows.get(0).get("ContactNo") + " " + rows.get(0).get("CategoryName") + " " + rows.get(0).get("Balance"));
	}

	@Test
	public void nameThenContactThenEmailAreCheckedInOrder() throws Exception {
		AddUsers add = add("", "", "");
		add.findViewById(R.id.btnAddUser).performClick();
		assertEquals("Please Enter User Name", ((EditText) add.findViewById(R.id.atvUserName)).getError().toString());
		((EditText) add.findViewById(R.id.atvUserName)).setText("NEW5002");
		add.findViewById(R.id.btnAddUser).performClick();
		assertEquals("Please Enter Contact No", ((EditText) add.findViewById(R.id.atvContactNo)).getError().toString());
		((EditText) add.findViewById(R.id.atvContactNo)).setText("9800005002");
		add.findViewById(R.id.btnAddUser).performClick();
		assertEquals("Please Enter Email Id", ((EditText) add.findViewById(R.id.atvEmailID)).getError().toString());
		TestSupport.assertNothingAnswered();
	}

	@Test
	public void takenNameIsRefusedAndTheFormStays() throws Exception {
		AddUsers add = add("RT3001", "9800005003", "taken@example.com");
		Spinner categories = (Spinner) add.findViewById(R.id.spCategory);
		// Waits only for the adapter, not a count, because the default first category is enough
		// for this case.
		waitFor(() -> categories.getAdapter() != null);
		shadowOf(Looper.getMainLooper()).idle();
		add.findViewById(R.id.btnAddUser).performClick();
		waitForToast("The user name RT3001 is taken");
		// No started activity shows the form stayed open.
		assertNull(started(add));
	}

	@Test
	public void referralIncomeListsTheAccountsRows() throws Exception {
		TestSupport.signIn("DS2001");
		refralList income = Robolectric.buildActivity(refralList.class).setup().get();
		// loaded is given the expected row count of two; only the first row is checked.
		ListView list = loaded((ListView) income.findViewById(R.id.lvrefral), 2);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Referral bonus on new retailer Rs. 50.00 2026-11-02 EARNED", text(row, R.id.tvdescription) + " " + text(row, R.id.tvrefralamount) + " "
				+ text(row, R.id.tvrefaldate) + " " + text(row, R.id.tvrefraltype));
	}

	@Test
	public void noReferralIncomeShowsNoRecordsFoundAndCloses() throws Exception {
		TestSupport.signIn("RT3001");
		refralList income = Robolectric.buildActivity(refralList.class).setup().get();
		waitForToast("No Records Found");
		// With no rows, the screen finishes itself after the toast.
		assertTrue(income.isFinishing());
	}
}
