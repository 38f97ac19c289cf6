/*
 * Builds the app's Koin modules. One module registers every view model as a factory, another
 * registers every repository as a single, and appModules lists both for loading. Each entry
 * follows the same sequence: create a BeanDefinition keyed by a class, attach the matching
 * definition object that constructs the instance, set the kind, and declare it with Options(false,
 * false); view models are then also marked with setIsViewModel. Repositories are resolved only
 * when a view-model definition calls scope.get, so listing the view-model module first does not
 * need the singles to exist yet.
 */
@file:JvmName("DefinitionModules")

package app.calendar.factory

import app.account.PersonInfoRepository
import app.account.PersonViewModel
import app.agreement.LoginViewModel
import checklist.CheckListRepository
import app.checklist.CheckListViewModel
import app.coupon.CouponRepository
import app.coupon.CouponViewModel
import app.data.HomeRepository
import app.data.HomeViewModel
import app.data.UpdateRepository
import app.feedback.FeedbackRepository
import app.feedback.FeedbackViewModel
import app.goods.GoodsRepository
import app.goods.GoodsViewModel
import app.news.NewsListViewModel
import news.paging.NewsRepository
import app.order.OrderHistoryViewModel
import app.payment.OrderRepository
import app.payment.OrderViewModel
import app.phonelogin.PhoneLoginViewModel
import app.reduce.ReduceRepository
import app.reduce.ReduceViewModel
import app.report.ReportRepository
import app.report.ReportViewModel
import app.repository.ChargeHistoryRepository
import app.repository.ChargeHistoryViewModel
import app.storage.access.StorageAccessViewModel
import app.update.UpdateViewModel
import app.upload.PaperUploadRepository
import app.upload.PaperUploadViewModel
import app.viewmodel.ChargeRepository
import app.viewmodel.ChargeViewModel
import document.preview.DocumentRepository
import modifylist.ListViewModel
import modifylist.ModifyListRepository
import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.module.Module
import org.koin.dsl.module

// View-model factories first, then the repository singletons.
@JvmField
val appModules: List<Module> = listOf(
    module(false, false, ViewModelDeclarations),
    module(false, false, SingleDeclarations)
)

