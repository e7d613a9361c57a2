package app2.account.ContactLookup;

/** The layouts (R.layout) of the SMS contact picker. */
public final class SmsContactLayouts {
    public static final int aty_sms_select_contact = R.layout.aty_sms_select_contact;
    public static final int item_sms_group = R.layout.item_sms_group;
    public static final int item_sms_contact = R.layout.item_sms_contact;

    private SmsContactLayouts() {
    }
}
