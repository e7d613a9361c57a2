package com.data;

/** A group of VIP goods as the backend lists them. */
public final class VipGoodsGroup {
    public String title;

    @Override
    public String toString() {
        return String.valueOf(title);
    }
}
