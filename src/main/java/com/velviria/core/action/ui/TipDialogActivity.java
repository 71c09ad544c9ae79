package com.velviria.core.action.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.velviria.core.action.R;
import com.velviria.core.action.model.TipInfo;
import com.velviria.core.action.view.TagFlowLayout;

/**
 * 弹框提示
 */
public class TipDialogActivity extends Activity {

	private Context getActivityContext() {
		return this;
	}

	private TextView titleView;
	private TextView contentView;
	TagFlowLayout tagLayout;
	TipInfo tagData;
	LayoutInflater inflater;


	private void populateViews() {
		titleView.setText(tagData.title);
		contentView.setText(tagData.content);
		tagLayout.setAdapter(new TipTagAdapter(this , tagData.buttons));
		tagLayout.setOnTagClickListener(new TagClickListener(this));
	}

	private void initViews() {
		// TipTagAdapter reads this inflater and tagLayout, so initViews must run before
		// populateViews.
		inflater = LayoutInflater.from(getActivityContext());
		titleView = (TextView) findViewById(R.id.id_title);
		contentView = (TextView) findViewById(R.id.id_content);
		tagLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
	}


	/**
	 * finish() does not end onCreate early, so the caller must check tagData for null.
	 */
	private void parseIntent() {
		Intent intent = getIntent();
		String data = intent.getStringExtra("data");
		if (TextUtils.isEmpty(data)) {
			finishActivity();
			return;
		}
		tagData = TipInfo.parse(data);
		if (tagData == null) {
			finishActivity();
		}
	}

	final void finishActivity() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_tip_dialog);
		// Must run before the views are filled; on bad or empty data the activity is finishing,
		// and filling the views is skipped.
		parseIntent();
		if (tagData == null) {
			return;
		}
		initViews();
		populateViews();
	}

}
