package com.jalladex.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.jalladex.AppTest;
import com.jalladex.activity.HomePageActiviy;
import com.jalladex.activity.R;
import com.jalladex.activity.myaccount.MyAccountFirstPage;
import com.jalladex.activity.myaccount.MyAccountLeyingInfo;
import com.jalladex.activity.movies.HomeMoviesListActivity;

import com.jalladex.model.LocationInfo;
import com.jalladex.view.PhotoDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account screens, each opened from the account tab of the movies home. */
public class MyAccountTest extends AppTest {

	/** The account tab, reached from the movies home's tab bar. */
	private MyAccountFirstPage accountHome() {
		HomeMoviesListActivity home = home();
		waitFor("the tab bar to take taps", () -> System.currentTimeMillis()
				- HomePageActiviy.lastClickTime >= HomePageActiviy.clickIntervalMillis);
		home.findViewById(R.id.tab_my).performClick();
		return follow(home, MyAccountFirstPage.class);
	}

	@Test
	public void accountHomeShowsTheLoginHintThenTheNickname() {
		MyAccountFirstPage page = accountHome();
		assertEquals(View.VISIBLE, page.findViewById(R.id.myaccount_login_hint).getVisibility());
		login("13800138000", "123456");
		page = accountHome();
		MyAccountFirstPage shown = page;
		waitFor("the nickname", () -> textOf(shown.getWindow().getDecorView()).contains("影迷小王"));
	}

	/** Logged in, the account tab's avatar opens the account info, filled from the server. */
	private MyAccountLeyingInfo accountInfo(String phone, String password) {
		login(phone, password);
		MyAccountFirstPage page = accountHome();
		page.findViewById(R.id.myaccount_avatar).performClick();
		MyAccountLeyingInfo info = follow(page, MyAccountLeyingInfo.class);
		waitFor("the account info", () -> shown(info).contains(phone.substring(7)));
		return info;
	}

	private static String shown(Activity screen) {
		return textOf(screen.getWindow().getDecorView());
	}

	@Test
	public void genderMaleIsStoredAsMaleAndLogoutEndsTheSession() {
		MyAccountLeyingInfo info = accountInfo("13900139000", "654321");
		TextView gender = (TextView) info.findViewById(R.id.tv_gender);
		assertEquals("女", gender.getText().toString());
		info.findViewById(R.id.myaccount_gender).performClick();
		PhotoDialog dialog = (PhotoDialog) ShadowDialog.getLatestDialog();
		assertEquals("男", dialog.albumButton.getText().toString());
		dialog.albumButton.performClick();
		waitFor("the new gender", () -> "男".equals(gender.getText().toString()));

		info.findViewById(R.id.background_treeview_right_bt).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.backToOrderList).performClick();
		waitFor("the logout", info::isFinishing);
		assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
		assertEquals("", LocationInfo.regionCode);
	}

	@Test
	public void aPhotoFromTheCameraIsCroppedAndUploaded() {
		MyAccountLeyingInfo info = accountInfo("13800138000", "123456");
		info.findViewById(R.id.myaccount_leying_info_avatar_rl).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_register_bottom_takephoto_bt).performClick();
		Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());

		Uri cropped = Uri.parse("android.resource://" + info.getPackageName() + "/" + R.drawable.banner1);
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(cropped));
		waitFor("the upload", () -> info.getString(R.string.avatar_upload_success).equals(ShadowToast.getTextOfLatestToast()));
	}
}
