/*
 * Builds a grouped, sorted contact list for SMS picking and starts SMS sending. buildContactGroups
 * reads phone rows from the contacts provider, drops a row whose number repeats the one just
 * before it, and buckets contacts by a key from AdPlatform.getPlatformName. Each bucket starts
 * with a header entry of type 1. sortedKeys orders the keys, and flattenContactGroups joins the
 * buckets in that order into one list. sendText either sends to the given numbers through sendSms
 * or opens SmsSelectContactActivity to pick recipients.
 */
package app.contacts.model.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import app.ui.gallery.Decryptor;

import app.contacts.model.text.AdPlatform;

import app.ui.sms.list.model.SmsContact;

import org.n.share.sms.ui.SmsSelectContactActivity;

public class SmsUtils {
    
    /**
     * Uses the system display metrics, not an activity's; at density 2.0, 8dp gives 16f.
     */
    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }
    
    /**
     * 跳转发信息
     *
     * @param context
     * @param message
     * @param numbers
     */
    public static void sendSms(Context context, String message, List<String> numbers) {
        // 号码分隔符因厂商而异
        String scanme = Decryptor.decode(Decryptor.decode("").equalsIgnoreCase(Build.MANUFACTURER) ? "" : "");
        // Every number is joined with the separator chosen above into one recipient string.
        String recipient;
        // Null or empty numbers leave the recipient empty, so the URI carries no address.
        if (numbers != null && !numbers.isEmpty()) {
            recipient = TextUtils.join(scanme, numbers);
        } else {
            recipient = "";
        }

        Log.e(Decryptor.decode(""), scanme + Decryptor.decode("") + recipient);
        Uri smsUri = Uri.parse(Decryptor.decode("") + recipient);
        Intent intent = new Intent();
        intent.setData(smsUri);
        // The same message text is put under two extra keys.
        intent.putExtra(Decryptor.decode(""), message);
        intent.putExtra(Decryptor.decode(""), message);
        intent.setAction(Decryptor.decode(""));
        // Telephony.Sms.getDefaultSmsPackage exists from API 19; before that, or when it returns
        // null, no package is set and the system resolves the intent.
        if (Build.VERSION.SDK_INT >= 19) {
            String defaultSmsApp = Telephony.Sms.getDefaultSmsPackage(context);
            if (defaultSmsApp != null) {
                intent.setPackage(defaultSmsApp);
            }
        }

        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Any failure to start, such as no app handling the intent, is logged and not rethrown.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e(Decryptor.decode(""), Decryptor.decode(""), e);
        }
    }

    /**
     * Sends the text by SMS: to the numbers given, else to the contacts the user picks in the contact
     * picker (which opens the SMS app without a recipient when there are none).
     */
    public static void sendText(Context context, String text, List<String> numbers) {
        if (numbers != null && !numbers.isEmpty()) {
            sendSms(context, text, numbers);
            return;
        }
        // The text goes to the picker as an extra so it can be sent once recipients are chosen.
        Intent intent = new Intent(context, SmsSelectContactActivity.class).putExtra(Decryptor.decode(""), text);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 将分组名进行排序
     *
     * @return
     */
    public static List<String> sortedKeys(Map<String, List<SmsContact>> map) {
        // A new list is always returned, empty for a null or empty map.
        List<String> result = new ArrayList();
        if (map == null || map.isEmpty()) {
            return result;
        }
        for (String s : map.keySet()) {
            result.add(s);
        }
        Collections.sort(result, new Comparator<String>() {
            private final Collator collator;

            {
                // A Collator for the default locale is created once for this sort.
                this.collator = Collator.getInstance();
            }

            @Override
            public int compare(String key1, String key2) {
                // Keys matching the pattern go after the others; the rest follow locale collation.
                if (Pattern.matches(Decryptor.decode(""), key1)) {
                    return 1;
                }
                if (Pattern.matches(Decryptor.decode(""), key2)) {
                    return -1;
                }
                return collator.compare(key1, key2);
            }
        });
        return result;
    }

    //手机通讯录数据库

    /**
     * 建立通讯录数据缓存
     *
     * @param context
     * @return
     */
    public static Map<String, List<SmsContact>> buildContactGroups(Context context) {
        List<SmsContact> allCons = new ArrayList<>();

        Map<String, List<SmsContact>> groups = new HashMap<>();

        Cursor cursor = null;
        try {
            // The sort order given here matters, because duplicate numbers are only checked
            // against the row just before.
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{Decryptor.decode(""), Decryptor.decode(""), Decryptor.decode("")},
                    null, null,
                    Decryptor.decode(""));

            if (cursor != null && cursor.getCount() > 0) {
                // Only the previous number is kept: rows A 123, B 123, C 456 drop B, but A 123, C
                // 456, B 123 keep all three.
                String prevTelNum = null;//电话号码存储
                while (cursor.moveToNext()) {
                    SmsContact info = new SmsContact();

                    String name = cursor.getString(cursor.getColumnIndex(Decryptor.decode("")));
                    info.displayName = name;

                    cursor.getLong(cursor.getColumnIndex(Decryptor.decode("")));

                    String number = cursor.getString(cursor.getColumnIndex(Decryptor.decode("")));
                    // A row with no number is still added, with phone unset, and prevTelNum stays
                    // the same.
                    if (!TextUtils.isEmpty(number)) {
                        number = normalizePhone(number);
                        info.phone = number;
                        // A number that is empty after normalizing, or equals the previous one,
                        // skips the row.
                        if(TextUtils.isEmpty(number) || TextUtils.equals(prevTelNum,number)) {
                            continue;//当查出的电话号码相同时，排除相同的。
                        }else {
                            prevTelNum = number;//记录上一个号码
                        }
                    }

                    allCons.add(info);
                }
            }

            // A failure to close is logged and the gathered rows are still grouped.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable e2) {
                    Log.e(Decryptor.decode(""), Decryptor.decode(""), e2);
                }
            }
        }catch (Exception e) {
            // A query error is logged; grouping goes on with the rows read so far, possibly giving
            // an empty map.
            Log.e(Decryptor.decode(""), Decryptor.decode(""), e);
        }

        //按分组键对全部人员分类
        for (SmsContact contact : allCons) {
            // The group key is also stored as the contact's pinyin for later use.
            String nameGroup = String.valueOf(AdPlatform.getPlatformName(context, contact.displayName));
            contact.pinyin = nameGroup;

            List<SmsContact> list = groups.get(nameGroup);
            // A key's first contact creates its list with a header entry first, so each bucket is
            // its header followed by members in cursor order.
            if (list == null) {
                list = new ArrayList<>();

                SmsContact group = new SmsContact();
                group.displayName = nameGroup;
                group.pinyin = nameGroup;
                group.type = 1;//1 表示是组名

                list.add(group);
                groups.put(nameGroup, list);
            }
            list.add(contact);
        }

        return groups;
    }

    /**
     * 按排序后的分组名合并各组联系人
     *
     * @return
     */
    public static List<SmsContact> flattenContactGroups(List<String> sorted,Map<String, List<SmsContact>> groups) {
        List<SmsContact> result = new ArrayList();
        // Null or empty groups give an empty list.
        if (groups == null || groups.isEmpty()) {
            return result;
        }
        for (String key : sorted) {
            // Every key in sorted must be in groups; a missing key makes get return null and
            // addAll throw.
            result.addAll(groups.get(key));
        }
        return result;
    }

    /**
     * 除去异常字符，将电话号码格式化
     * @param number
     * @return
     */
    public static String normalizePhone(String number) {
        // Null input is returned as null.
        if (number == null) {
            return number;
        }else {
            return number.replace('\u00A0', ' ').replace(Decryptor.decode(""), "").replace(" ", "").replace(Decryptor.decode(""), "");
        }
    }

    /**
     * 设置视图背景颜色
     * @param view
     * @param value
     * @param radius
     */
    public static void setRoundedBackground(View view, int value,float radius) {
        // A null view is ignored.
        if(view==null) {
            return;
        }else {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(value);// 填充色
            drawable.setCornerRadius(radius);
            drawable.setShape(GradientDrawable.RECTANGLE);
            // Replaces the view's background with a solid rectangle in the given ARGB colour, with
            // corners rounded by radius pixels.
            view.setBackgroundDrawable(drawable);
        }
    }
}
