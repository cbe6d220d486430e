/*
 * Provides a status layer whose layout a subclass names through getLayoutId. The layout is
 * inflated once, and its content area is switched between hidden, a spinning loading icon, and a
 * prompt with icon, title, message and retry button. showPrompt gives the retry button an
 * OverlayRetryListener, which calls showLoading and then resends the request, so a failed load
 * goes from prompt to loading until the caller shows a prompt again or hides the overlay.
 */
package com.jalladex.activity.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.utils.http.BaseRequest;
import com.jalladex.widget.LoadingDialog;

public abstract class StatusOverlay {
	
    protected String tag; 
    
    public Context context;
    
    protected LoadingDialog progressDialog;
    
    public View rootView;
    public RelativeLayout contentLayout;
    
    protected RelativeLayout loadingLayout;
    protected ImageView loadingIcon;
    protected RelativeLayout promptLayout;
    protected ImageView promptIcon;
    protected TextView titleText;
    protected TextView messageText;
    protected ImageButton retryButton;
    /**
     * The request registered by the latest showPrompt that had a callback; hide resets it to null.
     */
    private BaseRequest callback;
    
    protected Animation rotateAnimation;
    
    /**
     * The layout must contain every id the constructor looks up, because the other methods use
     * those views without null checks.
     */
    protected abstract int getLayoutId();
    
    protected StatusOverlay(Context c){
    	// getLayoutId is called from this constructor, so a subclass override runs before the
    	// subclass's own field initializers and must not rely on them.
    	tag = getClass().getSimpleName();
    	progressDialog = null;
        context = c;
        
        LayoutInflater layoutInflater = LayoutInflater.from(c);
        // Inflated with a null parent, so callers must attach rootView to their own view
        // hierarchy.
        rootView = layoutInflater.inflate(getLayoutId(), null);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.content_layout);
        
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loading_layout);
        loadingIcon = (ImageView) rootView.findViewById(R.id.loading_icon);
        promptLayout = (RelativeLayout) rootView.findViewById(R.id.prompt_layout);
        promptIcon = (ImageView) rootView.findViewById(R.id.prompt_icon);
        titleText = (TextView) rootView.findViewById(R.id.prompt_title_text);
        messageText = (TextView) rootView.findViewById(R.id.message_text);
        retryButton = (ImageButton) rootView.findViewById(R.id.reload_btn);
        
        rotateAnimation = AnimationUtils.loadAnimation(c, R.anim.loading_animation);
        // A linear interpolator keeps the loading icon turning at a constant speed rather than
        // easing at each cycle.
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        
        callback = null;
    }
    
    public final void showPrompt(String title, String message, int iconResId, BaseRequest callback) {
        contentLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        
        promptLayout.setVisibility(View.VISIBLE);
        promptIcon.setBackgroundResource(iconResId);
        loadingIcon.clearAnimation();
        
        // A null title or message keeps the previous text, and a null callback keeps whatever
        // retry listener the button already had.
        if (title != null) titleText.setText(title);
        if (message != null) messageText.setText(message);
        if (callback != null) {
			this.callback = callback;
			retryButton.setOnClickListener(new OverlayRetryListener(this, callback));
        }
    }
    
    public final void showLoading() {
        contentLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        promptLayout.setVisibility(View.GONE);
        
        loadingIcon.startAnimation(rotateAnimation);
    }
    
    public final void hide() {
        // The rotation is stopped before the panels are hidden.
        loadingIcon.clearAnimation();
        contentLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        promptLayout.setVisibility(View.GONE);
        callback = null;
    }
    
}
