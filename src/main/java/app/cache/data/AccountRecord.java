package app.cache.data;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

import org.n.account.core.data.DbProvider;

import app.ui.gallery.Decryptor;
import app.account.provider.AccountProvider;
import app.account.data.AccountStore;

/**
 * 登录账号信息实体类
 */

public class AccountRecord {
    public long id = -1; // 主键id
    public String sessionId = null;  // 会话id
    public String token = null; // token
    public int type = -1; // 登录类型
    public String deviceInfo = null; // 设备信息
    public String sdkVersion = null; // 应用版本
    public String channelId = null; // 渠道号
    public int syncStatus = 0; // 同步状态
    public int loginType = 2; // 登录类型
    public String scope = null;
    public String userName = null; // 用户名
    public long expireTime = -1; // token有效日期
    public String extra = null; // 附加字段
    public String openId = null; // openId
    public String packageName = null; // 包名
    public String accountName;
    public String userId = null; // 用户id
    public String ticket = null;
    public int status = 0;
    public int flag = 0;
    public String nickname = null;
    public long createdAt = 0;
    public String avatar = null;
    public String phone = null;
    public String sign = null;
    public String refreshToken = null;
    public String sessionKey = null;
    public String key = null;

    /** The token's expiry has passed; -1 (no date) never expires. */
    public boolean isExpired() {
        return expireTime >= 0 && System.currentTimeMillis() > expireTime;
    }

    static {
        Decryptor.decrypt("");
    }

    @Override
    public String toString() {
        return Decryptor.decrypt("") + id
                + Decryptor.decrypt("") + sessionId + "'"
                + Decryptor.decrypt("") + type
                + Decryptor.decrypt("") + deviceInfo + "'"
                + Decryptor.decrypt("") + sdkVersion + "'"
                + Decryptor.decrypt("") + channelId
                + "'" + Decryptor.decrypt("") + syncStatus
                + Decryptor.decrypt("") + loginType
                + Decryptor.decrypt("") + scope + "'"
                + Decryptor.decrypt("") + userName + "'"
                + Decryptor.decrypt("") + expireTime
                + Decryptor.decrypt("") + extra + "'"
                + Decryptor.decrypt("") + "}";
    }

    public boolean save(Context context, boolean fromAuth) {
        AccountRecord record = AccountProvider.getAccount(context);
        if(record != null) {
            if(record.syncStatus == 4) {
                record.updateSyncState(context, 0, record.syncStatus);
            }
        }
        ContentValues values = new ContentValues();
        values.put("sessionId", sessionId);
        values.put("token", token);
        values.put("type", type);
        values.put("deviceInfo", deviceInfo);
        values.put("sdkVersion", sdkVersion);
        values.put("openId", openId);
        values.put("channelId", channelId);
        values.put("syncStatus", syncStatus);
        values.put("loginType", loginType);
        values.put("scope", scope);
        values.put("userName", userName);
        values.put("expireTime", expireTime);
        values.put("extra", extra);
        values.put("packageName", TextUtils.isEmpty(packageName) ? context.getPackageName() : packageName);
        values.put("accountName", accountName);
        // the fields AccountProvider.recordFromCursor reads back
        values.put("userId", userId);
        values.put("refreshToken", refreshToken);
        values.put("sessionKey", sessionKey);
        values.put("ticket", ticket);
        values.put("status", status);
        values.put("flag", flag);
        values.put("nickname", nickname);
        values.put("createdAt", createdAt);
        values.put("avatar", avatar);
        values.put("phone", phone);
        values.put("sign", sign);
        Uri uri = null;
        try {
            uri = context.getContentResolver().insert(DbProvider.getRootUri(context), values);
        } catch (Exception ignored) {}
        if (uri != null) {
            DbProvider.dataChanged = true;
            AccountStore.saveValue(context, sessionId);
            List<String> segmentList = uri.getPathSegments();
            if(segmentList != null && segmentList.size() >= 2) {
                id = Long.parseLong(segmentList.get(1));
                return true;
            }
        }
        return false;
    }

    /** save under the names the login handlers call it by. */
    public boolean saveSession(Context context, boolean fromAuth) {
        return save(context, fromAuth);
    }

    public boolean bindContext(Context context, boolean fromAuth) {
        return save(context, fromAuth);
    }

    public boolean prepare(Context context, boolean fromAuth) {
        return save(context, fromAuth);
    }

    public boolean updateAccountName(Context context) {
        if(id < 0) {
            return false;
        }
        ContentValues values = new ContentValues();
        if(!TextUtils.isEmpty(accountName)) {
            values.put(Decryptor.decrypt(""), accountName);
        }
        int rows = 0;
        if(values.size() > 0) {
            rows = context.getContentResolver().update(DbProvider.getRootUri(context), values, Decryptor.decrypt("") + id, null);
        }
        return rows > 0;
    }

    public boolean updateSyncState(Context context, int newState, int oldState) {
        if(id < 0) {
            return false;
        }
        int rows = 0;
        if(newState == 0 || newState == 4) {
            ContentValues values = new ContentValues();
            values.put(Decryptor.decrypt(""), newState);
            if(oldState >= 0) {
                rows = context.getContentResolver().update(DbProvider.getRootUri(context), values, Decryptor.decrypt("") + id + Decryptor.decrypt("") + Decryptor.decrypt("") + Decryptor.decrypt("") +oldState, null);
            } else {
                rows = context.getContentResolver().update(DbProvider.getRootUri(context), values, Decryptor.decrypt("") + id, null);
            }
        }
        return rows > 0;
    }

    public boolean isSpecialType() {
        return type == 11;
    }
}
