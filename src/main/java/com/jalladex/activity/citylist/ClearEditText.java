/*
 * Text field with a clear icon at its right edge: the icon shows only while there is text (and, on
 * focus changes, only while focused), and a tap on it empties the field. The field is its own
 * focus and text listener, and it passes each finished edit on to an optional TextEditListener.
 */
package com.jalladex.activity.citylist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 *
 * @Description: 带删除按钮的输入框
 */
public class ClearEditText extends EditText implements
        View.OnFocusChangeListener, TextWatcher {

    /**
     * 删除按钮的引用
     */
    private Drawable clearDrawable;// 删除符的图片
    /**
     * 文字变化
     */
    private TextEditListener changeListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        //这里构造方法也很重要，不加这个很多属性不能再XML里面定义
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Index 2 of the compound drawables is the right-hand one; an icon set there in XML is
        // reused, and otherwise the fallback resource is loaded.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(2131099711);
        }
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight()); //删除符图片的宽高不能为0，不然点击不了
        // Starts hidden, whatever text the field was created with.
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    //删除符图标的显示与隐藏
    private void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        // Keeps the left, top and bottom drawables and swaps only the right one. The padding call
        // then sets 10 px on the right and zero on the other sides each time.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
        //EditText内容与文字起始图标右边的间隔
        setPadding(0, 0, 10, 0);
    }

    //接口赋值
    public final void setEditableListener(TextEditListener c) {
        changeListener = c;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCompoundDrawables()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The hit area is the icon's width just inside the right padding: with width 300,
                // right padding 10 and a 40 px icon, an up event with x between 250 and 290 clears
                // the text.
                boolean touchable = event.getX() > (getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth()) && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    // Clearing fires onTextChanged, which hides the icon, and afterTextChanged,
                    // which notifies the listener; the event still reaches super afterwards.
                    this.setText("");
                }
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    @Override
    public void onFocusChange(View arg0, boolean hasFocus) {
        if (hasFocus &&  getText().length() > 0) {
            setClearIconVisible(true);
        } else {
            setClearIconVisible(false);
        }

    }

    /**
     * 对ClearEditText字符串进行长度判断，来决定清除按钮的显示与隐藏
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        setClearIconVisible(s.length() > 0);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (changeListener != null) {
            changeListener.onEditableChanged(s);
        }
    }
}
