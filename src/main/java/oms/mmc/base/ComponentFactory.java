/*
 * Registry that maps string ids to ContextHolder subclasses and builds a new instance on each
 * request through the class's no-argument constructor, then hands it the supplied context.
 */
package oms.mmc.base;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ComponentFactory {

	/**
	 * Registering an id again replaces the class stored earlier.
	 */
	Map<String, Class<? extends ContextHolder>>	componentClasses	= new HashMap<String, Class<? extends ContextHolder>>();

	/**
	 * 创建一个组件
	 * 
	 * @param context
	 * @param componentId
	 * @return 如果componentId不存在或无法创建，返回NULL
	 */
	public ContextHolder createComponent(Context context, String componentId) {
		Class<? extends ContextHolder> componentClass = componentClasses.get(componentId);
		if (componentClass == null) {
			return null;
		} else {
			try {
				// Needs an accessible no-argument constructor. A failure here is printed and null
				// is returned, the same result as an unknown id.
				ContextHolder componentHolder = componentClass.newInstance();
				componentHolder.setContext(context);
				return componentHolder;
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * 注册组件
	 * 
	 * @param componentId
	 * @param clazz
	 */
	public void registerComponent(String componentId, Class<? extends ContextHolder> clazz) {
		componentClasses.put(componentId, clazz);
	}
}
