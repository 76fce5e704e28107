// Stand-in for publicjar (the maker's helper jar, not served): shared flag for the unread-message red dot.
package publicjar.bean;

public class ShowRedDot {
    private static ShowRedDot instance;
    /** 有未读消息时显示红点 */
    private boolean isShow;
    /** 聊天界面打开时不显示红点 */
    private boolean inChat;

    public static synchronized ShowRedDot getInstancei() {
        if (instance == null) {
            instance = new ShowRedDot();
        }
        return instance;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isInChat() {
        return inChat;
    }
}
