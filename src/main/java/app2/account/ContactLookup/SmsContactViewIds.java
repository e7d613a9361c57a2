package app2.account.ContactLookup;

/** The view ids (R.id) of the SMS contact picker. */
public final class SmsContactViewIds {
    public static final int recycle_view_sms = R.id.recycle_view_sms;
    public static final int btn_send = R.id.btn_send;
    public static final int side_bar = R.id.side_bar;
    public static final int img_back = R.id.img_back;
    public static final int sms_group = R.id.sms_group;
    public static final int sms_name = R.id.sms_name;
    public static final int sms_phone = R.id.sms_phone;
    public static final int sms_check = R.id.sms_check;

    private SmsContactViewIds() {
    }
}
