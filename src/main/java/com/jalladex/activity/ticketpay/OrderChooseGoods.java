/*
 * Lets the user pick goods for an order in a window pinned to the bottom of the screen. The goods
 * list comes in as an intent extra. When it is missing, onResume asks goodsListRequest to load the
 * cinema's goods. Otherwise onResume builds the adapter once and refreshes the totals.
 * refreshTotals posts message 100, and onMessage rebuilds the count and price labels from each
 * item's count and price. Confirm and footer clicks go to GoodsConfirmListener and
 * GoodsCloseClickListener.
 */
package com.jalladex.activity.ticketpay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.adapter.OrderGoodsAdapter;
import com.jalladex.model.Ticket;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.request.CinemaGoodsRequest;
import com.jalladex.widget.ListViewForScrollView;

import java.util.ArrayList;

public class OrderChooseGoods extends HandlerActiviy implements View.OnClickListener {

    ListViewForScrollView goodsListView;
    OrderGoodsAdapter goodsAdapter;
    public ArrayList<Ticket> goodsList;
    private RelativeLayout footerLayout;
    private TextView totalCountText;
    private TextView totalPriceText;
    private TextView payPriceText;
    private TextView goodsCountHintText;
    private Button confirmButton;
    /**
     * Built at field initialization with this activity passed as both arguments; used here only
     * when the intent brought no goods list.
     */
    private CinemaGoodsRequest goodsListRequest = new ChooseGoodsLoadTask(this,this);
    private String cinemaId;
    
    
    public final void refreshTotals()
    {
        // Goes through mainHandler rather than setting the labels directly, so the recompute runs
        // later in onMessage on the handler's thread.
        Message kCount = new Message();
        kCount.what = 100;
        mainHandler.sendMessage(kCount);
    }
    /**
     * 消息处理入口<br>
     * 
     * @param message
     */
    @Override
    public final void onMessage(Message message) {
        switch (message.what) {
            case 100:
                int totalCount = 0;
                double totalMoney = 0.0;
                // goodsList must be non-null when message 100 is handled; onResume only calls
                // refreshTotals after checking it.
                for(int i = 0; i < goodsList.size(); i++)
                {
                    Ticket goods = goodsList.get(i);
                    // Only items with a positive count add to the totals, and each unit price is
                    // parsed from the item's status field; for example counts 2 and 1 at prices 10
                    // and 5.5 give totalCount 3 and totalMoney 25.5.
                    if(goods.count > 0)
                    {
                        totalCount += goods.count;
                        double unitPrice = StringUtils.parsePrice(goods.status);
                        totalMoney += (goods.count * unitPrice);
                    }
                }
                totalCountText.setText(String.valueOf(totalCount));
                String totalMoneyString = StringUtils.formatPrice(totalMoney);
                // A formatted total of "0" clears the total label, while the pay label still shows
                // 0.
                if(totalMoneyString.equals("0"))
                {
                    totalPriceText.setText("");
                    payPriceText.setText("0");
                }
                else
                {
                    totalPriceText.setText(totalMoneyString);
                    payPriceText.setText(totalMoneyString);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.images_activity_top_back:
                finish();
                overridePendingTransition(R.anim.anim_order_choosegoods_in, R.anim.anim_order_choosegoods_out);
                break;
            default:
                break;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window win = getWindow();
        WindowManager.LayoutParams windowLp = win.getAttributes();
        // Gravity BOTTOM with full width and y set to the display height makes the content sit as
        // a panel at the bottom of the screen.
        windowLp.gravity = Gravity.BOTTOM;
        windowLp.x = 0;
        windowLp.y = getWindowManager().getDefaultDisplay().getHeight();
        windowLp.width = WindowManager.LayoutParams.FILL_PARENT;
        win.setAttributes(windowLp);
        setContentView(R.layout.activity_order_choosegood);
        
        Intent intent = getIntent();
        // Unchecked cast of the caller's list; it is null when no list was passed, and onResume
        // then requests one.
        goodsList = (ArrayList<Ticket>)intent.getSerializableExtra("GoodsList");
        cinemaId = intent.getStringExtra("CinemaId");
        
        
        goodsListView = (ListViewForScrollView)findViewById(R.id.order_choosegoodslist);
        footerLayout = (RelativeLayout)findViewById(R.id.layout_order_choosegoods);
        totalCountText = (TextView)findViewById(R.id.order_goodslist_totalcount);
        totalPriceText = (TextView)findViewById(R.id.order_goodslist_totalprice);
        payPriceText = (TextView)findViewById(R.id.order_goodslist_paytotal);
        goodsCountHintText = (TextView)findViewById(R.id.order_goodslist_hint);
        confirmButton = (Button)findViewById(R.id.btn_send_comment);
        
        confirmButton.setOnClickListener(new GoodsConfirmListener(this));
        footerLayout.setOnClickListener(new GoodsCloseClickListener(this));
    }
    /* (non-Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isOnKeyDown = false;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // Back finishes with the goods-panel transition and returns true, so the default back
            // handling does not run as well.
            finish();
            overridePendingTransition(R.anim.anim_order_choosegoods_in, R.anim.anim_order_choosegoods_out);
            isOnKeyDown = true;
            break;
        default:
            // All other keys keep the activity's default behaviour.
            isOnKeyDown = super.onKeyDown(keyCode, event);
            break;
        }
        return isOnKeyDown;
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
        
        if(goodsList == null)
        {
            // Requests the goods for cinemaId, with an empty string as the second argument, when
            // no list was handed in.
            goodsListRequest.requestCinemaGoods(cinemaId, "");
        }
        else
        {
            // The adapter is created only once, so later resumes keep the existing adapter and the
            // current counts.
            if(goodsAdapter == null)
            {
                goodsAdapter = new OrderGoodsAdapter(this, goodsList);
                goodsListView.setAdapter(goodsAdapter);
                refreshTotals();
            }
        }
    }
    

}
