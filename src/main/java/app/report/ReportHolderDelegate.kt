package app.report

import com.ralvovio.unipaper.model.ReportBean
import com.ralvovio.unipaper.ui.report.ReportListHolder
import router.JumpRouter

/** Opens the report of a row in the reports tab: the server gives each finished check the jump to it. */
class ReportHolderDelegate : ReportListHolder.ItemClickListener {
    override fun onItemClick(report: ReportBean?) {
        // A null report or jump is passed to JumpRouter as null.
        JumpRouter.navigate(report?.jump)
    }
}
