/*
 * Holds the single TextView of one StringArrayAdapter row; it is set once after inflation and kept
 * in the row's tag, so recycled rows skip the lookup.
 */
package com.velmetia.oldmaster.keyword;

import android.widget.TextView;

/**
 * {@linkplain StringArrayAdapter}的专用字符串条目视图持有类
 * 
 */

class StringViewHolder {
	
    /**
     * 所属适配器
     */
    final StringArrayAdapter           adapter;
    
    /**
     * 内容区内容
     */
    public TextView                         textView;
    
    
    /**
     * @param adapter 所属适配器
     */
    StringViewHolder(StringArrayAdapter adapter) {
        this.adapter = adapter;
    }
	
}
