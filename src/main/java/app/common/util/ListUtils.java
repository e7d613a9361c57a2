package app.common.util;

import java.util.ArrayList;
import java.util.List;

import app.ai.bean.AiHistoryRecord;

public final class ListUtils {
    private ListUtils() {
    }

    /** A new, empty, changeable list of works. */
    public static List<AiHistoryRecord> emptyWorkList() {
        return new ArrayList<>();
    }
}
