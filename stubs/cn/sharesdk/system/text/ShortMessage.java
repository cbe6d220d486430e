// Stand-in for the name of the ShareSDK ShortMessage platform (not available).
package cn.sharesdk.system.text;

public final class ShortMessage {
    public static final String NAME = "ShortMessage";

    private ShortMessage() {
    }
}