/** Declares every repository as a single instance. */
object SingleDeclarations : (Module) -> Unit {
    // Declares seventeen repository entries. Because each is Kind.Single and not created at start,
    // its definition object runs on the first request, and that one instance is then handed to
    // every later request for the same class.
    override fun invoke(module: Module) {
        // A single Kind value is shared by every entry below, so changing it here changes the
        // lifetime of all seventeen repositories at once.
        val kind = Kind.Single
        // The class passed here is the lookup key, so a view-model definition calling
        // scope.get<PaperUploadRepository>() finds this entry.
        val paperUpload = BeanDefinition<Any>(null, null, PaperUploadRepository::class)
        // The attached object is what gets invoked with the scope and parameters when an instance
        // is needed; an entry without one has nothing to build with.
        paperUpload.definition = PaperUploadRepositoryDefinition
        paperUpload.kind = kind
        // Repositories are only declared, unlike view models, which are then marked.
        module.declareDefinition(paperUpload, Options(false, false))
        // The key is written as app.order.OrderRepository because the imported OrderRepository
        // used further down is app.payment.OrderRepository; the two are separate keys and so
        // separate singles.
        val orderHistory = BeanDefinition<Any>(null, null, app.order.OrderRepository::class)
        orderHistory.definition = OrderHistoryRepositoryDefinition
        orderHistory.kind = kind
        // Options(false, false) turns off eager creation and overriding, so a second declaration
        // for the same class is reported as a conflict instead of silently replacing an earlier
        // one.
        module.declareDefinition(orderHistory, Options(false, false))
        val personInfo = BeanDefinition<Any>(null, null, PersonInfoRepository::class)
        personInfo.definition = PersonInfoRepositoryDefinition
        personInfo.kind = kind
        module.declareDefinition(personInfo, Options(false, false))
        val feedback = BeanDefinition<Any>(null, null, FeedbackRepository::class)
        feedback.definition = FeedbackRepositoryDefinition
        feedback.kind = kind
        module.declareDefinition(feedback, Options(false, false))
        val home = BeanDefinition<Any>(null, null, HomeRepository::class)
        home.definition = HomeRepositoryDefinition
        home.kind = kind
        module.declareDefinition(home, Options(false, false))
        val checkList = BeanDefinition<Any>(null, null, CheckListRepository::class)
        checkList.definition = CheckListRepositoryDefinition
        checkList.kind = kind
        module.declareDefinition(checkList, Options(false, false))
        val goods = BeanDefinition<Any>(null, null, GoodsRepository::class)
        goods.definition = GoodsRepositoryDefinition
        goods.kind = kind
        module.declareDefinition(goods, Options(false, false))
        // ListViewModelDefinition resolves this single, so every ListViewModel it creates shares
        // one ModifyListRepository.
        val modifyList = BeanDefinition<Any>(null, null, ModifyListRepository::class)
        modifyList.definition = ModifyListRepositoryDefinition
        modifyList.kind = kind
        module.declareDefinition(modifyList, Options(false, false))
        // This is the app.payment OrderRepository, built by OrderRepositoryDefinition with no
        // arguments, and distinct from the orderHistory entry above.
        val order = BeanDefinition<Any>(null, null, OrderRepository::class)
        order.definition = OrderRepositoryDefinition
        order.kind = kind
        module.declareDefinition(order, Options(false, false))
        val reduce = BeanDefinition<Any>(null, null, ReduceRepository::class)
        reduce.definition = ReduceRepositoryDefinition
        reduce.kind = kind
        module.declareDefinition(reduce, Options(false, false))
        val report = BeanDefinition<Any>(null, null, ReportRepository::class)
        report.definition = ReportRepositoryDefinition
        report.kind = kind
        module.declareDefinition(report, Options(false, false))
        // UpdateViewModelDefinition resolves this single, so every UpdateViewModel shares the same
        // UpdateRepository.
        val update = BeanDefinition<Any>(null, null, UpdateRepository::class)
        update.definition = UpdateRepositoryDefinition
        update.kind = kind
        module.declareDefinition(update, Options(false, false))
        // NewsListViewModelDefinition resolves this NewsRepository for each new NewsListViewModel.
        val news = BeanDefinition<Any>(null, null, NewsRepository::class)
        news.definition = NewsRepositoryDefinition
        news.kind = kind
        module.declareDefinition(news, Options(false, false))
        // CouponViewModelDefinition passes this shared CouponRepository into each new
        // CouponViewModel.
        val coupon = BeanDefinition<Any>(null, null, CouponRepository::class)
        coupon.definition = CouponRepositoryDefinition
        coupon.kind = kind
        module.declareDefinition(coupon, Options(false, false))
        val document = BeanDefinition<Any>(null, null, DocumentRepository::class)
        document.definition = DocumentRepositoryDefinition
        document.kind = kind
        module.declareDefinition(document, Options(false, false))
        val charge = BeanDefinition<Any>(null, null, ChargeRepository::class)
        charge.definition = ChargeRepositoryDefinition
        charge.kind = kind
        module.declareDefinition(charge, Options(false, false))
        // A new repository needs the same four steps as this last entry: create, attach its
        // definition object, set the kind and declare, with no setIsViewModel call.
        val chargeHistory = BeanDefinition<Any>(null, null, ChargeHistoryRepository::class)
        chargeHistory.definition = ChargeHistoryRepositoryDefinition
        chargeHistory.kind = kind
        module.declareDefinition(chargeHistory, Options(false, false))
    }
}

