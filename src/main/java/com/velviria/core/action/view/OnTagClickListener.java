package com.velviria.core.action.view;

import android.view.View;

/**
 * 标签点击监听
 */
public interface OnTagClickListener {
    boolean onTagClick(View view, int position, FlowLayout parent);
}
