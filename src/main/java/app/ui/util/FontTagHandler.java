/*
 * Turns a custom tag met during Html.fromHtml parsing into text spans for colour, size and bold or
 * italic style over the text the tag encloses. On every tag callback, handleTag first copies the
 * parser's current attributes into the shared attributes map through reflection. An opening
 * matched tag records the output length as startIndex, and the closing one records endIndex. It
 * then reads colour, size and an inline style string from the map, applies their spans over that
 * range, and clears the map.
 */
package app.ui.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.XMLReader;

import app.ui.gallery.Decryptor;
import app.ui.image.app.DensityUtil;

public class FontTagHandler implements Html.TagHandler {
    /**
     * Filled by readAttributes on every tag callback and cleared only after a matched closing tag,
     * so attributes from other tags met in between stay in it too.
     */
    public final HashMap<String, String> attributes = new HashMap<>();
    public final ColorStateList colorStateList;
    public final Context context;
    /**
     * Shared by all tags: a nested tag of the same name overwrites startIndex, so the outer
     * closing tag spans from the inner start.
     */
    public int endIndex = 0;
    public int startIndex = 0;

    public FontTagHandler(Context context, ColorStateList colorStateList) {
        Decryptor.decrypt("");
        this.context = context;
        this.colorStateList = colorStateList;
    }

    @Override // android.text.Html.TagHandler
    public void handleTag(boolean opening, String str, Editable output, XMLReader xmlReader) {
        // Runs before the name check, so the map is refreshed even for tags this handler ignores.
        readAttributes(xmlReader);
        if (str.equalsIgnoreCase(Decryptor.decrypt(""))) {
            if (opening) {
                markStart(str, output, xmlReader);
            } else {
                markEnd(str, output, xmlReader);
                this.attributes.clear();
            }
        }
    }

