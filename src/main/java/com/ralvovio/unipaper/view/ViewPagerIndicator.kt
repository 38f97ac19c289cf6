/*
 * Draws a row of equal-width tabs that follows a ViewPager. The init block reads the colors,
 * underline size and title array from styled attributes. For each title it inflates one tab with
 * text in the unselected color and an underline in the selected color, and gives it a
 * TabClickListener carrying its index. selectTab restyles all tabs, and setViewPager calls it
 * whenever the pager selects a page. No tab is styled as selected until selectTab first runs.
 */
package com.ralvovio.unipaper.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.viewpager.widget.ViewPager
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.common.color
import dialog.TabClickListener

class ViewPagerIndicator (context: Context,attrs: AttributeSet?) : LinearLayout(context,attrs){


    private lateinit var viewArrayList: ArrayList<TabItem>

    private var viewPager:ViewPager? = null

    @ColorInt
    private var selectedColor:Int = 0

    @ColorInt
    private var unselectedColor:Int = 0


    init{
        // Without attrs, the values come from the theme for this styleable.
        val typedArray: TypedArray = if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator)
        }else{
            context.obtainStyledAttributes(R.styleable.ViewPagerIndicator)
        }

        // Attributes are read by index within the styleable array; each default applies when its
        // attribute is absent.
        selectedColor = typedArray.getColor(0, 2131099696.color())
        unselectedColor = typedArray.getColor(4, 2131099711.color())
        // The defaults of 20 and 12 are raw pixels, not dp.
        val indicatorWidth = typedArray.getDimensionPixelSize(3, 20)
        val indicatorHeight = typedArray.getDimensionPixelSize(2, 12)
        // getTextArray returns null when the titles attribute is absent, and assigning that to
        // this non-null type throws.
        val titleArray: Array<CharSequence> = typedArray.getTextArray(1)
        typedArray.recycle()

        viewArrayList = ArrayList<TabItem>()
        val inflater = LayoutInflater.from(context)

        
        for (i in titleArray.indices) {

            
            // Inflated against this parent without attaching, so its layoutParams are LinearLayout
            // params and the cast holds; addView attaches it at the end of the loop.
            val view = inflater.inflate(2131492926, this, false)
            val layoutParams = view.layoutParams as LayoutParams
            // Every tab gets weight 1, so the row's width is split equally among them.
            layoutParams.weight = 1.0f
            val titleTv = view.findViewById<TextView>(R.id.item_tab_title)
            val underlineView = view.findViewById<View>(R.id.item_tab_underline)
            titleTv.text = titleArray[i]

            
            titleTv.setTextColor(unselectedColor)
            underlineView.layoutParams.height = indicatorHeight
            underlineView.layoutParams.width = indicatorWidth
            underlineView.setBackgroundColor(selectedColor)

            val tabItem = TabItem(titleTv, underlineView)

            
            // Index i matches this tab's position in viewArrayList, the position selectTab
            // compares against.
            view.setOnClickListener(TabClickListener(this, i))
            viewArrayList.add(tabItem)
            addView(view)
        }
    }

    /**
     * With three tabs, selectTab(1) colors and bolds tab 1 and shows its underline, while tabs 0
     * and 2 become plain with INVISIBLE underlines that still keep their space; a position out of
     * range leaves every tab unselected.
     */
    fun selectTab(position: Int) {
        for (i in viewArrayList.indices) {
            val tabItem = viewArrayList[i]
            if (position == i) {
                tabItem.titleView.setTextColor(selectedColor)
                tabItem.titleView.typeface = Typeface.DEFAULT_BOLD
                tabItem.underlineView.visibility = View.VISIBLE
            } else {
                tabItem.titleView.setTextColor(unselectedColor)
                tabItem.titleView.typeface = Typeface.DEFAULT
                tabItem.underlineView.visibility = View.INVISIBLE
            }
        }
    }

    fun setViewPager(viewPager: ViewPager){
        this.viewPager = viewPager
        // The pager's current page is not applied here, so tabs change only on the next page
        // selection; calling this twice adds two listeners.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                selectTab(position)
            }

        })
    }


    /**
     * Holds the two views of one tab that selectTab restyles.
     */
    inner class TabItem(titleTv: TextView, underlineView: View) {
        val titleView: TextView
        val underlineView:View
        init {
            this.titleView = titleTv
            this.underlineView = underlineView
        }
    }


}
