/*
 * Holds the settings as plain fields that callers change through setters or through the two bulk
 * copies from UserConfig and PrivacyConfig, while theme values go into a nested SDKConfig.
 * toString and parseJSON use the same sixteen keys, so a saved string parses back to the same
 * field values. The theme is neither written nor read by them, so a parsed config starts with
 * every theme value 0. Keys must stay in step between the two methods.
 */
package com.drateno.android.fancraft.open;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Everything FanCraft knows of the game and its player: app key, the uid the server gave, push,
 * privacy and user settings, and the theme of the notification dialogs. Its JSON form (toString,
 * parseJSON) is what is kept between starts under "SmartPolly_Config".
 */
public class FanCraftConfig {
    /**
     * The manager needs this before fetching; a null or empty key makes showNotifications fail
     * with 1102.
     */
    private String appKey;
    /**
     * Filled from the init answer by InitListener and sent with each notification fetch.
     */
    private String uid;
    private String deviceToken;
    private boolean gdprConsent;
    private boolean doNotSell;
    private boolean ageRestrictedUser;
    /**
     * Saved and restored with the rest; false when absent from the saved JSON.
     */
    private boolean pushEnable;
    private boolean userEnable;
    private String developerTag;
    private String userName;
    private String userId;
    private String name;
    private String email;
    /**
     * 0 when not given or when missing from the saved JSON.
     */
    private int age;
    private String phoneNumber;
    /** 1 male, 2 female, 0 not given. */
    private int gender;
    /**
     * Final and created with the config, so getSdkConfig hands out the same live object the theme
     * setters write to.
     */
    private final SDKConfig sdkConfig = new SDKConfig();

    /**
     * Missing string keys come back as null through the explicit default, booleans as false and
     * ints as 0; since JSONObject.put drops a key whose value is null, a field saved as null
     * returns as null rather than the text "null".
     */
    public static FanCraftConfig parseJSON(JSONObject json) {
        FanCraftConfig config = new FanCraftConfig();
        config.appKey = json.optString("appKey", null);
        config.uid = json.optString("uid", null);
        config.deviceToken = json.optString("deviceToken", null);
        config.gdprConsent = json.optBoolean("gdprConsent");
        config.doNotSell = json.optBoolean("doNotSell");
        config.ageRestrictedUser = json.optBoolean("ageRestrictedUser");
        config.pushEnable = json.optBoolean("pushEnable");
        config.userEnable = json.optBoolean("userEnable");
        config.developerTag = json.optString("developerTag", null);
        config.userName = json.optString("userName", null);
        config.userId = json.optString("userId", null);
        config.name = json.optString("name", null);
        config.email = json.optString("email", null);
        config.age = json.optInt("age");
        config.phoneNumber = json.optString("phoneNumber", null);
        config.gender = json.optInt("gender");
        return config;
    }

