/*
 * Builds the section of a report screen that asks why content is being reported. It adds a title
 * and then an item made from the report types and callback, in that order, to the inherited
 * helpers list.
 */
package app.market;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.jsonModels.UGCReportType;
import com.soltator.marketsection.R;

import java.util.List;

import filters.FilterGroupBase;
import app.items.TitleItem;
import app.reporting.ReportTypeItem;

/**
 * Section with report reason.
 */
public class ReportReasonSection extends FilterGroupBase {

    public ReportReasonSection(final AppCompatActivity activity, List<UGCReportType> reportTypeList, final ReportCallback reportCallback) {

        final TitleItem title = new TitleItem(this, activity.getString(R.string.why_are_you_reporting_this), null);
        helpers.add(title);
        // The activity, report types and callback go straight to the item; the section keeps no
        // reference to them.
        final ReportTypeItem reportTypeGroup = new ReportTypeItem(this, activity, reportTypeList, reportCallback);
        helpers.add(reportTypeGroup);
    }

    /**
     * Report interface.
     */
    public interface ReportCallback {
    }
}
