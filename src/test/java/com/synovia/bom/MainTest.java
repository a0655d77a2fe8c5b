/*
 * Robolectric tests of Main, the activity the game's native code drives with command strings: its
 * state after start, keeping the screen on, answers about the device, opening URLs, the quit
 * dialog, and a second Main still working after the first is destroyed. Commands that change the
 * window or open dialogs take effect only after Engine.frame, when Main's background loop
 * publishes its progress on the main looper, so each such check follows a frame.
 */
package com.synovia.bom;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@Test
	public void startRunsWholeAndResumes() {
		Main main = Engine.start();
		assertNotNull(main.mThread);
		assertNotNull(main.wakeLock);
		// The dialog showing right after start is the game_launch interstitial.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(main.isResumed());
	}

	@Test
	public void setAlwaysOnKeepsTheScreenOnAtTheNextFrame() throws Exception {
		Main main = Engine.start();
		// The flag is applied at the next frame, not inside command.
		main.command("setalwayson true");
		Engine.frame();
		assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		main.command("setalwayson false");
		Engine.frame();
		assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void answersTheDevice() {
		ShadowBuild.setVersionRelease("15");
		ShadowBuild.setModel("Pixel 9");
		Main main = Engine.start();
		assertEquals("15", main.command("getosname"));
		assertEquals("Pixel 9", main.command("getmodelname"));
		// The xhdpi qualifier gives a density of 320 dpi.
		assertEquals("320", main.command("getdensity"));
	}

	@Test
	public void visitUrlViewsTheUrlGiven() {
		Main main = Engine.start();
		// Without a URL no activity is started.
		main.command("visiturl");
		assertNull(shadowOf(main).getNextStartedActivity());
		main.command("visiturl http://example.com/more");
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://example.com/more", intent.getDataString());
	}

	@Test
	public void quitAsksAtTheNextFrame() throws Exception {
		Main main = Engine.start();
		main.command("quit");
		Engine.frame();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Quit", shadowOf(dialog).getTitle().toString());
		assertEquals("Do you really want to quit the game?", shadowOf(dialog).getMessage().toString());
		assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// Cancel only dismisses the dialog; Main keeps running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Engine.frame();
		assertFalse(main.isFinishing());

		main.command("quit");
		Engine.frame();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Quit", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// Quit finishes the activity once a frame has run.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Engine.frame();
		assertTrue(main.isFinishing());
	}

	@Test
	public void aDestroyedMainLeavesTheTaskQueueToTheNext() throws Exception {
		// Unlike Engine.start, no executor override is set here; the test checks that the
		// destroyed Main's loop does not keep the next Main's loop from running its commands.
		Robolectric.buildActivity(Main.class).setup().destroy();
		ActivityController<Main> next = Robolectric.buildActivity(Main.class).setup();
		next.get().command("setalwayson true");
		Engine.frame();
		assertTrue((next.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		next.destroy();
	}
}
