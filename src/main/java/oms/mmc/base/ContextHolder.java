/*
 * Base for components that keep a Context, which subclasses may check by overriding setContext.
 */
package oms.mmc.base;

import android.content.Context;

/**
 * 组件上下文依赖对象
 * 
 */
public class ContextHolder {
	Context	context;

	protected void setContext(Context context) {
		this.context = context;
	}
}
