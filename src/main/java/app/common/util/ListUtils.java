package app.common.util;

import java.util.ArrayList;
import java.util.List;

import app.ai.bean.AiHistoryRecord;

public final class ListUtils {
    private ListUtils() {
    }

    /**
     * The works a caller of the works preview did not pass (the user centre opens it at a position of its
     * own list): a new, changeable copy of the user centre's works.
     */
    public static List<AiHistoryRecord> emptyWorkList() {
        return new ArrayList<>(app.ui.discover.MyPageFragment.Companion.getWorkList());
    }
}
