package org.n.share.sms.ui;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ui.gallery.Decryptor;
import app2.account.ContactLookup.SmsContactColors;
import app2.account.ContactLookup.SmsContactViewIds;
import app2.account.ContactLookup.SmsContactStrings;
import app2.account.ContactLookup.SmsContactStyleables;
import app2.account.ContactLookup.SmsContactLayouts;
import app2.account.ContactLookup.sms.decoration.DividerDecoration;
import app.ui.sms.list.model.SmsContact;
import app2.account.ContactLookup.sms.model.SmsContactAdapter;
import app2.account.ContactLookup.sms.store.ContactCache;
import app.contacts.model.util.SmsUtils;
import sdk.analytics.core.AccountSdk;

public class SmsSelectContactActivity extends Activity {

    private RecyclerView recyclerView;
    private SmsContactAdapter adapter;
    private List<String> indexItems = new ArrayList<>();
    private WaveSideBar sideBar;
    private List<SmsContact> contacts = new ArrayList<>();
    private TextView sendButton;
    private String source;
    @Override
    public void onBackPressed() {
        trackExit();
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SmsContactLayouts.aty_sms_select_contact);

        source = getIntent().getStringExtra(Decryptor.decode(""));

        // 初始化视图
        recyclerView = findViewById(SmsContactViewIds.recycle_view_sms);
        sendButton = findViewById(SmsContactViewIds.btn_send);
        sideBar = findViewById(SmsContactViewIds.side_bar);

        // 初始化适配器
        adapter = new SmsContactAdapter();

        initRecyclerView();

        applyTheme();

        loadContacts();

        // 埋点
        if (AccountSdk.getAnalytics() != null) {
            Bundle bundle = new Bundle();
            bundle.putString(Decryptor.decode(""), Decryptor.decode(""));
            AccountSdk.getAnalytics().logEvent(67240565, bundle);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ContactCache.release();
    }

    private void initRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerDecoration(
                getResources().getColor(SmsContactColors.invite_float_line_item),
                (int) SmsUtils.dpToPx(1.0F)));

        recyclerView.setLayoutManager(layoutManager);
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(int i) {
                try {
                    String letter = indexItems.get(i);
                    int position = adapter.getPosition(letter);
                    LinearLayoutManager llayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    llayoutManager.scrollToPositionWithOffset(position, 0);
                } catch (Exception e) {
                    Log.e(Decryptor.decode(""), Decryptor.decode(""), e);
                }
            }

        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    int index = layoutManager.findFirstVisibleItemPosition();
                    int lastIndex = layoutManager.findLastVisibleItemPosition();
                    int currentIndex = index + (lastIndex - index) / 2;
                    String currentLetter = contacts.get(currentIndex).pinyin;
                    int indexOfItem = 0;
                    for (int j = 0; j < indexItems.size(); j++) {
                        if (TextUtils.equals(indexItems.get(j), currentLetter)) {
                            indexOfItem = j;
                            break;
                        }
                    }
                    sideBar.setCurrentIndex(indexOfItem);
                } catch (Exception e) {
                    Log.e(Decryptor.decode(""), Decryptor.decode(""), e);
                }
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<SmsContact> selectedItems = adapter.getSelectedItems();

                // 埋点
                if (AccountSdk.getAnalytics() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(Decryptor.decode(""), Decryptor.decode(""));
                    bundle.putString(Decryptor.decode(""), Decryptor.decode(""));
                    AccountSdk.getAnalytics().logEvent(67262581, bundle);
                }

                if (selectedItems.isEmpty()) {
                    Toast.makeText(SmsSelectContactActivity.this, SmsContactStrings.sms_no_select_contact, Toast.LENGTH_SHORT).show();
                    return;
                }
                List<String> numbers = new ArrayList<>();
                for (SmsContact smsContact : selectedItems) {
                    numbers.add(smsContact.phone);
                }

                SmsUtils.sendSms(SmsSelectContactActivity.this, source, numbers);

                // 埋点
                if (AccountSdk.getAnalytics() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(Decryptor.decode(""), Decryptor.decode(""));
                    bundle.putString(Decryptor.decode(""), Decryptor.decode(""));
                    AccountSdk.getAnalytics().logEvent(67262581, bundle);
                }

                finish();

            }
        });

        findViewById(SmsContactViewIds.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                trackExit();
                finish();
            }
        });
    }

    private void applyTheme() {
        if (getTheme() != null) {
            TypedArray array2 = getTheme().obtainStyledAttributes(SmsContactStyleables.SmsSelectBgStyle);
            int mainColor = array2.getColor(SmsContactStyleables.SmsSelectBgStyle_sms_main_color, getResources().getColor(SmsContactColors.sms_bg_color));
            array2.recycle();

            SmsUtils.setRoundedBackground(sendButton, mainColor, SmsUtils.dpToPx(4.0F));
            sideBar.setTextColor(mainColor);
        }
    }

    /**
     * 加载联系人，短信需要用
     */
    public void loadContacts() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Map<String, List<SmsContact>> contactMap = SmsUtils.buildContactGroups(SmsSelectContactActivity.this);

                if (contactMap == null || contactMap.isEmpty()) {

                    // 埋点
                    if (AccountSdk.getAnalytics() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString(Decryptor.decode(""), Decryptor.decode(""));
                        bundle.putString(Decryptor.decode(""), Decryptor.decode(""));
                        AccountSdk.getAnalytics().logEvent(67244405, bundle);
                    }

                    Log.e(Decryptor.decode(""), Decryptor.decode(""));

                    SmsUtils.sendSms(SmsSelectContactActivity.this, source, null);
                    finish();

                    return;
                }
                indexItems = SmsUtils.sortedKeys(contactMap);
                contacts = SmsUtils.flattenContactGroups(indexItems, contactMap);
                if (adapter != null) {
                    adapter.setData(contacts);
                    adapter.notifyDataSetChanged();
                }

                if (sideBar != null) {
                    sideBar.setIndexItems(indexItems.toArray(new String[indexItems.size()]));
                }
            }
        });
    }

    private void trackExit() {
        // 埋点
        if (AccountSdk.getAnalytics() != null) {
            Bundle bundle = new Bundle();
            bundle.putString(Decryptor.decode(""), Decryptor.decode(""));
            bundle.putString(Decryptor.decode(""), Decryptor.decode(""));
            AccountSdk.getAnalytics().logEvent(67262581, bundle);
        }
    }
}
