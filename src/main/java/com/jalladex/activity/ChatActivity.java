/*
 * Feedback chat screen: onCreate switches to load mode and requests this device's feedback
 * messages, and onSubmit binds them to the list once the request completes. The mode field steers
 * the shared network callbacks: it picks the progress text and decides whether onSubmit binds the
 * adapter (load) or appends the typed text locally (send). Messages live in the static list on
 * FeedbackRequest, which the adapter shows directly, so adding to that list and notifying the
 * adapter is enough to update the screen.
 */
package com.jalladex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.jalladex.MainActivity;
import com.jalladex.NetworkActiviy;
import com.jalladex.R;
import com.jalladex.adapter.ChatAdapter;
import com.jalladex.model.ChatMessage;
import com.jalladex.net.request.FeedbackRequest;
import com.jalladex.widget.LoadingDialog;

import java.util.Calendar;

public class ChatActivity extends NetworkActiviy implements View.OnClickListener
{
	private ListView messageList; // 消息内容
	private Button sendButton; // 发送按钮
	private EditText messageEdit; // 输入框
	private ChatAdapter chatAdapter;
	private FeedbackRequest chatSession;

	/**
	 * mode holds modeSend (0) or modeLoad (1); it starts at 0, and onCreate sets it to load before
	 * the first request.
	 */
	private int mode = 0;
	private int modeSend = 0;
	private int modeLoad  = 1;
	
	@Override
	protected final void showProgressDialog()
	{
		// The dialog is built only once and then reused, so its text is fixed by the mode at first
		// display; a later change of mode does not change the message.
		if (progressDialog == null)
		{
			progressDialog = LoadingDialog.create(this);
			String msg = "";
			if(mode == modeSend){
				 msg = "意见反馈提交中...";
			}else if(mode == modeLoad){
				msg = "意见反馈获取中...";
			}
			LoadingDialog.setMessage(getResources().getText(R.string.app_name)+msg);
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(new ChatCancelListener(this));
		}
		progressDialog.show();
	}
	
	@Override
	protected final void onSubmit()
	{
		if (mode == modeSend) {
			String msgString = messageEdit.getText().toString();
			// Empty input adds nothing, but super.onSubmit below still runs.
			if (msgString.length()>0) {
				// 构造数据
				ChatMessage msg = new ChatMessage();
				msg.setContent(msgString);
				Calendar currentTime = Calendar.getInstance();
				String year = String.valueOf(currentTime.get(Calendar.YEAR));
				// Calendar.MONTH counts from 0, so one is added. No field is zero-padded: minute 5
				// of hour 9 is written "9:5".
				String month = String.valueOf(currentTime.get(Calendar.MONTH) + 1);
				String day = String.valueOf(currentTime.get(Calendar.DATE));
				String hour = String.valueOf(currentTime.get(Calendar.HOUR_OF_DAY));
				String minute = String.valueOf(currentTime.get(Calendar.MINUTE));
				StringBuffer sbBuffer = new StringBuffer();
				sbBuffer.append(year + "-");
				sbBuffer.append(month + "-");
				sbBuffer.append(day + " ");
				sbBuffer.append(hour + ":");
				sbBuffer.append(minute);
				msg.setTime(sbBuffer.toString());
				// "0" in from marks the entry as written by this user, so it is shown as a local
				// echo of the sent text.
				msg.setFrom("0");
				// 加入集合,通知adapter
				FeedbackRequest.messages.add(msg);
				chatAdapter.notifyDataSetChanged();
				messageEdit.setText("");
				// Jumps to the last row so the message just added is visible.
				messageList.setSelection(messageList.getCount()-1);
			}	
		}else if (mode == modeLoad) {
			// The adapter is created only in load mode, so send mode depends on a load having
			// completed first.
			chatAdapter = new ChatAdapter(this, FeedbackRequest.messages);
			messageList.setAdapter(chatAdapter);
		}
		super.onSubmit();
	}
	
	@Override
	protected final void onFailure()
	{
		// Only send failures get a message here; load failures go straight to the base handling.
		if (mode == modeSend) {
			showMessage("提交失败，请稍候再试。");
		}	
		super.onFailure();
	}
	
	@Override
	public void onClick(View v) 
	{
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_chat);
		
		messageList = (ListView) findViewById(R.id.listview);
		sendButton = (Button) findViewById(R.id.btn_send);
		sendButton.setOnClickListener(this);
		messageEdit = (EditText) findViewById(R.id.et_sendmessage);
		mode = modeLoad;
		chatSession = new FeedbackRequest(MainActivity.storage.getString("SHARE_DEVICEID"));
		startRequest(chatSession);
	}	



}
