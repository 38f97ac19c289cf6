@file:JvmName("DefinitionModules")

package app.calendar.factory

import android.support.v4.media.DefinitionDeclarations
import app.account.PersonInfoRepository
import app.account.PersonViewModel
import app.agreement.LoginViewModel
import checklist.CheckListRepository
import app.checklist.CheckListViewModel
import app.config.AppConfig
import app.coupon.CouponRepository
import app.coupon.CouponViewModel
import app.data.HomeRepository
import app.data.MainViewModel
import app.data.UpdateRepository
import app.feedback.FeedbackRepository
import app.feedback.FeedbackViewModel
import app.goods.GoodsRepository
import app.goods.GoodsViewModel
import app.module.ModuleRegistry
import app.news.NewsListViewModel
import app.news.NewsRepository
import app.order.OrderHistoryRepository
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
import document.preview.DocumentPreviewViewModel
import document.preview.DocumentRepository
import modifylist.ListViewModel
import modifylist.ModifyListRepository
import properties.Definition
import properties.DefinitionOptions
import properties.Kind

// View-model factories first, then the repository singletons.
@JvmField
val appModules: List<ModuleRegistry> = listOf(
    AppConfig.createModule(false, false, ViewModelDeclarations, 3),
    AppConfig.createModule(false, false, SingleDeclarations, 3)
)

/** Declares every repository as a single instance. */
object SingleDeclarations : (ModuleRegistry) -> Unit {
    // Each repository gets its own Definition registered as Kind.Single, so every view model that
    // resolves the same repository class shares one instance. Every Definition is built with two
    // nulls and the class as its key. Adding a repository means repeating the four steps here:
    // create, attach the factory object, set the kind, declare. A view model whose factory
    // resolves a class not declared here has no definition to resolve against.
    override fun invoke(module: ModuleRegistry) {
        // One kind value is shared by all definitions below; changing it makes every repository
        // follow the new kind.
        val kind = Kind.Single
        val paperUpload = Definition<Any>(null, null, PaperUploadRepository::class)
        paperUpload.setDefinition(PaperUploadRepositoryDefinition)
        paperUpload.setKind(kind)
        // Repositories go straight to module.declareDefinition with fresh options, unlike view
        // models, which go through DefinitionDeclarations.declare and are then marked.
        module.declareDefinition(paperUpload, DefinitionOptions(false, false))
        val orderHistory = Definition<Any>(null, null, OrderHistoryRepository::class)
        orderHistory.setDefinition(OrderHistoryRepositoryDefinition)
        orderHistory.setKind(kind)
        module.declareDefinition(orderHistory, DefinitionOptions(false, false))
        val personInfo = Definition<Any>(null, null, PersonInfoRepository::class)
        personInfo.setDefinition(PersonInfoRepositoryDefinition)
        personInfo.setKind(kind)
        module.declareDefinition(personInfo, DefinitionOptions(false, false))
        val feedback = Definition<Any>(null, null, FeedbackRepository::class)
        feedback.setDefinition(FeedbackRepositoryDefinition)
        feedback.setKind(kind)
        module.declareDefinition(feedback, DefinitionOptions(false, false))
        val home = Definition<Any>(null, null, HomeRepository::class)
        home.setDefinition(HomeRepositoryDefinition)
        home.setKind(kind)
        module.declareDefinition(home, DefinitionOptions(false, false))
        val checkList = Definition<Any>(null, null, CheckListRepository::class)
        checkList.setDefinition(CheckListRepositoryDefinition)
        checkList.setKind(kind)
        module.declareDefinition(checkList, DefinitionOptions(false, false))
        val goods = Definition<Any>(null, null, GoodsRepository::class)
        goods.setDefinition(GoodsRepositoryDefinition)
        goods.setKind(kind)
        module.declareDefinition(goods, DefinitionOptions(false, false))
        // ListViewModelDefinition resolves this class, so this declaration has to stay while that
        // view model is declared.
        val modifyList = Definition<Any>(null, null, ModifyListRepository::class)
        modifyList.setDefinition(ModifyListRepositoryDefinition)
        modifyList.setKind(kind)
        module.declareDefinition(modifyList, DefinitionOptions(false, false))
        val order = Definition<Any>(null, null, OrderRepository::class)
        order.setDefinition(OrderRepositoryDefinition)
        order.setKind(kind)
        module.declareDefinition(order, DefinitionOptions(false, false))
        val reduce = Definition<Any>(null, null, ReduceRepository::class)
        reduce.setDefinition(ReduceRepositoryDefinition)
        reduce.setKind(kind)
        module.declareDefinition(reduce, DefinitionOptions(false, false))
        val report = Definition<Any>(null, null, ReportRepository::class)
        report.setDefinition(ReportRepositoryDefinition)
        report.setKind(kind)
        module.declareDefinition(report, DefinitionOptions(false, false))
        val update = Definition<Any>(null, null, UpdateRepository::class)
        update.setDefinition(UpdateRepositoryDefinition)
        update.setKind(kind)
        module.declareDefinition(update, DefinitionOptions(false, false))
        val news = Definition<Any>(null, null, NewsRepository::class)
        news.setDefinition(NewsRepositoryDefinition)
        news.setKind(kind)
        module.declareDefinition(news, DefinitionOptions(false, false))
        val coupon = Definition<Any>(null, null, CouponRepository::class)
        coupon.setDefinition(CouponRepositoryDefinition)
        coupon.setKind(kind)
        module.declareDefinition(coupon, DefinitionOptions(false, false))
        // The class is DocumentRepository from document.preview, which the
        // DocumentPreviewViewModel factory pairs with.
        val document = Definition<Any>(null, null, DocumentRepository::class)
        document.setDefinition(DocumentRepositoryDefinition)
        document.setKind(kind)
        module.declareDefinition(document, DefinitionOptions(false, false))
        // ChargeRepository is imported from app.viewmodel although it is a repository; it is still
        // declared as a single here.
        val charge = Definition<Any>(null, null, ChargeRepository::class)
        charge.setDefinition(ChargeRepositoryDefinition)
        charge.setKind(kind)
        module.declareDefinition(charge, DefinitionOptions(false, false))
        val chargeHistory = Definition<Any>(null, null, ChargeHistoryRepository::class)
        chargeHistory.setDefinition(ChargeHistoryRepositoryDefinition)
        chargeHistory.setKind(kind)
        module.declareDefinition(chargeHistory, DefinitionOptions(false, false))
    }
}

