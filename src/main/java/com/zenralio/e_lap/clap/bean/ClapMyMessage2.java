/*
 * Message record with sender and receiver ids, timestamps, a status and a list of content cards,
 * each naming a product.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.List;

public class ClapMyMessage2 extends ClapBaseBean {

    public String type;
    public String jie_uid;
    /**
     * Declared Object, so any value type may appear; check its type before casting.
     */
    public Object fa_uid;
    public String last_notify_time;
    public String last_click_time;
    public String id;
    public String topic;
    public String user_uniqid;
    public String status;
    public String created_time;
    public String updated_time;

    public String is_type;

    public List<ContentBean> content;

    public static class ContentBean {
        public String image;
        public String title;
        public String content;
        public String product_type;
        public String product_id;
    }
}
