/*
 * Shows a list of pay modes, one row per PayModeParams, and also serves as the list's item click
 * listener. A click stores the row as selectedPosition, redraws the rows so only that row's radio
 * button is checked, then reports the position to the OnPayModeSelectedListener if one is set.
 */
package oms.mmc.pay;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

import oms.mmc.R;

public class PayModeAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	private LayoutInflater inflater;
	/**
	 * Starts at 0, so the first pay mode appears selected before any click.
	 */
	private int selectedPosition = 0;
	private List<PayModeParams> payModes;
	/** 支付方式选择监听器 */
	private OnPayModeSelectedListener listener;

	public PayModeAdapter(Context context, List<PayModeParams> payModes) {
		inflater = LayoutInflater.from(context);
		this.payModes = payModes;
	}

	/** 获取支付方式实体 */
	public PayModeParams getPayMode(int position) {
		return payModes.get(position);
	}

	/** 设置支付方式选择监听器 */
	public void setOnPayModeSelectedListener(OnPayModeSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return payModes.size();
	}

	@Override
	public Object getItem(int position) {
		return getPayMode(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Recycled rows reuse the holder stored as their tag; new rows are inflated and their
		// child views looked up once.
		PayModeViewHolder mHolder = null;
		if (convertView == null) {
			mHolder = new PayModeViewHolder();
			convertView = inflater.inflate(R.layout.com_velviria_pay_list_item, parent, false);
			mHolder.icon = (ImageView) convertView.findViewById(R.id.com_velviria_pay_mode_icon_img);
			mHolder.nameText = (TextView) convertView.findViewById(R.id.com_velviria_pay_mode_name);
			mHolder.recommendText = (TextView) convertView.findViewById(R.id.com_velviria_pay_mode_recommend);
			mHolder.descriptionText = (TextView) convertView.findViewById(R.id.com_velviria_pay_mode_description);
			mHolder.radioButton = (RadioButton) convertView.findViewById(R.id.com_velviria_pay_mode_rbtn);
			convertView.setTag(mHolder);
		} else {
			mHolder = (PayModeViewHolder) convertView.getTag();
		}
		PayModeParams payMode = payModes.get(position);
		// Ids "2", "3" and "4" get their own icons; any other id falls back to the
		// com_velviria_pay_ali_img drawable.
		if (payMode.paymodeId.equals("2")) {
			mHolder.icon.setImageResource(R.drawable.com_velviria_pay_wx_img);
		} else if(payMode.paymodeId.equals("3")) {
			mHolder.icon.setImageResource(R.drawable.com_velviria_pay_union_img);
		}else if(payMode.paymodeId.equals("4")) {
			mHolder.icon.setImageResource(R.drawable.com_velviria_pay_gm_img);
		} else {
			mHolder.icon.setImageResource(R.drawable.com_velviria_pay_ali_img);
		}
		mHolder.nameText.setText(payMode.paymodeName);
		mHolder.descriptionText.setText(payMode.description);
		// Visibility and text color are set in every branch because a recycled row may still carry
		// the recommend label and color of an earlier item; a recommended mode with an empty
		// recommendString looks like an unrecommended one.
		if (payMode.isRecommend.equals("1")) {
			if (TextUtils.isEmpty(payMode.recommendString)) {
				mHolder.recommendText.setVisibility(View.GONE);
				mHolder.descriptionText.setTextColor(Color.parseColor("#3D3C3C"));
			} else {
				mHolder.recommendText.setVisibility(View.VISIBLE);
				mHolder.recommendText.setText(payMode.recommendString);
				mHolder.descriptionText.setTextColor(Color.parseColor("#FF6900"));
			}
		} else {
			mHolder.recommendText.setVisibility(View.GONE);
			mHolder.descriptionText.setTextColor(Color.parseColor("#3D3C3C"));
		}
		// Sets the check state both ways for the same recycling reason.
		if (selectedPosition == position) {
			mHolder.radioButton.setChecked(true);
		} else {
			mHolder.radioButton.setChecked(false);
		}
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selectedPosition = position;
		// Makes the list call getView again for visible rows, so the previously checked radio
		// button is cleared.
		notifyDataSetChanged();
		if (listener != null) {
			// Passes the adapter position; getPayMode turns it back into the chosen PayModeParams.
			listener.onPayModeSelected(selectedPosition);
		}
	}
	
}
