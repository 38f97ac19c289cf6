package app.calendar.factory

import app.coupon.CouponRepository
import app.coupon.CouponViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * Resolves the CouponRepository single from the scope for a new CouponViewModel.
 */
object CouponViewModelDefinition : (Scope, DefinitionParameters) -> CouponViewModel {
    public override operator fun invoke(scope: Scope, args: DefinitionParameters): CouponViewModel = CouponViewModel(scope.get<CouponRepository>())
}
