/*
 * Maps one chat message to a row of the db_message table through xUtils annotations, with id as
 * the key column. The msg column holds the whole IMMessage, first turned into bytes by Java
 * serialization and then into an uppercase hex string so it fits a text column. bytesToHexString
 * and StringToBytes are the two directions of that hex encoding. StringToBytes gives back the
 * bytes that ObjectOutputStream wrote.
 */
package com.netease.nim.uikit.clapdb;

import android.util.Log;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "db_message")
public class DBMessage implements Serializable{
    /**
     * Marked isId, so xUtils uses this column as the row key.
     */
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "to_uniqid")
    public String to_uniqid;
    @Column(name = "from_uniqid")
    public String from_uniqid;
    @Column(name = "content")
    public String content;//内容
    @Column(name = "type")
    public String type;//消息类型
    @Column(name = "icon")
    public String icon;//用户头像
    @Column(name = "time")
    public long time;//时间
    @Column(name = "msgid")
    public int msgid;//id
    @Column(name = "url")
    public String url;//地址
    @Column(name = "msg")
    public String msg;//消息

    /**
     * Returns the hex string stored by setMsg, not an IMMessage.
     */
    public String getMsg() {
        return msg;
    }

    public void setMsg(IMMessage msg) {
        this.msg = saveObjectSP(msg);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTo_uniqid() {
        return to_uniqid;
    }

    public void setTo_uniqid(String to_uniqid) {
        this.to_uniqid = to_uniqid;
    }

    public String getFrom_uniqid() {
        return from_uniqid;
    }

    public void setFrom_uniqid(String from_uniqid) {
        this.from_uniqid = from_uniqid;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getMsgid() {
        return msgid;
    }

    public void setMsgid(int msgid) {
        this.msgid = msgid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Leaves out msg and url, so the long hex payload stays out of log lines.
        return "DBMessage{" +
                "id=" + id +
                ", to_uniqid='" + to_uniqid + '\'' +
                ", from_uniqid='" + from_uniqid + '\'' +
                ", content='" + content + '\'' +
                ", type=" + type +
                ", icon='" + icon + '\'' +
                ", time=" + time +
                ", msgid=" + msgid +
                '}';
    }

    /**
     * 保存对象
     * @param ser
     * @return
     */
    public String saveObjectSP(Object ser) {
        // An IOException, including one raised for an object that cannot be serialized, is logged
        // and the method returns an empty string.
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(ser);
            return bytesToHexString(baos.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("", "保存obj失败");
        }
        return "";
    }
    /**
     * Convert byte[] to hex string.这里我们可以将byte转換成int，然后利用Integer.toHexString(int)来转換成16进制字符串。
     *
     * @param src byte[] data
     * @return hex string
     */
    public static String bytesToHexString(byte[] src) {
        String stmp = "";
        // The capacity is only a starting size; the output holds two characters per byte.
        StringBuilder sb = new StringBuilder(src == null ? 0 : src.length);
        if (src == null) {
            return null;
        }else if (src.length <= 0) {
            return "";
        }else {
            for (int n = 0; n < src.length; n++) {
                // Masking with 0xFF stops sign extension: byte -1 becomes 255 and gives "ff", not
                // "ffffffff".
                stmp = Integer.toHexString(src[n] & 0xFF);
                // Single-digit values get padded, e.g. byte 10 gives "a" and is written as "0A".
                if (stmp.length() < 2) {
                    sb.append(0);
                }
                sb.append(stmp.toUpperCase());
            }
            return sb.toString();
        }
    }

    public static byte[] StringToBytes(String hex) {
        // Uppercasing makes lowercase input decode the same way, and trimming drops surrounding
        // spaces before the length check. A null argument throws NullPointerException here.
        String newHexString = hex.toUpperCase().trim();
        // Each byte needs two characters, so an odd length cannot be decoded and yields null.
        if (newHexString.length() % 2 != 0) {
            return null;
        } else {
            byte[] bytes = new byte[newHexString.length() / 2];

            for(int i = 0; i < bytes.length; ++i) {
                // only ASCII 0-9 and A-F are accepted as hex digits
                int topDigit = newHexString.charAt(2 * i);
                if (topDigit >= '0' && topDigit <= '9') {
                    topDigit -= '0';
                } else if (topDigit >= 'A' && topDigit <= 'F') {
                    // Subtracting 'A' - 10 maps 'A' to 10 and so on up to 'F' as 15.
                    topDigit -= 'A' - 10;
                } else {
                    return null;
                }

                int bottomDigit = newHexString.charAt(2 * i + 1);
                if (bottomDigit >= '0' && bottomDigit <= '9') {
                    bottomDigit -= '0';
                } else if (bottomDigit >= 'A' && bottomDigit <= 'F') {
                    bottomDigit -= 'A' - 10;
                } else {
                    return null;
                }

                // The high digit fills the top four bits, e.g. "FF" gives 15 * 16 + 15 = 255,
                // which the byte cast stores as -1.
                bytes[i] = (byte)((topDigit << 4) + bottomDigit);
            }

            return bytes;
        }
    }
}
