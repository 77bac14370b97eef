/*
 * Holds the content and options of one share request as plain fields with getters and setters,
 * passed to ShareAdapterBase.shareTo and on to the chosen adapter. No setter checks its input, so
 * null strings and any int values are stored as given. Unset fields keep Java defaults: null
 * references, false booleans and 0 ints, except shareplatform.
 */
package com.drateno.share.entry;

import com.drateno.share.constants.ShareType;

public class ChannelShareInfo {

    private String shareText;
    private String shareUrl;
    private String imgPath;
    private String iconName;
    private String shareTitle;
    private String shareDesc;
    private boolean isSharePic;
    private boolean isShareMoments;
    /**
     * A plain int that defaults to 0; it is stored separately from the ShareType field and nothing
     * keeps the two in step.
     */
    private int snsType;
    private boolean isNeedCompositeImg;
    private String qrShareLogo;
    private String qrText;
    private ShareType type;
    /**
     * Starts at -1, so reading -1 means setshareplatform was never called or was called with -1.
     */
    private int shareplatform=-1;

    public String getShareText() {
        return shareText;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getIconName() {
        return iconName;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public boolean isSharePic() {
        return isSharePic;
    }

    public boolean isShareMoments() {
        return isShareMoments;
    }

    public int getSnsType() {
        return snsType;
    }

    public boolean isNeedCompositeImg() {
        return isNeedCompositeImg;
    }

    public String getQrShareLogo() {
        return qrShareLogo;
    }

    public String getQrText() {
        return qrText;
    }

    public ShareType getType() {
        return type;
    }

    public int getshareplatform() {
        return shareplatform;
    }


    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    /**
     * Setter names do not all mirror their getters: setIsSharePic pairs with isSharePic,
     * setNeedCompositeImg with isNeedCompositeImg.
     */
    public void setIsSharePic(boolean isSharePic) {
        this.isSharePic = isSharePic;
    }

    public void setIsShareMoments(boolean isShareMoments) {
        this.isShareMoments = isShareMoments;
    }

    public void setSnsType(int snsType) {
        this.snsType = snsType;
    }

    public void setNeedCompositeImg(boolean needCompositeImg) {
        isNeedCompositeImg = needCompositeImg;
    }

    public void setQrShareLogo(String qrShareLogo) {
        this.qrShareLogo = qrShareLogo;
    }

    public void setQrText(String qrText) {
        this.qrText = qrText;
    }

    /**
     * Accepts null, which toString then prints as type=null.
     */
    public void setType(ShareType type) {
        this.type = type;
    }

    public void setshareplatform(int shareplatform) {
        this.shareplatform = shareplatform;
    }
    @Override
    public String toString() {
        // String fields print inside single quotes, so an unset shareText shows as
        // shareText='null'; booleans, ints and type print unquoted, for example shareplatform=-1
        // and isSharePic=false on a fresh instance.
        return "ChannelShareInfo{" +
                "shareText='" + shareText + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", imgPath='" + imgPath + '\'' +
                ", iconName='" + iconName + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", shareDesc='" + shareDesc + '\'' +
                ", isSharePic=" + isSharePic +
                ", isShareMoments=" + isShareMoments +
                ", snsType=" + snsType +
                ", isNeedCompositeImg=" + isNeedCompositeImg +
                ", qrShareLogo='" + qrShareLogo + '\'' +
                ", qrText='" + qrText + '\'' +
                ", type=" + type +
                 ", shareplatform=" + shareplatform +
                '}';
    }
}
