/*
 * A non-instantiable holder for the Kind enum, which ties each server order type number to its tab
 * title.
 */
package app.common.constant;

/**
 * 咨询订单的服务类型：id 为服务端订单 type 字段的值，title 为服务弹窗的分页标题
 */
public final class OrderDetailTypes {
    private OrderDetailTypes() {
    }

    public enum Kind {
        /**
         * Ids run from 0 to 6 in declaration order, so each constant's ordinal currently equals
         * its id.
         */
        PHONE_CONSULT(0, "电话咨询"),
        MENU(1, "套餐"),
        TASTE(2, "体验"),
        APPOINT(3, "预约"),
        CONSULT(4, "咨询"),
        POUROUT(5, "倾诉"),
        HEART(6, "心窝");

        private final int id;
        private final String title;

        Kind(int id, String title) {
            this.id = id;
            this.title = title;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
