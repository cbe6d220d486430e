/*
 * Feedback form where the user types up to maxLength characters plus contact details, with a live
 * counter of the characters left. onCreate loads a logo from LocationInfo.poiId when one is set,
 * attaches a text watcher and a submit listener from this package, and starts loading the feedback
 * list. validateContent and updateRemainingCount are static helpers that take the screen as an
 * argument.
 */
package com.jalladex.activity.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.LocationInfo;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.FeedbackListRequest;
import com.jalladex.utils.request.SendFeedbackRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 我的账户 -- 意见反馈
 * 
 *
 */
public class MyAccountSuggestion extends HandlerActiviy implements View.OnClickListener {
    
    EditText contactInput;
    EditText contentInput;
    TextView titleView;
    TextView subtitleView;
    ImageView logoView;
    private TextView submitButton;
    
    /**
     * Limit shared by the counter and the validation, set to 255 characters.
     */
    int maxLength = 255;
    TextView remainingCountView;
    private FeedbackListRequest feedbackLoadCallback = new SuggestionLoadTask(this, this);
    SendFeedbackRequest feedbackCallback = new SuggestionSubmitTask(this, this);

    // Checks the feedback text and shows a toast when it cannot be sent
    static boolean validateContent(MyAccountSuggestion suggestion) {
        boolean valid = false;
        // The checks run in order: empty, longer than maxLength, then whitespace-only. Only text
        // that passes all three returns true, so 300 spaces fail at the length check even though
        // they are blank.
        if (StringUtils.isEmpty(suggestion.contentInput.getText().toString())) {
            ToastUtils.showToast(suggestion, "说点什么吧！");
        } else if (suggestion.contentInput.getText().toString().length() > suggestion.maxLength) {
            ToastUtils.showToast(suggestion, "字数有点多哦");
        } else if (!StringUtils.isEmpty(suggestion.contentInput.getText().toString())) {
            // Text made only of spaces is not empty but trims to empty, so it gets the
            // special-characters toast.
            if (StringUtils.isEmpty(suggestion.contentInput.getText().toString().trim())) {
                ToastUtils.showToast(suggestion, "请去掉特殊字符！");
            } else {
                valid = true;
            }
        } else {
            valid = true;
        }
        return valid;
    }

    static void updateRemainingCount(MyAccountSuggestion suggestion) {
        int length = suggestion.contentInput.getText().toString().length();
        // With 250 characters the counter shows 5. With 260 characters it shows the overflow
        // message with 5.
        if (length <= suggestion.maxLength) {
            suggestion.remainingCountView.setText("" + String.valueOf(suggestion.maxLength - length));
        } else {
            suggestion.remainingCountView.setText("超出" + String.valueOf(length - suggestion.maxLength) + "字");
        }
    }

    @Override
    public void onClick(View v) {
        LogUtil.logDebug(TAG, v.getId() + "");
        switch (v.getId()) {
            case R.id.header_back_btn:
                finish();
                break;
                
            case R.id.faq_button:
                startActivity(new Intent(MyAccountSuggestion.this, 
                        MyAccountFeedbackList.class));
                break;
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_account_suggestion_main);
        contactInput = (EditText) findViewById(R.id.contact_edit);
        titleView = (TextView) findViewById(R.id.theater_name_text);
        subtitleView = (TextView) findViewById(R.id.theater_address_text);
        logoView = (ImageView) findViewById(R.id.theater_info_image);
        // The image is only requested when LocationInfo.poiId is non-empty, and otherwise the view
        // is left untouched.
        if (StringUtils.isNotEmpty(LocationInfo.poiId)) {
            ImageLoader.getInstance().displayImage(LocationInfo.poiId, logoView, new AvatarImageLoadListener(this));
            logoView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        submitButton = (TextView) findViewById(R.id.reg_go_btn);
        contentInput = (EditText) findViewById(R.id.suggestion_edit);
        remainingCountView = (TextView) findViewById(R.id.font_count);
        // The initial text shows the full limit with a suffix, while updateRemainingCount later
        // writes the bare remaining number.
        remainingCountView.setText(maxLength + "字");
        submitButton.setOnClickListener(new SuggestionSubmitClickListener(this));
        SuggestionTextWatcher contentInputlistener = new SuggestionTextWatcher(this);
        contentInput.addTextChangedListener(contentInputlistener);
        showTextPair("用户反馈", "发布");
        // The feedback list request starts as soon as the screen is created.
        feedbackLoadCallback.fetchFeedbackList();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
