/*
 * Handles the bind request made while changing the bound phone in MyAccountChangeBindPhine. On
 * success, including a cached response, it opens MyAccountBindNewPhine with the changeBindPhine
 * extra set to true and request code 1. It then finishes the current screen. Errors and empty
 * responses are toasted.
 */
package com.jalladex.activity.myaccount;

import android.content.Intent;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.BindPhoneRequest;

final class ChangeBindPhineNextCallback extends BindPhoneRequest {
    final MyAccountChangeBindPhine phine;

    ChangeBindPhineNextCallback(MyAccountChangeBindPhine myAccountChangeBindPhine, HandlerActiviy baseActivity) {
        super(baseActivity);
        this.phine = myAccountChangeBindPhine;
    }

    @Override
    public final void onStart() {
        this.phine.showProgressDialog("加载中...");
    }

    @Override
    public final void onSuccess() {
        this.phine.hideProgressDialog();
        Intent intent = new Intent(this.phine, MyAccountBindNewPhine.class);
        intent.putExtra("changeBindPhine", true);
        this.phine.startActivityForResult(intent, 1);
        // Finishing right away removes this step from the back stack.
        this.phine.finish();
    }

    @Override
    public final void onError() {
        this.phine.hideProgressDialog();
        ToastUtils.show(this.phine, this.defaultTip);
    }

    @Override
    public final void onEmpty() {
        this.phine.hideProgressDialog();
        ToastUtils.show(this.phine, this.message);
    }

    @Override
    public final void onCacheLoaded() {
        this.phine.hideProgressDialog();
        onSuccess();
    }

    @Override
    public final void onFallback() {
        this.phine.hideProgressDialog();
    }
}
