/*
 * Parses the server's notification list into nested holders. Each notification has optional
 * content (text, image, poll items, clickable areas), an optional call to action, and rewards.
 * String types become int codes through two fixed lists, with unknown types falling to 0. Required
 * ids use getString and throw on absence; other fields use opt getters, giving empty strings or 0.
 * Only a poll item's checked flag changes after parsing, through setChecked.
 */
package com.drateno.android.fancraft.bean;

import com.drateno.sdk.kit.YLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The notifications the server has for the player: {"notifications": [...]}.
 */
public class NotificationBean {
    /** Notification types in the order of their int codes; any other type is 0, the default dialog. */
    private static final List<String> TYPES = Arrays.asList("default", "text", "poll", "image_poll", "image", "image_text");
    /** CTA types likewise: 1 opens the URL, 2 posts the poll answer. */
    private static final List<String> CTA_TYPES = Arrays.asList("none", "external", "poll");

    /**
     * parseJson appends and never clears, so calling it twice lists the notifications twice.
     */
    private final List<PollyNotification> notifications = new ArrayList<>();

    /**
     * Reads the server's answer; an answer that does not parse leaves the list empty.
     */
    public void parseJson(String json) {
        try {
            // A notification that throws, for example one missing notification_id, ends the loop.
            // With three entries and the second broken, only the first is kept.
            JSONArray array = new JSONObject(json).getJSONArray("notifications");
            for (int i = 0; i < array.length(); i++) {
                notifications.add(new PollyNotification(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            YLog.i("[FanCraftCore]", "notifications do not parse: " + json, e);
        }
    }

    public List<PollyNotification> getNotifications() {
        return notifications;
    }

    private static int indexOf(List<String> types, String type) {
        // indexOf gives -1 for an unknown, empty or null type, and max lifts that to 0. So "video"
        // gives 0 and "poll" gives 2.
        return Math.max(0, types.indexOf(type));
    }

    private static ContentArea area(JSONObject json) {
        // optJSONObject returns null when the key is absent or is not an object, and the area then
        // stays null.
        return json == null ? null : new ContentArea(json);
    }

    public static class PollyNotification {
        private final String notification_id;
        private final String type;
        private final Content content;
        private final CTA cta;
        private final List<Reward> rewards = new ArrayList<>();

        PollyNotification(JSONObject json) throws JSONException {
            notification_id = json.getString("notification_id");
            // An absent type reads as "", which getIntType maps to 0.
            type = json.optString("type");
            // has is also true for an explicit JSON null; getJSONObject then throws, and the whole
            // notification is dropped.
            content = json.has("content") ? new Content(json.getJSONObject("content")) : null;
            cta = json.has("cta") ? new CTA(json.getJSONObject("cta")) : null;
            JSONArray array = json.optJSONArray("rewards");
            // The null check sits in the loop condition, so an absent or non-array rewards gives
            // an empty list.
            for (int i = 0; array != null && i < array.length(); i++) {
                rewards.add(new Reward(array.getJSONObject(i)));
            }
        }

        public String getNotification_id() {
            return notification_id;
        }

        public int getIntType() {
            return indexOf(TYPES, type);
        }

        public Content getContent() {
            return content;
        }

        public CTA getCta() {
            return cta;
        }

        public List<Reward> getRewards() {
            return rewards;
        }
    }

    public static class Content {
        private final String title;
        private final String text;
        private final String image;
        private final List<PollItem> poll;
        private final ContentArea cta_click_area;
        private final ContentArea cta_close_area;

        Content(JSONObject json) throws JSONException {
            title = json.optString("title");
            text = json.optString("text");
            image = json.optString("image");
            JSONArray array = json.optJSONArray("poll");
            // poll is null when the key is absent and an empty list when the array is empty.
            poll = array == null ? null : new ArrayList<PollItem>();
            for (int i = 0; array != null && i < array.length(); i++) {
                // A poll item without poll_id throws, which drops the entire notification that
                // holds it.
                poll.add(new PollItem(array.getJSONObject(i)));
            }
            cta_click_area = area(json.optJSONObject("cta_click_area"));
            cta_close_area = area(json.optJSONObject("cta_close_area"));
        }

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public String getImage() {
            return image;
        }

        public List<PollItem> getPoll() {
            return poll;
        }

        public ContentArea getCta_click_area() {
            return cta_click_area;
        }

        public ContentArea getCta_close_area() {
            return cta_close_area;
        }
    }

    public static class PollItem {
        private final String poll_id;
        private final String text;
        private final String image;
        /**
         * This starts false and parsing never sets it.
         */
        private boolean checked;

        PollItem(JSONObject json) throws JSONException {
            poll_id = json.getString("poll_id");
            text = json.optString("text");
            image = json.optString("image");
        }

        public String getPoll_id() {
            return poll_id;
        }

        public String getText() {
            return text;
        }

        public String getImage() {
            return image;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    public static class CTA {
        private final String type;
        private final String url;
        private final String text;

        /**
         * Every field is optional, so this constructor never throws; absent values read as "".
         */
        CTA(JSONObject json) {
            type = json.optString("type");
            url = json.optString("url");
            text = json.optString("text");
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getText() {
            return text;
        }

        public int getIntType() {
            // "external" gives 1 and "poll" gives 2; "none", "" or any unknown value gives 0.
            return indexOf(CTA_TYPES, type);
        }
    }

    /**
     * A clickable area of a notification image, in the image's pixels.
     */
    public static class ContentArea {
        private final int x;
        private final int y;
        private final int width;
        private final int height;

        ContentArea(JSONObject json) {
            // Absent or non-numeric values read as 0, so an empty object makes a 0 by 0 area at
            // the origin.
            x = json.optInt("x");
            y = json.optInt("y");
            width = json.optInt("width");
            height = json.optInt("height");
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        @Override
        public String toString() {
            return "ContentArea{x=" + x + ", y=" + y + ", width=" + width + ", height=" + height + "}";
        }
    }

    public static class Reward {
        private final String reward_id;
        private final int quantity;

        Reward(JSONObject json) {
            reward_id = json.optString("reward_id");
            // optInt also converts numeric text, so "3" gives 3. An absent quantity gives 0.
            quantity = json.optInt("quantity");
        }

        public String getReward_id() {
            return reward_id;
        }

        public int getQuantity() {
            return quantity;
        }
    }
}
