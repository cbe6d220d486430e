package com.jalladex.utils.http;

import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

final class PostCallback extends RequestCallBack<String> {
    final HttpManager manager;
    
    PostCallback(HttpManager httpmanager){
    	super();
        manager = httpmanager;
    }

    @Override
    public final void a() {
        manager.request.onStart();
    }

    @Override
    public final void a(long l, long l1){
    }
    
    @Override
    public final void a(ResponseInfo<String> responseInfo){
    	HttpManager.lastMessage.remark = responseInfo.result;
        manager.request.handleResponse(responseInfo.result);
    }
    
    @Override
    public final void a(String s){
    	HttpManager.lastMessage.remark = s;
        manager.request.handleFailure(s);
    }
    

}
