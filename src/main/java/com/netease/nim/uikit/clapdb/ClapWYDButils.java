/*
 * Stores chat contacts and messages in the app's shared xUtils database, taken from
 * PublicApplication.getDb(), and reads them back. Contacts are ClapWYUser rows keyed by their
 * account column. Saving a contact first calls getWXUserInfo, so an account that already exists is
 * updated instead of inserted again. Messages are DBMessage rows built from an IMMessage and
 * queried from db_message with raw SQL, coming back as DbModel rows. Each database call catches
 * DbException, prints it and then returns null or does nothing, so callers must handle a null
 * result.
 */
package com.netease.nim.uikit.clapdb;

import android.util.Log;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.Selector;
import org.xutils.db.sqlite.SqlInfo;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.DbModel;
import org.xutils.ex.DbException;

import publicjar.application.PublicApplication;
import publicjar.utils.Logger;

public class ClapWYDButils {
    private static final String TAG = "ClapWYDButils";
    /**
     * 保存联系人
     * @param list
     */
    public static void SaveWYUser(ArrayList<ClapWYUser> list){
        // Each element goes through the single-user upsert below. A list that repeats an account
        // therefore inserts it once and afterwards only refreshes its name and avatar.
        for (int i=0;i<list.size();i++){
            SaveWYUser(list.get(i));
        }
    }
    /**
     * 保存单个联系人
     * @param user
     */
    public static void SaveWYUser(ClapWYUser user){
        Logger.d(TAG, "保存联系人" + user);
        DbManager managerUser = PublicApplication.getDb();
        if (user != null){
            try {
                String account = user.getAccount();
                // The lookup decides between inserting a new row and updating an existing one. A
                // failed lookup also returns null, which leads to an insert attempt.
                ClapWYUser userinfo = ClapWYDButils.getWXUserInfo(account);
                if (userinfo == null){
                    managerUser.save(user);
                }else {
                    // Only name and avatar are overwritten, on every row whose account matches;
                    // the passed user's other fields are not written.
                    managerUser.update(ClapWYUser.class, WhereBuilder.b("account", "=" , account), new KeyValue("name", user.getName()), new KeyValue("avatar", user.getAvatar()));
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 更新货单个联系人
     * @param user
     */
    public static void UpdateWYUser(ClapWYUser user){
        DbManager managerUser = PublicApplication.getDb();
        if (user != null){
            try {
                managerUser.update(user);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    public static ClapWYUser getWXUserInfo(String account){
        DbManager managerUser = PublicApplication.getDb();
        try {
            // findFirst gives the first row with this account, or null when none matches; a
            // DbException also yields null.
            Selector<ClapWYUser> selector = managerUser.selector(ClapWYUser.class).where("account", "=", account);
            if (selector != null){
                return selector.findFirst();
            }else{
                return null;
            }
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 保存消息
     * @param object
     */
    public static void saveMessage(IMMessage object){
        if(object==null){
            return;
        }
        DbManager managerUser = PublicApplication.getDb();
        DBMessage message = new DBMessage();
        message.setTo_uniqid(object.getSessionId());
        message.setFrom_uniqid(object.getFromAccount());
        message.setTime(object.getTime());
        message.setContent(object.getContent());
        // setMsg serializes the whole IMMessage into a hex string for the msg column, or an empty
        // string if serialization fails.
        message.setMsg(object);

        try {
            managerUser.save(message);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("DBMessage", "LYJPerson ,message_my" + message.toString());
    }
    /**
     * 读取消息
     */
    public static ArrayList<DbModel> readMessage(String content){
        ArrayList<DbModel> list = null;
        DbManager managerUser = PublicApplication.getDb();
        try {
            // Groups matching rows by to_uniqid, so each result row stands for one recipient and
            // count(*) says how many of its rows carry this content; SQLite takes the other
            // columns from one row of each group. A null argument is bound as the text "null"
            // through String.valueOf.
            String sql = "select from_uniqid ,to_uniqid,content , time ,count(*) from db_message  where content=? group by to_uniqid";
            SqlInfo sqlInfo = new SqlInfo(sql);
            sqlInfo.addBindArg(new KeyValue("content", String.valueOf(content)));
            list = (ArrayList<DbModel>) managerUser.findDbModelAll(sqlInfo);
        }catch (DbException e){
            e.printStackTrace();
        }
        return list;
    }
    /**
     * 读取消息
     */
    public static ArrayList<DbModel> readMessage(String to_uniqid ,String content){
        ArrayList<DbModel> list = null;
        DbManager managerUser = PublicApplication.getDb();
        try {
            // Same filter as above but for one recipient and without grouping, so every matching
            // row comes back.
            String sql = "select from_uniqid ,to_uniqid,content , time from db_message  where to_uniqid=? and content=?";
            SqlInfo sqlInfo = new SqlInfo(sql);
            sqlInfo.addBindArg(new KeyValue("to_uniqid", String.valueOf(to_uniqid)));
            sqlInfo.addBindArg(new KeyValue("content", String.valueOf(content)));
            list = (ArrayList<DbModel>) managerUser.findDbModelAll(sqlInfo);
        }catch (DbException e){
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 读取消息
     */
    public static ArrayList<DbModel> readMessageUid(String to_uniqid){
        ArrayList<DbModel> list = null;
        DbManager managerUser = PublicApplication.getDb();
        try {
            // Unlike the other readers, this also selects msg, the hex-encoded serialized message.
            String sql = "select from_uniqid ,to_uniqid,content ,msg, time from db_message  where to_uniqid=?";
            SqlInfo sqlInfo = new SqlInfo(sql);
            sqlInfo.addBindArg(new KeyValue("to_uniqid", String.valueOf(to_uniqid)));
            list = (ArrayList<DbModel>) managerUser.findDbModelAll(sqlInfo);
        }catch (DbException e){
            e.printStackTrace();
        }
        return list;
    }

    public static ArrayList<ClapWYUser> getWXUserAll(){
        DbManager managerUser = PublicApplication.getDb();
        try {
            Selector<ClapWYUser> selector = managerUser.selector(ClapWYUser.class);
            if (selector != null){
                return (ArrayList<ClapWYUser>) selector.findAll();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }
    public static ArrayList<ClapWYUser> getWXUserAll(String key){
        DbManager managerUser = PublicApplication.getDb();
        try {
            // Wraps the key for a substring match, e.g. "an" becomes "%an%" and matches "Dana".
            String keys = "%"+key+"%";
            // The three conditions are joined with OR, so a user matches when the key appears in
            // any of name, remark or nickname.
            Selector<ClapWYUser> selector = managerUser.selector(ClapWYUser.class).where("name","like",keys).or("remark","like",keys).or("nickname","like",keys);
            if (selector != null){
                return (ArrayList<ClapWYUser>) selector.findAll();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

}
