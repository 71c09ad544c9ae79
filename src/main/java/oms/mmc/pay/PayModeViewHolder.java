/*
 * Holds one list row's child views so getView can reuse them through the row's tag instead of
 * looking them up again.
 */
package oms.mmc.pay;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

class PayModeViewHolder {
	ImageView icon;
	TextView nameText;
	TextView descriptionText;
	TextView recommendText;
	RadioButton radioButton;
}
