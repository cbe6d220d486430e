package com.jalladex.adapter;

import android.os.Message;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.jalladex.model.ActivityEntity;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;

/**
 * Handles a click on an ad page. It posts the ad to the activity's handler as message 30, then
 * logs a statistics event.
 */
final class AdClickListener implements View.OnClickListener {
    final MoviesAdPagerAdapter adapter;
    final int position;

    AdClickListener(MoviesAdPagerAdapter moviesAdPagerAdapter, int position) {
        this.adapter = moviesAdPagerAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Position is reduced modulo realCount so pager positions wrap. For example, position 7 with
        // 3 ads selects ad 1. A realCount of 0 throws ArithmeticException.
        ActivityEntity activity = (ActivityEntity) adapter.ads.get(this.position % adapter.realCount);
        Message msg = new Message();
        msg.what = 30;
        msg.obj = activity;
        adapter.activity.mainHandler.sendMessage(msg);
        String advertId = "";
        if (StringUtils.isNotEmpty(activity.id)) {
            advertId = activity.id;
            LogUtil.logError("Promotion_AD_Adapter-->>ad_position_list_hot", "position:" + this.position % adapter.realCount + "  advert_id:" + advertId);
        }
        // displayMode 7, 8 or 9 picks the event prefix, and other types log nothing. Without an advert
        // id, the event name is the bare prefix.
        if (adapter.displayMode == 7) {
            StatService.onEvent(adapter.activity, "LYMovieAdvertise" + advertId, "LYMovieAdvertise" + advertId);
        } else if (adapter.displayMode == 8) {
            StatService.onEvent(adapter.activity, "LYCinemaAdvertise" + advertId, "LYCinemaAdvertise" + advertId);
        } else if (adapter.displayMode == 9) {
            StatService.onEvent(adapter.activity, "LYMCAdvertise" + advertId, "LYMCAdvertise" + advertId);
        }
    }
}
