package app2.account.ContactLookup;

/** The styleable (R.styleable) the SMS contact picker reads its main colour from. */
public final class SmsContactStyleables {
    public static final int[] SmsSelectBgStyle = R.styleable.SmsSelectBgStyle;
    public static final int SmsSelectBgStyle_sms_main_color = R.styleable.SmsSelectBgStyle_sms_main_color;

    private SmsContactStyleables() {
    }
}
