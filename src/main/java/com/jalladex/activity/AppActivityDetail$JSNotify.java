package com.jalladex.activity;

import android.webkit.JavascriptInterface;

/**
 * js通信
 *
 */
public class AppActivityDetail$JSNotify {
  final AppActivityDetail activity;
  public AppActivityDetail$JSNotify(AppActivityDetail activity){
      this.activity = activity;
  }
  
  @JavascriptInterface
  public void action(String json){
      activity.handler.post(new JSNotifyStringRunnable(this, json));
  }
  
  @JavascriptInterface
  public void login(String p){
      activity.handler.post(new JSNotifyLoginRunnable(this));
  }

}
