package com.velviria.core.action.ui;

import android.view.View;

import com.velviria.core.action.model.TagItem;
import com.velviria.core.action.messagehandle.ActionHandler;
import com.velviria.core.action.view.OnTagClickListener;
import com.velviria.core.action.view.FlowLayout;

class TagClickListener implements OnTagClickListener {
	final TipDialogActivity activity ;
	TagClickListener(TipDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTagClick(View view, int position, FlowLayout parent) {
		// Positions match because TipTagAdapter was given this same buttons list.
		TagItem tagItem = activity.tagData.buttons.get(position);
		final ActionHandler handler = ActionHandler.getInstance();
		// Marks the action as click-started before handling; the dialog then closes after any tag
		// click.
		handler.setClickAction(true);
		handler.handle(activity.getApplicationContext(), tagItem.action, tagItem.actionContent);
		activity.finishActivity();
		return true;
	}
}
