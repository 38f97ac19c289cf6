package app.calendar.factory

import android.support.v4.media.ScopeResolution
import app.coupon.CouponRepository
import app.coupon.CouponViewModel
import app.scope.ReceiverScope
import app.util2.VarargsHolder

/**
 * Resolves the CouponRepository single from the scope for a new CouponViewModel. The result is
 * cast to CouponRepository.
 */
object CouponViewModelDefinition : (scope: ReceiverScope, parametersHolder: VarargsHolder) -> CouponViewModel {
    public override operator fun invoke(scope: ReceiverScope, args: VarargsHolder): CouponViewModel = CouponViewModel(ScopeResolution.resolve(scope, "\$receiver", args,
        "it", CouponRepository::class.java, null, null) as CouponRepository)
}
