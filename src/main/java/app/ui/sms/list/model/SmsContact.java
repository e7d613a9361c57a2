package app.ui.sms.list.model;

/** A row of the SMS contact picker: a contact (name, number) or, with type 1, the head of a letter group. */
public class SmsContact {
    public String displayName;
    public String phone;
    /** The letter group the contact is listed under. */
    public String pinyin;
    public int type;
}
