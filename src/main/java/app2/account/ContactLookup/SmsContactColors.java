package app2.account.ContactLookup;

/** The colours (R.color) of the SMS contact picker. */
public final class SmsContactColors {
    public static final int invite_float_line_item = R.color.invite_float_line_item;
    public static final int sms_bg_color = R.color.sms_bg_color;

    private SmsContactColors() {
    }
}