    public void markStart(String str, Editable output, XMLReader xmlReader) {
        this.startIndex = output.length();
    }
    public void markEnd(String str, Editable output, XMLReader xmlReader) {
        this.endIndex = output.length();
        String color = this.attributes.get(Decryptor.decrypt(""));
        // The style spans are set before the attribute spans, so when both give a colour or size,
        // both spans cover the same range.
        String size = this.attributes.get(Decryptor.decrypt("EgNDMA=="));
        String style = this.attributes.get(Decryptor.decrypt(""));
        if (!TextUtils.isEmpty(style)) {
            applySpans(this.startIndex, this.endIndex, output, style);
        }
        if (!TextUtils.isEmpty(size)) {
            // Only the text before the first separator is kept as the number.
            size = size.split(Decryptor.decrypt(""))[0];
        }
        String color2 = color;
        if (!TextUtils.isEmpty(color2)) {
            if (color2.startsWith(Decryptor.decrypt(""))) {
                // Resources.getSystem() sees only framework resources, so the name after the first
                // character must be a platform resource. An id of 0 means not found, and then no
                // colour span is added.
                int colorId = Resources.getSystem().getIdentifier(color2.substring(1), Decryptor.decrypt(""), Decryptor.decrypt(""));
                if (colorId != 0) {
                    output.setSpan(new ForegroundColorSpan(Resources.getSystem().getColor(colorId)), this.startIndex, this.endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                try {
                    output.setSpan(new ForegroundColorSpan(Color.parseColor(color2)), this.startIndex, this.endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Color.parseColor throws on text it can't read, and such input falls back to
                    // the handler's default colour.
                    applyDefaultColor(this.startIndex, this.endIndex, output);
                }
            }
        }
        // The 16 is used as a raw pixel size. It is kept when context is null or the number won't
        // parse, yet the size span is still applied. For example, "14.7" is truncated to 14 before
        // DensityUtil.toPx.
        int sizeInt = 16;
        if (!TextUtils.isEmpty(size)) {
            Context context = this.context;
            if (context != null) {
                try {
                    sizeInt = DensityUtil.toPx(context, (int) Float.parseFloat(size));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            output.setSpan(new AbsoluteSizeSpan(sizeInt), this.startIndex, this.endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
    /**
     * The supplied ColorStateList takes precedence. Without it, a fixed ARGB constant is used.
     */
    public final void applyDefaultColor(int startIndex2, int endIndex2, Editable output) {
        if (this.colorStateList != null) {
            output.setSpan(new TextAppearanceSpan((String) null, 0, 0, this.colorStateList, (ColorStateList) null), startIndex2, endIndex2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            output.setSpan(new ForegroundColorSpan(-13948117), startIndex2, endIndex2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
    // Reads the current element's attributes out of the parser through reflection.
    public final void readAttributes(XMLReader xmlReader) {
        try {
            // Each field is looked up by name on the runtime class of the parser's objects. If any
            // field is missing or the cast fails, the exception is printed and swallowed, and the
            // map keeps its earlier entries.
            Field elementField = xmlReader.getClass().getDeclaredField(Decryptor.decrypt(""));
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            Field attsField = element.getClass().getDeclaredField(Decryptor.decrypt(""));
            attsField.setAccessible(true);
            Object atts = attsField.get(element);
            Field dataField = atts.getClass().getDeclaredField(Decryptor.decrypt(""));
            dataField.setAccessible(true);
            String[] data = (String[]) dataField.get(atts);
            Field lengthField = atts.getClass().getDeclaredField(Decryptor.decrypt(""));
            lengthField.setAccessible(true);
            int len = ((Integer) lengthField.get(atts)).intValue();
            // Five strings per attribute: name at offset 1, value at offset 4.
            for (int i = 0; i < len; i++) {
                // For example, the attribute at index 1 reads its name from data[6] and its value
                // from data[9]. A repeated name overwrites the earlier value.
                this.attributes.put(data[(i * 5) + 1], data[(i * 5) + 4]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void applySpans(int startIndex2, int endIndex2, Editable editableText, String style) {
        // The style string is split into declarations and each into a name and a value. Only pairs
        // with exactly two parts are kept, trimmed, and a later duplicate name replaces an earlier
        // one.
        String[] spanArray = style.split(Decryptor.decrypt(""));
        Map map = new HashMap();
        if (spanArray != null) {
            for (String span : spanArray) {
                String[] entry = span.split(Decryptor.decrypt(""));
                if (entry != null && entry.length == 2) {
                    map.put(entry[0].trim(), entry[1].trim());
                }
            }
        }
        String color = (String) map.get(Decryptor.decrypt(""));
        String size = (String) map.get(Decryptor.decrypt(""));
        String type = (String) map.get(Decryptor.decrypt(""));
        if (!TextUtils.isEmpty(type)) {
            // The type value is compared without regard to case against two strings, giving bold
            // or italic. Any other value adds no style span.
            if (Decryptor.decrypt("").equalsIgnoreCase(type)) {
                editableText.setSpan(new StyleSpan(Typeface.BOLD), startIndex2, endIndex2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (Decryptor.decrypt("").equalsIgnoreCase(type)) {
                editableText.setSpan(new StyleSpan(Typeface.ITALIC), startIndex2, endIndex2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (!TextUtils.isEmpty(size)) {
            size = size.split(Decryptor.decrypt(""))[0];
        }
        // Colour and size are handled as in markEnd: a prefixed name is looked up as a system
        // resource, and other text is parsed directly, falling back to the default colour.
        if (!TextUtils.isEmpty(color)) {
            if (color.startsWith(Decryptor.decrypt(""))) {
                int colorId = Resources.getSystem().getIdentifier(color.substring(1), Decryptor.decrypt(""), Decryptor.decrypt(""));
                if (colorId != 0) {
                    editableText.setSpan(new ForegroundColorSpan(Resources.getSystem().getColor(colorId)), startIndex2, endIndex2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                try {
                    editableText.setSpan(new ForegroundColorSpan(Color.parseColor(color)), startIndex2, endIndex2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                    applyDefaultColor(startIndex2, endIndex2, editableText);
                }
            }
        }
        // Falls back to 16 pixels, as in markEnd, when context is null or parsing fails.
        int sizeInt = 16;
        if (!TextUtils.isEmpty(size)) {
            Context context = this.context;
            if (context != null) {
                try {
                    sizeInt = DensityUtil.toPx(context, (int) Float.parseFloat(size));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            editableText.setSpan(new AbsoluteSizeSpan(sizeInt), startIndex2, endIndex2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
