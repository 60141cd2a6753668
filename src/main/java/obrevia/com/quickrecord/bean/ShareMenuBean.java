/*
 * Pairs an int icon value with a label string for one entry of a share menu. The constructor sets
 * both values, and the setters can replace either one later.
 */
package obrevia.com.quickrecord.bean;

public class ShareMenuBean {
    private int shareIcon;
    private String shareMenuText;

    public ShareMenuBean(int shareIcon, String shareMenuText) {
        this.shareIcon = shareIcon;
        this.shareMenuText = shareMenuText;
    }

    public int getShareIcon() {
        return shareIcon;
    }

    public void setShareIcon(int shareIcon) {
        this.shareIcon = shareIcon;
    }

    public String getShareMenuText() {
        return shareMenuText;
    }

    public void setShareMenuText(String shareMenuText) {
        this.shareMenuText = shareMenuText;
    }
}
