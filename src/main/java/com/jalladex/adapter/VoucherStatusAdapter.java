/*
 * Shows vouchers, stored as BankCard records, with a state read from status: "1" is usable, "2" is
 * used, and "3" or empty is expired. Each state has its own background, title colour and status
 * text. The title and code come from cardHolder and cardNo, and bankName gives the validity date,
 * cut to ten characters. The title's original colours are captured from the first inflated row, so
 * the usable state can restore them after a recycled row was recoloured.
 */
package com.jalladex.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.model.BankCard;
import com.jalladex.utils.AppTheme;

import java.util.ArrayList;

public final class VoucherStatusAdapter extends ArrayAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private int mode;
    private ArrayList<BankCard> vouchers;
    /**
     * Captured once from the first inflated title and reused for every status "1" row.
     */
    private ColorStateList defaultTitleColors;

    public VoucherStatusAdapter(Activity activity2, ArrayList<BankCard> arrayList, int i) {
        // ArrayAdapter gets no list; getCount and getVoucher read vouchers instead.
        super(activity2, 0);
        this.vouchers = new ArrayList<>();
        this.mode = 0;
        this.inflater = LayoutInflater.from(activity2);
        this.vouchers = arrayList;
        this.activity = activity2;
        this.mode = i;
    }

    private BankCard getVoucher(int i) {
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
        VoucherStatusHolder holder;
        BankCard voucher = getVoucher(i);
        if (view == null) {
            view = this.inflater.inflate(2131230768, null);
            holder = new VoucherStatusHolder(this);
            holder.title = (TextView) view.findViewById(R.id.coupon_item_title);
            // Taken before any status branch recolours the title, so it holds the layout's own
            // colours.
            if (this.defaultTitleColors == null) {
                this.defaultTitleColors = holder.title.getTextColors();
            }
            holder.layout = (RelativeLayout) view.findViewById(R.id.coupon_pic_layout);
            holder.code = (TextView) view.findViewById(R.id.coupon_item_code);
            holder.validUntil = (TextView) view.findViewById(R.id.coupon_item_expiration);
            holder.background = (ImageView) view.findViewById(R.id.coupon_item_background);
            holder.expiredLabel = (TextView) view.findViewById(R.id.coupon_item_expired);
            holder.statusText = (TextView) view.findViewById(2131165924);
            holder.newLabel = (TextView) view.findViewById(R.id.coupon_item_new);
            view.setTag(holder);
        } else {
            holder = (VoucherStatusHolder) view.getTag();
        }
        holder.title.setText(voucher.cardHolder);
        holder.code.setText(voucher.cardNo);
        String str = voucher.bankName;
        // Keeps the first ten characters of longer values; a value of ten characters or fewer is
        // shown whole.
        if (voucher.bankName.length() > 10) {
            str = voucher.bankName.substring(0, 10);
        }
        holder.validUntil.setText("有效期:" + str);
        // A status outside these three cases sets nothing, so a recycled row keeps whatever its
        // previous item showed.
        if (voucher.status.equals("1")) {
            holder.layout.setBackgroundResource(2131099985);
            holder.title.setTextColor(this.defaultTitleColors);
            // Each branch clears expiredLabel and newLabel, so only statusText carries the state
            // wording.
            holder.expiredLabel.setText("");
            holder.statusText.setText("可使用");
            holder.newLabel.setText("");
        } else if (voucher.status.equals("2")) {
            holder.layout.setBackgroundResource(2131099987);
            holder.title.setTextColor(this.activity.getResources().getColor(2130968637));
            holder.expiredLabel.setText("");
            holder.statusText.setText("已使用");
            holder.newLabel.setText("");
        } else if (voucher.status.equals("3") || TextUtils.isEmpty(voucher.status)) {
            holder.layout.setBackgroundResource(2131099986);
            holder.expiredLabel.setText("");
            holder.statusText.setText("已过期");
            holder.newLabel.setText("");
            holder.title.setTextColor(AppTheme.colorAccent);
        }
        return view;
    }
}
