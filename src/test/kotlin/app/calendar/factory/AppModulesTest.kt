package app.calendar.factory

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import app.account.PersonViewModel
import app.agreement.LoginViewModel
import app.checklist.CheckListViewModel
import app.coupon.CouponViewModel
import app.data.HomeViewModel
import app.feedback.FeedbackViewModel
import app.goods.GoodsViewModel
import app.news.NewsListViewModel
import app.order.OrderHistoryViewModel
import app.payment.OrderViewModel
import app.phonelogin.PhoneLoginViewModel
import app.reduce.ReduceViewModel
import app.report.ReportViewModel
import app.repository.ChargeHistoryViewModel
import app.storage.access.StorageAccessViewModel
import app.update.UpdateViewModel
import app.upload.PaperUploadViewModel
import app.viewmodel.ChargeViewModel
import com.ralvovio.unipaper.model.MainListBean
import com.ralvovio.unipaper.testing.awaitUntil
import modifylist.ListViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import state.LoadState
import kotlin.reflect.KClass

@RunWith(RobolectricTestRunner::class)
class AppModulesTest {
    /**
     * A real activity moved through its lifecycle, so getViewModel has a ViewModelStoreOwner and a
     * context to resolve against.
     */
    private val owner = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun everyViewModelResolvesAndTheHomeFeedLoadsItsFirstPage() {
        // Every ViewModel the modules must provide, so a missing or mis-typed definition fails
        // here before the feed is checked. Two classes are named ReportViewModel, so one is
        // written with its full package.
        listOf(
            PaperUploadViewModel::class, LoginViewModel::class, PhoneLoginViewModel::class, OrderViewModel::class,
            OrderHistoryViewModel::class, PersonViewModel::class, FeedbackViewModel::class, HomeViewModel::class,
            CheckListViewModel::class, GoodsViewModel::class, ListViewModel::class, ReduceViewModel::class,
            ReportViewModel::class, StorageAccessViewModel::class, UpdateViewModel::class, NewsListViewModel::class,
            CouponViewModel::class, document.preview.ReportViewModel::class, ChargeViewModel::class,
            ChargeHistoryViewModel::class
        ).forEach {
            // The list holds classes of various ViewModel subtypes. The unchecked cast fits
            // getViewModel's exact type parameter, and isInstance then checks what came back.
            @Suppress("UNCHECKED_CAST")
            assertTrue(it.isInstance(owner.getViewModel(it as KClass<ViewModel>)))
        }

        val home = owner.getViewModel(HomeViewModel::class)
        // refresh works in the background, so the rows are read only after the load state reaches
        // COMPLETE.
        home.refresh()
        awaitUntil { home.loadState.value == LoadState.COMPLETE }
        val rows = home.items.filterIsInstance<MainListBean>()
        // Index 3 is the selfCheck row whose title is read below.
        assertEquals(listOf("top", "mainTopItem", "gap", "selfCheck", "mainTitle"), rows.map { it.type })
        assertEquals("Check your paper", rows[3].mainListCheckBean!!.title)
    }

    @Test
    fun aPageTheServerRefusesEndsTheLoadAsError() {
        val checks = owner.getViewModel(CheckListViewModel::class)
        checks.loadPage(1) // not logged in: the server answers 10001
        awaitUntil { checks.loadState.value == LoadState.ERROR }
        // A refused page adds no rows.
        assertTrue(checks.items.isEmpty())
    }
}
