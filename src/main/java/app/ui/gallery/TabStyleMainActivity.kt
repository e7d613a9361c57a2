package app.ui.gallery

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import app.ui.base.ApiException
import app.ui.base.BaseBindingActivity
import app.ui.base.LazyOwner
import app.ui.binding.PagerTabBinding
import u92fu902u941u941u902u93f.u908u93fu93fu939u92fu93fu941u939.u939u93fu941.u939u941u908u902u908u92fu92f.StatusBarHeights

abstract class TabStyleMainActivity : BaseBindingActivity<PagerTabBinding>(),
    TabFragmentFactory {

    private val fragments = arrayListOf<Fragment>()

    override fun inflate(inflater: LayoutInflater): PagerTabBinding {
        return PagerTabBinding.inflate(inflater)
    }

    override fun onCreateBinding(binding: PagerTabBinding, savedInstanceState: Bundle?) {
        StatusBarHeights.applyInsets(this)
        // Backgrounds come from the TabFragmentFactory defaults; subclasses may override them.
        binding.root.background = rootBackground()
        binding.pager.run {
            background = pagerBackground()
            // Swiping is off, so pages change only through the tabs.
            isUserInputEnabled = false
            adapter = object : FragmentStateAdapter(this@TabStyleMainActivity) {
                override fun getItemCount(): Int {
                    return fragments.size
                }

                override fun getItemId(position: Int): Long {
                    // The id comes from the fragment's class, so each page needs a distinct
                    // fragment class for ids to stay unique. containsItem must use the same rule.
                    return fragments[position]::class.java.hashCode().toLong()
                }

                override fun containsItem(itemId: Long): Boolean {
                    return fragments.any { fragment ->
                        fragment::class.java.hashCode().toLong() == itemId
                    }
                }

                override fun createFragment(position: Int): Fragment {
                    // Returns the stored instance rather than building a new one.
                    return fragments[position]
                }
            }

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    binding.tabLayout.run {
                        // Selecting a tab that is already selected only reaches the empty
                        // onTabReselected, so this does not loop back.
                        selectTab(getTabAt(position))
                    }
                }
            })
        }
        binding.tabLayout.run {
            background = tabLayoutBackground()
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    binding.pager.setCurrentItem(tab.position, true)
                    (tab.tag as TabDef).select(this@TabStyleMainActivity, tab, true)
                    fragments[tab.position].let { f ->
                        if (f is LazyOwner) {
                            // Other lazy states leave the status bar as it is.
                            when (f.getLazyState()) {
                                ApiException.SHOW -> StatusBarHeights.showStatusBar(this@TabStyleMainActivity)
                                ApiException.HIDE -> StatusBarHeights.hideStatusBar(this@TabStyleMainActivity)
                                else -> {}
                            }
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    (tab.tag as? TabDef)?.select(this@TabStyleMainActivity, tab, false)
                }

                override fun onTabReselected(tab: TabLayout.Tab) {

                }
            })

            // The fragment must be added before its tab, because the listener indexes fragments by
            // tab position.
            fragments.add(createHomeFragment())
            newTab().run {
                // This sets the tag before addTab(this, true) fires onTabSelected, which casts
                // that tag.
                TabDef.NON_PAID_HOME.select(this@TabStyleMainActivity, this, true)
                addTab(this, true)
            }
            fragments.add(createMineFragment())
            newTab().run {
                TabDef.MINE.select(this@TabStyleMainActivity, this, false)
                addTab(this, false)
            }
            // The adapter was attached while the list was empty, so it must be told about the
            // pages added since.
            binding.pager.adapter!!.notifyItemRangeChanged(0, fragments.size)
        }
    }


    /**
     * Each constant sends to its own activity callback, then stores itself as the tab tag for
     * onTabSelected to read back.
     */
    enum class TabDef {

        NON_PAID_HOME {

            override fun select(activity: TabStyleMainActivity, tab: TabLayout.Tab, select: Boolean) {
                activity.onTabSelected(activity, tab, select)
                tab.tag = this
            }
        },

        MINE {

            override fun select(activity: TabStyleMainActivity, tab: TabLayout.Tab, select: Boolean) {
                activity.onMineTabSelected(activity, tab, select)
                tab.tag = this
            }
        };

        abstract fun select(activity: TabStyleMainActivity, tab: TabLayout.Tab, select: Boolean)
    }
}