/** Declares every view model as a factory and marks it as a view model. */
object ViewModelDeclarations : (Module) -> Unit {
    /**
     * Each view model is declared as Kind.Factory, so every resolution builds a new instance. The
     * repositories it receives are the shared singles. Each definition is declared first and only
     * then passed to setIsViewModel, and this order is kept for every entry. A new view
     * model needs all five steps: create, attach its factory object, set the kind, declare, mark.
     */
    override fun invoke(module: Module) {
        val kind = Kind.Factory
        // The view model class is the key; a request for PaperUploadViewModel runs
        // PaperUploadViewModelDefinition again every time.
        val paperUpload = BeanDefinition<Any>(null, null, PaperUploadViewModel::class)
        paperUpload.definition = PaperUploadViewModelDefinition
        paperUpload.kind = kind
        // The options false, false are the same for every view model; keep them in step when
        // adding an entry.
        module.declareDefinition(paperUpload, Options(false, false))
        paperUpload.setIsViewModel()
        val login = BeanDefinition<Any>(null, null, LoginViewModel::class)
        login.definition = LoginViewModelDefinition
        login.kind = kind
        module.declareDefinition(login, Options(false, false))
        login.setIsViewModel()
        val phoneLogin = BeanDefinition<Any>(null, null, PhoneLoginViewModel::class)
        phoneLogin.definition = PhoneLoginViewModelDefinition
        phoneLogin.kind = kind
        module.declareDefinition(phoneLogin, Options(false, false))
        phoneLogin.setIsViewModel()
        // OrderViewModel comes from app.payment, the same package as the OrderRepository single
        // declared as order in SingleDeclarations.
        val order = BeanDefinition<Any>(null, null, OrderViewModel::class)
        order.definition = OrderViewModelDefinition
        order.kind = kind
        module.declareDefinition(order, Options(false, false))
        order.setIsViewModel()
        // OrderHistoryViewModel comes from app.order, the package of the OrderRepository single
        // declared as orderHistory in SingleDeclarations.
        val orderHistory = BeanDefinition<Any>(null, null, OrderHistoryViewModel::class)
        orderHistory.definition = OrderHistoryViewModelDefinition
        orderHistory.kind = kind
        module.declareDefinition(orderHistory, Options(false, false))
        orderHistory.setIsViewModel()
        val person = BeanDefinition<Any>(null, null, PersonViewModel::class)
        person.definition = PersonViewModelDefinition
        person.kind = kind
        module.declareDefinition(person, Options(false, false))
        person.setIsViewModel()
        val feedback = BeanDefinition<Any>(null, null, FeedbackViewModel::class)
        feedback.definition = FeedbackViewModelDefinition
        feedback.kind = kind
        module.declareDefinition(feedback, Options(false, false))
        feedback.setIsViewModel()
        // HomeViewModel is paired with the HomeRepository and UpdateRepository that are declared
        // as singles.
        val main = BeanDefinition<Any>(null, null, HomeViewModel::class)
        // The factory object's name differs from its key; callers request HomeViewModel, and
        // MainViewModelDefinition is what runs for that request.
        main.definition = MainViewModelDefinition
        main.kind = kind
        module.declareDefinition(main, Options(false, false))
        main.setIsViewModel()
        val checkList = BeanDefinition<Any>(null, null, CheckListViewModel::class)
        checkList.definition = CheckListViewModelDefinition
        checkList.kind = kind
        module.declareDefinition(checkList, Options(false, false))
        checkList.setIsViewModel()
        val goods = BeanDefinition<Any>(null, null, GoodsViewModel::class)
        goods.definition = GoodsViewModelDefinition
        goods.kind = kind
        module.declareDefinition(goods, Options(false, false))
        goods.setIsViewModel()
        // ListViewModelDefinition passes the shared ModifyListRepository single into each new
        // ListViewModel, so separate instances see one repository.
        val list = BeanDefinition<Any>(null, null, ListViewModel::class)
        list.definition = ListViewModelDefinition
        list.kind = kind
        module.declareDefinition(list, Options(false, false))
        list.setIsViewModel()
        // ReduceViewModelDefinition resolves the ReduceRepository single for each new instance.
        val reduce = BeanDefinition<Any>(null, null, ReduceViewModel::class)
        reduce.definition = ReduceViewModelDefinition
        reduce.kind = kind
        module.declareDefinition(reduce, Options(false, false))
        reduce.setIsViewModel()
        // ReportViewModelDefinition resolves the ReportRepository single for each new
        // app.report.ReportViewModel.
        val report = BeanDefinition<Any>(null, null, ReportViewModel::class)
        report.definition = ReportViewModelDefinition
        report.kind = kind
        module.declareDefinition(report, Options(false, false))
        report.setIsViewModel()
        // StorageAccessViewModelDefinition takes nothing from the scope, so this factory has no
        // repository to resolve.
        val storageAccess = BeanDefinition<Any>(null, null, StorageAccessViewModel::class)
        storageAccess.definition = StorageAccessViewModelDefinition
        storageAccess.kind = kind
        module.declareDefinition(storageAccess, Options(false, false))
        storageAccess.setIsViewModel()
        // Each new UpdateViewModel receives the UpdateRepository single from app.data.
        val update = BeanDefinition<Any>(null, null, UpdateViewModel::class)
        update.definition = UpdateViewModelDefinition
        update.kind = kind
        module.declareDefinition(update, Options(false, false))
        update.setIsViewModel()
        val newsList = BeanDefinition<Any>(null, null, NewsListViewModel::class)
        newsList.definition = NewsListViewModelDefinition
        newsList.kind = kind
        module.declareDefinition(newsList, Options(false, false))
        newsList.setIsViewModel()
        val coupon = BeanDefinition<Any>(null, null, CouponViewModel::class)
        coupon.definition = CouponViewModelDefinition
        coupon.kind = kind
        module.declareDefinition(coupon, Options(false, false))
        coupon.setIsViewModel()
        // The key is document.preview.ReportViewModel, a different class from the
        // app.report.ReportViewModel declared as report above. Because the package is written out,
        // both entries can live in one module even with overriding off.
        val documentPreview = BeanDefinition<Any>(null, null, document.preview.ReportViewModel::class)
        documentPreview.definition = DocumentPreviewViewModelDefinition
        documentPreview.kind = kind
        module.declareDefinition(documentPreview, Options(false, false))
        documentPreview.setIsViewModel()
        val charge = BeanDefinition<Any>(null, null, ChargeViewModel::class)
        charge.definition = ChargeViewModelDefinition
        charge.kind = kind
        module.declareDefinition(charge, Options(false, false))
        charge.setIsViewModel()
        val chargeHistory = BeanDefinition<Any>(null, null, ChargeHistoryViewModel::class)
        chargeHistory.definition = ChargeHistoryViewModelDefinition
        chargeHistory.kind = kind
        module.declareDefinition(chargeHistory, Options(false, false))
        chargeHistory.setIsViewModel()
    }
}
