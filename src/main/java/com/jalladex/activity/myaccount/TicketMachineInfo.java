/*
 * Shows where a ticket machine is, together with a hotline notice, and tapping the hotline text
 * opens the service dialog for AppTheme.themeName. The location comes from the
 * ticketMachineLocation extra and is shown only when it is non-empty.
 */
package com.jalladex.activity.myaccount;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.AppTheme;
import com.jalladex.utils.StringUtils;

public class TicketMachineInfo extends HandlerActiviy implements View.OnClickListener{
    private TextView hotlineView;
    private TextView locationView;
    /**
     * Replaced in onCreate by the extra, which is null when absent, so StringUtils.isNotEmpty
     * guards the display.
     */
    private String location = "";

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ticket_machine_hotline_text) {
            showServiceDialog(AppTheme.themeName, false);
        } else if (v.getId() == R.id.header_back_btn) {
            // The header back button delegates to onBackPressed, which runs only the default
            // behavior.
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_account_ticket_machine_info_main);

        location = getIntent().getStringExtra("ticketMachineLocation");
        hotlineView = (TextView) findViewById(R.id.ticket_machine_hotline_text);
        locationView = (TextView) findViewById(R.id.ticket_machine_location_text);
        if (StringUtils.isNotEmpty(location)) {
            locationView.setText(location);
        }
        // The same themeName string serves as the hotline here and as the number text in
        // MyAccountRechargeResult.
        String hotline = AppTheme.themeName;
        hotlineView
                .setText("取票过程中遇到任何问题，请联系影院经理或拨打乐影网客服电话:  " + hotline + " (9:00 点--22:00 点)");
        showMessageText("取票机详情");
    }
}
