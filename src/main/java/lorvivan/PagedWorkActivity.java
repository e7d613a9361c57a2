package lorvivan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ai.bean.AiPaintRequestProvider;
import app.ai.callback.TagRepository;
import app.net.PagedResult;
import app.ui.discover.AppHost;
import app.ui.discover.PicturePreviewFragment;
import app.ui.list.BaseActivity;

/**
 * The works of one discover tag, one a page (the picture preview, AppHost), opened at the tapped work
 * (DiscoverFragment). Paging to the last work loads the tag's next page from the cursor the feed had
 * reached. Results of the screens a page starts (the permission screen, 9000; sharing) go to that page.
 */
public class PagedWorkActivity extends BaseActivity {
    private static final int PAGE_SIZE = 5;

    private final ArrayList<AiPaintRequestProvider> works = new ArrayList<>();
    private final ExecutorService loader = Executors.newSingleThreadExecutor();
    private long nextFrom;
    private int categoryId;
    private boolean loading;
    private boolean end;
    private ViewPager2 pager;
    private FragmentStateAdapter adapter;

    public static void start(Context context, long nextFrom, int position, int categoryId, String title,
                             List<AiPaintRequestProvider> works) {
        Intent intent = new Intent(context, PagedWorkActivity.class);
        intent.putExtra("nextFrom", nextFrom);
        intent.putExtra("currentPosition", position);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("title", title);
        intent.putExtra("works", new ArrayList<>(works));
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        nextFrom = intent.getLongExtra("nextFrom", 0L);
        categoryId = intent.getIntExtra("categoryId", -1);
        setTitle(intent.getStringExtra("title"));
        Object list = intent.getSerializableExtra("works");
        if (list instanceof List) {
            works.addAll((List<AiPaintRequestProvider>) list);
        }
        pager = new ViewPager2(this);
        pager.setId(R.id.work_pager);
        adapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return AppHost.Companion.newInstance(position, new ArrayList<>(works));
            }

            @Override
            public int getItemCount() {
                return works.size();
            }
        };
        pager.setAdapter(adapter);
        pager.setCurrentItem(intent.getIntExtra("currentPosition", 0), false);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (position == works.size() - 1) {
                    loadNextPage();
                }
            }
        });
        setContentView(pager);
    }

    /** Sets the next page of the tag after the works shown (nothing when the tag has no more). */
    private void loadNextPage() {
        if (loading || end) {
            return;
        }
        loading = true;
        Handler main = new Handler(Looper.getMainLooper());
        loader.execute(() -> {
            PagedResult<AiPaintRequestProvider> result = null;
            try {
                result = TagRepository.INSTANCE.loadWallpaperList(nextFrom, PAGE_SIZE, categoryId, false);
            } catch (Exception e) {
                // no network: the pager stays as it is, the next swipe to the end asks again
            }
            PagedResult<AiPaintRequestProvider> page = result;
            main.post(() -> onPageLoaded(page));
        });
    }

    private void onPageLoaded(PagedResult<AiPaintRequestProvider> page) {
        loading = false;
        if (page == null || isFinishing()) {
            return;
        }
        end = page.isEnd();
        nextFrom = page.getNextFrom();
        List<AiPaintRequestProvider> items = page.getItems();
        if (items != null && !items.isEmpty()) {
            int start = works.size();
            works.addAll(items);
            adapter.notifyItemRangeInserted(start, items.size());
        }
    }

    /** The page shown: the one a started screen's result belongs to. */
    public Fragment currentPage() {
        return getSupportFragmentManager().findFragmentByTag("f" + pager.getCurrentItem());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment page = currentPage();
        if (page instanceof PicturePreviewFragment) {
            if (requestCode == 9000) {
                ((PicturePreviewFragment) page).checkPermissionAndSave();
            } else {
                page.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loader.shutdownNow();
    }
}
