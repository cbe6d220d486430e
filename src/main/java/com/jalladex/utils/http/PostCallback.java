/*
 * Relays a POST's outcome to the request that owns the HttpManager. The result or failure text is
 * stored on the debug MessageRecord that was current at construction, then passed to
 * handleResponse or handleFailure.
 */
package com.jalladex.utils.http;

import com.jalladex.utils.debug.model.MessageRecord;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

final class PostCallback extends RequestCallBack<String> {
    final HttpManager manager;
    /**
     * Captured when execute creates the callback, right after it assigns a new lastMessage.
     */
    final MessageRecord record = HttpManager.lastMessage;
    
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
    	record.remark = responseInfo.result;
        manager.request.handleResponse(responseInfo.result);
    }
    
    @Override
    public final void a(String s){
    	record.remark = s;
        manager.request.handleFailure(s);
    }
    

}
