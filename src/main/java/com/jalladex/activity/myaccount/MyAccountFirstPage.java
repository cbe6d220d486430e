/*
 * Account home tab. It shows login state, nickname, avatar, an unpaid-order dot and a message dot,
 * all read from static LocationInfo, AppInitRequest and AppConfig values. A four-image banner
 * cross-fades between two stacked ImageViews. onResume fetches user info when a sessionId exists,
 * posts message 1 to FirstPageHandler after bannerIntervalMs and calls refreshUi. onPause clears
 * both banner animations and removes message 1. The account buttons open their screens only with a
 * sessionId, otherwise the login screen opens.
 */
package com.jalladex.activity.myaccount;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.b.a.b.f_2;
import com.jalladex.R;
import com.jalladex.TextSizeTestActivity;
import com.jalladex.activity.HomePageActiviy;
import com.jalladex.activity.login.MyAccountLoginLeying;
import com.jalladex.model.LocationInfo;
import com.jalladex.utils.AppConfig;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.request.AppInitRequest;
import com.jalladex.utils.request.UserInfoRequest;

public class MyAccountFirstPage extends HomePageActiviy implements View.OnClickListener, ViewSwitcher.ViewFactory {

    private ImageView pendingDot;      //待支付
    private ImageView messageDot;      //消息
    private TextView nicknameText;     //昵称
    private TextView loginPrompt;      //登录提示

    /**
     * bannerFront and bannerBack are stacked. On each switch the visible one fades out while the
     * other fades in with the chosen image.
     */
    ImageView avatarImage,bannerFront, bannerBack;
    /**
     * switchBanner picks bannerIndex % 4, so an index of 5 uses banner2, at position 1.
     */
    int[] bannerResIds = { R.drawable.banner1,R.drawable.banner2,R.drawable.banner3,R.drawable.banner4};
    int bannerIndex = 0;
    /**
     * switchBanner uses bannerIntervalMs - bannerFadeMs = 5000 - 4500 = 500 ms as the length of
     * both the fade-out and the fade-in.
     */
    int bannerIntervalMs = 5000;
    int bannerFadeMs = 4500;
    Handler handler = new FirstPageHandler(this);
    protected UserInfoRequest loginListener = new FirstPageTask(this, this);
    /**
     * Public and false by default. When it is true, the settings button opens TextSizeTestActivity
     * instead of MyAccountSetting.
     */
    public boolean debugMode = false;

    // 在前后两张图之间淡入淡出切换轮播图
    void switchBanner() {
        LogUtil.logError(TAG, "--------what = " + bannerIndex);
        AlphaAnimation fadeIn;
        // The front view's visibility picks the direction. This method only makes the incoming
        // view visible and never hides the outgoing one; BannerAnimationListener is attached to
        // the fade-in alone.
        if (bannerFront.getVisibility() == View.VISIBLE) {
            AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
            fadeOut.setDuration(bannerIntervalMs - bannerFadeMs);
            bannerFront.startAnimation(fadeOut);
            bannerBack.setVisibility(View.VISIBLE);
            f_2.a().a("drawable://" + bannerResIds[bannerIndex % 4], bannerBack);
            fadeIn = new AlphaAnimation(0.0F, 1.0F);
            fadeIn.setDuration(bannerIntervalMs - bannerFadeMs);
            bannerBack.startAnimation(fadeIn);
        } else {
            AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
            fadeOut.setDuration(bannerIntervalMs - bannerFadeMs);
            bannerBack.startAnimation(fadeOut);
            bannerFront.setVisibility(View.VISIBLE);
            f_2.a().a("drawable://" + bannerResIds[bannerIndex % 4], bannerFront);
            fadeIn = new AlphaAnimation(0.0F, 1.0F);
            fadeIn.setDuration(bannerIntervalMs - bannerFadeMs);
            bannerFront.startAnimation(fadeIn);
        }
        fadeIn.setAnimationListener(new BannerAnimationListener(this));
    }

    void openAccountInfo() {
        // An empty sessionId counts as logged out everywhere on this screen.
        if (StringUtils.isEmpty(LocationInfo.sessionId)) {
            startActivity(new Intent(this, MyAccountLoginLeying.class));
            overridePendingTransition(R.anim.loading, R.anim.empty);
        } else {
            startActivity(new Intent(this, MyAccountLeyingInfo.class));
        }
    }

