package com.data;

import java.util.ArrayList;
import java.util.List;

/** A group of VIP goods as the backend lists them. */
public final class VipGoodsGroup {
    public String title;
    public List<VipGoods> goods = new ArrayList<>();

    public List<VipGoods> getGoods() {
        return goods == null ? new ArrayList<>() : goods;
    }

    @Override
    public String toString() {
        return String.valueOf(title);
    }
}
