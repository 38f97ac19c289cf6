/*
 * Koin definition that returns a new PhoneLoginViewModel with no dependencies, ignoring both the
 * scope and the definition parameters.
 */
package app.calendar.factory

import app.phonelogin.PhoneLoginViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object PhoneLoginViewModelDefinition: Function2<Scope, DefinitionParameters, PhoneLoginViewModel> {
    override fun invoke(scope: Scope, args: DefinitionParameters):
            PhoneLoginViewModel {
        return PhoneLoginViewModel()
    }
}
