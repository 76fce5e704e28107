/*
 * Persists Java-serializable objects in two ways, on top of the response parsing inherited from
 * ClapModel. The static pair saveFrameObj2/getFrameInObj2 writes and reads whole files in one
 * external-storage folder, keyed by file name. The instance pair saveObjectSP/readObjectSP
 * serializes to bytes, stores them as an uppercase hex string under a key in the "userinfo"
 * preferences, and decodes them back. bytesToHexString and StringToBytes are the two directions of
 * that hex coding. Each reader returns null rather than throwing when the data is absent or
 * unreadable.
 */
package com.zenralio.e_lap.clap.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.util.SystemUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

import publicjar.utils.Logger;

public class ClapSerializationModel extends ClapModel {
    /**
     * Static, so the static methods can log. It hides the inherited instance TAG inside this
     * class.
     */
    private static final String TAG = "ClapSerializationModel";
    private SharedPreferences user_info;
    private ClapApiAction action;

    public ClapSerializationModel(Context context) {
        super(context);
    }

    /**
     * 判断sd卡是否被挂载
     */
    public static boolean isSdcardAvailable() {
        // Both file methods check this first, so they do nothing when external storage is not
        // mounted.
        boolean isMountSd = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        Logger.i(TAG, "isSdcardAvailable(): " + isMountSd);
        return isMountSd;
    }

    /**
     * 保存对象
     */
    public static void saveFrameObj2(Object frame, String fileName) {
        if (frame == null) {
            return;
        }
        if (isSdcardAvailable()) {
            // The same folder is rebuilt in getFrameInObj2, so the two paths must stay identical
            // for reads to find saved files.
            File path = new File(SystemUtils.getSDPath() + "/clap/Cache/Serialization/");
            if (!path.exists()) {
                path.mkdirs();
            }
            File f = new File(path, fileName);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(f);
                ObjectOutputStream objOut = new ObjectOutputStream(out);
                objOut.writeObject(frame);
                objOut.flush();
                objOut.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closes the file stream even when serialization failed partway through.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * filePath is only a file name inside the cache folder. The result is null when storage is
     * unmounted, the file is missing, or reading fails, and callers cast it to the saved type.
     */
    public static Object getFrameInObj2(String filePath) {
        Object obj = null;
        if (isSdcardAvailable()) {
            File filePath1 = new File(SystemUtils.getSDPath() + "/clap/Cache/Serialization/" + filePath);
            if (filePath1.exists()) {
                FileInputStream in = null;
                try {
                    in = new FileInputStream(filePath1);
                    ObjectInputStream objIn = new ObjectInputStream(in);
                    obj = objIn.readObject();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        return obj;
    }

    /**
     * 保存对象到sp
     */
    public void saveObjectSP(Object object, String key) {

        try {
            // Uses the same "userinfo" file and mode as readObjectSP, so a key saved here can be
            // read back there.
            user_info = mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
            SharedPreferences.Editor sharedata = user_info.edit();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            //将十六进制字符串存到sp中
            sharedata.putString(key, bytesToHexString(baos.toByteArray()));
            // commit writes synchronously before returning.
            sharedata.commit();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("", "保存obj失败");
        }
    }


    /***
     * 将字节数组转换为十六进制字符串的方法
     */
    public static String bytesToHexString(byte[] src) {

        // A null array gives null and an empty array gives "". Otherwise each byte becomes exactly
        // two characters.
        if (src == null) return null;
        if (src.length == 0) return "";

        StringBuffer stringBuffer = new StringBuffer(src.length);
        for (int i = 0; i < src.length; i++) {
            //和0xff相与后，就可以获得一个字节的整数，然后，再把这个整数变成16进制的即可
            String hexString = Integer.toHexString(src[i] & 0xff);
            // Pads a single digit, so the value 10 becomes "0A" and the string decodes back in
            // fixed pairs.
            if (hexString.length() < 2) stringBuffer.append(0);
            stringBuffer.append(hexString.toUpperCase());
        }
        return stringBuffer.toString();
    }

    /**
     * 读取对象从sp
     */
    public Object readObjectSP(String key) {
        Object object = null;
        String objectVal = null;
        try {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
            // A missing key or an empty stored string returns null without deserializing.
            if (sharedPreferences.contains(key)) {
                objectVal = sharedPreferences.getString(key, "");
                if (TextUtils.isEmpty(objectVal)) {
                    return null;
                }
                //将之前保存的字符串转换为字节数组
                byte[] buffer = StringToBytes(objectVal);
                ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
                ObjectInputStream ois = new ObjectInputStream(bais);
                object = ois.readObject();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return object;
    }

    /***
     * 将十六进制字符串转换为字节数组的方法
     */
    public static byte[] StringToBytes(String src) {
        String temp = src.toUpperCase().trim();
        if (temp.length() % 2 != 0) {
            return null;
        }
        byte[] b = new byte[temp.length() / 2];
        for (int i = 0; i < temp.length(); i++) {

            int a, ch1, ch2;
            ch1 = temp.charAt(i);
            // The code points 48 to 57 are '0' to '9', and 65 to 70 are 'A' to 'F'.
            if (ch1 >= 48 && ch1 <= 57) {
                a = ch1 - 48;
            } else if (ch1 >= 65 && ch1 <= 70) {
                a = ch1 - 65 + 10;
            } else {
                return null;
            }

            a = a * 16;
            // Each pass consumes two characters, because i is advanced here and again by the loop.
            i++;
            ch2 = temp.charAt(i);
            if (ch2 >= 48 && ch2 <= 57) {
                a += ch2 - 48;
            } else if (ch2 >= 65 && ch2 <= 70) {
                a += ch2 - 65 + 10;
            } else {
                return null;
            }
            // i now points at the second character of the pair, so i/2 is the byte index. Example:
            // "0A" gives 0*16+10 = 10, and "FF" gives 255, which becomes -1 as a byte.
            b[i / 2] = (byte) a;
        }
        return b;
    }
}
