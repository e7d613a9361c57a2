/*
 * Holds the emojis shown on one ViewPager2 page. equals and hashCode delegate to the list, so two
 * beans with equal element lists are equal.
 */
package app.ai.model;

import com.vanniktech.emoji.emoji.Emoji;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class EmojiViewPager2Bean {
    public final List<Emoji> list;

    public final List<Emoji> getList() {
        return this.list;
    }

    public int hashCode() {
        return this.list.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EmojiViewPager2Bean)) {
            return false;
        }
        EmojiViewPager2Bean copy = (EmojiViewPager2Bean) obj;
        return Intrinsics.areEqual(this.list, copy.list);
    }

    public String toString() {
        return "EmojiViewPager2Bean(list=" + this.list + ')';
    }

    public EmojiViewPager2Bean(List<? extends Emoji> list) {
        // The caller's list reference is stored as is, so later changes to that list show through
        // this bean.
        this.list = (List<Emoji>) list;
    }
}
