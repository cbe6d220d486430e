/*
 * Shows vouchers, held as BankCard records, one row each: cardHolder as the title, cardNo as the
 * code line and bankName as the validity date. The isDefault flag picks between two full style
 * sets covering the background, status text, status colour and icon, and the badge is hidden on
 * every row. Each row is inflated once and reused through a VoucherHolder in the view tag.
 */
package com.jalladex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.model.BankCard;
import com.jalladex.utils.AppTheme;
import com.jalladex.utils.DateUtil;
import com.jalladex.utils.StringUtils;

import java.util.ArrayList;

/**
 * @class VoucherAdapter
 */
public final class VoucherAdapter extends ArrayAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this empty list with the caller's list. getCount and getVoucher
     * read it rather than ArrayAdapter's own storage.
     */
    private ArrayList<BankCard> vouchers = new ArrayList<>();

    public VoucherAdapter(Activity activity2, ArrayList<BankCard> arrayList) {
        // No list goes to ArrayAdapter, so its storage stays empty and the overrides below supply
        // the count and items.
        super(activity2, 0);
        this.inflater = LayoutInflater.from(activity2);
        this.vouchers = arrayList;
        this.activity = activity2;
    }

    private BankCard getVoucher(int i) {
        // Returns null for positions at or past getCount().
        if (i >= getCount()) {
            return null;
        }
        return this.vouchers.get(i);
    }

    @Override
    public final int getCount() {
        return this.vouchers.size();
    }

    @Override
    public final Object getItem(int i) {
        return getVoucher(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        VoucherHolder voucherHolder;
        BankCard voucher = getVoucher(i);
        if (view == null) {
            view = this.inflater.inflate(2131230767, null);
            voucherHolder = new VoucherHolder(this);
            voucherHolder.title = (TextView) view.findViewById(R.id.coupon_item_title);
            voucherHolder.validUntil = (TextView) view.findViewById(R.id.coupon_item_expiration);
            voucherHolder.subtitle = (TextView) view.findViewById(R.id.coupon_item_code);
            voucherHolder.background = (ImageView) view.findViewById(R.id.coupon_item_background);
            voucherHolder.statusText = (TextView) view.findViewById(R.id.coupon_item_status_text);
            voucherHolder.statusIcon = (ImageView) view.findViewById(R.id.coupon_item_status_icon);
            voucherHolder.badge = (ImageView) view.findViewById(R.id.coupon_item_badge);
            view.setTag(voucherHolder);
        } else {
            voucherHolder = (VoucherHolder) view.getTag();
        }
        voucherHolder.title.setText(voucher.cardHolder);
        voucherHolder.subtitle.setText(voucher.cardNo);
        // A bankName of ten or more characters has only its first ten passed to
        // DateUtil.toChineseDate. A shorter non-empty value is shown as is.
        String str = voucher.bankName;
        if (StringUtils.isNotEmpty(voucher.bankName)) {
            if (voucher.bankName.length() >= 10) {
                str = DateUtil.toChineseDate(voucher.bankName.substring(0, 10));
            }
            voucherHolder.validUntil.setText("有效期:" + str);
        } else {
            voucherHolder.validUntil.setText("有效期:" + voucher.bankName);
        }
        // 8 is View.GONE. It is set on every bind, so no row shows the badge.
        voucherHolder.badge.setVisibility(8);
        // Both branches set all four views, so a recycled row never keeps the other state's look.
        if (voucher.isDefault) {
            voucherHolder.background.setBackgroundResource(2131100026);
            voucherHolder.statusText.setText(2131361993);
            voucherHolder.statusText.setTextColor(AppTheme.colorHighlight);
            voucherHolder.statusIcon.setBackgroundResource(2131100028);
        } else {
            voucherHolder.background.setBackgroundResource(2131100025);
            voucherHolder.statusText.setText(2131361994);
            voucherHolder.statusText.setTextColor(AppTheme.colorSecondary);
            voucherHolder.statusIcon.setBackgroundResource(2131100029);
        }
        return view;
    }
}
