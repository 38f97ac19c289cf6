package app.calendar.factory

import app.report.ReportRepository
import app.scope.ReceiverScope
import app.util2.VarargsHolder

/**
 * Builds a new ReportRepository on each call; the varargs argument is unused.
 */
object ReportRepositoryFactory: Function2<ReceiverScope, VarargsHolder, ReportRepository>{

    override fun invoke(p1: ReceiverScope, p2: VarargsHolder): ReportRepository {
        return ReportRepository()
    }
}
