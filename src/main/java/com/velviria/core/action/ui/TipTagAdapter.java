package com.velviria.core.action.ui;

import android.view.View;
import android.widget.TextView;

import com.velviria.core.action.R;
import com.velviria.core.action.model.TagItem;
import com.velviria.core.action.view.TagAdapter;
import com.velviria.core.action.view.FlowLayout;

import java.util.List;

class TipTagAdapter extends TagAdapter<TagItem> {
	final TipDialogActivity activity;
	TipTagAdapter(TipDialogActivity activity , List<TagItem> datas) {
		super(datas);
		this.activity = activity;
	}

	@Override
	public View getView(FlowLayout parent, int position, TagItem tagItem) {
		// Not attached here (false) so that parent layout params apply while the flow layout adds
		// the view itself; it needs inflater and tagLayout set by initViews.
		TextView tv = (TextView) activity.inflater.inflate(R.layout.tv, activity.tagLayout, false);
		tv.setText(tagItem.title);
		return tv;
	}
}
