package com.jalladex.activity.citylist;

import android.text.Editable;

/**
 * 自定义带删除按钮的输入框 接口
 */
public interface TextEditListener
{
    /**
     * afterTextChanged  Editable修改之后
     * @param editable 文本编辑内容
     */
    public abstract void onEditableChanged(Editable editable);
}
