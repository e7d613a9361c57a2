package com.data;

import java.util.ArrayList;
import java.util.List;

/** One VIP product as the IAP backend lists it (in a {@link VipGoodsGroup}). */
public final class VipGoods {
    public String goodsId;
    public String goodsName;
    public String price;
    public int trial;
    public List<String> flags = new ArrayList<>();
    public GoodsExtra extra;

    public String getGoodsId() { return goodsId; }
    public String getGoodsName() { return goodsName; }
    public String getPrice() { return price; }
    /** 1 for a trial product (the goods card then shows a one-hour countdown). */
    public int isTrial() { return trial; }
    public List<String> getFlags() { return flags == null ? new ArrayList<>() : flags; }
    public GoodsExtra getExtra() { return extra; }
}