/** Declares every view model as a factory and marks it as a view model. */
object ViewModelDeclarations : (ModuleRegistry) -> Unit {
    /**
     * Each view model is declared as Kind.Factory, so every resolution builds a new instance. The
     * repositories it receives are the shared singles. Each definition is declared first and only
     * then passed to AppConfig.markViewModel, and this order is kept for every entry. A new view
     * model needs all five steps: create, attach its factory object, set the kind, declare, mark.
     */
    override fun invoke(module: ModuleRegistry) {
        // Factory rather than Single, so view-model state is not shared between screens that each
        // resolve the same class.
        val kind = Kind.Factory
        val paperUpload = Definition<Any>(null, null, PaperUploadViewModel::class)
        paperUpload.setDefinition(PaperUploadViewModelDefinition)
        paperUpload.setKind(kind)
        // The arguments false, false, 1 are the same for every view model; keep them in step when
        // adding an entry.
        DefinitionDeclarations.declare(false, false, 1, module, paperUpload)
        // Runs after declare for each entry, on the same Definition object that was just
        // registered.
        AppConfig.markViewModel(paperUpload)
        val login = Definition<Any>(null, null, LoginViewModel::class)
        login.setDefinition(LoginViewModelDefinition)
        login.setKind(kind)
        DefinitionDeclarations.declare(false, false, 1, module, login)
        AppConfig.markViewModel(login)
        val phoneLogin = Definition<Any>(null, null, PhoneLoginViewModel::class)
        phoneLogin.setDefinition(PhoneLoginViewModelDefinition)
        phoneLogin.setKind(kind)
        DefinitionDeclarations.declare(false, false, 1, module, phoneLogin)
        AppConfig.markViewModel(phoneLogin)
        val order = Definition<Any>(null, null, OrderViewModel::class)
        order.setDefinition(OrderViewModelDefinition)
        order.setKind(kind)
        DefinitionDeclarations.declare(false, false, 1, module, order)
        AppConfig.markViewModel(order)
        val orderHistory = Definition<Any>(null, null, OrderHistoryViewModel::class)
        orderHistory.setDefinition(OrderHistoryViewModelDefinition)
        orderHistory.setKind(kind)
        DefinitionDeclarations.declare(false, false, 1, module, orderHistory)
        AppConfig.markViewModel(orderHistory)
        val person = Definition<Any>(null, null, PersonViewModel::class)
        person.setDefinition(PersonViewModelDefinition)
        person.setKind(kind)
        DefinitionDeclarations.declare(false, false, 1, module, person)
        AppConfig.markViewModel(person)
        val feedback = Definition<Any>(null, null, FeedbackViewModel::class)
        feedback.setDefinition(FeedbackViewModelDefinition)
        feedback.setKind(kind)
        DefinitionDeclarations.declare(false, false, 1, module, feedback)
        AppConfig.markViewModel(feedback)
        // MainViewModel is paired with the HomeRepository and UpdateRepository that are declared
        // as singles.
        val main = Definition<Any>(null, null, MainViewModel::class)
        main.setDefinition(MainViewModelDefinition)
        main.setKind(kind)
        DefinitionDeclarations.declare(false, false, 1, module, main)
        AppConfig.markViewModel(main)
        val checkList = Definition<Any>(null, null, CheckListViewModel::class)
        checkList.setDefinition(CheckListViewModelDefinition)
        checkList.setKind(kind)
        DefinitionDeclarations.declare(false, false, 1, module, checkList)
        AppConfig.markViewModel(checkList)
        val goods = Definition<Any>(null, null, GoodsViewModel::class)
        goods.setDefinition(GoodsViewModelDefinition)
        goods.setKind(kind)
        DefinitionDeclarations.declare(false, false, 1, module, goods)
        AppConfig.markViewModel(goods)
        // ListViewModel is the view model for ModifyListRepository; the names differ but
        // ListViewModelDefinition resolves that repository.
        val list = Definition<Any>(null, null, ListViewModel::class)
        list.setDefinition(ListViewModelDefinition)
        list.setKind(kind)
        DefinitionDeclarations.declare(false, false, 1, module, list)
        AppConfig.markViewModel(list)
        val reduce = Definition<Any>(null, null, ReduceViewModel::class)
        reduce.setDefinition(ReduceViewModelDefinition)
        reduce.setKind(kind)
        DefinitionDeclarations.declare(false, false, 1, module, reduce)
        AppConfig.markViewModel(reduce)
        val report = Definition<Any>(null, null, ReportViewModel::class)
        report.setDefinition(ReportViewModelDefinition)
        report.setKind(kind)
        DefinitionDeclarations.declare(false, false, 1, module, report)
        AppConfig.markViewModel(report)
        // StorageAccessViewModelDefinition takes no repository, so this entry has no matching
        // single.
        val storageAccess = Definition<Any>(null, null, StorageAccessViewModel::class)
        storageAccess.setDefinition(StorageAccessViewModelDefinition)
        storageAccess.setKind(kind)
        DefinitionDeclarations.declare(false, false, 1, module, storageAccess)
        AppConfig.markViewModel(storageAccess)
        val update = Definition<Any>(null, null, UpdateViewModel::class)
        update.setDefinition(UpdateViewModelDefinition)
        update.setKind(kind)
        DefinitionDeclarations.declare(false, false, 1, module, update)
        AppConfig.markViewModel(update)
        val newsList = Definition<Any>(null, null, NewsListViewModel::class)
        newsList.setDefinition(NewsListViewModelDefinition)
        newsList.setKind(kind)
        DefinitionDeclarations.declare(false, false, 1, module, newsList)
        AppConfig.markViewModel(newsList)
        val coupon = Definition<Any>(null, null, CouponViewModel::class)
        coupon.setDefinition(CouponViewModelDefinition)
        coupon.setKind(kind)
        DefinitionDeclarations.declare(false, false, 1, module, coupon)
        AppConfig.markViewModel(coupon)
        val documentPreview = Definition<Any>(null, null, DocumentPreviewViewModel::class)
        documentPreview.setDefinition(DocumentPreviewViewModelDefinition)
        documentPreview.setKind(kind)
        DefinitionDeclarations.declare(false, false, 1, module, documentPreview)
        AppConfig.markViewModel(documentPreview)
        val charge = Definition<Any>(null, null, ChargeViewModel::class)
        charge.setDefinition(ChargeViewModelDefinition)
        charge.setKind(kind)
        DefinitionDeclarations.declare(false, false, 1, module, charge)
        AppConfig.markViewModel(charge)
        val chargeHistory = Definition<Any>(null, null, ChargeHistoryViewModel::class)
        chargeHistory.setDefinition(ChargeHistoryViewModelDefinition)
        chargeHistory.setKind(kind)
        DefinitionDeclarations.declare(false, false, 1, module, chargeHistory)
        AppConfig.markViewModel(chargeHistory)
    }
}
