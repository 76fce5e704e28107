/*
 * A rock-paper-scissors message whose move is picked once, when the object is built, and never
 * changes afterwards.
 */
package com.zenralio.e_lap.wangyi.session.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.Random;

/**
 * 猜拳消息，出拳随机
 */
public class GuessAttachment implements MsgAttachment {

    public enum Guess {
        Shitou("石头"),
        Jiandao("剪刀"),
        Bu("布");

        private final String desc;

        Guess(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * values() has three entries, so nextInt(3) gives 0 to 2. That maps 0 to Shitou, 1 to Jiandao
     * and 2 to Bu, each equally likely.
     */
    private final Guess value = Guess.values()[new Random().nextInt(Guess.values().length)];

    public Guess getValue() {
        return value;
    }
}
