/*
 * Lets a logged-in user change the password: the click listener built with this activity sends the
 * request, and its outcome arrives in onSubmit or onFailure. On success the locally stored login
 * password is replaced and the server's message is shown before the screen closes. On failure the
 * server message is shown, and if the request reports an expired session the app is marked logged
 * out and the screen closes; any other failure leaves it open for another attempt.
 */
package com.jalladex.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalladex.MainActivity;
import com.jalladex.NetworkActiviy;
import com.jalladex.R;
import com.jalladex.common.AppState;
import com.jalladex.config.ThemeColors;
import com.jalladex.net.Messages;
import com.jalladex.net.request.ChangePasswordRequest;

public class ChangePassword extends NetworkActiviy
{
    EditText originalPwEdit;
    EditText newPwEdit;
    EditText newPwAgainEdit;

    Button changePwButton;
    /**
     * Read by onFailure for its sessionExpired flag; it is package-visible and is not assigned
     * anywhere in this class.
     */
    ChangePasswordRequest passwordSession;

    
  @Override
  protected final void onSubmit()
  {
    super.onSubmit();

    // The saved value comes from the confirmation field rather than the first new-password field.
    MainActivity.storage.put("LOGIN_PASSWORD", newPwAgainEdit.getText().toString());
    showMessage(Messages.serverMessage);
    finish();
  }

  @Override
  protected final void onFailure()
  {
    super.onFailure();

    showMessage(Messages.serverMessage);

    // if the session is invalid
    if (passwordSession.sessionExpired)
    {
      // Clearing the auto-login flag together with AppState.loggedIn leaves the app fully logged
      // out before the screen closes.
      MainActivity.storage.put("LOGIN_AUTO", Boolean.valueOf(false));

      AppState.loggedIn = false;
      finish();
    } 

  }

  public void onBackPressed()
  {
    finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.changepassword);
    this.originalPwEdit = ((EditText)findViewById(R.id.etoriginalpw));
    this.newPwEdit = ((EditText)findViewById(R.id.etnewpw));
    this.newPwAgainEdit = ((EditText)findViewById(R.id.etnewpwagain));
    this.changePwButton = ((Button)findViewById(R.id.buttonchangepw));

    TextView tvFindPw = (TextView)findViewById(R.id.tv_find_pw);

    // Only themes 1 and 5 replace the forgotten-password hint; any other theme keeps the text from
    // the layout.
    if(ThemeColors.theme == 1){
    	tvFindPw.setText("忘记密码？请到www.cinemachain-one.example找回密码");
    }else if (ThemeColors.theme == 5) {
		tvFindPw.setText("忘记密码？请到www.cinemachain-two.example找回密码");
	}
    this.changePwButton.setOnClickListener(new ChangePasswordClickListener(this));

  }

}