    final void refreshUi() {
        if (StringUtils.isEmpty(LocationInfo.sessionId)) {
            // 未登录
            nicknameText.setVisibility(View.GONE);
            loginPrompt.setVisibility(View.VISIBLE);
        } else {
            nicknameText.setVisibility(View.VISIBLE);
            loginPrompt.setVisibility(View.GONE);
            nicknameText.setText(LocationInfo.targetAddress);
        }
        // The builder is given Bitmap.Config.RGB_565, which uses two bytes per pixel instead of
        // four for ARGB_8888. The options then go with LocationInfo.poiId, avatarImage and
        // FirstPageAvatarListener to f_2.a().a.
        d_2 defaultOptions = new e_2()
        .a(Bitmap.Config.RGB_565)
        .c()
        .d();
        f_2.a()
        .a(LocationInfo.poiId,
                avatarImage,
                defaultOptions,
                new FirstPageAvatarListener(this)
                );
        // The unpaid dot shows only when districtName holds a count above 0.
        if (StringUtils.isNotEmpty(LocationInfo.districtName) && StringUtils.length(LocationInfo.districtName) > 0) {
            pendingDot.setVisibility(View.VISIBLE);
        } else {
            pendingDot.setVisibility(View.GONE);
        }
        // Any one of the three flags is enough to show the message dot; all three must be false
        // for it to be hidden.
        if (AppInitRequest.feedbackUpdated || AppConfig.hasUnreadMessage || AppConfig.hasUnreadNotice) {
            messageDot.setVisibility(View.VISIBLE);
        } else {
            messageDot.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onMessage(Message msg) {
        super.onMessage(msg);
    }

    @Override
    public View makeView() {
        // ViewFactory callback: each view it makes is an ImageView stretched with FIT_XY to fill a
        // FrameLayout parent in both directions.
        ImageView v = new ImageView(this);
        v.setScaleType(ImageView.ScaleType.FIT_XY);
        v.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return v;
    }

    @Override
    public void onBackPressed() {
        // Uses the inherited double-back exit instead of finishing on the first press.
        exitOnDoubleBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // This id is taken with no action, so it never reaches onTabClicked in the default branch.
        case 2131165535:
            break;
        case R.id.my_account_order_btn:
            // The order, unpaid, tickets and coupons buttons all use the same check: without a
            // sessionId the login screen opens with the loading/empty transition instead.
            if (StringUtils.isEmpty(LocationInfo.sessionId)) {
                startActivity(new Intent(this, MyAccountLoginLeying.class));
                overridePendingTransition(R.anim.loading, R.anim.empty);
            } else {
                Intent intent = new Intent(this, MyAccountOrderList.class);
                startActivity(intent);
            }
            break;
        case R.id.my_account_order_unpaid_btn:
            if (StringUtils.isEmpty(LocationInfo.sessionId)) {
                startActivity(new Intent(this, MyAccountLoginLeying.class));
                overridePendingTransition(R.anim.loading, R.anim.empty);
            } else {
                Intent intent = new Intent(this, MyAccountOrderList.class);
                // The true "intentDaiZhiFu" extra is the only difference from the plain order
                // button; both open MyAccountOrderList.
                intent.putExtra("intentDaiZhiFu", true);
                startActivity(intent);
            }
            break;
        case R.id.my_account_tickets_btn:
            if (StringUtils.isEmpty(LocationInfo.sessionId)) {
                startActivity(new Intent(this, MyAccountLoginLeying.class));
                overridePendingTransition(R.anim.loading, R.anim.empty);
            } else {
                Intent intent = new Intent(this, MyAccountCardList.class);
                startActivity(intent);
            }
            break;
        case R.id.my_account_coupons_btn:
            if (StringUtils.isEmpty(LocationInfo.sessionId)) {
                startActivity(new Intent(this, MyAccountLoginLeying.class));
                overridePendingTransition(R.anim.loading, R.anim.empty);
            } else {
                Intent intent = new Intent(this, MyAccountCouponList.class);
                startActivity(intent);
            }
            break;
        case R.id.my_account_set_btn:
            if (debugMode) {
                startActivity(new Intent(this, TextSizeTestActivity.class));
            } else {
                Intent intent = new Intent(this, MyAccountSetting.class);
                startActivity(intent);
            }
            break;
        default:
            onTabClicked(v);
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myaccount_firstpage);
        findViews();

        bannerFront = (ImageView) findViewById(R.id.banner_f);
        bannerBack = (ImageView) findViewById(R.id.banner_b);

        avatarImage = (ImageView) findViewById(R.id.myaccount_avatar);
        pendingDot = (ImageView) findViewById(R.id.my_account_order_unpaid_dot);
        messageDot = (ImageView) findViewById(R.id.findpage_message_dot);
        nicknameText = (TextView) findViewById(R.id.myaccount_nickname_text);
        loginPrompt = (TextView) findViewById(R.id.myaccount_login_hint);
        loginPrompt.setOnClickListener(new FirstPageRefreshListener(this));
        avatarImage.setOnClickListener(new FirstPageRetryListener(this));

        // Starts on the last banner, banner4, before any switch has run.
        bannerFront.setImageResource(bannerResIds[3]);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing message 1 here matters because onResume posts it again; without the removal a
        // second pending message would pile up on each pause and resume.
        bannerFront.clearAnimation();
        bannerBack.clearAnimation();
        handler.removeMessages(1);
        LogUtil.logError(TAG, "onPause--------what = " + bannerIndex);
    }

    @Override
    public void onResume() {
        // refreshUi below runs at once with the values already stored and does not wait for this
        // request.
        if (StringUtils.isNotEmpty(LocationInfo.sessionId)) {
            loginListener.fetchUserInfo();
        }
        handler.sendEmptyMessageDelayed(1, bannerIntervalMs);
        refreshUi();
        super.onResume();
        // Sets the inherited selectedTab to 4 after super.onResume, then redraws the tab
        // highlight.
        selectedTab = 4;
        highlightSelectedTab();
    }
}
