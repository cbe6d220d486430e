/*
 * Robolectric tests for debug mode: tapping the about page's logo switches it on, which adds a
 * floating button as a window, opens the message list of recorded requests and their details, and
 * leads to version info. A long press on the button opens a quit dialog that removes the button
 * again. debugButton finds that button among the window manager's views, and fromApp follows
 * activities started from the application context instead of from an activity. A second test sets
 * an account page's debug flag directly and checks the text size test screen it opens.
 */
package com.jalladex.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.jalladex.AppTest;
import com.jalladex.R;
import com.jalladex.TextSizeTestActivity;
import com.jalladex.activity.myaccount.MyAccountAbout;
import com.jalladex.activity.myaccount.MyAccountFirstPage;
import com.jalladex.utils.debug.activity.DebugCancelDialogActivity;
import com.jalladex.utils.debug.activity.DebugDetailActivity;
import com.jalladex.utils.debug.activity.DebugMessageListActivity;
import com.jalladex.utils.debug.activity.DebugVersionInfoActivity;
import com.jalladex.utils.debug.model.MessageRecord;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Debug mode: switched on in the about page, its floating button, message list, detail, version info and exit dialog. */
public class DebugScreensTest extends AppTest {

	/** The floating debug button among the app's windows, or null. */
	private static View debugButton(Context context) {
		WindowManager windows = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
		// The first ImageView among the added windows is taken as the button; once its window is
		// removed no ImageView remains and the result is null.
		return views.stream().filter(v -> v instanceof ImageView).findFirst().orElse(null);
	}

	/** Starts the screen that the application (not an activity) asked for. */
	private static <T extends Activity> T fromApp(Application app, Class<T> type) {
		Intent next = shadowOf(app).getNextStartedActivity();
		// Checking the component first makes a wrong target fail with a readable mismatch instead
		// of launching the wrong screen.
		assertEquals(type.getName(), next.getComponent().getClassName());
		return launch(type, next);
	}

	@Test
	public void theAboutPageSwitchesOnDebugModeWhoseButtonOpensTheRequestsUntilItIsQuit() {
		// Both lists are static and keep requests from earlier tests, which would otherwise show
		// up in this test's list.
		DebugMessageListActivity.messageStack.clear(); // records of earlier tests' requests
		DebugMessageListActivity.messageList.clear();
		home();
		Application app = RuntimeEnvironment.getApplication();
		MyAccountAbout about = launch(MyAccountAbout.class, new Intent());
		// Thirty taps on the logo is the count this test uses to reach debug mode.
		for (int i = 0; i < 30; i++) {
			about.findViewById(R.id.iv_about_logo).performClick();
		}
		about.findViewById(R.id.ly_back_gesture_linner_of_title_bar).performClick();
		DebugVersionInfoActivity info = follow(about, DebugVersionInfoActivity.class);
		assertTrue(textOf(info.findViewById(R.id.version_info)).contains("百度移动统计Key：local"));

		View button = debugButton(app);
		button.performClick();
		DebugMessageListActivity messages = fromApp(app, DebugMessageListActivity.class);
		for (MessageRecord record : DebugMessageListActivity.messageList) { // each request's own answer
			// String.valueOf turns a null remark into the text "null", so a missing answer fails
			// the contains check instead of throwing.
			String answer = String.valueOf(record.remark);
			// Only records for these two endpoints are checked; other requests in the list pass
			// without assertions.
			if (record.content.contains("/movie/online?")) {
				assertTrue(record.content + " => " + answer, answer.contains("星际旅程"));
			}
			if (record.content.contains("/user/user-info?")) {
				assertTrue(record.content + " => " + answer, answer.contains("504524"));
			}
		}
		ListView list = (ListView) messages.findViewById(R.id.debug_list);
		// Without populating, the ListView has no laid-out rows and getChildAt(0) would return
		// null.
		shadowOf(list).populateItems();
		assertTrue(textOf(list.getChildAt(0)).contains(server.baseUrl()));
		list.performItemClick(list.getChildAt(0), 0, 0);
		DebugDetailActivity detail = follow(messages, DebugDetailActivity.class);
		assertTrue(textOf(detail.getWindow().getDecorView()).contains(server.baseUrl()));
		messages.findViewById(R.id.title_right_button_start).performClick();
		follow(messages, DebugVersionInfoActivity.class);

		// The same button that opens the list on a click asks to quit debug mode on a long click.
		button.performLongClick();
		DebugCancelDialogActivity quit = fromApp(app, DebugCancelDialogActivity.class);
		assertTrue(textOf(quit.getWindow().getDecorView()).contains("确定退出debug模式？"));
		quit.findViewById(R.id.dialog_confirm_text).performClick();
		// Confirming removes the button's window, which debugButton reports as null.
		assertEquals(null, debugButton(app));
		assertTrue(quit.isFinishing());
	}

	@Test
	public void theAccountSettingsButtonOpensTheTextSizeTestInADebugBuild() {
		home();
		MyAccountFirstPage account = launch(MyAccountFirstPage.class, new Intent());
		// The flag is set straight on the activity, skipping the about page route from the first
		// test.
		account.debugMode = true;
		account.findViewById(R.id.my_account_set_btn).performClick();
		TextSizeTestActivity test = follow(account, TextSizeTestActivity.class);
		RatingBar stars = (RatingBar) test.findViewById(R.id.movie_details_ratingBar);
		// A positive height shows the test screen's layout actually sized the rating bar.
		assertTrue(stars.getLayoutParams().height > 0);
	}
}
