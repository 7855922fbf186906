/*
 * Drives the recharge screens under Robolectric against the backend that TestSupport starts. The
 * flows covered are browsing a category to its operators and the form, a recharge that debits the
 * balance, input checks, a refused over-balance recharge, and the report before and after
 * settling. Each test builds one activity at a time from the Intent the previous screen recorded,
 * which shadowOf(...).getNextStartedActivity() returns. While a request is out, the tests use
 * TestSupport to run the main looper.
 */
package in.quatetro.emoney;

import static in.quatetro.emoney.TestSupport.loaded;
import static in.quatetro.emoney.TestSupport.started;
import static in.quatetro.emoney.TestSupport.text;
import static in.quatetro.emoney.TestSupport.waitFor;
import static in.quatetro.emoney.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

	@Before
	public void start() throws Exception {
		// The backend is reset before every test because a recharge debits the balance and adds a
		// report row in its memory. Without the reset, the expected balance and the single report
		// row would depend on which tests ran earlier.
		TestSupport.startBackend();
		// Writes DS2001 to UserLocalStore and marks it logged in, without sending any sign-in
		// request.
		TestSupport.signIn("DS2001");
	}

	/** Fills RechargeForm for the operator and taps Recharge. */
	static RechargeForm recharge(String operatorCode, String mobileNo, String amount) {
		// The backend looks up the operator by OperatorCode alone. The operator name in the report
		// therefore comes from its operator row, not from this OperatorName extra.
		Intent intent = new Intent().putExtra("OperatorCode", operatorCode).putExtra("OperatorName", "Aster Mobile").putExtra("CategoryName", "Mobile Prepaid");
		// setup() takes the activity through create, start and resume, so its views exist before
		// they are filled.
		RechargeForm form = Robolectric.buildActivity(RechargeForm.class, intent).setup().get();
		((EditText) form.findViewById(R.id.etMobileNo)).setText(mobileNo);
		((EditText) form.findViewById(R.id.etAmount)).setText(amount);
		// Validation errors are set during the click itself, and the empty-field test checks them
		// straight after it. An answer to a sent request arrives later on the main looper, so
		// callers wait for a screen or a toast.
		form.findViewById(R.id.btnRecharge).performClick();
		return form;
	}

	@Test
	public void categoryOpensItsOperatorsAndAnOperatorOpensTheForm() throws Exception {
		rechargeCategory categories = Robolectric.buildActivity(rechargeCategory.class).setup().get();
		// Waits until the adapter holds exactly 3 fetched categories. A null adapter or any other
		// count keeps it waiting until the timeout.
		ListView list = loaded((ListView) categories.findViewById(R.id.categorylist), 3);
		assertEquals("DTH", text(list.getAdapter().getView(1, null, list), R.id.categoryname));
		// Position 1 is DTH. Robolectric records the intent the click builds, and
		// getNextStartedActivity then takes it.
		list.performItemClick(null, 1, 1);
		Intent operatorsIntent = shadowOf(categories).getNextStartedActivity();

		// Building the next screen from the recorded intent passes on the category extras exactly
		// as the app set them.
		OperatorList operators = Robolectric.buildActivity(OperatorList.class, operatorsIntent).setup().get();
		ListView operatorList = loaded((ListView) operators.findViewById(R.id.operatorCategoryList), 2);
		View row = operatorList.getAdapter().getView(1, null, operatorList);
		assertEquals("Sky Vision", text(row, R.id.OperatorName));
		ImageView logo = (ImageView) row.findViewById(R.id.operatorImage);
		// The logo loads in the background, so the click waits until the row's ImageView has a
		// drawable.
		waitFor(() -> logo.getDrawable() != null);
		operatorList.performItemClick(row, 1, 1);

		RechargeForm form = Robolectric.buildActivity(RechargeForm.class, shadowOf(operators).getNextStartedActivity()).setup().get();
		// OperatorCode is a public field that the form fills from the intent's extras.
		assertEquals("SV", form.OperatorCode);
		assertEquals("Sky Vision", text(form.getWindow().getDecorView(), R.id.tvOperatorName));
		assertEquals("DTH", text(form.getWindow().getDecorView(), R.id.tvCategoryName));
	}

	@Test
	public void categoryWithNoOperatorsListsNoneAfterAnotherCategory() throws Exception {
		Intent dth = new Intent().putExtra("CategoryID", "2").putExtra("CategoryName", "DTH");
		loaded((ListView) Robolectric.buildActivity(OperatorList.class, dth).setup().get().findViewById(R.id.operatorCategoryList), 2);
		Intent postpaid = new Intent().putExtra("CategoryID", "3").putExtra("CategoryName", "Postpaid");
		// The first list must show DTH's 2 operators. Postpaid has no operators, so the backend
		// answers [] and this list must settle at 0 rows.
		loaded((ListView) Robolectric.buildActivity(OperatorList.class, postpaid).setup().get().findViewById(R.id.operatorCategoryList), 0);
	}

	@Test
	public void rechargeIsDebitedAndOpensMain() throws Exception {
		RechargeForm form = recharge("AM", "9812345678", "199");
		// Success is detected as a request to open the next screen, which the form makes only
		// after the backend accepts the recharge.
		waitFor(() -> started(form) != null);
		assertEquals(MainActivity.class.getName(), started(form));
		// The toast repeats the backend's message, which formats the amount to two decimals, so
		// 199 becomes 199.00.
		assertEquals("Recharge of Rs. 199.00 for 9812345678 is pending", ShadowToast.getTextOfLatestToast());
		// balance() opens CurrentBalance and reads what it shows. The value is the seeded balance
		// less the 199.00 just debited.
		assertEquals("Rs. 4801.00", TestSupport.balance());
	}

	@Test
	public void emptyNumberThenEmptyAmountShowTheirErrorsAndSendNothing() throws Exception {
		// With both fields empty, only the mobile number error is set, because checking stops at
		// the first empty field.
		RechargeForm form = recharge("AM", "", "");
		assertEquals("Please Enter Mobile No", ((EditText) form.findViewById(R.id.etMobileNo)).getError().toString());
		assertNull(((EditText) form.findViewById(R.id.etAmount)).getError());
		((EditText) form.findViewById(R.id.etMobileNo)).setText("9812345678");
		form.findViewById(R.id.btnRecharge).performClick();
		assertEquals("Please Enter Amount", ((EditText) form.findViewById(R.id.etAmount)).getError().toString());
		// Fails if any toast appeared, since a toast would mean a request was sent and answered.
		TestSupport.assertNothingAnswered();
	}

	@Test
	public void rechargeOverTheBalanceIsRefusedAndTheFormStays() throws Exception {
		// Signing RT3001 in replaces DS2001 in the local store, so this recharge comes from
		// RT3001's account.
		TestSupport.signIn("RT3001");
		RechargeForm form = recharge("AM", "9812345678", "500");
		// The backend refuses before debiting, and its message carries the account's current
		// balance.
		waitForToast("Insufficient balance: Rs. 100.00");
		// null means the form asked for no next screen, so it stays open.
		assertNull(started(form));
	}

	@Test
	public void reportListsTheRechargeAndSettlingMarksItSuccess() throws Exception {
		RechargeForm form = recharge("AM", "9812345678", "149");
		waitFor(() -> started(form) != null);
		rechareReport report = Robolectric.buildActivity(rechareReport.class).setup().get();
		// After the reset the only recharge is the one just made, so the list must hold exactly 1
		// row.
		ListView list = loaded((ListView) report.findViewById(R.id.rechargelist), 1);
		View row = list.getAdapter().getView(0, null, list);
		// The fields are joined with spaces and compared at once. The expected values are the
		// operator name, the number, the amount as 149.00, the Pending and Not Reported values set
		// at creation, recharge id 1 (the table size plus one) and the operator's ID.
		assertEquals("Aster Mobile 9812345678 149.00 Pending Not Reported 1 1", text(row, R.id.tvOperatorName) + " " + text(row, R.id.tvMobileNo) + " "
				+ text(row, R.id.tvRechargeAmount) + " " + text(row, R.id.tvStatus) + " " + text(row, R.id.tbReportStatus) + " "
				+ text(row, R.id.tvRechargeID) + " " + text(row, R.id.tvOperatorID));
		// The date is formatted as yyyy-MM-dd HH:mm:ss, which is always 19 characters, so only its
		// length is checked.
		assertEquals(19, text(row, R.id.tvRechargeDate).length());

		String[] settled = new String[1];
		// A lambda cannot assign a local variable, so the callback writes into a one-element
		// array. The array's null slot shows the callback has not run yet.
		new ServerRequest(report).updateRechargeInBackground((user, message, err) -> settled[0] = err + " " + message);
		waitFor(() -> settled[0] != null);
		// The backend turns every Pending recharge to Success and answers success 1 if any row
		// changed.
		assertEquals("1 Balance Update Successfully", settled[0]);
		// A fresh report activity fetches the rows again, and they must now read Success.
		rechareReport after = Robolectric.buildActivity(rechareReport.class).setup().get();
		ListView afterList = loaded((ListView) after.findViewById(R.id.rechargelist), 1);
		assertEquals("Success", text(afterList.getAdapter().getView(0, null, afterList), R.id.tvStatus));
	}

	@Test
	public void accountWithNoRechargesShowsNoRecordsFound() throws Exception {
		// After the reset, DS2001 has no recharges, so the backend returns an empty list and the
		// report shows this toast instead of rows.
		Robolectric.buildActivity(rechareReport.class).setup();
		waitForToast("No Records Found");
	}
}
