/*
 * Vertical letter index drawn as equal-height slots, one per entry in letters. A touch maps its y
 * to a slot, highlights it, and reports that entry to the LetterChangeListener each time the slot
 * changes; lifting the finger clears the highlight. Drawing and touch divide the height the same
 * way, so the highlighted slot matches the entry reported.
 */
package com.jalladex.activity.citylist;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * @Description: 右侧边查找Index栏目
 */
public class SideBar extends View {

    private TextView hintView;
    private LetterChangeListener letterChangeListener;
    /**
     * -1 means no slot is highlighted.
     */
    private int selectedIndex = -1;

    private Paint paint = new Paint();
    /**
     * 字母
     */
    public static String[] letters = new String[]{"定位", "热门", "A", "B", "C", "D", "E", "F", "G", "H",
        "J", "K", "L", "M", "N", "P", "Q", "R", "S", "T", "V", "W",
        "X", "Y", "Z", "#"};
    /**
     * 字体大小
     */
    private int textSize = 20;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 根据分辨率修改字体大小
     * @param activity 使用的Activity
     */
    public final void adjustTextSize(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Scales 12 by screen density, e.g. 36 px at density 3; until this is called the size
        // stays at 20 px.
        textSize = (int) (12 * dm.density);
    }

    /**
     * 给SideBar注册事件监听
     * @param l LetterChangeListener
     */
    public final void setOnLetterChangeListener(LetterChangeListener l) {
        this.letterChangeListener = l;

    }

    /**
     * @Method: dispatchTouchEvent
     * @Description: 根据触摸位置选中字母并通知监听
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = selectedIndex;
        final LetterChangeListener listener = letterChangeListener;
        // With a 520 px view and 26 entries, y 100 gives slot 5, the letter D. The cast truncates
        // toward zero, so a y just above the top still gives 0, while a y at the bottom gives 26
        // and is ignored.
        final int c = (int) (y / getHeight() * letters.length);
        switch (action) {
            case MotionEvent.ACTION_UP:
                selectedIndex = -1;
                invalidate();
                if (hintView != null) {
                    hintView.setVisibility(View.INVISIBLE);
                }
                break;

            default:
                // Moving within one slot reports nothing, so the listener hears each letter once
                // per pass of the drag.
                if (oldChoose != c) {
                    if (c >= 0 && c < letters.length) {
                        if (listener != null) {
                            //接口传值
                            listener.onLetterChanged(letters[c]);
                        }

                        if (hintView != null) {
                            hintView.setText(letters[c]);
                            hintView.setVisibility(View.VISIBLE);
                        }
                        selectedIndex = c;
                        invalidate();
                    }
                }
                break;
        }
        // Returning true consumes every event, so the view receives the rest of the gesture.
        return true;
    }

    /**
     * @Method: onDraw
     * @Description: 绘制字母索引
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int height = getHeight();
        final int width = getWidth();
        // Integer division: 520 px over 26 entries gives 20 px each, and any remainder is left
        // blank at the bottom.
        final int singleHeight = height / letters.length;// 获取每一个字母的高度

        for (int i = 0; i < letters.length; i++) {
            // The style is set again on every pass because the paint is reset after each letter,
            // which also stops the highlight colour from carrying over.
            this.paint.setColor(Color.GRAY);
            this.paint.setTypeface(Typeface.DEFAULT_BOLD);
            this.paint.setAntiAlias(true);
            this.paint.setTextSize(textSize);
            //传进来的值和本次的值进行相比，相等突出显示，不等正常显示
            if (i == selectedIndex) {
                this.paint.setColor(Color.parseColor("#3399ff"));
                this.paint.setFakeBoldText(true);
            }
            final float xPosition = width / 2 - this.paint.measureText(letters[i]) / 2;
            // The baseline sits at the bottom of slot i: with 20 px slots, "A" at index 2 is drawn
            // at y 60.
            final float yPosition = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPosition, yPosition, this.paint);
            //类似橡皮擦除了笔
            this.paint.reset();
        }

    }
}
