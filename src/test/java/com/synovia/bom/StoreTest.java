/*
 * Robolectric tests of the store commands against MarketBillingService, which answers a purchase
 * RESULT_USER_CANCELED unless setBought marked the product, and a restore with every marked
 * product. Answers are posted to the observer's handler, so each status is read only after a
 * frame.
 */
package com.synovia.bom;

import static org.junit.Assert.assertEquals;

import com.android.vending.billing.MarketBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	@Test
	public void storeIsEnabledOnceTheStoreHasAnswered() throws Exception {
		Main main = Engine.start();
		Engine.frame();
		assertEquals("true", main.command("storeenabled"));
	}

	@Test
	public void aPurchaseSucceedsOnlyOnceBought() throws Exception {
		Main main = Engine.start();
		main.command("storepurchase gem");
		Engine.frame();
		// Status 3 follows the cancelled purchase; status 2 the one made after setBought.
		assertEquals("3", main.command("storegetstatus"));
		MarketBillingService.setBought(main, "gem");
		main.command("storepurchase gem");
		Engine.frame();
		assertEquals("2", main.command("storegetstatus"));
	}

	@Test
	public void restoreReportsTheBoughtProductsAfterTheWait() throws Exception {
		// Marked before Main starts, so the restore request finds it.
		MarketBillingService.setBought(RuntimeEnvironment.getApplication(), "gem");
		Main main = restore();
		assertEquals("true", main.command("storeisrestored gem"));
		assertEquals("false", main.command("storeisrestored coin"));
	}

	@Test
	public void restoreWithNothingBoughtRestoresNothing() throws Exception {
		// Restore still reaches status 2 with nothing bought, but restores no product.
		assertEquals("false", restore().command("storeisrestored gem"));
	}

	private static Main restore() throws Exception {
		Main main = Engine.start();
		main.command("storerestore");
		Engine.frame();
		// The status stays 1 for 120 reads after the answer and turns 2 only on the next.
		for (int frame = 0; frame < 120; frame++) {
			assertEquals("1", main.command("storegetstatus"));
		}
		assertEquals("2", main.command("storegetstatus"));
		return main;
	}
}
