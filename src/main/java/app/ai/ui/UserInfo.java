/*
 * A user-profile record in the shape of a Kotlin data class. It has a full constructor and a
 * mask-driven constructor that substitutes default values. It also has field-by-field equals, a
 * matching hashCode and a toString that lists every field. All fields are public and mutable, and
 * only userSupa and userName are checked for null.
 */
package app.ai.ui;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UserInfo {
    public String userSupa;
    public String userName;
    public String avatarUrl;
    public boolean hasIdentify;
    public int followState;
    public int followers;
    public int following;
    public Integer sex;
    public String insAccount;
    public boolean isSelf;
    public int actifacts;
    public int materials;
    public int likes;
    public List<Object> inRanking;

    public UserInfo(String userSupa, String userName, String avatarUrl, boolean hasIdentify, int followState, int followers, int following, Integer sex, String insAccount, boolean isSelf, int actifacts, int materials, int likes, List<Object> inRanking) {
        // userSupa and userName must be non-null; hashCode relies on this and calls their hashCode
        // directly.
        Intrinsics.checkNotNullParameter(userSupa, "userSupa");
        Intrinsics.checkNotNullParameter(userName, "userName");
        this.userSupa = userSupa;
        this.userName = userName;
        // The other reference fields (avatarUrl, sex, insAccount, inRanking) are stored as given
        // and may be null.
        this.avatarUrl = avatarUrl;
        this.hasIdentify = hasIdentify;
        this.followState = followState;
        this.followers = followers;
        this.following = following;
        this.sex = sex;
        this.insAccount = insAccount;
        this.isSelf = isSelf;
        this.actifacts = actifacts;
        this.materials = materials;
        this.likes = likes;
        this.inRanking = inRanking;
    }

    public final String getUserName() {
        return userName;
    }

    public final String getUserSupa() {
        return userSupa;
    }

    public final String getAvatarUrl() {
        return avatarUrl;
    }

    // Uses the default value for every argument whose bit is set in mask
    public UserInfo(String userSupa, String userName, String avatarUrl, boolean hasIdentify, int followState, int followers, int following, Integer sex, String insAccount, boolean isSelf, int actifacts, int materials, int likes, List inRanking, int mask, DefaultConstructorMarker marker) {
        // Bit 0x4 selects avatarUrl, and each higher bit selects the next argument in order, up to
        // 0x2000 for inRanking. Bits 0x1 and 0x2 are never examined, so userSupa and userName
        // always pass through unchanged. Defaults are null, false or 0, except followState, which
        // becomes 2; the marker argument is not read.
        this(
                userSupa,
                userName,
                (mask & 0x4) != 0 ? null : avatarUrl,
                (mask & 0x8) != 0 ? false : hasIdentify,
                (mask & 0x10) != 0 ? 2 : followState,
                (mask & 0x20) != 0 ? 0 : followers,
                (mask & 0x40) != 0 ? 0 : following,
                (mask & 0x80) != 0 ? null : sex,
                (mask & 0x100) != 0 ? null : insAccount,
                (mask & 0x200) != 0 ? false : isSelf,
                (mask & 0x400) != 0 ? 0 : actifacts,
                (mask & 0x800) != 0 ? 0 : materials,
                (mask & 0x1000) != 0 ? 0 : likes,
                (mask & 0x2000) != 0 ? null : inRanking
        );
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(other instanceof UserInfo)) {
            return false;
        }
        UserInfo info = (UserInfo) other;
        // Reference fields go through Intrinsics.areEqual, which accepts null on either side;
        // primitives are compared with !=.
        if (!Intrinsics.areEqual(this.userSupa, info.userSupa)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userName, info.userName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.avatarUrl, info.avatarUrl)) {
            return false;
        }
        if (this.hasIdentify != info.hasIdentify) {
            return false;
        }
        if (this.followState != info.followState) {
            return false;
        }
        if (this.followers != info.followers) {
            return false;
        }
        if (this.following != info.following) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sex, info.sex)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.insAccount, info.insAccount)) {
            return false;
        }
        if (this.isSelf != info.isSelf) {
            return false;
        }
        if (this.actifacts != info.actifacts) {
            return false;
        }
        if (this.materials != info.materials) {
            return false;
        }
        if (this.likes != info.likes) {
            return false;
        }
        // inRanking uses List.equals, so two lists with equal elements in the same order count as
        // equal.
        return Intrinsics.areEqual(this.inRanking, info.inRanking);
    }

    @Override
    public int hashCode() {
        // Uses the usual multiply-by-31 scheme over the same fields as equals, so equal objects
        // hash alike. Null fields contribute 0 and booleans contribute 1 or 0; int overflow simply
        // wraps.
        int result = this.userSupa.hashCode();
        result = result * 31 + this.userName.hashCode();
        result = result * 31 + (this.avatarUrl == null ? 0 : this.avatarUrl.hashCode());
        result = result * 31 + (this.hasIdentify ? 1 : 0);
        result = result * 31 + this.followState;
        result = result * 31 + this.followers;
        result = result * 31 + this.following;
        result = result * 31 + (this.sex == null ? 0 : this.sex.hashCode());
        result = result * 31 + (this.insAccount == null ? 0 : this.insAccount.hashCode());
        result = result * 31 + (this.isSelf ? 1 : 0);
        result = result * 31 + this.actifacts;
        result = result * 31 + this.materials;
        result = result * 31 + this.likes;
        return result * 31 + (this.inRanking == null ? 0 : this.inRanking.hashCode());
    }

    @Override
    public String toString() {
        String str;
        // inRanking is printed through the list's own toString, so its elements appear inline.
        str = "UserInfo(userSupa=" + this.userSupa + ", userName=" + this.userName + ", avatarUrl=" + this.avatarUrl + ", hasIdentify=" + this.hasIdentify + ", followState=" + this.followState + ", followers=" + this.followers + ", following=" + this.following + ", sex=" + this.sex + ", insAccount=" + this.insAccount + ", isSelf=" + this.isSelf + ", actifacts=" + this.actifacts + ", materials=" + this.materials + ", likes=" + this.likes + ", inRanking=" + this.inRanking + ")";
        return str;
    }
}
