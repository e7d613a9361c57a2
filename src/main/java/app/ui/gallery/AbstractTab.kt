/*
 * Hosts two pages in a ViewPager2 controlled by a TabLayout: a gallery page and an about page,
 * both supplied by subclasses. onBindingCreated attaches the pager adapter and the tab listener
 * first. Only after that does it fill the shared fragments list and add the tabs, then it
 * refreshes the adapter. Tab styling goes through the TabDef stored in each tab's tag, which calls
 * back into onTabSelected or onMineTabSelected. Swiping is turned off, so tab selection moves the
 * pager, and the pager's page callback keeps the tab in step.
 */
package app.ui.gallery

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import app.ui.base.LazyState
import app.ui.base.BaseBindingActivity
import app.ui.base.LazyOwner
import app.ui.binding.PagerTabBinding
import u92fu902u941u941u902u93f.u908u93fu93fu939u92fu93fu941u939.u939u93fu941.u939u941u908u902u908u92fu92f.StatusBarHeights

abstract class AbstractTab : BaseBindingActivity<PagerTabBinding>(),
    TabFragmentFactory {

    /**
     * Index here equals both tab position and pager position; it holds the two pages once
     * onBindingCreated has run.
     */
    private val fragments = arrayListOf<Fragment>()

    /** The first tab's page (the gallery). */
    abstract fun createGalleryFragment(): Fragment

    /** The second tab's page (about / mine). */
    abstract fun createAboutFragment(): Fragment

    /** Styles the second tab for its selection state, as onTabSelected does the first. */
    abstract fun onMineTabSelected(context: Context, tab: TabLayout.Tab, select: Boolean)

    /** The screen's background; none by default. */
    open fun getBackgroundDrawable(): Drawable? = null

    fun createHomeFragment(): Fragment = createGalleryFragment()

    fun createMineFragment(): Fragment = createAboutFragment()

    fun rootBackground(): Drawable? = getBackgroundDrawable()

    fun pagerBackground(): Drawable? = null

    fun tabLayoutBackground(): Drawable? = null

    override fun getSelectedFragment(): Fragment = fragments[binding.pager.currentItem]

    /**
     * Works only with exactly two pages: current item 0 gives index 1, and 1 gives 0.
     */
    override fun getUnselectedFragment(): Fragment = fragments[1 - binding.pager.currentItem]

    /**
     * curFinish is ignored; the tab is restyled through onTabSelected with select set to false.
     */
    override fun onTabUnselected(context: Context, tab: TabLayout.Tab, curFinish: Boolean) {
        onTabSelected(context, tab, false)
    }

    override fun inflateBinding(inflater: LayoutInflater): PagerTabBinding {
        return PagerTabBinding.inflate(inflater)
    }

    override fun onBindingCreated(binding: PagerTabBinding, savedInstanceState: Bundle?) {
        StatusBarHeights.applyInsets(this)
        // Backgrounds come from the TabFragmentFactory defaults; subclasses may override them.
        binding.root.background = rootBackground()
        binding.pager.run {
            background = pagerBackground()
            // With swiping disabled, page changes come from setCurrentItem in the tab listener.
            isUserInputEnabled = false
            adapter = object : FragmentStateAdapter(this@AbstractTab) {
                override fun getItemCount(): Int {
                    return fragments.size
                }

                // The ID comes from the page's class, so containsItem must derive it the same way
                // for FragmentStateAdapter to match saved pages.
                override fun getItemId(position: Int): Long {
                    return fragments[position]::class.java.hashCode().toLong()
                }

                override fun containsItem(itemId: Long): Boolean {
                    return fragments.any { fragment ->
                        fragment::class.java.hashCode().toLong() == itemId
                    }
                }

                override fun createFragment(position: Int): Fragment {
                    // Returns the stored instance rather than building a new one, so
                    // getSelectedFragment and the pager refer to the same object.
                    return fragments[position]
                }
            }

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    binding.tabLayout.run {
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
                    (tab.tag as TabDef).select(this@AbstractTab, tab, true)
                    fragments[tab.position].let { f ->
                        if (f is LazyOwner) {
                            // A LazyOwner page sets the status bar on selection; any other state
                            // leaves it unchanged.
                            when (f.getLazyState()) {
                                LazyState.SHOW -> StatusBarHeights.showStatusBar(this@AbstractTab)
                                LazyState.HIDE -> StatusBarHeights.hideStatusBar(this@AbstractTab)
                                else -> {}
                            }
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    (tab.tag as? TabDef)?.select(this@AbstractTab, tab, false)
                }

                override fun onTabReselected(tab: TabLayout.Tab) {

                }
            })

            // Each fragment is added before its tab, because addTab(tab, true) fires onTabSelected
            // at once and that handler reads fragments[tab.position].
            fragments.add(createHomeFragment())
            newTab().run {
                TabDef.NON_PAID_HOME.select(this@AbstractTab, this, true)
                addTab(this, true)
            }
            fragments.add(createMineFragment())
            newTab().run {
                TabDef.MINE.select(this@AbstractTab, this, false)
                addTab(this, false)
            }
            // The list was filled after the adapter was attached, so the adapter is notified here
            // to pick up both pages.
            binding.pager.adapter!!.notifyItemRangeChanged(0, fragments.size)
        }
    }


    /**
     * Each constant styles a tab through its own activity hook and stores itself as the tab's tag,
     * so the listener can pick the right hook later.
     */
    enum class TabDef {

        NON_PAID_HOME {

            override fun select(activity: AbstractTab, tab: TabLayout.Tab, select: Boolean) {
                activity.onTabSelected(activity, tab, select)
                tab.tag = this
            }
        },

        MINE {

            override fun select(activity: AbstractTab, tab: TabLayout.Tab, select: Boolean) {
                activity.onMineTabSelected(activity, tab, select)
                tab.tag = this
            }
        };

        abstract fun select(activity: AbstractTab, tab: TabLayout.Tab, select: Boolean)
    }
}
