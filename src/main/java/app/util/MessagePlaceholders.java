/*
 * Returns fixed Chinese placeholder texts for unsupported message types, unsupported versions,
 * order receipts and order payments.
 */
package app.util;

public class MessagePlaceholders {

    public static String unsupportedMessageText() {
        return "[收到不支持的消息类型，暂无法显示]";
    }

    public static String unsupportedVersionText() {
        return "不支持此类消息，请升级到最新版本。";
    }

    public static String orderReceiptText() {
        return "[订单收款]";
    }

    public static String orderPaymentText() {
        return "[订单支付]";
    }

}
