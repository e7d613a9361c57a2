package com.data;

/** The display part of a VIP product: visibility, position and the price texts (HTML allowed). */
public final class GoodsExtra {
    public String hidden;
    public String position;
    public String unitPrice;
    public String newUnitPrice;
    public String unitSuffix;
    public String tag;
    /** The goods a renewal (cycle goods) is bound to. */
    public String bindGoodsId;

    public String isHidden() { return hidden; }
    public String getPosition() { return position; }
    public String getUnitPrice() { return unitPrice; }
    public String getNewUnitPrice() { return newUnitPrice; }
    public String getUnitSuffix() { return unitSuffix; }
    public String getTag() { return tag; }
    public String getBindGoodsId() { return bindGoodsId; }
}
