/*
 * Robolectric tests of the ads as the game drives them through Main.command. An interstitial
 * counts as shown when the latest dialog is showing and holds exactly one view with the
 * placement's text. Start shows game_launch, and each interstitial command shows the next of seven
 * placements in a fixed order. The banner test checks that repeated showbanner leaves one view at
 * the bottom left and closebanner removes it.
 */
package com.raldalin;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.synovia.bom.Engine;
import com.synovia.bom.Main;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@Test
	public void startShowsTheFirstPlacement() {
		Engine.start();
		assertShown("game_launch");
	}

	@Test
	public void placementsTakeTurnsAtEachPoint() throws Exception {
		Main main = Engine.start();
		// Mixed case shows commands are matched regardless of case; the seventh wraps back to
		// game_launch, which start had already shown.
		String[] commands = {"GAMESTART", "gamepause", "GameGift", "GAMEEXIT", "quit", "gamestart", "GAMEPAUSE"};
		String[] placements = {"level_complete", "level_failed", "level_up", "main_menu", "pause_menu", "store_open", "game_launch"};
		for (int i = 0; i < commands.length; i++) {
			main.command(commands[i]);
			assertShown(placements[i]);
		}
		Engine.frame();
	}

	@Test
	public void bannerShowsAtTheBottomUntilClosed() {
		Main main = Engine.start();
		ViewGroup content = main.findViewById(android.R.id.content);
		main.command("showbanner");
		main.command("showbanner");
		// One child after two calls: the second banner replaced the first.
		assertEquals(1, content.getChildCount());
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getChildAt(0).getLayoutParams();
		// Gravity BOTTOM | LEFT is position 6 in Adunion's tables: 6 / 3 = 2 picks BOTTOM, 6 % 3 =
		// 0 picks LEFT.
		assertEquals(Gravity.BOTTOM | Gravity.LEFT, params.gravity);
		main.command("closebanner");
		assertEquals(0, content.getChildCount());
	}

	private static void assertShown(String placement) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ArrayList<View> found = new ArrayList<View>();
		// Collects the views whose text contains the placement tag.
		dialog.getWindow().getDecorView().findViewsWithText(found, placement, View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
	}
}
