/*
 * Exercises the fund transfer screen, signed in as DS2001 with a fresh FundTransfer screen before
 * each test. Tests cover the shown balance and the name lookup when the recipient field loses
 * focus. They also cover a completed transfer and its effect on both balances, the order of amount
 * checks, a transfer above the balance, and the load report of received transfers.
 */
package in.quatetro.emoney;

import static in.quatetro.emoney.TestSupport.balance;
import static in.quatetro.emoney.TestSupport.loaded;
import static in.quatetro.emoney.TestSupport.started;
import static in.quatetro.emoney.TestSupport.text;
import static in.quatetro.emoney.TestSupport.waitFor;
import static in.quatetro.emoney.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FundTransferTest {
	FundTransfer transfer;

	@Before
	public void start() throws Exception {
		TestSupport.startBackend();
		TestSupport.signIn("DS2001");
		transfer = Robolectric.buildActivity(FundTransfer.class).setup().get();
	}

	EditText field(int id) {
		return (EditText) transfer.findViewById(id);
	}

	void transfer(String to, String amount, String retype) {
		field(R.id.etTransferTo).setText(to);
		field(R.id.TransferAmount).setText(amount);
		field(R.id.etTransferRetype).setText(retype);
		transfer.findViewById(R.id.TransferFund).performClick();
	}

	@Test
	public void currentBalanceShowsTheAccountsBalance() throws Exception {
		// DS2001 starts with 5000.00 in the backend data.
		assertEquals("Rs. 5000.00", balance());
	}

	@Test
	public void leavingTheToFieldFillsTheAccountName() throws Exception {
		field(R.id.etTransferTo).requestFocus();
		field(R.id.etTransferTo).setText("RT3001");
		// Moving focus to the amount field triggers the lookup of the typed account.
		field(R.id.TransferAmount).requestFocus();
		waitFor(() -> field(R.id.etTransferName).getText().toString().equals("Corner Recharge Shop"));
	}

	@Test
	public void unknownAccountShowsTheLookUpMessage() throws Exception {
		field(R.id.etTransferTo).requestFocus();
		field(R.id.etTransferTo).setText("NOBODY");
		// Clears earlier toasts so the wait sees only the one from this lookup.
		ShadowToast.reset();
		field(R.id.TransferAmount).requestFocus();
		waitForToast("Invalid Login");
		assertEquals("", field(R.id.etTransferName).getText().toString());
	}

	@Test
	public void transferMovesTheMoneyAndOpensMain() throws Exception {
		// 250 and 250.00 are accepted as equal, so the match is on the amount's value, not its
		// text.
		transfer("RT3001", "250", "250.00");
		waitFor(() -> started(transfer) != null);
		assertEquals(MainActivity.class.getName(), started(transfer));
		assertEquals("Rs. 250.00 transferred to Corner Recharge Shop", ShadowToast.getTextOfLatestToast());
		// 5000.00 less 250 leaves 4750.00 for DS2001, and RT3001 goes from 100.00 to 350.00.
		assertEquals("Rs. 4750.00", balance());
		TestSupport.signIn("RT3001");
		assertEquals("Rs. 350.00", balance());
	}

	@Test
	public void amountThenRetypeThenTheirMatchAreCheckedInOrder() {
		transfer("RT3001", "", "");
		assertEquals("Please Enter Amount", field(R.id.TransferAmount).getError().toString());
		assertEquals("Please Enter Transfer Amount", ShadowToast.getTextOfLatestToast());

		transfer("RT3001", "250", "");
		assertEquals("Plesae Retype Amount", field(R.id.etTransferRetype).getError().toString());

		// Clears the earlier amount error so the mismatch check's own error can be read.
		field(R.id.TransferAmount).setError(null);
		transfer("RT3001", "250", "25");
		assertEquals("Retype Amount Is Diiferent", field(R.id.TransferAmount).getError().toString());
		assertEquals("Retype  Amount Is Different", ShadowToast.getTextOfLatestToast());

		// Non-numeric text that passes the empty checks reaches the number check, and the button
		// stays enabled afterward.
		transfer("RT3001", ".", "-");
		assertEquals("Please Enter Valid Amount", ShadowToast.getTextOfLatestToast());
		assertTrue(transfer.findViewById(R.id.TransferFund).isEnabled());
	}

	@Test
	public void transferOverTheBalanceIsRefusedAndTheButtonComesBack() throws Exception {
		TestSupport.signIn("RT3001");
		transfer = Robolectric.buildActivity(FundTransfer.class).setup().get();
		// RT3001 holds 100.00, so 500 is over its balance.
		transfer("DS2001", "500", "500");
		waitForToast("Insufficient balance: Rs. 100.00");
		assertTrue(transfer.findViewById(R.id.TransferFund).isEnabled());
		assertNull(started(transfer));
	}

	@Test
	public void loadReportListsTheTransfersReceived() throws Exception {
		transfer("RT3001", "250", "250");
		waitFor(() -> started(transfer) != null);
		TestSupport.signIn("RT3001");
		loadReport report = Robolectric.buildActivity(loadReport.class).setup().get();
		ListView list = loaded((ListView) report.findViewById(R.id.loadReportList), 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("DS2001(Shree Mobile Point) RT3001(Corner Recharge Shop) Credit 250.00 350.00",
				text(row, R.id.tvBalanceFrom) + " " + text(row, R.id.tvBalanceTo) + " " + text(row, R.id.tvTransactionType)
						+ " " + text(row, R.id.tvTransactionAmount) + " " + text(row, R.id.tvNewBalance));
		// The date is set when the transfer runs, so only its length of 19 is fixed.
		assertEquals(19, text(row, R.id.tvTransactionDate).length());

		// Rebinding the filled row to an all-null loadList must blank its fields rather than keep
		// the old text.
		View recycled = new loadListAdapter(Arrays.asList(new loadList((String) null)), report.getLayoutInflater()).getView(0, row, list);
		assertEquals("", text(recycled, R.id.tvBalanceFrom) + text(recycled, R.id.tvTransactionAmount));
	}

	@Test
	public void accountWithNoTransfersShowsNoRecordsFound() throws Exception {
		// DS2001, the default sign-in here, has received no transfers, so the report shows the
		// empty message.
		Robolectric.buildActivity(loadReport.class).setup();
		waitForToast("No Records Found");
	}
}
