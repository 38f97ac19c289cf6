/*
 * Koin definition that resolves a ChargeRepository from the scope and hands it to a new
 * ChargeViewModel. The definition parameters are not read.
 */
package app.calendar.factory

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import app.viewmodel.ChargeRepository
import app.viewmodel.ChargeViewModel

object ChargeViewModelDefinition: Function2<Scope, DefinitionParameters, ChargeViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ChargeViewModel {
        val paramRepository = p1.get<ChargeRepository>()
        return ChargeViewModel(paramRepository)
    }

}
