/*
 * Displays the service agreement text, loaded from the raw agreement resource, in a single
 * TextView. getFromRaw runs on the main thread during onCreate and reads the whole file before
 * anything is shown.
 */
package com.jalladex.activity.myaccount;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 我的账户 -- 服务协议
 * 
 */
public class MyAccountServiceAgreement extends HandlerActiviy implements View.OnClickListener {
    private TextView agreementView;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        LogUtil.logDebug(TAG, v.getId() + "");
        switch (v.getId()) {
            case R.id.header_back_btn:
                MyAccountServiceAgreement.this.finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_account_service_agreement_main);
        showMessageText("服务协议");
        agreementView = (TextView) findViewById(R.id.agreement_text);
        agreementView.setText(getFromRaw());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reads the resource in 1024-byte chunks into memory and decodes all the bytes at once as
     * UTF-8, so a multi-byte character split across two chunks still decodes correctly. Any
     * exception returns an empty string, because result is only assigned after the full read.
     */
    private String getFromRaw() {
        String result = "";
        try {
            InputStream in = getResources().openRawResource(R.raw.agreement);
            byte[] buffer = new byte[1024];

            ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
            int ch;
            while ((ch = in.read(buffer)) != -1) {
                bytestream.write(buffer, 0, ch);
            }
            byte data[] = bytestream.toByteArray();
            result = new String(data, "UTF-8");
            bytestream.close();
            in.close();

        } catch (Exception e) {
        }
        return result;
    }
}
