package app.calendar.factory

import app.coupon.CouponRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * Builds a new CouponRepository on each call; the varargs argument is unused.
 */
object CouponRepositoryDefinition: Function2<Scope, DefinitionParameters, CouponRepository>{
    /**
     * Nothing is read from the scope, so this needs no other definition.
     */
    override fun invoke(scope: Scope, args: DefinitionParameters): CouponRepository {
        return CouponRepository()
    }
}