    @Override
    public String toString() {
        // Writes the same keys parseJSON reads; changing a key here without changing it there
        // loses that field on the next start.
        JSONObject json = new JSONObject();
        try {
            json.put("appKey", appKey).put("uid", uid).put("deviceToken", deviceToken)
                    .put("gdprConsent", gdprConsent).put("doNotSell", doNotSell).put("ageRestrictedUser", ageRestrictedUser)
                    .put("pushEnable", pushEnable).put("userEnable", userEnable).put("developerTag", developerTag)
                    .put("userName", userName).put("userId", userId).put("name", name).put("email", email)
                    .put("age", age).put("phoneNumber", phoneNumber).put("gender", gender);
        } catch (JSONException e) {
            // toString cannot declare the checked JSONException, so a failure is rethrown
            // unchecked instead of returning partial JSON.
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    /**
     * Replaces every user field, with null or 0 wherever the UserConfig left a value unset, so a
     * partial UserConfig clears earlier values.
     */
    public void setUserConfig(UserConfig config) {
        userName = config.userName;
        userId = config.userId;
        name = config.name;
        email = config.email;
        age = config.age;
        phoneNumber = config.phoneNumber;
        // The raw text goes through setGender's mapping; for example "Female" becomes 2 and null
        // becomes 0.
        setGender(config.gender);
        // The UserConfig's developer_tag lands in developerTag, the field that setDevelopTag and
        // the "developerTag" key also use.
        developerTag = config.developer_tag;
    }

    /**
     * Copies all three flags at once; a PrivacyConfig built without calling its setters turns each
     * flag false.
     */
    public void setPrivacyConfig(PrivacyConfig config) {
        gdprConsent = config.gdprConsent;
        doNotSell = config.doNotSell;
        ageRestrictedUser = config.ageRestrictedUser;
    }

    /**
     * Returns the held object itself, so changes made later through the theme setters are seen by
     * anyone keeping it.
     */
    public SDKConfig getSdkConfig() {
        return sdkConfig;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public boolean isGdprConsent() {
        return gdprConsent;
    }

    public void setGdprConsent(boolean gdprConsent) {
        this.gdprConsent = gdprConsent;
    }

    public boolean isDoNotSell() {
        return doNotSell;
    }

    public void setDoNotSell(boolean doNotSell) {
        this.doNotSell = doNotSell;
    }

    public boolean isAgeRestrictedUser() {
        return ageRestrictedUser;
    }

    public void setAgeRestrictedUser(boolean ageRestrictedUser) {
        this.ageRestrictedUser = ageRestrictedUser;
    }

    public boolean getPushEnable() {
        return pushEnable;
    }

    public void setPushEnable(boolean pushEnable) {
        this.pushEnable = pushEnable;
    }

    /**
     * There is no getter for userEnable here; toString is the only place in this class that reads
     * it.
     */
    public void setUserEnable(boolean userEnable) {
        this.userEnable = userEnable;
    }

    public String getDeveloperTag() {
        return developerTag;
    }

    /**
     * Sets developerTag; a later setUserConfig overwrites it with the UserConfig's developer_tag.
     */
    public void setDevelopTag(String developerTag) {
        this.developerTag = developerTag;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getGender() {
        return gender;
    }

    /**
     * Unity passes the gender as text: "1" or "male", "2" or "female"; anything else is not given.
     */
    public void setGender(String gender) {
        // equals and equalsIgnoreCase are called on the literals, so a null gender falls through
        // to 0 without an exception; case is ignored only for the words, so "MALE" gives 1 while "
        // 1" with a space gives 0.
        this.gender = "1".equals(gender) || "male".equalsIgnoreCase(gender) ? 1
                : "2".equals(gender) || "female".equalsIgnoreCase(gender) ? 2 : 0;
    }

    /**
     * Each theme setter writes straight into sdkConfig; the int is stored as given, with no check
     * on its range.
     */
    public void setTitleColor(int color) {
        sdkConfig.titleColor = color;
    }

    public void setTextColor(int color) {
        sdkConfig.textColor = color;
    }

    public void setPollOptionTextColor(int color) {
        sdkConfig.pollOptionTextColor = color;
    }

    public void setCtaTextColor(int color) {
        sdkConfig.ctaTextColor = color;
    }

    public void setCtaBackgroundColor(int color) {
        sdkConfig.ctaBackgroundColor = color;
    }

    public void setOverlayColor(int color) {
        sdkConfig.overlayColor = color;
    }

    public void setPopupBackgroundColor(int color) {
        sdkConfig.popupBackgroundColor = color;
    }

    public void setPollOptionBackgroundColor(int color) {
        sdkConfig.pollOptionBackgroundColor = color;
    }

    public void setCtaFontSize(int size) {
        sdkConfig.ctaFontSize = size;
    }

    public void setDescriptionFontSize(int size) {
        sdkConfig.descriptionFontSize = size;
    }

    public void setTitleFontSize(int size) {
        sdkConfig.titleFontSize = size;
    }

    /**
     * The game's user, as bindUser takes it.
     */
    public static class UserConfig {
        /**
         * Only setters are offered; FanCraftConfig.setUserConfig reads these private fields
         * directly, which Java allows within the same top-level class.
         */
        private String userName;
        private String userId;
        private String name;
        private String email;
        /**
         * Left 0 when setAge is never called, and that 0 is copied over any earlier age.
         */
        private int age;
        private String phoneNumber;
        /**
         * Kept as the caller's raw text; it becomes 0, 1 or 2 only when copied into
         * FanCraftConfig.
         */
        private String gender;
        private String developer_tag;

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setDeveloper_tag(String developer_tag) {
            this.developer_tag = developer_tag;
        }

        @Override
        public String toString() {
            // Leaves out email and phoneNumber, so printing a UserConfig does not show them.
            return "UserConfig{userName=" + userName + ", userId=" + userId + ", name=" + name + ", age=" + age
                    + ", gender=" + gender + ", developer_tag=" + developer_tag + "}";
        }
    }

    /**
     * The player's privacy choices, as bindPrivacy takes them; init reads them before it sends the
     * android_id.
     */
    public static class PrivacyConfig {
        /**
         * Read directly by setPrivacyConfig; each is false until its setter is called.
         */
        private boolean gdprConsent;
        private boolean doNotSell;
        private boolean ageRestrictedUser;

        public void setGdprConsent(boolean gdprConsent) {
            this.gdprConsent = gdprConsent;
        }

        public void setDoNotSell(boolean doNotSell) {
            this.doNotSell = doNotSell;
        }

        public void setAgeRestrictedUser(boolean ageRestrictedUser) {
            this.ageRestrictedUser = ageRestrictedUser;
        }

        @Override
        public String toString() {
            return "PrivacyConfig{gdprConsent=" + gdprConsent + ", doNotSell=" + doNotSell + ", ageRestrictedUser=" + ageRestrictedUser + "}";
        }
    }

    /**
     * The dialogs' theme; 0 leaves a colour or size as the layout has it.
     */
    public static class SDKConfig {
        /**
         * These fields are written only through FanCraftConfig's setters, since SDKConfig itself
         * offers only getters.
         */
        private int titleColor;
        private int textColor;
        private int pollOptionTextColor;
        private int ctaTextColor;
        private int ctaBackgroundColor;
        private int overlayColor;
        private int popupBackgroundColor;
        private int pollOptionBackgroundColor;
        private int ctaFontSize;
        private int descriptionFontSize;
        private int titleFontSize;

        public int getTitleColor() {
            return titleColor;
        }

        public int getTextColor() {
            return textColor;
        }

        public int getPollOptionTextColor() {
            return pollOptionTextColor;
        }

        public int getCtaTextColor() {
            return ctaTextColor;
        }

        public int getCtaBackgroundColor() {
            return ctaBackgroundColor;
        }

        public int getOverlayColor() {
            return overlayColor;
        }

        public int getPopupBackgroundColor() {
            return popupBackgroundColor;
        }

        public int getPollOptionBackgroundColor() {
            return pollOptionBackgroundColor;
        }

        public int getCtaFontSize() {
            return ctaFontSize;
        }

        public int getDescriptionFontSize() {
            return descriptionFontSize;
        }

        public int getTitleFontSize() {
            return titleFontSize;
        }
    }
}
