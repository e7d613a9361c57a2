package app2.account.ContactLookup;

/** The strings (R.string) of the SMS contact picker. */
public final class SmsContactStrings {
    public static final int sms_no_select_contact = R.string.sms_no_select_contact;

    private SmsContactStrings() {
    }
}
