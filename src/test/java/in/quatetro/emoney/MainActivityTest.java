/*
 * Checks that each home screen button starts its matching activity. The two arrays are paired by
 * index. Each click is read back with getNextStartedActivity, which also removes it from the
 * queue, so the next click is seen alone.
 */
package in.quatetro.emoney;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void eachButtonOpensItsScreen() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		int[] buttons = {R.id.btnRecharge, R.id.btnCurrentBalance, R.id.btnFundTransfer, R.id.btnAddUser, R.id.btnRechargeReport, R.id.btnLoadReport, R.id.btnRefralIncome};
		Class<?>[] screens = {rechargeCategory.class, CurrentBalance.class, FundTransfer.class, AddUsers.class, rechareReport.class, loadReport.class, refralList.class};
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
