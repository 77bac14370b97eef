/*
 * List adapter that shows each option of a poll notification as a text row with an image. Rows are
 * recycled through a ViewHolder kept in the row's tag. Each bind loads the option's image
 * asynchronously through ImageLoader and styles the text from the shared SDK config. Clicking a
 * row that is not checked makes it the only checked option and refreshes the list, so the
 * highlight colors follow the new choice.
 */
package com.drateno.android.fancraft.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateno.android.fancraft.bean.NotificationBean;
import com.drateno.android.fancraft.biz.FanCraftState;
import com.drateno.android.fancraft.open.FanCraftConfig;
import com.drateno.android.fancraft.utils.ImageLoader;
import com.drateno.android.sdk.kit.RR;
import com.drateno.android.sdk.net.HttpBitmapListener;

public class PollAdapter extends BaseAdapter {

	public NotificationBean.PollyNotification notification;
	public Activity activity;

	public PollAdapter(Activity activity, NotificationBean.PollyNotification notification) {
		this.activity = activity;
		this.notification = notification;
	}

	/**
	 * A missing content or poll list yields 0 rows, so getItem and getView are never asked for a
	 * position.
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
		ViewHolder holderRef;
		if (convertView == null) {
			convertView = View.inflate(activity, RR.layout(activity, "fancraft_polli_item"), null);
			holderRef = new ViewHolder();
			holderRef.text = (TextView) convertView.findViewById(RR.id(activity, "fancraft_item_text"));
			holderRef.image = (ImageView) convertView.findViewById(RR.id(activity, "fancraft_item_i"));
			convertView.setTag(holderRef);
		} else {
			holderRef = (ViewHolder) convertView.getTag();
		}
		holderRef.item = notification.getContent().getPoll().get(position);
		holderRef.text.setText(holderRef.item.getText());
		// Clears the old picture so a recycled row shows no stale image while the new one loads.
		holderRef.image.setImageDrawable(null);
		// The row can be rebound before the image arrives. For example, a row bound to option A is
		// scrolled and rebound to B; when A's bitmap comes back, holderRef.item is B, so the
		// bitmap is skipped.
		final NotificationBean.PollItem boundItem = holderRef.item;
		ImageLoader.loadImage(holderRef.item.getImage(), new HttpBitmapListener() {
			@Override
			public void onSuccess(int statusCode, Bitmap bitmap) {
				if (holderRef.item == boundItem) {
					holderRef.image.setImageBitmap(bitmap);
				}
			}

			@Override
			public void onFailure(int statusCode, String error) {
			}
		});
		FanCraftConfig cnf = FanCraftState.config;
		if (cnf != null && cnf.getSdkConfig() != null) {
			FanCraftConfig.SDKConfig sdkConfig = cnf.getSdkConfig();
			// The poll option text color wins over the general text color; a value of 0 means
			// unset for each.
			if (sdkConfig.getPollOptionTextColor() != 0) {
				holderRef.text.setTextColor(sdkConfig.getPollOptionTextColor());
			} else if (sdkConfig.getTextColor() != 0) {
				holderRef.text.setTextColor(sdkConfig.getTextColor());
			}
			if (sdkConfig.getDescriptionFontSize() != 0) {
				holderRef.text.setTextSize(sdkConfig.getDescriptionFontSize());
			}
			// Backgrounds are set only when an option background color is configured: the checked
			// option gets a fixed highlight color and the others get the configured color.
			if (sdkConfig.getPollOptionBackgroundColor() != 0) {
				if (holderRef.item.isChecked()) {
					holderRef.text.setBackgroundColor(Color.parseColor("#359FF2"));
				} else {
					holderRef.text.setBackgroundColor(sdkConfig.getPollOptionBackgroundColor());
				}
			}
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The tag is the ViewHolder, whose item is the option this row is bound to now.
				ViewHolder holder = (ViewHolder) view.getTag();
				// Clicking the row that is already checked does nothing.
				if (!holder.item.isChecked()) {
					for (NotificationBean.PollItem item : notification.getContent().getPoll()) {
						item.setChecked(false);
					}
					holder.item.setChecked(true);
					notifyDataSetChanged();
				}
			}
		});
		return convertView;
	}

	public class ViewHolder {
		public TextView text;
		public ImageView image;
		/**
		 * The poll item this row currently shows; the image callback compares against it.
		 */
		public NotificationBean.PollItem item;
	}
}
