/*
 * Nickname editor. The field's hint shows the current nickname, LocationInfo.targetAddress. A
 * save-click listener and a focus-change listener are each handed this activity, and an
 * UpdateUserInfoRequest callback field is built from it.
 */
package com.jalladex.activity.myaccount;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.LocationInfo;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.request.UpdateUserInfoRequest;

public class MyAccountChangeNickname extends HandlerActiviy implements View.OnClickListener {

    EditText nicknameEdit;
    private Button saveButton;
    UpdateUserInfoRequest nicknameListener = new ChangeNicknameCallback(this, this);

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    public void onClick(View v) {
        LogUtil.logDebug(TAG, v.getId() + "");

        // Only left_button is handled; clicks from any other id fall through the switch and do
        // nothing.
        switch (v.getId()) {

        case R.id.left_button:
            this.finish();
            break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myaccount_changenickname);

        nicknameEdit = (EditText) findViewById(R.id.myaccount_changenickname_et);

        // This is the same value MyAccountFirstPage.refreshUi shows as the nickname. It is set as
        // a hint, not as text, so the field itself starts empty.
        nicknameEdit.setHint(LocationInfo.targetAddress);
        saveButton = (Button) findViewById(R.id.buy_ticket_quick_get);

        saveButton.setOnClickListener(new ChangeNicknameClickListener(this));
        nicknameEdit.setOnFocusChangeListener(new ChangeNicknameFocusListener(this));

        showMessageText("编辑昵称");
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
