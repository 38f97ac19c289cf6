/*
 * Koin definition that returns a new LoginViewModel, which has no dependencies; neither the scope
 * nor the parameters are used.
 */
package app.calendar.factory

import app.agreement.LoginViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object LoginViewModelDefinition: Function2<Scope, DefinitionParameters, LoginViewModel>{
    override fun invoke(scope: Scope, args: DefinitionParameters): LoginViewModel {
        return LoginViewModel()
    }
}
