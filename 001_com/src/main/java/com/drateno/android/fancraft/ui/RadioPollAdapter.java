/*
 * Adapter that shows each poll option as a RadioButton and keeps the checked state in the PollItem
 * objects rather than in the buttons. getView copies the text and checked flag from the item onto
 * the button, stores the item in the button's tag and styles the button from the shared SDK
 * config. A click on an unchecked button unchecks every item, checks its own and calls
 * notifyDataSetChanged, so all rows rebind from the data.
 */
package com.drateno.android.fancraft.ui;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.drateno.android.fancraft.bean.NotificationBean;
import com.drateno.android.fancraft.biz.FanCraftState;
import com.drateno.android.fancraft.open.FanCraftConfig;
import com.drateno.android.sdk.kit.RR;

public class RadioPollAdapter extends BaseAdapter {

	public NotificationBean.PollyNotification notification;
	public Activity activity;

	public RadioPollAdapter(Activity activity, NotificationBean.PollyNotification notification) {
		this.activity = activity;
		this.notification = notification;
	}

	/**
	 * A missing content or poll list yields 0 rows.
	 */
	public int getCount() {
		NotificationBean.Content content = notification.getContent();
		if (content == null || content.getPoll() == null) {
			return 0;
		}
		return content.getPoll().size();
	}

	public Object getItem(int position) {
		return notification.getContent().getPoll().get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, RR.layout(activity, "fancraft_poll_item"), null);
		}
		RadioButton button = (RadioButton) convertView.findViewById(RR.id(activity, "fancraft_item_btn"));
		NotificationBean.PollItem item = notification.getContent().getPoll().get(position);
		button.setText(item.getText());
		button.setChecked(item.isChecked());
		// The click listener reads the item back from this tag.
		button.setTag(item);
		FanCraftConfig cnf = FanCraftState.config;
		if (cnf != null && cnf.getSdkConfig() != null) {
			FanCraftConfig.SDKConfig sdkConfig = cnf.getSdkConfig();
			// Only when an option background color is configured: a checked button gets a drawable
			// resource and an unchecked one gets a rounded shape in that color.
			if (sdkConfig.getPollOptionBackgroundColor() != 0) {
				// Reflects the item's flag copied onto the button just above.
				if (button.isChecked()) {
					button.setBackgroundResource(RR.drawable(activity, "fancraft_itembg_pressed"));
				} else {
					GradientDrawable shapeDrawable = new GradientDrawable();
					float sourceSize = 50 / 2.0f;
					// 50 / 2 gives a 25 dp radius, which is converted to pixels and rounded. At
					// density 2.0 this is 25 * 2 + 0.5 = 50.5, cast to 50 px; at density 1.5 it is
					// 37.5 + 0.5 = 38 px.
					shapeDrawable.setCornerRadius((int) (sourceSize * activity.getResources().getDisplayMetrics().density + 0.5f));
					shapeDrawable.setColor(sdkConfig.getPollOptionBackgroundColor());
					button.setBackground(shapeDrawable);
				}
			}
			if (sdkConfig.getPollOptionTextColor() != 0) {
				button.setTextColor(sdkConfig.getPollOptionTextColor());
			} else if (sdkConfig.getTextColor() != 0) {
				button.setTextColor(sdkConfig.getTextColor());
			}
			if (sdkConfig.getDescriptionFontSize() != 0) {
				button.setTextSize(sdkConfig.getDescriptionFontSize());
			}
		}
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NotificationBean.PollItem item = (NotificationBean.PollItem) view.getTag();
				// Clicking an item that is already checked changes nothing.
				if (!item.isChecked()) {
					for (NotificationBean.PollItem i : notification.getContent().getPoll()) {
						i.setChecked(false);
					}
					item.setChecked(true);
					notifyDataSetChanged();
				}
			}
		});
		return convertView;
	}
}
