package billing

import org.threeten.bp.Period

/**
 * Reads a Play Billing period (ISO 8601, e.g. "P3D", "P1W", "P1M") as a Period whose days hold
 * the whole length; a month counts 30 days and a year 365.
 */
object BillingPeriodParser {
    fun parse(billingPeriod: String): Period {
        val period = Period.parse(billingPeriod)
        return Period.ofDays(period.years * 365 + period.months * 30 + period.days)
    }
}
